package app.web;

import org.json.JSONException;

/**
 * A web-page call of the ad test tool that answers later: handleRequest starts the work and
 * respond hands the answer to the responder the page registered.
 */
public abstract class JsonHandler<I, O> {
    public interface Responder<O> {
        void onResponse(O result);
    }

    public Responder<O> responder;

    public abstract void handleRequest(I input) throws JSONException;

    public void respond(O result) {
        Responder<O> r = this.responder;
        if (r != null) {
            r.onResponse(result);
        }
    }
}

package app.jsbridge;

import org.json.JSONException;

/**
 * A JS-bridge method of the ad test tool: handle returns the answer for the page (null for none).
 */
public abstract class JsHandler {
    public abstract Object handle(Object data, HandlerContext ctx) throws JSONException;
}

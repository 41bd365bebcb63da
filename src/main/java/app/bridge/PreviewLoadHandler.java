/*
 * Fetches preview config for a rit. The rit id, rit type, image mode and preview extra go to
 * TtTools.sendAdEvent, and PreviewConfigCallback fills the response made here and answers the
 * page. A null request is answered straight away with code 10000 and "params is null".
 */
package app.bridge;

import android.content.Context;

import app.tools.TtTools;
import app.web.JsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewLoadHandler extends JsonHandler<JSONObject, JSONObject> {
    public Context context;

    public PreviewLoadHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void handleRequest(JSONObject input) throws JSONException {
        JSONObject response = new JSONObject();
        if (input != null) {
            String ritId = input.optString("rit_id");
            String ritType = input.optString("rit_type");
            String imageMode = input.optString("image_mode");
            String previewExtra = input.optString("preview_extra");

            TtTools.sendAdEvent(ritId, ritType, imageMode, previewExtra,
                    new PreviewConfigCallback(this, response, ritId, imageMode, previewExtra));
        } else {
            response.put("code", 10000);
            response.put("msg", "params is null");
            respond(response);
        }
    }
}

/*
 * Fetches preview config for a sub rit. The sub rit id, sub ad type, image mode and preview extra
 * go to TtTools.sendAdEvent. SubRitConfigCallback then fills the response made here and answers
 * the page. A null request is answered at once with code 10000.
 */
package app.bridge;

import android.content.Context;

import app.tools.TtTools;
import app.web.JsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CsjPreviewHandler extends JsonHandler<JSONObject, JSONObject> {
    public Context context;

    public CsjPreviewHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void handleRequest(JSONObject input) throws JSONException {
        JSONObject response = new JSONObject();
        if (input != null) {
            // The parent rit id is not sent; the callback uses it as the preferences key.
            String ritId = input.optString("rit_id");
            input.optString("rit_type");
            String subRitId = input.optString("sub_rit_id");
            String subAdtypeCsj = input.optString("sub_adtype_csj");
            String imageMode = input.optString("image_mode");
            String previewExtra = input.optString("preview_extra");

            TtTools.sendAdEvent(subRitId, subAdtypeCsj, imageMode, previewExtra,
                    new SubRitConfigCallback(this, response, subRitId, imageMode, previewExtra, ritId));
        } else {
            response.put("code", 10000);
            response.put("msg", "params is null");
            respond(response);
        }
    }
}

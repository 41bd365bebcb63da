/*
 * Completes a PreviewLoadHandler request when the config fetch returns. A non-null config is saved
 * under the rit id, image mode and preview extra, and the page gets code 1. A null config or an
 * error is reported with its code and message. On every path the handler is answered exactly once.
 */
package app.bridge;

import app.common.PreviewUtils;
import app.net.ApiCallback;
import app.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewConfigCallback extends ApiCallback {
    public final PreviewLoadHandler handler;
    public final JSONObject response;
    public final String ritId;
    public final String imageMode;
    public final String previewExtra;

    public PreviewConfigCallback(PreviewLoadHandler handler, JSONObject response, String ritId, String imageMode, String previewExtra) {
        this.handler = handler;
        this.response = response;
        this.ritId = ritId;
        this.imageMode = imageMode;
        this.previewExtra = previewExtra;
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        if (data.getData() != null) {
            try {
                // Code 1 is set before saving; a JSONException from saveConfig is swallowed, which
                // leaves that success answer in place.
                response.put("code", 1);
                response.put("msg", "success");
                PreviewUtils.saveConfig(handler.context, ritId, imageMode, previewExtra, data.getData());
            } catch (JSONException ignored) {
            }
        } else {
            // onError answers the page itself.
            onError(-3, "config is null");
            return;
        }
        handler.respond(response);
    }

    @Override
    public final void onError(int code, String message) {
        try {
            response.put("code", code);
            response.put("msg", message);
        } catch (JSONException ignored) {
        }
        handler.respond(response);
    }
}

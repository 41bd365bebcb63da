/*
 * Completes a CsjPreviewHandler request when the sub rit config fetch returns. A non-null config
 * is saved for the sub rit, and the page gets code 1. The sub rit id and the current time are also
 * stored as JSON in the "tools_pre_view_name" preferences, under the parent rit id. A null config
 * or an error is answered with its code and message.
 */
package app.bridge;

import android.content.Context;

import app.common.PrefsHolder;
import app.common.PreviewUtils;
import app.net.ApiCallback;
import app.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubRitConfigCallback extends ApiCallback {
    public final CsjPreviewHandler handler;
    public final JSONObject response;
    public final String subRitId;
    public final String imageMode;
    public final String previewExtra;
    public final String ritId;

    public SubRitConfigCallback(CsjPreviewHandler handler, JSONObject response, String subRitId, String imageMode, String previewExtra, String ritId) {
        this.handler = handler;
        this.response = response;
        this.subRitId = subRitId;
        this.imageMode = imageMode;
        this.previewExtra = previewExtra;
        this.ritId = ritId;
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        if (data.getData() != null) {
            try {
                response.put("code", 1);
                response.put("msg", "success");
                PreviewUtils.saveConfig(handler.context, subRitId, imageMode, previewExtra, data.getData());
                Context context = handler.context;
                // The preferences are opened lazily into the shared PrefsHolder field, which
                // ToolsAdActionHandler also fills and reads. A later write under the same rit id
                // replaces the earlier entry.
                if (PrefsHolder.prefs == null) {
                    PrefsHolder.prefs = context.getSharedPreferences("tools_pre_view_name", Context.MODE_PRIVATE);
                }
                JSONObject entry = new JSONObject();
                entry.put("sub_rit_id", subRitId);
                entry.put("save_time", System.currentTimeMillis());
                PrefsHolder.prefs.edit().putString(ritId, entry.toString()).apply();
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
        // Put failures are ignored, so the page is answered even if the response lacks code or
        // msg.
        try {
            response.put("code", code);
            response.put("msg", message);
        } catch (JSONException ignored) {
        }
        handler.respond(response);
    }
}

/*
 * Each rit id maps to one JSON string with image_mode, preview_extra and config, so saving again
 * under the same id replaces the earlier entry. Both writes use apply, which updates the in-memory
 * preferences at once and writes the file in the background.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the ad preview configs that the ad test tool fetched, one per rit id, in the
 * "tools_pre_view_config" preferences.
 */
public final class PreviewUtils {
    public static final String PREFS_NAME = "tools_pre_view_config";

    private PreviewUtils() {
    }

    public static void saveConfig(Context context, String ritId, String imageMode, String previewExtra, String config)
            throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("image_mode", imageMode);
        entry.put("preview_extra", previewExtra);
        entry.put("config", config);
        prefs(context).edit().putString(ritId, entry.toString()).apply();
    }

    public static void removeSubRit(Context context, String ritId) {
        prefs(context).edit().remove(ritId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

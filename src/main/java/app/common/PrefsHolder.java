package app.common;

import android.content.SharedPreferences;

/**
 * The ad test tool's "tools_pre_view_name" preferences, opened by the first caller that needs
 * them (rit id -> the sub rit saved for preview and when).
 */
public final class PrefsHolder {
    public static SharedPreferences prefs;

    private PrefsHolder() {
    }
}

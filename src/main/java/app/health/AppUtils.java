package app.health;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * App-wide helpers: the app's key-value settings, size conversions, asset text, version and
 * channel, the privacy/guide/step-service gates, and the step to distance/calorie conversions.
 */
public final class AppUtils {
    /** Every setting read or written through this class lives in this one preferences file. */
    private static final String PREFS_NAME = "app_prefs";

    /** Written true by the privacy agreement dialog once the user accepts it. */
    private static final String KEY_PRIVACY_AGREED = "IS_AGREE_YSZC";
    /** Starts true and is cleared right after the privacy agreement is accepted. */
    private static final String KEY_FIRST_OPEN_HINT = "is_first_open_for_user_hint";
    /** Whether the background step service may run (the profile and settings switches). */
    private static final String KEY_STEP_SERVICE = "step_service_enabled";

    /** Metres covered by one step. */
    private static final float STEP_LENGTH_METERS = 0.6f;
    /** Kilocalories of a walked kilometre are reckoned as the home kcal card does: 14 * km / 60 * 240. */
    private static final float KCAL_PER_KM = 14.0f;

    private AppUtils() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads a setting. The type of defaultValue picks how it is read: Integer, Boolean, Long and
     * Float read that type, anything else (a String or null) reads a string.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Stores a setting under its own type (Integer, Boolean, Long, Float); any other value is
     * stored as its string form, and null removes the key.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * True once the user has accepted the privacy agreement. Database reads, ads and the step
     * service wait for it.
     */
    public static boolean isDatabaseAvailable(Context context) {
        return (Boolean) getPreference(context, KEY_PRIVACY_AGREED, false);
    }

    /** The first-use hint flag is cleared when the privacy agreement is accepted. */
    public static boolean isGuideDone(Context context) {
        return !(Boolean) getPreference(context, KEY_FIRST_OPEN_HINT, true);
    }

    public static boolean isStepServiceEnabled(Context context) {
        return (Boolean) getPreference(context, KEY_STEP_SERVICE, true);
    }

    public static void setStepServiceEnabled(Context context, boolean enabled) {
        putValue(context, KEY_STEP_SERVICE, enabled);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** The system status bar height in pixels, or 0 when the system does not define it. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The whole asset file as UTF-8 text, or "" when it cannot be read. */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel from the manifest meta-data UMENG_CHANNEL, or "" without one. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static float stepsToKm(int steps) {
        return steps * STEP_LENGTH_METERS / 1000.0f;
    }

    /** Kilocalories for a step count, reckoned as the home kcal card does. */
    private static float stepsToKcal(int steps) {
        return stepsToKm(steps) * KCAL_PER_KM / 60 * 240;
    }

    /** Whole kilocalories for a step count. */
    public static int stepsToCalories(int steps) {
        return (int) stepsToKcal(steps);
    }

    /** Kilocalories for a step count as text with at most one decimal, e.g. "8.4". */
    public static String formatNumber(int steps) {
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(stepsToKcal(steps));
    }

    /** Whole metres walked in a step count. */
    public static int stepsToMeters(int steps) {
        return Math.round(steps * STEP_LENGTH_METERS);
    }

    /** Kilometres for a distance in metres as text with two decimals, e.g. "1.25". */
    public static String formatDistance(int meters) {
        return String.format(Locale.US, "%.2f", meters / 1000.0f);
    }
}

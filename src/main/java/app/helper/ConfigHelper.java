package app.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

import app.info.ParamValue;

/**
 * The SDK config rows of the ad test tool's debug page, by row id. The ad SDK stand-in knows only
 * whether it was initialised (row 1, "1" or "0"); the page shows "0" for every other row.
 */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    public static Map<Integer, ParamValue> getConfigMap(Context context) {
        Map<Integer, ParamValue> map = new HashMap<>();
        map.put(1, new ParamValue(TTAdSdk.isInitSuccess() ? "1" : "0"));
        return map;
    }
}

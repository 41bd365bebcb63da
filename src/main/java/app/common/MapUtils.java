package app.common;

import java.util.HashMap;

/**
 * Request parameter maps for UserManager requests.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A new mutable map holding one entry; callers add the other parameters to it. */
    public static HashMap<String, Object> mapOf(String key, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

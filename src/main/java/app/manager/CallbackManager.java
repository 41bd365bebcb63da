package app.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.entity.CallbackItem;

/**
 * The callbacks each ad type reports, by ad type, as the ad test tool lists them. Nothing fills
 * the table in this build (see MediationManager).
 */
public final class CallbackManager {
    public static final Map<Integer, List<CallbackItem>> callbacks = new HashMap<>();

    private CallbackManager() {
    }

    public static List<CallbackItem> getCallbacks(int ritType) {
        List<CallbackItem> list = callbacks.get(ritType);
        return list == null ? new ArrayList<CallbackItem>() : list;
    }
}

package app.config;

import android.content.Context;

import org.json.JSONObject;

import app.cache.RitCache;
import app.model.RitSlot;

/**
 * What the ad test tool knows about one ad unit; slotType is -1 while unknown.
 */
public class RitConfig {
    public String ritId;
    public JSONObject info;
    public int slotType = -1;

    /**
     * Looks the unit up among the cached ones; an unknown unit keeps slot type -1.
     */
    public static RitConfig load(Context context, String ritId) {
        RitConfig config = new RitConfig();
        config.ritId = ritId;
        for (RitSlot slot : RitCache.slots) {
            if (slot.getRitId() != null && slot.getRitId().equals(ritId)) {
                config.slotType = slot.getSlotType();
                break;
            }
        }
        return config;
    }
}

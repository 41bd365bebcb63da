package app.cache;

import java.util.ArrayList;
import java.util.List;

import app.model.RitSlot;
import app.model.SlotGroup;

/**
 * The ad units the ad test tool knows, flat and in groups. The ad SDK stand-in hands out no
 * mediation configuration, so nothing fills them in this build.
 */
public final class RitCache {
    public static final List<RitSlot> slots = new ArrayList<>();
    public static final List<SlotGroup> groups = new ArrayList<>();

    private RitCache() {
    }

    public static List<SlotGroup> getAllGroups() {
        return groups;
    }
}

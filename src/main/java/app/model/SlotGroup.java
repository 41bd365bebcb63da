package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of ad units as the ad test tool lists them.
 */
public class SlotGroup {
    public List<RitSlot> slots = new ArrayList<>();
}

package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad unit (rit) with its slot type and the ad sources configured for it.
 */
public class RitSlot {
    public String ritId;
    public int slotType = -1;
    public List<AdSlot2> slots = new ArrayList<>();

    public String getRitId() {
        return this.ritId;
    }

    public int getSlotType() {
        return this.slotType;
    }

    public List<AdSlot2> getSlots() {
        return this.slots;
    }
}

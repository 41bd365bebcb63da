package app.entity;

import java.util.ArrayList;
import java.util.List;

import app.model.AdSlot2;

/**
 * One mediation ad unit with its ad type and its ad sources.
 */
public class MediationItem {
    public String id;
    public int ritType;
    public List<AdSlot2> adSlots = new ArrayList<>();

    public String getId() {
        return this.id;
    }

    public int getRitType() {
        return this.ritType;
    }

    public List<AdSlot2> getAdSlots() {
        return this.adSlots;
    }
}

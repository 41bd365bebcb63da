package app.model;

/**
 * One ad source of a mediation ad unit, as the ad test tool lists it: the unit (media id), the
 * network and its code id, and the tool's test result for it (0 untested, 1 passed, 2 failed).
 */
public class AdSlot2 {
    public String mediaId;
    public String codeId;
    public String adnName;
    public String platform;
    public int slotType;
    public int ritType;
    public int subAdType;
    public int originType;
    public int adType;
    public boolean sb;
    public boolean disabled;
    public int test;

    public String getMediaId() {
        return this.mediaId;
    }

    public String getCodeId() {
        return this.codeId;
    }

    public String getAdnName() {
        return this.adnName;
    }

    public String getPlatform() {
        return this.platform;
    }

    public int getSlotType() {
        return this.slotType;
    }

    public int getRitType() {
        return this.ritType;
    }

    public int getSubAdType() {
        return this.subAdType;
    }

    public int getOriginType() {
        return this.originType;
    }

    public int getAdType() {
        return this.adType;
    }

    public boolean isSb() {
        return this.sb;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public int getTest() {
        return this.test;
    }

    public void setTestState(int test) {
        this.test = test;
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk.mediation.manager): which network filled a
// shown ad and at what eCPM. The stand-in's own blank ads report the network "stand-in" and an
// eCPM of 0.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {
    private final String sdkName;
    private final String slotId;
    private final String ecpm;

    public MediationAdEcpmInfo(String sdkName, String slotId, String ecpm) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return this.sdkName;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getEcpm() {
        return this.ecpm;
    }
}

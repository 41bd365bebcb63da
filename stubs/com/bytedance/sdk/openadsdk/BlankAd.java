// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): what every blank ad of the stand-in
// shares - its slot and, once shown, the eCPM info it reports.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

class BlankAd implements MediationNativeManager, MediationRewardManager, MediationSplashManager {
    /** Network name the blank ads report. */
    static final String NETWORK = "stand-in";

    final AdSlot slot;
    private boolean shown;

    BlankAd(AdSlot slot) {
        this.slot = slot;
    }

    final void markShown() {
        this.shown = true;
    }

    @Override
    public final MediationAdEcpmInfo getShowEcpm() {
        return this.shown ? new MediationAdEcpmInfo(NETWORK, this.slot.getCodeId(), "0") : null;
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk.mediation.manager): mediation details of a
// loaded ad. Only what the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    /** The shown ad's network and eCPM, or null while it has not been shown. */
    MediationAdEcpmInfo getShowEcpm();
}

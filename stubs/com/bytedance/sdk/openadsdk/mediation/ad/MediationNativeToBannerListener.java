// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk.mediation.ad): lets the app turn a native ad
// into a banner view. Only what the app overrides.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public abstract class MediationNativeToBannerListener {
    /** Returns the banner view built from the native ad, or null when the app has none. */
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo nativeAdInfo) {
        return null;
    }
}

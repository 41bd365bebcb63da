// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the ad manager. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Bundle;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return TTAdSdk.SDK_VERSION;
    }

    /**
     * The stand-in offers no extra functions (power-save mode, preview config), so every request
     * answers null.
     */
    public <T> T getExtra(Class<T> type, Bundle bundle) {
        return null;
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): the SDK entry
// point. No network: every load answers with a blank ad. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {
    /** Version reported by the stand-in. */
    static final String SDK_VERSION = "stand-in";

    private static volatile boolean initialized;
    private static TTAdConfig config;
    private static TTAdManager adManager;
    private static IMediationManager mediationManager;
    private static Handler mainHandler;

    private TTAdSdk() {
    }

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    /**
     * Answers the tool calls by id: 1001 (is mediation ready) and 1004 (SDK version). Other ids
     * have no answer in the stand-in.
     */
    public static synchronized IMediationManager getMediationManager() {
        if (mediationManager == null) {
            mediationManager = new IMediationManager() {
                @Override
                public Object mtool(int id, SparseArray<Object> params) {
                    switch (id) {
                        case 1001:
                            return initialized;
                        case 1004:
                            return SDK_VERSION;
                        default:
                            return null;
                    }
                }
            };
        }
        return mediationManager;
    }

    /** SDK callbacks arrive on the main thread, after the call that caused them has returned. */
    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the loader that TTAdManager hands out.
// There is no network: a load answers, on the main thread, with blank ads for the slot; before
// TTAdSdk.init it answers with an error instead. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Every listener call runs in a task posted to the main thread, so it comes after the load method
 * has returned. The init check is made inside that task, not when the load is called.
 */
public final class TTAdNative {
    /** Error code for a load made before TTAdSdk.init. */
    static final int ERROR_NOT_INITIALIZED = 4000;
    static final String MESSAGE_NOT_INITIALIZED = "ad sdk not initialized";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                // At least one ad is built, so an ad count of 0 or below still gives one blank ad,
                // and a count of 3 gives three.
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(TTAdNative.this.context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new TTFeedAd(TTAdNative.this.context, slot));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /** The timeout is not needed: the stand-in answers at once. */
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeoutMillis) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isInitSuccess()) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(TTAdNative.this.context, slot);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded splash ad. showSplashView puts
// its blank view in the container and reports, on the main thread, shown and then closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public final class CSJSplashAd {
    /** Close type reported when the splash ends by itself. */
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final BlankAd blank;
    private final FrameLayout view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        this.blank = new BlankAd(slot);
        this.view = new FrameLayout(context);
    }

    public MediationSplashManager getMediationManager() {
        return this.blank;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        container.addView(this.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                CSJSplashAd.this.blank.markShown();
                SplashAdListener l = CSJSplashAd.this.listener;
                if (l != null) {
                    l.onSplashAdShow(CSJSplashAd.this);
                    l.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNT_DOWN_OVER);
                }
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}

// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video. Showing the
// blank ad reports, on the main thread, shown, video complete and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {
    private final BlankAd blank;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.blank = new BlankAd(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored, so no screen ever appears; the SDK opens the video from it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd.this.blank.markShown();
                FullScreenVideoAdInteractionListener l = TTFullScreenVideoAd.this.listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                l.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

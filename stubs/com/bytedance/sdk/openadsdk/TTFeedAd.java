// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded feed ad with a video. Its view
// is blank; once attached to a window the video reports loaded, started and completed (it has no
// length).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTFeedAd {
    private final BlankAd blank;
    private final FrameLayout view;
    private VideoAdListener videoListener;

    TTFeedAd(Context context, AdSlot slot) {
        this.blank = new BlankAd(slot);
        this.view = new FrameLayout(context);
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Each attach marks the ad shown, so getShowEcpm returns info only after the first
                // attach. A listener set after attaching gets no callbacks until the view is
                // attached again.
                TTFeedAd.this.blank.markShown();
                VideoAdListener l = TTFeedAd.this.videoListener;
                if (l != null) {
                    l.onVideoLoad(TTFeedAd.this);
                    l.onVideoAdStartPlay(TTFeedAd.this);
                    l.onProgressUpdate(0L, 0L);
                    l.onVideoAdComplete(TTFeedAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return this.blank;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public View getAdView() {
        return this.view;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}

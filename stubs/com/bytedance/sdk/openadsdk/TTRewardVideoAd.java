// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded reward video. Showing the blank
// ad reports, on the main thread, shown, video complete, reward granted and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTRewardVideoAd {
    private final BlankAd blank;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.blank = new BlankAd(slot);
    }

    public MediationRewardManager getMediationManager() {
        return this.blank;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd.this.blank.markShown();
                RewardAdInteractionListener l = TTRewardVideoAd.this.listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardArrived(true, TTRewardVideoAd.this.blank.slot.getRewardAmount());
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        /** isRewardValid tells whether the reward was earned; rewardAmount comes from the AdSlot. */
        void onRewardArrived(boolean isRewardValid, int rewardAmount);
    }
}

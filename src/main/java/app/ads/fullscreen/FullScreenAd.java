package app.ads.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalroria.step.StepApplication;

import app.log.StepUtils;
import app.tools.TtTools;

/**
 * One reward video: setup names the slot, the coins it pays and the task it is for, load fetches
 * it and show plays it once. The callback hears onStop once the ad has loaded, onMessage with the
 * error text when it could not load, onResume when the reward is granted, then
 * onVisibilityChanged with whether the reward was valid, and onStart once the ad has closed.
 * callback is read at each event, so a callback set after loading hears the show.
 */
public final class FullScreenAd {
    /**
     * True from a successful load until the ad is shown.
     */
    public boolean loaded = false;
    public String slotId;
    public int rewardAmount;
    public int taskId;
    public TTRewardVideoAd rewardVideoAd;
    public TtTools callback;

    public void setup(String slotId, int rewardAmount, int taskId) {
        this.slotId = slotId;
        this.rewardAmount = rewardAmount;
        this.taskId = taskId;
    }

    public void load(Activity activity, TtTools callback) {
        this.callback = callback;
        this.loaded = false;
        this.rewardVideoAd = null;
        // Ads are reached only from screens opened after the privacy agreement was accepted.
        StepApplication.getInstance().ensureAdSdkInitialized();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(this.slotId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setRewardAmount(this.rewardAmount)
                .setMediaExtra(String.valueOf(this.taskId))
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                StepUtils.logStepError("RewardAd+onError: code=" + code + ", msg=" + message + ", adId=" + slotId);
                TtTools cb = FullScreenAd.this.callback;
                if (cb != null) {
                    cb.onMessage(message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                StepUtils.logStepInfo("RewardAd+onRewardVideoAdLoad");
                FullScreenAd.this.rewardVideoAd = ad;
                FullScreenAd.this.loaded = true;
                TtTools cb = FullScreenAd.this.callback;
                if (cb != null) {
                    cb.onStop();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    public void show(Activity activity) {
        TTRewardVideoAd ad = this.rewardVideoAd;
        if (!this.loaded || ad == null) {
            return;
        }
        // One show per load: callers load a fresh ad after this one closes.
        this.loaded = false;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                StepUtils.logStepInfo("RewardAd+onAdShow");
            }

            @Override
            public void onAdClose() {
                StepUtils.logStepInfo("RewardAd+onAdClose");
                TtTools cb = FullScreenAd.this.callback;
                if (cb != null) {
                    cb.onStart();
                }
            }

            @Override
            public void onVideoComplete() {
                StepUtils.logStepInfo("RewardAd+onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                StepUtils.logStepInfo("RewardAd+onSkippedVideo");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int amount) {
                StepUtils.logStepInfo("RewardAd+onRewardArrived: valid=" + isRewardValid + ", amount=" + amount);
                TtTools cb = FullScreenAd.this.callback;
                if (cb == null) {
                    return;
                }
                if (isRewardValid) {
                    cb.onResume();
                }
                cb.onVisibilityChanged(isRewardValid);
            }
        });
        ad.showRewardVideoAd(activity);
    }
}

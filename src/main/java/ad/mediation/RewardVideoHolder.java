/*
 * Loads a vertical reward video for a slot and plays it full screen, forwarding each playback
 * callback to an AdEventListener as a bare event name with no ErrorInfo. isAvailable needs both
 * the loaded flag and an ad: doLoad clears loaded, and showAd clears it again before playing.
 */
package ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.UUID;

import app.model.AdSlot2;

/**
 * Test loader for reward videos: loads through RewardVideoListener and plays the ad full screen
 * (the container is not used), reporting each playback callback to the listener.
 */
public class RewardVideoHolder extends MediationAdLoader {
    /**
     * False after every doLoad and every showAd; isAvailable is true only while this is true and
     * rewardVideoAd is set.
     */
    public boolean loaded;
    public AdSlot2 slot;
    public String adId;
    public String requestId;
    public AdEventListener listener;
    public TTRewardVideoAd rewardVideoAd;

    @Override
    public String getAdType() {
        return this.slot == null ? "" : this.slot.getMediaId();
    }

    @Override
    public String getSlotId() {
        return this.adId;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        return this.rewardVideoAd == null ? null : this.rewardVideoAd.getMediationManager().getShowEcpm();
    }

    @Override
    public boolean isAvailable() {
        return this.loaded && this.rewardVideoAd != null;
    }

    @Override
    public void doLoad(Activity context, AdSlot2 slot, int mediationSlotType, AdEventListener listener) {
        this.slot = slot;
        this.adId = slot.getCodeId();
        this.listener = listener;
        this.loaded = false;
        this.requestId = UUID.randomUUID().toString();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new RewardVideoListener(this));
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Without an ad the call does nothing, and loaded is left as it was.
        if (this.rewardVideoAd == null) {
            return;
        }
        // Cleared before playing, so the ad stops counting as available once shown.
        this.loaded = false;
        // Set before showRewardVideoAd so no callback of this playback is missed.
        this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyEvent("onAdShow");
            }

            @Override
            public void onAdClose() {
                notifyEvent("onAdClose");
            }

            @Override
            public void onVideoComplete() {
                notifyEvent("onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                notifyEvent("onSkippedVideo");
            }

            // Only the event name goes on; isRewardValid and rewardAmount are not passed to the
            // listener.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardAmount) {
                notifyEvent("onRewardArrived");
            }
        });
        this.rewardVideoAd.showRewardVideoAd(activity);
    }

    private void notifyEvent(String event) {
        // With no listener the event is dropped.
        if (this.listener != null) {
            this.listener.onAdEvent(event, null);
        }
    }
}

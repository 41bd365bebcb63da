/*
 * Loads a single feed ad, keeps it in feedAd with a VideoAdForwarder attached, and later puts its
 * view into a container. feedAd is cleared at each load, so isAvailable and showAd only see the ad
 * of a load that has succeeded since.
 */
package ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.List;
import java.util.UUID;

import app.model.AdSlot2;

/**
 * Test loader for feed ads with a video: loads one ad, relays its video callbacks through
 * VideoAdForwarder and shows its view in the given container. As with ExpressAdLoadListener, the
 * load result reaches onAdError ("onAdLoaded" with null info on success).
 */
public class VideoAdHolder extends MediationAdLoader {
    public AdSlot2 slot;
    public String adId;
    public String requestId;
    public AdEventListener adEventListener;
    public TTFeedAd feedAd;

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
        return this.feedAd == null ? null : this.feedAd.getMediationManager().getShowEcpm();
    }

    @Override
    public boolean isAvailable() {
        return this.feedAd != null;
    }

    @Override
    public void doLoad(Activity context, AdSlot2 slot, int mediationSlotType, AdEventListener listener) {
        this.slot = slot;
        this.adId = slot.getCodeId();
        this.adEventListener = listener;
        // Cleared first so a failed load leaves nothing available.
        this.feedAd = null;
        this.requestId = UUID.randomUUID().toString();
        // Asks for one ad; onFeedAdLoad keeps only the first of whatever list arrives.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adId).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The listener is read from the field when the callback runs, not captured at
                // doLoad.
                AdEventListener l = VideoAdHolder.this.adEventListener;
                if (l != null) {
                    l.onAdError("onAdFailedToLoad", new ErrorInfo(code, message));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                AdEventListener l = VideoAdHolder.this.adEventListener;
                // A null or empty list is reported as a failed load with code -9999, and feedAd
                // stays null.
                if (ads == null || ads.isEmpty()) {
                    if (l != null) {
                        l.onAdError("onAdFailedToLoad", new ErrorInfo(-9999, "load失败，广告为空"));
                    }
                    return;
                }
                VideoAdHolder.this.feedAd = ads.get(0);
                // The forwarder is attached before onAdLoaded is reported, so a listener that
                // shows the ad at once already has its video callbacks relayed.
                VideoAdHolder.this.feedAd.setVideoAdListener(new VideoAdForwarder(VideoAdHolder.this));
                if (l != null) {
                    l.onAdError("onAdLoaded", null);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        if (this.feedAd == null || container == null) {
            return;
        }
        // Cleared first so the container holds only this ad's view.
        container.removeAllViews();
        container.addView(this.feedAd.getAdView());
    }
}

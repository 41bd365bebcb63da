/*
 * Loads one splash ad for a slot with a 3.5 second timeout and shows it in the caller's container,
 * forwarding show, click and close to an AdEventListener. doLoad clears splashAd, so isAvailable
 * and showAd see nothing until a loaded ad is stored.
 */
package ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.UUID;

import app.model.AdSlot2;

/**
 * Test loader for splash ads: loads through SplashListener and shows the ad in the given
 * container; its close is reported as "onAdDismiss".
 */
public class SplashHolder extends MediationAdLoader {
    /** How long the SDK may take to answer a splash load. */
    public static final int LOAD_TIMEOUT_MS = 3500;

    public AdSlot2 slot;
    public String adId;
    public String requestId;
    public AdEventListener listener;
    public CSJSplashAd splashAd;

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
        return this.splashAd == null ? null : this.splashAd.getMediationManager().getShowEcpm();
    }

    @Override
    public boolean isAvailable() {
        return this.splashAd != null;
    }

    @Override
    public void doLoad(Activity context, AdSlot2 slot, int mediationSlotType, AdEventListener listener) {
        this.slot = slot;
        this.adId = slot.getCodeId();
        this.listener = listener;
        // Cleared so an ad from an earlier load is not shown for this request.
        this.splashAd = null;
        this.requestId = UUID.randomUUID().toString();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot, new SplashListener(this), LOAD_TIMEOUT_MS);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Needs both an ad and a container; otherwise nothing is shown and no event fires.
        if (this.splashAd == null || container == null) {
            return;
        }
        // Set before showSplashView so the show callback is not missed.
        this.splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                notifyEvent("onAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                notifyEvent("onAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // closeType is not passed on, so every kind of close becomes the same onAdDismiss
                // event.
                notifyEvent("onAdDismiss");
            }
        });
        this.splashAd.showSplashView(container);
    }

    private void notifyEvent(String event) {
        // With no listener the event is dropped.
        if (this.listener != null) {
            this.listener.onAdEvent(event, null);
        }
    }
}

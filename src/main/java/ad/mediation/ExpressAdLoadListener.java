/*
 * Handles the result of loading a template native ad: a failure or an empty list is passed on as
 * an onAdFailedToLoad error, and a success stores the first ad in the shared AdHolder and wires
 * its interaction and dislike callbacks. Selecting a dislike reason closes the ad by clearing the
 * holder's container, destroying the ad and raising onAdClosed.
 */
package ad.mediation;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import logging.AdLog;

/**
 * 信息流模板 加载监听
 */
public final class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final AdHolder owner;

    public ExpressAdLoadListener(AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // The failure is logged before the listener check, so it is recorded even when nobody
        // listens.
        AdLog.e("onAdFailedToLoad", new ErrorInfo(code, message));
        if (owner.listener == null) return;
        owner.listener.onAdError("onAdFailedToLoad", new ErrorInfo(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Null and empty lists both count as a failed load, reported with code -9999.
        if (ads == null || ads.size() <= 0) {
            if (owner.listener == null) return;
            owner.listener.onAdError("onAdFailedToLoad", new ErrorInfo(-9999, "load失败，广告为空"));
        } else {
            // Only the first ad is kept; any others in the list are dropped.
            owner.expressAd = ads.get(0);
            owner.expressAd.setExpressInteractionListener(owner.interactionListener);
            owner.expressAd.setDislikeCallback(owner.activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    AdLog.report("onAdClosed", owner.adId, owner.expressAd.getMediationManager().getShowEcpm(), null);
                    if (owner.container != null) {
                        owner.container.removeAllViews();
                    }
                    if (owner.expressAd != null) {
                        owner.expressAd.destroy();
                    }
                    if (owner.listener == null) return;
                    owner.listener.onAdEvent("onAdClosed", null);
                }
            });

            if (owner.listener == null) return;

            owner.listener.onAdError("onAdLoaded", null);
        }
    }
}

/*
 * Receives the outcome of a full-screen video load request. A successful load stores the ad in the
 * shared holder, marks it loaded and calls onStop. A failure logs the code, message and slot id,
 * and forwards only the message through onMessage. The callback used here is the one passed to the
 * constructor, not holder.callback, which the interaction listener reads.
 */
package app.ads.fullscreen;

import app.log.StepUtils;
import app.tools.TtTools;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenAdHolder holder;
    public final TtTools callback;

    public FullScreenVideoLoadListener(FullScreenAdHolder holder, TtTools callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        StepUtils.logStepError("InteractionAd+onError: code=" + code + ", msg=" + msg + ", adId=" + holder.adId);

        TtTools cb = callback;
        if (cb != null) {
            cb.onMessage(msg);
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        StepUtils.logStepInfo("InteractionAd+onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        StepUtils.logStepInfo("InteractionAd+onFullScreenVideoAdLoad");

        // Both holder writes happen before onStop, so the callback can already read
        // holder.fullScreenAd and see loaded as true.
        holder.fullScreenAd = ad;
        holder.loaded = true;

        TtTools cb = callback;
        if (cb != null) {
            cb.onStop();
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        StepUtils.logStepInfo("InteractionAd+onFullScreenVideoCached with ad");
    }
}

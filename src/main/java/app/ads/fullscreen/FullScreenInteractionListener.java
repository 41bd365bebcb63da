/*
 * Reacts to playback events of a shown full-screen video ad by logging each one. Closing the ad is
 * the only event that calls back, by invoking onStart on the holder's callback.
 */
package app.ads.fullscreen;

import app.log.StepUtils;
import app.tools.TtTools;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Objects;

public final class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * The callback is read through the holder at each event rather than captured here, so a
     * callback assigned to the holder later is still used.
     */
    public final FullScreenAdHolder holder;

    public FullScreenInteractionListener(FullScreenAdHolder holder) {
        this.holder = holder;
    }

    public void onAdShow() {
        StepUtils.logStepInfo("InteractionAd+onAdShow");

        TtTools callback = holder.callback;
        if (callback != null) {
            Objects.requireNonNull(callback);
        }
    }

    public void onAdVideoBarClick() {
        StepUtils.logStepInfo("InteractionAd+onAdVideoBarClick");
    }

    public void onAdClose() {
        StepUtils.logStepInfo("InteractionAd+onAdClose");

        // With a null callback, closing is only logged.
        TtTools cb = holder.callback;
        if (cb != null) {
            cb.onStart();
        }
    }

    public void onSkippedVideo() {
        StepUtils.logStepInfo("InteractionAd+onSkippedVideo");
    }

    public void onVideoComplete() {
        StepUtils.logStepInfo("InteractionAd+onVideoComplete");
    }
}

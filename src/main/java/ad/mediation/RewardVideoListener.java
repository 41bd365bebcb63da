/*
 * Passes the SDK's reward-video load callbacks to a shared RewardVideoHolder. It stores the loaded
 * ad and a loaded flag there, then sends each callback as a named event to the holder's listener.
 * The listener is read at callback time, so it can be set or replaced after the load starts.
 */
package ad.mediation;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import logging.AdLog;

public final class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoHolder rewardHolder;

    @Override
    public final void onError(int error_code, String error_message) {
        // Logging happens before the null check, so failures are logged even when no listener is
        // set. The log and the listener each get their own ErrorInfo.
        AdLog.e("onRewardVideoLoadFail", new ErrorInfo(error_code, error_message));
        // Only the flag is cleared; a rewardVideoAd stored by an earlier load stays in the holder.
        rewardHolder.loaded = false;
        AdEventListener listener = rewardHolder.listener;
        if (listener == null) return;
        listener.onAdEvent("onRewardVideoLoadFail", new ErrorInfo(error_code, error_message));
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The ad is stored before the flag is set and the listener runs, so the listener can read
        // it from the holder.
        rewardHolder.rewardVideoAd = ad;
        rewardHolder.loaded = true;
        AdEventListener listener = rewardHolder.listener;
        if (listener == null) return;
        listener.onAdEvent("onRewardVideoAdLoad", null);
    }

    @Override
    public final void onRewardVideoCached() {
        // This overload has no ad argument, so only the flag changes. Both cached overloads send
        // the same event name, which the listener cannot tell apart.
        rewardHolder.loaded = true;
        AdEventListener listener = rewardHolder.listener;
        if (listener == null) return;
        listener.onAdEvent("onRewardVideoCached", null);
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
        rewardHolder.loaded = true;
        AdEventListener listener = rewardHolder.listener;
        if (listener == null) return;
        listener.onAdEvent("onRewardVideoCached", null);
    }

    public RewardVideoListener(RewardVideoHolder holder) {
        rewardHolder = holder;
    }
}

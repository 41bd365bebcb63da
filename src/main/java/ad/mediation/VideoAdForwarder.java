/*
 * Relays video playback callbacks from a TTFeedAd to the AdEventListener held by the owning
 * VideoAdHolder, turning each callback into a named event. The listener is read fresh on each
 * callback, and the event is dropped while it is null. The load callback produces no event.
 */
package ad.mediation;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import logging.LogUtils;

public final class VideoAdForwarder implements TTFeedAd.VideoAdListener {

    /**
     * Each callback reads owner.adEventListener when it fires, so a listener assigned after
     * construction still receives later events.
     */
    public final VideoAdHolder owner;

    public VideoAdForwarder(VideoAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoLoad(TTFeedAd tfd) { }

    @Override
    public final void onVideoError(int errorCode, int extraCode) {
        // Copying into a local means the null check and the call use the same reference even if
        // the field changes between them.
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        // errorCode is passed unchanged, while extraCode goes through LogUtils.concat with an
        // empty prefix before reaching ErrorInfo.
        aeml.onAdEvent("onVideoError", new ErrorInfo(errorCode, LogUtils.concat("", extraCode)));
    }

    @Override
    public final void onVideoAdStartPlay(TTFeedAd tfd) {
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        aeml.onAdEvent("onVideoStart", null);
    }

    @Override
    public final void onVideoAdPaused(TTFeedAd tfd) {
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        aeml.onAdEvent("onVideoPause", null);
    }

    @Override
    public final void onVideoAdContinuePlay(TTFeedAd tfd) {
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        aeml.onAdEvent("onVideoResume", null);
    }

    @Override
    public final void onProgressUpdate(long current, long duration) {
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        // current and duration are dropped, so listeners learn only that progress happened, not
        // the position.
        aeml.onAdEvent("onProgressUpdate", null);
    }

    @Override
    public final void onVideoAdComplete(TTFeedAd tfd) {
        AdEventListener aeml = owner.adEventListener;
        if (aeml == null) return;
        aeml.onAdEvent("onVideoCompleted", null);
    }

}

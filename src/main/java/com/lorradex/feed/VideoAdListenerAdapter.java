/*
 * Turns event messages into calls on a TTFeedAd.VideoAdListener, so the listener can be handed
 * over as a plain Function. Each message arrives through apply as a SparseArray and is read as a
 * ValueSet. The event id selects the callback, and the payload sits under keys 0 and 1. For the
 * pause, start, continue, load and complete events, the object at key 0 is turned into a function
 * by FunctionUtils.asFunction and wrapped in a VideoAdItem. A null listener or an unknown id does
 * nothing, and dispatch always returns null.
 */
package com.lorradex.feed;

import android.util.SparseArray;

import com.lorradex.bridge.FunctionUtils;
import com.lorradex.bridge.VideoAdItem;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import j$.util.function.Function;

public class VideoAdListenerAdapter implements Function {

    public final TTFeedAd.VideoAdListener listener;

    public ValueSet params = ValueSetBuilder.DEFAULT_VALUES;

    public VideoAdListenerAdapter(TTFeedAd.VideoAdListener listener) {
        this.listener = listener;
    }

    public Object dispatch(SparseArray<Object> msg) {
        if (this.listener == null) return null;
        ValueSet values = ValueSetBuilder.from(msg).build();
        // key -99999987 carries the event id
        switch (values.intValue(-99999987)) {
            case 161101: {
                VideoAdItem item = new VideoAdItem(FunctionUtils.asFunction(values.objectValue(
                        0, Object.class)));
                listener.onVideoLoad(item);
                break;
            }
            case 161102: {
                // For the error event, key 0 holds what and key 1 holds extra, both read as ints.
                int what = values.intValue(0);
                int extra = values.intValue(1);
                listener.onVideoError(what, extra);
                break;
            }
            case 161103: {
                VideoAdItem item = new VideoAdItem(FunctionUtils.asFunction(values.objectValue(
                        0, Object.class)));
                listener.onVideoAdPaused(item);
                break;
            }
            case 161104: {
                VideoAdItem item = new VideoAdItem(FunctionUtils.asFunction(values.objectValue(
                        0, Object.class)));
                listener.onVideoAdStartPlay(item);
                break;
            }
            case 161105: {
                VideoAdItem item = new VideoAdItem(FunctionUtils.asFunction(values.objectValue(
                        0, Object.class)));
                listener.onVideoAdContinuePlay(item);
                break;
            }
            case 161106: {
                // For the progress event, both values are read as longs: key 0 is the current play
                // time and key 1 is the duration.
                long currentPlayTime = values.longValue(0);
                long duration = values.longValue(1);
                listener.onProgressUpdate(currentPlayTime, duration);
                break;
            }
            case 161107: {
                VideoAdItem item = new VideoAdItem(FunctionUtils.asFunction(values.objectValue(
                        0, Object.class)));
                listener.onVideoAdComplete(item);
                break;
            }
        }
        return null;
    }

    @Override
    public Object apply(Object o) {
        // The argument must be a SparseArray, or the cast throws ClassCastException.
        return dispatch((SparseArray<Object>) o);
    }
}

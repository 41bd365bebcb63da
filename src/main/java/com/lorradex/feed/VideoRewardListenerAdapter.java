/*
 * Turns event messages received through apply into calls on a TTFeedAd.VideoRewardListener. Only
 * event 161101 is acted on: its key 0 is read as the countdown seconds for onFeedRewardCountDown.
 * A null listener or any other id does nothing, and null is always returned.
 */
package com.lorradex.feed;

import android.util.SparseArray;

import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import j$.util.function.Function;

public class VideoRewardListenerAdapter implements Function {

    public final TTFeedAd.VideoRewardListener rewardListener;

    public VideoRewardListenerAdapter(TTFeedAd.VideoRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public Object dispatch(SparseArray<Object> msg) {
        if (this.rewardListener == null) return null;
        ValueSet values = ValueSetBuilder.from(msg).build();
        // key -99999987 carries the event id
        switch (values.intValue(-99999987)) {
            case 163101: {
                int second = values.intValue(0);
                rewardListener.onFeedRewardCountDown(second);
                break;
            }
        }
        return null;
    }

    @Override
    public Object apply(Object o) {
        return dispatch((SparseArray<Object>) o);
    }
}

/*
 * Presents a native mediation manager over one Function invoker, translating each method into a
 * SparseArray request with a call id and expected return type. Unlike the other manager bridges,
 * its constructor makes one extra call with id -99999986 and keeps the returned SparseArray as a
 * ValueSet. hasDislike and isExpress are answered from that ValueSet without touching the invoker.
 * All other methods call the invoker each time: list replies are null-guarded and wrapped item by
 * item, and setter calls carry their argument under key 0.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import android.util.SparseArray;

import com.lorradex.bdi.ValueSetBuilder;
import com.lorradex.bridge.FunctionUtils;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationShakeViewListener;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.listener.ShakeViewListenerWrapper;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import j$.util.function.Function;

import java.util.ArrayList;
import java.util.List;

public class NativeManagerBridge implements MediationNativeManager {
    // Calls are passed as a SparseArray: key -99999987 holds the call id, key -99999985 the expected return type.
    private final Function<SparseArray<Object>, Object> invoker;
    /**
     * Starts as the empty value set and is replaced only if the constructor's configuration call
     * returns a SparseArray.
     */
    private ValueSet config = ValueSetBuilder.EMPTY_VALUE_SET;

    public NativeManagerBridge(Function<SparseArray<Object>, Object> invoker) {
        // The null substitution must come before the configuration query below, because that query
        // goes through this.invoker.
        this.invoker = invoker == null ? ValueSetBuilder.EMPTY_FUNCTION : invoker;

        SparseArray<Object> param = new SparseArray<>();
        param.put(-99999987, -99999986);
        param.put(-99999985, SparseArray.class);

        // This runs during construction, so the invoker has to be able to answer as soon as the
        // bridge is created.
        Object ret = this.invoker.apply(param);
        // Any other reply, null included, leaves config as the empty value set, and the two flag
        // getters then read from that.
        if (ret instanceof SparseArray) {
            SparseArray<Object> retArray = (SparseArray<Object>) ret;
            config = ValueSetBuilder
                    .from(retArray).build();
        }
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270001);
        param.put(-99999985, boolean.class);
        return (boolean) invoker.apply(param);
    }

    @Override
    public boolean hasDislike() {
        // No invoker call is made; the answer comes from config key 270008 as built in the
        // constructor.
        return config.booleanValue(270008);
    }

    @Override
    public boolean isExpress() {
        // Like hasDislike, answered from config, here under key 270011.
        return config.booleanValue(270011);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270002);
        param.put(-99999985, List.class);
        List<Object> ret = (List<Object>) invoker.apply(param);
        // A null reply becomes an empty list, so the result is empty instead of the loop failing.
        ret = ret == null ? new ArrayList<>(0) : ret;
        List<MediationAdLoadInfo> result = new ArrayList<>();
        for (Object item : ret) {
            result.add(new AdLoadInfoWrapper(FunctionUtils.asFunction(item)));
        }
        return result;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270004);
        param.put(-99999985, Object.class);
        // The single reply is passed to FunctionUtils.asFunction as is, with no null substitution.
        return new EcpmInfoWrapper(FunctionUtils.asFunction(invoker.apply(param)));
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270006);
        param.put(-99999985, Object.class);
        return new EcpmInfoWrapper(FunctionUtils.asFunction(invoker.apply(param)));
    }

    @Override
    public List<MediationAdEcpmInfo> getCacheList() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270005);
        param.put(-99999985, List.class);
        List<Object> ret = (List<Object>) invoker.apply(param);
        ret = ret == null ? new ArrayList<>(0) : ret;
        List<MediationAdEcpmInfo> result = new ArrayList<>();
        for (Object item : ret) {
            result.add(new EcpmInfoWrapper(FunctionUtils.asFunction(item)));
        }
        return result;
    }

    @Override
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270003);
        param.put(-99999985, List.class);
        List<Object> ret = (List<Object>) invoker.apply(param);
        ret = ret == null ? new ArrayList<>(0) : ret;
        List<MediationAdEcpmInfo> result = new ArrayList<>();
        for (Object item : ret) {
            result.add(new EcpmInfoWrapper(FunctionUtils.asFunction(item)));
        }
        return result;
    }

    @Override
    public void setUseCustomVideo(boolean useCustomVideo) {
        SparseArray<Object> param = new SparseArray<>(2);
        param.put(-99999987, 270009);
        param.put(-99999985, Void.class);
        // The flag is autoboxed into key 0, the slot this bridge uses for a call's single
        // argument.
        param.put(0, useCustomVideo);
        invoker.apply(param);
    }

    @Override
    public void onPause() {
        SparseArray<Object> param = new SparseArray<>(1);
        // onPause and onResume use ids 271049 and 271048, unlike the 2700xx ids of the other
        // calls, and expect no reply.
        param.put(-99999987, 271049);
        param.put(-99999985, Void.class);
        invoker.apply(param);
    }

    @Override
    public void onResume() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 271048);
        param.put(-99999985, Void.class);
        invoker.apply(param);
    }

    @Override
    public void setShakeViewListener(MediationShakeViewListener listener) {
        SparseArray<Object> param = new SparseArray<>(2);
        param.put(-99999987, 270010);
        param.put(-99999985, Void.class);
        // The caller's listener is wrapped in ShakeViewListenerWrapper first, so the invoker
        // receives the wrapper, never the listener itself.
        param.put(0, new ShakeViewListenerWrapper(listener));
        invoker.apply(param);
    }
}

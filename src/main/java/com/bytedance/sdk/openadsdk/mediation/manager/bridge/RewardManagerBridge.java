/*
 * Presents a reward mediation manager by turning each method into a SparseArray request for a
 * single Function invoker. The request carries a call id and an expected return type, using the
 * same ids as the full-screen and splash bridges. Replies are unboxed for isReady, wrapped per
 * item for the list methods and wrapped once for the single ECPM getters. No state is kept apart
 * from the invoker, so no call order is required.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.bridge;

import android.util.SparseArray;

import com.lorradex.bdi.ValueSetBuilder;
import com.lorradex.bridge.FunctionUtils;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import j$.util.function.Function;

import java.util.ArrayList;
import java.util.List;

public class RewardManagerBridge implements MediationRewardManager {
    // Calls are passed as a SparseArray: key -99999987 holds the call id, key -99999985 the expected return type.
    private final Function<SparseArray<Object>, Object> invoker;

    public RewardManagerBridge(Function<SparseArray<Object>, Object> invoker) {
        // Substituting ValueSetBuilder.EMPTY_FUNCTION for null lets every method call apply
        // without its own null check.
        this.invoker = invoker == null ? ValueSetBuilder.EMPTY_FUNCTION : invoker;
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270001);
        param.put(-99999985, boolean.class);
        // The unboxing cast means a null reply throws NullPointerException rather than reading as
        // not ready.
        return (boolean) invoker.apply(param);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270002);
        param.put(-99999985, List.class);
        List<Object> ret = (List<Object>) invoker.apply(param);
        // Null is mapped to an empty list, so a missing reply gives the caller an empty result.
        ret = ret == null ? new ArrayList<>(0) : ret;
        List<MediationAdLoadInfo> result = new ArrayList<>();
        for (Object item : ret) {
            // Each raw item becomes a function via FunctionUtils.asFunction and then an
            // AdLoadInfoWrapper, keeping list order.
            result.add(new AdLoadInfoWrapper(FunctionUtils.asFunction(item)));
        }
        return result;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270004);
        param.put(-99999985, Object.class);
        // Unlike the list methods, the reply is not replaced when null before being wrapped.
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
            // Items of the cache list are wrapped as EcpmInfoWrapper, the same conversion
            // getMultiBiddingEcpm applies to call 270003.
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
    public void destroy() {
        SparseArray<Object> param = new SparseArray<>(1);
        param.put(-99999987, 270007);
        param.put(-99999985, Void.class);
        // The invoker's return value is ignored.
        invoker.apply(param);
    }
}

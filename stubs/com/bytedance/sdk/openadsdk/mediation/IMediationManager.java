// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk.mediation): the mediation tool entry,
// called with numeric tool ids. TTAdSdk.getMediationManager hands out the stand-in's answers.
package com.bytedance.sdk.openadsdk.mediation;

import android.util.SparseArray;

public interface IMediationManager {
    Object mtool(int id, SparseArray<Object> params);
}

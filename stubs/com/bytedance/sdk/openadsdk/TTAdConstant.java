// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): constants the app passes to AdSlot.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** Portrait orientation for full-screen and reward videos. */
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}

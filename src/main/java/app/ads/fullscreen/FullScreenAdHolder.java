/*
 * Mutable state shared by the full-screen ad listeners: loading stores the ad and sets loaded,
 * closing reads callback.
 */
package app.ads.fullscreen;

import app.tools.TtTools;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenAdHolder {
    public boolean loaded = false;
    public TTFullScreenVideoAd fullScreenAd;
    public TTAdNative adApi;
    public String adId = "YOUR_AD_SLOT_ID";
    public TtTools callback;
}

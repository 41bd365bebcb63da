// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk.mediation.ad): the content of a
// self-rendered native ad that the app lays out itself. The stand-in serves no native ads, so
// nothing implements it here. Only what the app calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.List;

public interface IMediationNativeAdInfo {
    /** Picture layout of the ad: 2 small, 3 large, 4 group of three, 5 video, 15 vertical video, 16 vertical. */
    int getAdImageMode();

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    String getActionText();
}

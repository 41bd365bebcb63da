// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the "not interested" menu callbacks. The
// stand-in's blank ads offer no such menu, so these are never called.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

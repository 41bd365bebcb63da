/*
 * Loads one template ad into the invite-code screen's ad container and shows it once rendered. run
 * stops early if the activity is finishing or has no container. Otherwise it makes sure the ad SDK
 * is initialised, then requests a single ad sized to the container's width in dp. The load
 * callback attaches an interaction listener and calls render. Only onRenderSuccess changes the UI,
 * by swapping the container's contents; every other callback only logs.
 */
package handlers;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalroria.step.StepApplication;
import com.zalroria.step.WriteInviteCodeActivity;

import java.util.List;

import app.log.StepUtils;

/**
 * Posted to the invite-code screen's ad container: loads one template ad as wide as the container
 * and puts its view in the container once rendered. Failures are only logged.
 */
public final class LoadAdRunnable implements Runnable {
    /** Placeholder slot id, like the app's other ad slots. */
    public static final String EXPRESS_AD_SLOT_ID = "YOUR_EXPRESS_AD_SLOT_ID";

    /**
     * Kept until the callbacks run; they use it to check whether the screen is finishing.
     */
    public final WriteInviteCodeActivity activity;

    public LoadAdRunnable(WriteInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Avoids loading an ad for a closing screen or a layout without the container.
        if (this.activity.isFinishing() || this.activity.adContainer == null) {
            return;
        }
        StepUtils.logStepInfo("WriteInviteCode loadRandomCoinAd");
        // The SDK must be initialised before createAdNative is used.
        StepApplication.getInstance().ensureAdSdkInitialized();
        final FrameLayout container = this.activity.adContainer;
        // The slot takes dp, so the pixel width is divided by the density. For example, 1080 px at
        // density 3 gives 360.
        float density = this.activity.getResources().getDisplayMetrics().density;
        // Runs after layout, so the container has its width; a height of 0 lets the ad choose.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(EXPRESS_AD_SLOT_ID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth() / density, 0)
                .build();
        // The load runs asynchronously, and its results arrive in the listener below.
        TTAdSdk.getAdManager().createAdNative(this.activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StepUtils.logStepError("WriteInviteCode ad onError: code=" + code + ", msg=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A successful load with no ad is logged as an error.
                if (ads == null || ads.isEmpty()) {
                    StepUtils.logStepError("WriteInviteCode ad: no ad returned");
                    return;
                }
                // Only one ad was requested, so only the first is used.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StepUtils.logStepInfo("WriteInviteCode ad onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StepUtils.logStepInfo("WriteInviteCode ad onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        StepUtils.logStepError("WriteInviteCode ad onRenderFail: code=" + code + ", msg=" + message);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The screen may have closed while the ad was rendering.
                        if (LoadAdRunnable.this.activity.isFinishing()) {
                            return;
                        }
                        // Clears any previous ad, so a repeated load does not stack views.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // Rendering reports back through onRenderSuccess or onRenderFail.
                ad.render();
            }
        });
    }
}

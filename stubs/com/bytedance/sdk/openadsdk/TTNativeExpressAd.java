// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a loaded template (express) ad. render()
// reports a blank view as rendered; once that view is attached to a window it reports shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTNativeExpressAd {
    private final BlankAd blank;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.blank = new BlankAd(slot);
        this.view = new FrameLayout(context);
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TTNativeExpressAd.this.blank.markShown();
                ExpressAdInteractionListener l = TTNativeExpressAd.this.listener;
                if (l != null) {
                    l.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressAdInteractionListener l = TTNativeExpressAd.this.listener;
                if (l != null) {
                    l.onAdClicked(v, 0);
                }
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return this.blank;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored, and the callback is only kept, never called; in the SDK it hears
     * the user's dislike choice.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return this.view;
    }

    public void render() {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = TTNativeExpressAd.this.listener;
                if (l != null) {
                    l.onRenderSuccess(TTNativeExpressAd.this.view,
                            TTNativeExpressAd.this.blank.slot.getExpressViewAcceptedWidth(),
                            TTNativeExpressAd.this.blank.slot.getExpressViewAcceptedHeight());
                }
            }
        });
    }

    /**
     * Only the listeners are dropped; the SDK's destroy also frees the ad's resources.
     */
    public void destroy() {
        this.listener = null;
        this.dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        /** width and height are in dp. */
        void onRenderSuccess(View view, float width, float height);
    }
}

/*
 * Passes CSJ splash callbacks to a shared SplashHolder. The ad is stored only when rendering
 * succeeds, and that is when the listener receives its success event. Load failures and render
 * failures both reach the listener under one event name, each with an ErrorInfo.
 */
package ad.mediation;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import logging.AdLog;

public final class SplashListener implements TTAdNative.CSJSplashAdListener {
    public final SplashHolder splashHolder;

    /**
     * Left empty on purpose: success is reported only once rendering succeeds, not when loading
     * does.
     */
    @Override
    public final void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        // The code stays -1 and the message stays empty when the SDK passes a null error.
        int code = -1;
        String message = "";

        if (error != null) {
            code = error.getCode();
            message = error.getMsg();
        }
        AdLog.e("onSplashAdLoadFail", new ErrorInfo(code, message));
        AdEventListener listener = splashHolder.listener;
        if (listener != null) {
            listener.onAdEvent("onSplashAdLoadFail", new ErrorInfo(code, message));
        }
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        int code = -1;
        String message = "";
        if (error != null) {
            code = error.getCode();
            message = error.getMsg();
        }
        // Unlike load failure, this writes straight to Log with a banner, and it logs the method
        // name as the load-failure name.
        Log.e("e", String.format(
                "-------------------------- %1$s --------------------------", "tools error info start"));
        Log.e("e", String.format("回调方法名称 methodName =  %1$s", "onSplashAdLoadFail"));
        Log.e("e", String.format("error_code = %1$s error_message = %2$s", code, message));
        Log.e("e", String.format(
                "-------------------------- %1$s --------------------------", "tools error info end"));
        AdEventListener listener = splashHolder.listener;
        if (listener != null) {
            // The listener gets the same event name as a load failure, so it cannot tell a render
            // failure from a load failure.
            listener.onAdEvent("onSplashAdLoadFail", new ErrorInfo(code, message));
        }
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // The ad is stored before the listener is notified, so the listener can read splashAd
        // inside onAdEvent.
        splashHolder.splashAd = splashAd;
        AdEventListener listener = splashHolder.listener;
        if (listener != null) {
            listener.onAdEvent("onSplashAdLoadSuccess", null);
        }
    }

    public SplashListener(SplashHolder splashHolder) {
        super();
        this.splashHolder = splashHolder;
    }
}

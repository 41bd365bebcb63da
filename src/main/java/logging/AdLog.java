package logging;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import ad.mediation.ErrorInfo;

/**
 * Logcat output of the ad test tool: load errors and ad callbacks with the shown ad's network.
 */
public final class AdLog {
    public static final String TAG = "TMe";

    private AdLog() {
    }

    /**
     * Logs a failed callback with its code and message; a null error logs code -1.
     */
    public static void e(String methodName, ErrorInfo error) {
        int code = error == null ? -1 : error.code;
        String message = error == null ? "" : error.message;
        Log.e(TAG, String.format("-------------------------- %1$s --------------------------", "tools error info start"));
        Log.e(TAG, String.format("回调方法名称 methodName =  %1$s", methodName));
        Log.e(TAG, String.format("error_code = %1$s error_message = %2$s", code, message));
        Log.e(TAG, String.format("-------------------------- %1$s --------------------------", "tools error info end"));
    }

    /**
     * Logs an ad callback for one slot. ecpm and extra may be null.
     */
    public static void report(String methodName, String adId, MediationAdEcpmInfo ecpm, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append("回调方法名称 methodName = ").append(methodName).append(", adId = ").append(adId);
        if (ecpm != null) {
            sb.append(", adnName = ").append(ecpm.getSdkName()).append(", ecpm = ").append(ecpm.getEcpm());
        }
        if (extra != null) {
            sb.append(", ").append(extra);
        }
        Log.i(TAG, sb.toString());
    }
}

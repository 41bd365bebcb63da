/*
 * Gathers static helpers: a lazily created main-thread Handler, a multipart form-part builder, TLS
 * socket factory and default trust manager lookup, toast display, and calls into the ad SDK's
 * mediation manager through numeric tool codes. The mediation helpers each fetch the manager
 * afresh and fall back to false or an empty string when it is absent. The null-check helpers all
 * pass their exception through trimStackTrace, so the reported trace starts at the caller rather
 * than inside this class. The instance side holds empty lifecycle hooks and a chart fill-position
 * calculation.
 */
package app.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

import strings.StringConcat;

import app.net.ApiCallback;

import params.ParamsBuilder;

import j$.util.function.Function;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.UninitializedPropertyAccessException;

public class TtTools {

    public static volatile Handler mainHandler;

    /**
     * The unsynchronized check skips the lock once the field is set, and the second check inside
     * the lock stops two threads that both saw null from creating separate Handlers.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (TtTools.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Example: body "abc" with boundary "B" yields a part that opens with "--B", has a deviceInfo
     * disposition header and a "Content-Length: 3" header, then a blank line and "abc", each line
     * ending in CRLF.
     */
    public static StringBuilder buildFormPart(String body, String boundary) {
        // 组装文本请求体
        StringBuilder total = new StringBuilder();
        // Content-Length is the String length in chars, not encoded bytes, and no closing boundary
        // line is appended here.
        total.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"deviceInfo\"").append("\r\n")
                .append("Content-Length: ").append(body.length())
                .append("\r\n").append("\r\n").append(body).append("\r\n");
        return total;
    }

    /**
     * The given manager is the context's only trust manager, while key managers and the random
     * source are left as null defaults. A missing TLS implementation surfaces as an unchecked
     * RuntimeException.
     */
    public static SSLSocketFactory createSocketFactory(X509TrustManager x509TrustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("No System TLS", e);
        }
    }

    /**
     * A null KeyStore makes the factory use the platform's default trust store. Anything other
     * than exactly one X509TrustManager throws IllegalStateException, while a
     * GeneralSecurityException is only logged and leads to a null return.
     */
    public static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            Log.e("TT_TOOLS", "", e);
        }
        return null;
    }


    /**
     * onMessage, onVisibilityChanged, onStart, onStop and onResume are empty hooks with no
     * behaviour here.
     */
    public void onMessage(String message) {

    }

    public void onVisibilityChanged(boolean flag) {

    }

    public void onStart() {


    }

    public void onStop() {

    }


    public void onResume() {

    }

    public static Toast toast;

    /**
     * With a context, a fresh short toast is built from the application context and stored in the
     * static field. With a null context the last stored toast is reused, and if none was ever made
     * the text is only logged.
     */
    public static void showToast(Context context, String content) {
        if (context == null) {
            toast = TtTools.toast;
        } else {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        if (toast != null) {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + content);
        }
    }

    /**
     * Returns silently when the ad manager is missing; otherwise it asks the manager for a
     * Function keyed by a Bundle action value and feeds it the parameters built below.
     */
    public static void sendAdEvent(String adslot_id, String code, String message, String mediation, ApiCallback callback) {

        final TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 4);

        final Function function = ttAdManager.getExtra(Function.class, bundle);

        // The callback goes under key 0 and the four strings under keys 1 to 4, in argument order,
        // next to one fixed key/value pair.
        ParamsBuilder builder = new ParamsBuilder(new SparseArray<>());
        builder.values.put(0, callback);
        builder.add(1, adslot_id);
        builder.add(2, code);
        builder.add(3, message);
        builder.add(4, mediation);
        builder.values.put(-99999987, 10004);

        // If the SDK returns no Function, the parameters are dropped and the callback is not
        // invoked from here.
        if (function != null) {
            function.apply(((ParamsBuilder.Params) builder.build()).sparseArray());
        }
    }

    /**
     * True only when the manager exists and the tool call answers with Boolean.TRUE; a null or
     * non-Boolean answer gives false.
     */
    public static boolean isMediationReady() {
        IMediationManager mediationManager = TTAdSdk.getMediationManager();
        if (mediationManager != null) {
            Object result = mediationManager.mtool(1001, null);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        }
        return false;
    }
    /**
     * Sends both strings under separate keys of a SparseArray and reads the Boolean answer the
     * same way as isMediationReady.
     */
    public static boolean applyMediationParams(String value, String value1) {
        SparseArray<Object> params = new SparseArray<>();
        params.put(1001, value);
        params.put(1002, value1);

        IMediationManager mediationManager = TTAdSdk.getMediationManager();
        if (mediationManager != null) {
            Object result = mediationManager.mtool(1002, params);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        }
        return false;
    }

    /**
     * Returns the ad manager's SDK version when a mediation manager exists, otherwise an empty
     * string.
     */
    public static String getSdkVersion() {
        IMediationManager mediationManager = TTAdSdk.getMediationManager();

        if (mediationManager != null) {
            String result = (String) mediationManager.mtool(1004, null);
            TTAdManager adManager = TTAdSdk.getAdManager();
            return adManager.getSDKVersion();
        }
        return "";
    }

    /**
     * Same shape as applyMediationParams, but the second string sits under a different key and a
     * different tool code is called.
     */
    public static boolean verifyMediationParams(String value, String value1) {
        SparseArray<Object> params = new SparseArray<>();
        params.put(1001, value);
        params.put(1003, value1);

        IMediationManager mediationManager = TTAdSdk.getMediationManager();
        if (mediationManager != null) {
            Object result = mediationManager.mtool(1003, params);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        }
        return false;
    }

    /**
     * The answer is cast to String, so a non-String result throws ClassCastException, while null
     * is returned as null.
     */
    public static String getMediationInfo() {
        IMediationManager mediationManager = TTAdSdk.getMediationManager();
        if (mediationManager != null) {
            String result = (String) mediationManager.mtool(1005, null);
            return result;
        }
        return "";
    }

    public static void requireNonNull(Object p) {
        if (p == null) {
            NullPointerException e = new NullPointerException();
            trimStackTrace(e, TtTools.class.getName());
            throw e;
        }
    }

    /**
     * Like requireNonNull, but the exception carries the given message.
     */
    public static void requireNonNullWithMessage(Object p, String str) {
        if (p == null) {
            NullPointerException e = new NullPointerException(str);
            trimStackTrace(e, TtTools.class.getName());
            throw e;
        }
    }

    /**
     * Builds the message from the name and a fixed " must not be null" suffix, then trims and
     * throws like the other checks.
     */
    public static void requireNotNullNamed(Object p, String str) {
        if (p == null) {
            NullPointerException e = new NullPointerException(androidx.activity.result.a.h(str, " must not be null"));
            trimStackTrace(e, TtTools.class.getName());
            throw e;
        }
    }

    /**
     * Walks the current stack first past frames of other classes, such as Thread.getStackTrace
     * itself, then past the run of TtTools frames, landing on the method that called in. For
     * caller Foo.bar and str "id" the message names method Foo.bar, parameter id.
     */
    public static void checkParameterNotNull(Object p, String str) {
        if (p == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = TtTools.class.getName();
            // Skip the frames before and inside this class to reach the caller
            int indexOfAfterNonNull = 0;
            while (!stackTrace[indexOfAfterNonNull].getClassName().equals(name)) {
                ++indexOfAfterNonNull;
            }
            while (stackTrace[indexOfAfterNonNull].getClassName().equals(name)) {
                ++indexOfAfterNonNull;
            }
            StackTraceElement fillIn = stackTrace[indexOfAfterNonNull];
            String string = "Parameter specified as non-null is null: method " + fillIn.getClassName() + '.' + fillIn.getMethodName() + ", parameter " + str;
            NullPointerException e = new NullPointerException(string);
            trimStackTrace(e, TtTools.class.getName());
            throw e;
        }
    }

    /**
     * Keeps only frames after the last one whose class equals str. Example: [TtTools, TtTools,
     * Caller, Main] gives index 1 and leaves [Caller, Main]. With no match, index stays -1 and the
     * whole trace is kept. The same Throwable is returned, changed in place.
     */
    public static Throwable trimStackTrace(Throwable th, String str) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        int index = -1;
        int length = stackTrace.length;
        for (int index2 = 0; index2 < length; index2++) {
            if (str.equals(stackTrace[index2].getClassName())) {
                index = index2;
            }
        }
        th.setStackTrace(Arrays.copyOfRange(stackTrace, index + 1, length));
        return th;
    }

    /**
     * The message reads "lateinit property <str> has not been initialized", with this class's
     * frames trimmed as in the null checks.
     */
    public static void throwUninitializedProperty(String str) {
        UninitializedPropertyAccessException e = new UninitializedPropertyAccessException(
                StringConcat.concat("lateinit property ", str, " has not been initialized"));
        trimStackTrace(e, TtTools.class.getName());
        throw e;
    }

    // Chooses the y value down or up to which the line's fill area is drawn
    public float getFillPosition(LineDataSet set, LineChart lineChart) {
        float chartMax = lineChart.getYChartMax();
        float chartMin = lineChart.getYChartMin();
        LineData lineData = lineChart.getLineData();
        float setMax = set.getYMax();
        float fillPosition = 0.0f;
        // A set spanning zero (max above 0, min below 0) fills to 0. A set with min >= 0 fills to
        // 0 if any data dips below 0, else to the chart's y minimum. A set with max <= 0 and min
        // below 0 fills to 0 if any data rises above 0, else to the chart's y maximum. Example:
        // set 2..8, all data >= 0, chart min 1.5 gives 1.5.
        if (!(setMax > 0.0f) || !(set.getYMin() < 0.0f)) {
            float max = lineData.getYMax() > 0.0f ? 0.0f : chartMax;
            float min = lineData.getYMin() < 0.0f ? 0.0f : chartMin;
            fillPosition = set.getYMin() >= 0.0f ? min : max;
        }
        return fillPosition;
    }

    /**
     * Two nulls count as equal, and otherwise o.equals decides, so a non-null o against null
     * follows the equals contract and gives false.
     */
    public static boolean objectsEqual(Object o, Object o1) {
        return o == null ? o1 == null : o.equals(o1);
    }

    /**
     * Compares instead of subtracting, so extremes such as Integer.MIN_VALUE against 1 give -1
     * without overflow.
     */
    public static int compareInts(int o, int o1) {
        return o < o1 ? -1 : o > o1 ? 1 : 0;
    }


}

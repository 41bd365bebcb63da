package androidx.activity.result;

import android.util.SparseArray;
import android.widget.TextView;

import com.zalroria.step.StepApplication;

/**
 * The app's shared string and view helpers. Each method is one small step that many screens
 * repeat: joining a value and a unit, starting a builder, or setting a text from a resource.
 */
public final class a {

    /**
     * The value is written first, so d(12, " 千卡") gives "12 千卡".
     */
    public static String d(int value, String suffix) {
        return value + suffix;
    }

    public static String h(String first, String second) {
        return first + second;
    }

    public static String i(String first, String second, int value) {
        return first + second + value;
    }

    /**
     * Returns a new builder that already holds the value, for the caller to keep appending.
     */
    public static StringBuilder l(int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static StringBuilder n(String first, int value, String second, int value2, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(value);
        sb.append(second);
        sb.append(value2);
        sb.append(third);
        return sb;
    }

    public static StringBuilder p(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Puts the call id under idKey and the expected result type under typeKey of one request.
     */
    public static void s(int callId, SparseArray<Object> request, int idKey, int typeKey, Object resultType) {
        request.put(idKey, Integer.valueOf(callId));
        request.put(typeKey, resultType);
    }

    /**
     * Sets the view's text to the string resource, read through the application context.
     */
    public static void t(int resId, TextView textView) {
        textView.setText(StepApplication.getInstance().getString(resId));
    }

    public static void x(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }
}

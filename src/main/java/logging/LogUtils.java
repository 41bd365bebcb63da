package logging;

import android.widget.TextView;

import app.log.StepUtils;

/**
 * Small string-building and logging steps that many screens share: start a builder with a prefix,
 * join a few parts, read a field's trimmed text, and log a caught exception.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static StringBuilder newBuilder(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        return sb;
    }

    /** Logs the exception's message after the text already in the builder. */
    public static void logException(Throwable throwable, StringBuilder message) {
        message.append(throwable.getMessage());
        StepUtils.logStepError(message.toString());
    }

    public static String trimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String closeBuilder(StringBuilder sb, String value, char quote, char close) {
        sb.append(value);
        sb.append(quote);
        sb.append(close);
        return sb.toString();
    }

    /** (end - start) * fraction + base, e.g. the point at fraction of the way from start. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** index * width / divisor + offset. */
    public static float scaledOffset(int index, float width, float divisor, float offset) {
        return index * width / divisor + offset;
    }
}

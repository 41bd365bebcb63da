package androidx.camera.camera2.internal;

/**
 * The app's shared text joins of a value between two strings.
 */
public final class w_2 {

    /**
     * a("/ ", 2000, "ml") gives "/ 2000ml".
     */
    public static String a(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Appends the value and the suffix to the caller's builder and returns the whole text.
     */
    public static String b(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}

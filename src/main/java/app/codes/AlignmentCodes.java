package app.codes;

/**
 * Switch-table helper for small enums kept as int codes 1..n: values(n) lists the codes and
 * ordinal(code) gives the table slot of a code.
 */
public final class AlignmentCodes {
    private AlignmentCodes() {
    }

    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}

package app.records;

/**
 * Shared table of the health record screens. RecordComparator reads it before ordering glucose
 * and weight records but uses no entry of it, so it holds none.
 */
public final class HealthRecordHelper {
    public static final int[] VALUES = new int[0];

    private HealthRecordHelper() {
    }
}

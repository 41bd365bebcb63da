package charts;

import com.zalroria.step.models.BloodPressureRecord;

import java.util.Comparator;

/**
 * Chart orderings not covered by app.health2.RecordComparator.
 */
public final class SortComparators {
    /** Blood-pressure records oldest first; a record without a time goes first. */
    public static final Comparator<BloodPressureRecord> bloodPressureOrder = new Comparator<BloodPressureRecord>() {
        @Override
        public int compare(BloodPressureRecord a, BloodPressureRecord b) {
            if (a.measurementTime == null || b.measurementTime == null) {
                return a.measurementTime == null ? (b.measurementTime == null ? 0 : -1) : 1;
            }
            return a.measurementTime.compareTo(b.measurementTime);
        }
    };

    private SortComparators() {
    }
}

/*
 * Turns a record into an int for ToIntFunction callers: kind 0 gives systolic, kind 1 gives
 * diastolic, and any other kind reads quality from a HeartRateRecord. The expected argument type
 * depends on kind, so heartRateValue throws ClassCastException on blood-pressure records and the
 * other two throw it on heart-rate records. Kind numbering is the reverse of
 * BloodPressureExtractor, where 0 means diastolic.
 */
package app.health2;

import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.HeartRateRecord;

import j$.util.function.ToIntFunction;

public final class BloodPressureValueExtractor implements ToIntFunction {
    public static final BloodPressureValueExtractor systolicValue = new BloodPressureValueExtractor(0);
    public static final BloodPressureValueExtractor diastolicValue = new BloodPressureValueExtractor(1);
    public static final BloodPressureValueExtractor heartRateValue = new BloodPressureValueExtractor(2);
    public final int kind;

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                return ((BloodPressureRecord) obj).systolicPressure;
            case 1:
                return ((BloodPressureRecord) obj).diastolicPressure;
            default:
                return ((HeartRateRecord) obj).quality;
        }
    }

    public BloodPressureValueExtractor(int i) {
        this.kind = i;
    }
}

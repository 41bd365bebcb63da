/*
 * Reads one blood-pressure int from a BloodPressureRecord as a ToIntFunction, with two shared
 * instances so callers need not build their own.
 */
package app.health2;

import com.zalroria.step.models.BloodPressureRecord;

import j$.util.function.ToIntFunction;

/**
 * Kind 0 returns diastolicPressure and any other kind returns systolicPressure.
 */
public final class BloodPressureExtractor implements ToIntFunction {
    public static final BloodPressureExtractor diastolicExtractor = new BloodPressureExtractor(0);
    public static final BloodPressureExtractor systolicExtractor = new BloodPressureExtractor(1);
    public final int kind;

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                // Any argument that is not a BloodPressureRecord throws ClassCastException, and
                // kinds other than 0 and 1 behave like systolicExtractor.
                return ((BloodPressureRecord) obj).diastolicPressure;
            default:
                return ((BloodPressureRecord) obj).systolicPressure;
        }
    }

    public BloodPressureExtractor(int i) {
        this.kind = i;
    }
}

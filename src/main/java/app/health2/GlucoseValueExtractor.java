package app.health2;

import com.zalroria.step.activities.HealthDataVisualizationActivity;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.HeartRateRecord;

import j$.util.function.ToDoubleFunction;

public final class GlucoseValueExtractor implements ToDoubleFunction {
    public static final GlucoseValueExtractor glucoseExtractor = new GlucoseValueExtractor(0);
    public static final GlucoseValueExtractor heartRateExtractor = new GlucoseValueExtractor(1);
    public final int kind;

    @Override
    public final double applyAsDouble(Object obj) {
        switch (this.kind) {
            case 0:
                return ((BloodGlucoseRecord) obj).value;
            default:
                HeartRateRecord heartRateRecord = (HeartRateRecord) obj;
                int i = HealthDataVisualizationActivity.DEFAULT_VALUE;
                // hrvScore is a reference that can be null, as HeartRateFilter checks. It is
                // unboxed here, so a null gives NullPointerException unless the records are
                // filtered first.
                return heartRateRecord.hrvScore;
        }
    }

    public GlucoseValueExtractor(int i) {
        this.kind = i;
    }
}

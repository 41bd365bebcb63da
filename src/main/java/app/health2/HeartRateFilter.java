/*
 * Predicate that keeps a HeartRateRecord only when its hrvScore is non-null; filtering with it
 * first lets the non-zero kind of GlucoseValueExtractor unbox hrvScore without meeting a null.
 */
package app.health2;

import com.zalroria.step.activities.HealthDataVisualizationActivity;
import com.zalroria.step.models.HeartRateRecord;

import j$.util.function.Predicate;

public final class HeartRateFilter implements Predicate {
    public static final HeartRateFilter instance = new HeartRateFilter();

    @Override
    public final boolean test(Object obj) {
        HeartRateRecord heartRateRecord = (HeartRateRecord) obj;
        int i = HealthDataVisualizationActivity.DEFAULT_VALUE;
        return heartRateRecord.hrvScore != null;
    }
}

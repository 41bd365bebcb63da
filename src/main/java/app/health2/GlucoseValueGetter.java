package app.health2;

import com.zalroria.step.models.BloodGlucoseRecord;

import j$.util.function.ToDoubleFunction;

/**
 * Returns the same value as GlucoseValueExtractor.glucoseExtractor: the glucose reading as a
 * double.
 */
public final class GlucoseValueGetter implements ToDoubleFunction {
    public static final GlucoseValueGetter instance = new GlucoseValueGetter();

    @Override
    public final double applyAsDouble(Object obj) {
        return ((BloodGlucoseRecord) obj).value;
    }
}

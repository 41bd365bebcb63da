/*
 * Parses one text value into a field of the ExerciseRecord.Segment it holds, and the constructor's
 * int picks the field. Mode 0 stores a double in distance. Any other mode stores an int in
 * restSeconds. Text that raises NumberFormatException stores zero instead: "3.5" gives a distance
 * of 3.5, and "abc" gives 0.0.
 */
package app.health2;

import com.zalroria.step.models.ExerciseRecord;

public final class ExerciseValueParser implements StringCallback {
    public final int mode;
    public final ExerciseRecord.Segment metrics;

    @Override
    public final void accept(String str) {
        // Only 0 is tested, so every other int, negative ones included, takes the restSeconds
        // branch.
        switch (mode) {
            case 0:
                ExerciseRecord.Segment metrics = this.metrics;
                try {
                    metrics.distance = Double.parseDouble(str);
                    return;
                } catch (NumberFormatException e) {
                    metrics.distance = 0.0d;
                    return;
                }
            default:
                ExerciseRecord.Segment metrics2 = this.metrics;
                try {
                    metrics2.restSeconds = Integer.parseInt(str);
                    return;
                } catch (NumberFormatException e2) {
                    metrics2.restSeconds = 0;
                    return;
                }
        }
    }

    public ExerciseValueParser(ExerciseRecord.Segment segment, int i) {
        this.mode = i;
        this.metrics = segment;
    }
}

package app.exercise;

import com.zalroria.step.models.ExerciseRecord;

/**
 * Writes callback values into one field of the secondary field group of an exercise record, chosen by field number.
 */
public final class ExerciseRecordSecondaryWriter implements ExerciseDao.IntCallback, ExerciseDao.DoubleCallback {
    /**
     * This is the caller's record, not a copy, so values land directly on it.
     */
    public final ExerciseRecord record;
    /** Identifies which record field receives the value. */
    public final int field;

    /** Creates a writer targeting the secondary field group of {@code record}. */
    public ExerciseRecordSecondaryWriter(ExerciseRecord record, int field) {
        this.record = record;
        this.field = field;
    }
    /**
     * The int cases are 0, 1, 3, 7, 8 and 11. Any other number, 12 included, writes steps, so an
     * unlisted or double-side number overwrites steps without any error.
     */
    @Override
    public void accept(Integer value) {
        switch (field) {
            case 0:
                record.cadence = value;
                break;
            case 1:
                record.repetitions = value;
                break;
            case 3:
                record.reps = value;
                break;
            case 7:
                record.restMinutes = value;
                break;
            case 8:
                record.laps = value;
                break;
            case 11:
                record.averageHeartRate = value;
                break;
            default:
                record.steps = value;
                break;
        }
    }

    /**
     * The double cases are 2, 4, 5, 6, 9 and 10. All other numbers, 0 and 11 included, write
     * averageSpeed.
     */
    @Override
    public void accept(Double value) {
        switch (field) {
            case 2:
                record.peakPower = value;
                break;
            case 4:
                record.bodyFat = value;
                break;
            case 5:
                record.distance = value;
                break;
            case 6:
                record.vo2Max = value;
                break;
            case 9:
                record.load = value;
                break;
            case 10:
                record.pace = value;
                break;
            default:
                record.averageSpeed = value;
                break;
        }
    }
}

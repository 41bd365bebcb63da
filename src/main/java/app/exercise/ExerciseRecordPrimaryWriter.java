package app.exercise;

import com.zalroria.step.models.ExerciseRecord;

/**
 * Writes callback values into one field of the primary field group of an exercise record, chosen by field number.
 */
public final class ExerciseRecordPrimaryWriter implements ExerciseDao.IntCallback, ExerciseDao.DoubleCallback {
    /**
     * This is the caller's record, not a copy. Every accepted value is written straight onto it.
     */
    public final ExerciseRecord record;
    /** Identifies which record field receives the value. */
    public final int field;

    /** Creates a writer that routes values into the primary field group for {@code record}. */
    public ExerciseRecordPrimaryWriter(ExerciseRecord record, int field) {
        this.record = record;
        this.field = field;
    }

    /**
     * The int cases are 0, 3, 7, 8, 9 and 12. Any other number, including one meant for the double
     * path, writes restingHeartRate, so a new field number needs its own case here before it is
     * used.
     */
    @Override
    public void accept(Integer value) {
        switch (field) {
            case 0:
                record.durationMinutes = value;
                break;
            case 3:
                record.sets = value;
                break;
            case 7:
                record.sleepMinutes = value;
                break;
            case 8:
                record.floors = value;
                break;
            case 9:
                record.sessionRating = value;
                break;
            case 12:
                record.maxHeartRate = value;
                break;
            default:
                record.restingHeartRate = value;
                break;
        }
    }

    /**
     * The double cases are 1, 2, 4, 5, 6 and 10. Every other number writes elevation, so an
     * int-only field number passed here still overwrites elevation.
     */
    @Override
    public void accept(Double value) {
        switch (field) {
            case 1:
                record.temperature = value;
                break;
            case 2:
                record.score = value;
                break;
            case 4:
                record.bodyWeight = value;
                break;
            case 5:
                record.leanMass = value;
                break;
            case 6:
                record.waterIntake = value;
                break;
            case 10:
                record.calories = value;
                break;
            default:
                record.elevation = value;
                break;
        }
    }
}

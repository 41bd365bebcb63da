package movement;

import android.content.Context;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.ExerciseRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;

/**
 * Practice figures of one movement of the library, counted from the user's rows in
 * exercise_records. A movement's sessions are the rows whose exercise name (ExerciseRecord.location,
 * the field ExerciseDao keeps in the exercise_name column) equals the movement's name.
 */
public final class ExerciseStats {

    /** Figures of one movement. Minutes are whole session minutes. */
    public static final class MovementStats {
        /** All of the user's rows that were looked at, of any movement. */
        public int recordCount = 0;
        /** Sessions of this movement. */
        public int sessionCount = 0;
        public int totalMinutes = 0;
        public int bestMinutes = 0;
        public int averageMinutes = 0;
        /** Minutes of the newest session. */
        public int lastMinutes = 0;
        public String message = "";
    }

    /** What the timer screen shows when a session ends. */
    public static final class Summary {
        public int minutes = 0;
        public int calories = 0;
        public boolean saved = false;
        public boolean newBest = false;
        /** Bodyweight sessions started today. */
        public int todayCount = 0;
        public MovementStats stats = new MovementStats();
    }

    private ExerciseStats() {
    }

    /**
     * Counts the sessions of movementName in records. The list comes newest first from
     * ExerciseDao.queryRecords, so the first match is the last session.
     */
    public static MovementStats computeStats(List<ExerciseRecord> records, String movementName) {
        MovementStats stats = new MovementStats();
        if (records == null) {
            return stats;
        }
        stats.recordCount = records.size();
        for (ExerciseRecord record : records) {
            if (record == null || movementName == null || !movementName.equals(record.location)) {
                continue;
            }
            int minutes = record.durationMinutes != null ? record.durationMinutes : 0;
            if (stats.sessionCount == 0) {
                stats.lastMinutes = minutes;
            }
            stats.sessionCount++;
            stats.totalMinutes += minutes;
            if (minutes > stats.bestMinutes) {
                stats.bestMinutes = minutes;
            }
        }
        if (stats.sessionCount > 0) {
            stats.averageMinutes = Math.round(stats.totalMinutes / (float) stats.sessionCount);
            stats.message = StepApplication.getInstance().getString(R.string.movement_stats_best_format, stats.bestMinutes);
        }
        return stats;
    }

    /**
     * Reads the user's rows and counts movementName's sessions. A blank user id reads the rows of
     * "default_user", the id the timer screen saves under when no user is known.
     */
    public static MovementStats loadStats(Context context, String userId, String movementName) {
        if (userId == null || userId.trim().isEmpty()) {
            userId = "default_user";
        }
        HealthDatabaseHelper helper = new HealthDatabaseHelper(context);
        try {
            return computeStats(new ExerciseDao(helper).queryRecords(userId, null, null), movementName);
        } finally {
            helper.close();
        }
    }

    /** Midnight at the start of date's day, in the default time zone. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

package app.training;

import com.zalroria.step.models.ExerciseRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import text.TextFormatter;

/**
 * Utility class that computes a training summary from a list of
 * {@link ExerciseRecord} objects.
 */
public final class TrainingSummary {

    /**
     * Holds the computed training summary values and recommendation tips.
     */
    public static final class Result {

        /** Number of sessions in the last four weeks divided by four. */
        public double weeklyFrequency = 0.0;

        /** Label describing the training load level (e.g. "Low training load"). */
        public String loadLabel = "";

        /** Label describing the recovery level (e.g. "Well recovered"). */
        public String recoveryLabel = "";

        /** Percentage of records that are aerobic exercise (0–100). */
        public double aerobicPercent = 0.0;

        /** Percentage of records that are strength training (0–100). */
        public double strengthPercent = 0.0;

        /** Percentage of records that are flexibility training (0–100). */
        public double flexibilityPercent = 0.0;

        /** Label describing the progress trend (e.g. "Continuous improvement"). */
        public String progressLabel = "";

        /** Recommendation tips. */
        public ArrayList<String> tipIds = new ArrayList<>();
    }

    /**
     * Compute a training summary from the provided list of exercise records.
     *
     * @param records list of exercise records (may be null or empty)
     * @return a Result containing all computed values
     */
    public static Result summarize(List<ExerciseRecord> records) {
        // Null or empty input returns a Result with its field defaults: zero frequency and
        // percentages, empty labels and an empty tip list.
        if (records == null || records.isEmpty()) {
            return new Result();
        }

        Result result = new Result();
        // Total record count; the three percentages below divide by it, so records with no
        // exercise type still count in the denominator.
        int price = records.size();

        // Collect basic statistics
        int totalDuration = 0;
        double totalDistance = 0.0;
        int totalReps = 0;
        int durationCount = 0;
        // Null fields are skipped rather than counted as zero; only records with a duration add to
        // durationCount.
        for (ExerciseRecord record : records) {
            if (record.durationMinutes != null) {
                totalDuration += record.durationMinutes;
                durationCount++;
            }
            if (record.distance != null) {
                totalDistance += record.distance;
            }
            if (record.repetitions != null) {
                totalReps += record.repetitions;
            }
        }
        // Integer division truncates, e.g. 95 minutes over 2 records gives 47.
        int avgDuration = durationCount > 0 ? totalDuration / durationCount : 0;
        int avgReps = durationCount > 0 ? totalReps / durationCount : 0;

        // Weekly training frequency: sessions in the last four weeks divided by four
        if (records.isEmpty()) {
            result.weeklyFrequency = 0.0;
        } else {
            Date now = new Date();
            // 28 days in milliseconds; the long literal keeps the product from overflowing int,
            // since 2,419,200,000 exceeds Integer.MAX_VALUE.
            Date fourWeeksAgo = new Date(now.getTime() - 28L * 24 * 60 * 60 * 1000);
            int recentSessions = 0;
            for (ExerciseRecord r : records) {
                // Records with no start time are never counted, and a start time exactly at the
                // cutoff is excluded by after().
                if (r.startTime != null && r.startTime.after(fourWeeksAgo)) {
                    recentSessions++;
                }
            }
            // E.g. 10 sessions in the last 28 days gives 2.5 per week.
            result.weeklyFrequency = recentSessions / 4.0;
        }

        // Average score
        int scoreCount = 0;
        double totalScore = 0.0;
        for (ExerciseRecord r : records) {
            if (r.score != null) {
                totalScore += r.score;
                scoreCount++;
            }
        }
        // With no scores the average is 0, which falls in the lowest load band.
        double avgScore = scoreCount > 0 ? totalScore / scoreCount : 0.0;

        // Training load label based on score
        if (avgScore < 150) {
            result.loadLabel = "Low training load";
        } else if (avgScore < 300) {
            result.loadLabel = "Moderate training load";
        } else if (avgScore < 500) {
            result.loadLabel = "High training load";
        } else {
            result.loadLabel = "Very high training load";
        }

        // Recovery / fatigue estimation from the first seven records
        int recentCount = Math.min(7, records.size());
        int highIntensityCount = 0;
        // Uses the first seven list entries, so the result depends on the order in which the
        // caller supplies records.
        for (int i = 0; i < recentCount; i++) {
            ExerciseRecord.IntensityLevel level = records.get(i).intensityLevel;
            if (level != null
                    && (level == ExerciseRecord.IntensityLevel.VIGOROUS
                    || level == ExerciseRecord.IntensityLevel.VERY_VIGOROUS)) {
                highIntensityCount++;
            }
        }
        // E.g. 4 vigorous or very vigorous out of 7 gives 0.57, "Moderate recovery"; 5 of 7 gives
        // 0.71, "More rest needed".
        double fatigueRatio = recentCount > 0 ? (double) highIntensityCount / recentCount : 0.0;
        if (fatigueRatio > 0.6) {
            result.recoveryLabel = "More rest needed";
        } else if (fatigueRatio > 0.4) {
            result.recoveryLabel = "Moderate recovery";
        } else {
            result.recoveryLabel = "Well recovered";
        }

        // Training type distribution based on exercise category
        int aerobicCount = 0;
        int strengthCount = 0;
        int flexibilityCount = 0;
        for (ExerciseRecord record : records) {
            if (record.exerciseType != null) {
                String category = record.exerciseType.getCategory();
                // Category strings must match these literals exactly; any other category counts
                // toward none of the three shares.
                switch (category) {
                    case "Aerobic exercise":
                        aerobicCount++;
                        break;
                    case "Strength training":
                        strengthCount++;
                        break;
                    case "Flexibility training":
                        flexibilityCount++;
                        break;
                    default:
                        break;
                }
            }
        }
        // Shares are over all records, so they need not sum to 100; e.g. 3 aerobic out of 8
        // records gives 37.5.
        result.aerobicPercent = price > 0 ? (aerobicCount * 100.0) / price : 0.0;
        result.strengthPercent = price > 0 ? (strengthCount * 100.0) / price : 0.0;
        result.flexibilityPercent = price > 0 ? (flexibilityCount * 100.0) / price : 0.0;

        // Progress trend analysis (compare first half vs second half scores)
        if (records.size() < 4) {
            result.progressLabel = "Insufficient data";
        } else {
            // For an odd size the second half gets the extra record, e.g. 7 records split into 3
            // and 4.
            int mid = records.size() / 2;
            double firstHalfScore = 0.0;
            int firstCount = 0;
            for (int i = 0; i < mid; i++) {
                if (records.get(i).score != null) {
                    firstHalfScore += records.get(i).score;
                    firstCount++;
                }
            }
            double secondHalfScore = 0.0;
            int secondCount = 0;
            for (int i = mid; i < records.size(); i++) {
                if (records.get(i).score != null) {
                    secondHalfScore += records.get(i).score;
                    secondCount++;
                }
            }
            // A half with no scores averages 0, which then decides the label on its own.
            double firstAvg = firstCount > 0 ? firstHalfScore / firstCount : 0.0;
            double secondAvg = secondCount > 0 ? secondHalfScore / secondCount : 0.0;
            // E.g. a second-half average of 100 and a first-half average of 104 gives "Stable":
            // 104 is not above 110 but is above 95.
            if (firstAvg > secondAvg * 1.1) {
                result.progressLabel = "Continuous improvement";
            } else if (firstAvg > secondAvg * 0.95) {
                result.progressLabel = "Stable";
            } else if (firstAvg > secondAvg * 0.85) {
                result.progressLabel = "Slow improvement";
            } else {
                result.progressLabel = "Performance decline";
            }
        }

        // Generate recommendation tips
        result.tipIds = new ArrayList<>();
        // Tips are added in a fixed order: load, recovery, type balance, flexibility, then
        // progress.
        if (result.loadLabel.equals("Low training load")) {
            TextFormatter.addTip(2131822464, result.tipIds);
        } else if (result.loadLabel.equals("Very high training load")) {
            TextFormatter.addTip(2131822476, result.tipIds);
        }

        if (result.recoveryLabel.equals("More rest needed")) {
            TextFormatter.addTip(2131822514, result.tipIds);
        }

        // At most one of the aerobic and strength tips is added, and aerobic is checked first.
        if (result.aerobicPercent > 70.0) {
            TextFormatter.addTip(2131822417, result.tipIds);
        } else if (result.strengthPercent > 60.0) {
            TextFormatter.addTip(2131822493, result.tipIds);
        }

        if (result.flexibilityPercent < 10.0) {
            TextFormatter.addTip(2131822432, result.tipIds);
        }

        if (result.progressLabel.equals("Performance decline")) {
            TextFormatter.addTip(2131822518, result.tipIds);
        } else if (result.progressLabel.equals("Slow improvement")) {
            TextFormatter.addTip(2131822522, result.tipIds);
        }

        // Overall training state score
        double trainingScore = 5.0;
        // Frequency
        if (result.weeklyFrequency >= 3 && result.weeklyFrequency <= 5) trainingScore += 2.0;
        else if (result.weeklyFrequency >= 2 || result.weeklyFrequency == 6) trainingScore += 1.0;
        // Balance
        boolean balHasAerobic = result.aerobicPercent >= 40.0;
        boolean balHasStrength = result.strengthPercent >= 20.0;
        boolean balHasFlex = result.flexibilityPercent >= 10.0;
        // Aerobic is required for the partial balance credit; strength plus flexibility without
        // aerobic earns nothing.
        if (balHasAerobic && balHasStrength && balHasFlex) trainingScore += 2.0;
        else if ((balHasAerobic && balHasStrength) || (balHasAerobic && balHasFlex)) trainingScore += 1.0;
        // Progress
        if (result.progressLabel.equals("Continuous improvement")) trainingScore += 1.0;
        else if (result.progressLabel.equals("Stable")) trainingScore += 0.5;
        // Capped at 10; the value is not used further
        Math.min(10.0, trainingScore);

        return result;
    }
}

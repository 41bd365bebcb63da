/*
 * Comparator with five orderings picked by kind. Kinds 0 to 2 sort heart-rate, blood-glucose and
 * weight records by timestamp, earliest first. Kind 3 sorts map entries by the first element of
 * their int[] value, largest first, and any other kind sorts leaderboard entries by steps, most
 * first. Elements must match the kind's type or the cast throws ClassCastException.
 */
package app.health2;

import app.records.HealthRecordHelper;

import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.HeartRateRecord;
import com.zalroria.step.models.ProfessionalWeightRecord;
import com.zalroria.step.newver.activity.DietStatisticsActivity;
import com.zalroria.step.newver.activity.LeaderboardActivity;

import java.util.Comparator;
import java.util.Map;

public final class RecordComparator implements Comparator {
    public static final RecordComparator heartRateOrder = new RecordComparator(0);
    public static final RecordComparator bloodGlucoseOrder = new RecordComparator(1);
    public static final RecordComparator weightOrder = new RecordComparator(2);
    public static final RecordComparator sportsOrder = new RecordComparator(3);
    public static final RecordComparator leaderboardOrder = new RecordComparator(4);
    public final int kind;

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                HeartRateRecord heartRateRecord = (HeartRateRecord) obj;
                HeartRateRecord heartRateRecord2 = (HeartRateRecord) obj2;
                int i = HealthDashboardActivity.DEFAULT_ZERO;
                // A null recordedAt on the first record throws NullPointerException.
                return heartRateRecord.recordedAt.compareTo(heartRateRecord2.recordedAt);
            case 1:
                BloodGlucoseRecord bloodGlucoseRecord = (BloodGlucoseRecord) obj;
                BloodGlucoseRecord bloodGlucoseRecord2 = (BloodGlucoseRecord) obj2;
                int[] iArr = HealthRecordHelper.VALUES;
                return bloodGlucoseRecord.measuredAt.compareTo(bloodGlucoseRecord2.measuredAt);
            case 2:
                ProfessionalWeightRecord professionalWeightRecord = (ProfessionalWeightRecord) obj;
                ProfessionalWeightRecord professionalWeightRecord2 = (ProfessionalWeightRecord) obj2;
                int[] iArr2 = HealthRecordHelper.VALUES;
                return professionalWeightRecord.measuredAt.compareTo(professionalWeightRecord2.measuredAt);
            case 3:
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                int i2 = DietStatisticsActivity.DEFAULT_TYPE;
                // The operands are swapped to give descending order: counts 5 and 9 give 9 - 5 =
                // 4, which places the 9 first. The sign is only right while the difference fits in
                // an int, as it does with non-negative counts.
                return ((int[]) entry2.getValue())[0] - ((int[]) entry.getValue())[0];
            default:
                LeaderboardActivity.RankEntry rankEntry = (LeaderboardActivity.RankEntry) obj;
                LeaderboardActivity.RankEntry rankEntry2 = (LeaderboardActivity.RankEntry) obj2;
                int i3 = LeaderboardActivity.DEFAULT_CODE;
                // Integer.compare with swapped arguments sorts in descending order without
                // subtraction: 12000 steps sort before 8000, and equal counts compare as 0.
                return Integer.compare(rankEntry2.steps, rankEntry.steps);
        }
    }

    public RecordComparator(int i) {
        this.kind = i;
    }
}

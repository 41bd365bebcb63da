/*
 * Dialog item listener shared by several activities. The mode decides which activity type the
 * stored FragmentActivity is cast to and what a pick does. The caller must pass an activity of the
 * type that its mode expects, or the cast in onClick throws ClassCastException. Mode 0 routes
 * dashboard menu picks, mode 1 starts a new Thread running a k_2, mode 2 enables leaderboard sync,
 * and mode 3 finishes a MovementTimerActivity. Any other mode moves the weight calendar using the
 * picked index.
 */
package app.health2;

import android.content.DialogInterface;

import androidx.camera.core.impl.k_2;
import androidx.fragment.app.FragmentActivity;

import com.zalroria.step.activities.ExerciseTrackingActivity;
import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.activities.VitalSignsActivity;
import com.zalroria.step.models.ExerciseRecord;
import com.zalroria.step.newver.activity.LeaderboardActivity;
import com.zalroria.step.newver.activity.MovementTimerActivity;
import com.zalroria.step.newver.activity.WeightCalendarActivity;

import java.util.Objects;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    // Selects which activity's dialog action this listener handles.
    public final int mode;
    /**
     * Stored as FragmentActivity so that one field fits every mode; onClick downcasts it per mode.
     */
    public final FragmentActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                HealthDashboardActivity activity = (HealthDashboardActivity) this.activity;
                final int defaultZero = HealthDashboardActivity.DEFAULT_ZERO;
                Objects.requireNonNull(activity);
                // Item index i maps 0, 1 and 2 to the same VitalSignsActivity.launch argument, and
                // 3 to running tracking; any other index is ignored.
                if (i == 0) {
                    VitalSignsActivity.launch(activity, 0);
                    return;
                } else if (i == 1) {
                    VitalSignsActivity.launch(activity, 1);
                    return;
                } else if (i == 2) {
                    VitalSignsActivity.launch(activity, 2);
                    return;
                } else if (i == 3) {
                    ExerciseTrackingActivity.startExerciseTracking(activity, ExerciseRecord.ExerciseType.RUNNING);
                    return;
                } else {
                    return;
                }
            case 1:
                ProfessionalWeightRecordActivity professionalWeightRecordActivity = (ProfessionalWeightRecordActivity) this.activity;
                final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
                Objects.requireNonNull(professionalWeightRecordActivity);
                // The k_2 built with the activity and 6 runs on a fresh Thread, off the dialog's
                // thread; the picked index i is not used here.
                new Thread(new k_2(professionalWeightRecordActivity, 6)).start();
                return;
            case 2:
                LeaderboardActivity leaderboardActivity = (LeaderboardActivity) this.activity;
                final int defaultCode = LeaderboardActivity.DEFAULT_CODE;
                // sync_enabled is saved as true in the private "leaderboard_prefs" file (mode 0 is
                // MODE_PRIVATE) before the ranks are reloaded.
                leaderboardActivity.getSharedPreferences("leaderboard_prefs", 0).edit().putBoolean("sync_enabled", true).apply();
                leaderboardActivity.loadRanks();
                return;
            case 3:
                MovementTimerActivity movementTimerActivity = (MovementTimerActivity) this.activity;
                final int defaultState = MovementTimerActivity.DEFAULT_STATE;
                movementTimerActivity.finish();
                return;
            default:
                WeightCalendarActivity weightCalendarActivity = (WeightCalendarActivity) this.activity;
                // The picked index is written into field 2 of displayMonth. monthText is then
                // reformatted from displayMonth's time with monthFormat, and populateCalendar
                // rebuilds from it.
                weightCalendarActivity.displayMonth.set(2, i);
                weightCalendarActivity.monthText.setText(weightCalendarActivity.monthFormat.format(weightCalendarActivity.displayMonth.getTime()));
                weightCalendarActivity.populateCalendar();
                return;
        }
    }

    public MultiActionDialogListener(FragmentActivity fragmentActivity, int i) {
        this.mode = i;
        this.activity = fragmentActivity;
    }
}

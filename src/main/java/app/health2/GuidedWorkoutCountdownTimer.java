/*
 * Counts down from the given number of milliseconds with one-second ticks, writing the time left
 * as zero-padded minutes and seconds into the activity's notesText and showing "00:00" once
 * finished.
 */
package app.health2;

import android.os.CountDownTimer;

import com.zalroria.step.activities.GuidedWorkoutActivity;

import java.util.Locale;

public final class GuidedWorkoutCountdownTimer extends CountDownTimer {
    public final GuidedWorkoutActivity activity;

    public GuidedWorkoutCountdownTimer(GuidedWorkoutActivity guidedWorkoutActivity, long j) {
        super(j, 1000L);
        this.activity = guidedWorkoutActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.notesText.setText("00:00");
    }

    @Override
    public final void onTick(long j) {
        // Whole minutes come from the seconds left divided by 60, and the seconds from the
        // remainder. For example, 125000 ms left gives 2 and 5, shown as "02:05".
        long j2 = (j / 1000) / 60;
        this.activity.notesText.setText(String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(j2), Long.valueOf((j / 1000) % 60)));
    }
}

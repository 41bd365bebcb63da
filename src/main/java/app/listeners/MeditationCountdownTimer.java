/*
 * Counts down a meditation session, ticking once a second and copying the remaining time into the
 * activity before redrawing it. On finish it clears the running state, ends the cycle animation
 * and the sound, and stores the session as a record of type 86. It then redraws the timer and the
 * buttons and shows a completion message.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.MeditationActivity;

import app.exercise.StepDatabaseHelper;

/**
 * 计时器回调
 */
public final class MeditationCountdownTimer extends CountDownTimer {
    public final MeditationActivity activity;

    public MeditationCountdownTimer(MeditationActivity activity, long totalMs) {
        super(totalMs, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.remainingMillis = l;
        activity.updateTimerDisplay(l);
    }

    @Override
    public void onFinish() {
        activity.running = false;
        activity.remainingMillis = 0;
        if (activity.cycleAnimator != null) activity.cycleAnimator.end();
        activity.stopSound();

        // 写入冥想记录
        StepsCountModel stepsCountModel = new StepsCountModel();
        // The start time is set back by the full session length, e.g. 10 minutes gives now minus
        // 600000 ms.
        stepsCountModel.startTime = System.currentTimeMillis() - activity.minutes * 60L * 1000L;
        stepsCountModel.duration = activity.minutes * 60L * 1000L; // duration in ms
        stepsCountModel.type = 86;
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        db.insert(stepsCountModel.toRecord());

        // remainingMillis was set to 0 above, so the display shows a finished timer.
        activity.updateTimerDisplay(activity.remainingMillis);
        activity.updateButtons();
        Toast.makeText(activity, R.string.meditation_complete_msg, Toast.LENGTH_LONG).show();
    }
}

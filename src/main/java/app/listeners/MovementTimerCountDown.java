/*
 * Drives one phase of a timed set workout, with the action code naming the phase: 1 is the
 * get-ready countdown, 2 the exercise and 3 the rest. Each tick copies the remaining time into the
 * activity's field, its label and its progress bar. When the countdown finishes, it hands over by
 * calling the activity's startTimer with the next phase code, calling startCountdown, or ending
 * the session. Each instance therefore covers a single phase.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.MovementTimerActivity;

import text.TextFormatter;

// 封装了倒计时的核心逻辑
public final class MovementTimerCountDown extends CountDownTimer {

    public final MovementTimerActivity activity;
    public final int action;

    public MovementTimerCountDown(MovementTimerActivity activity, long millisInFuture, long countDownInterval, int action) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.remainingMillis = millisUntilFinished;
        activity.countText.setText(activity.formatTime(millisUntilFinished, action));
        activity.progressBar.setProgress((int) millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        activity.progressBar.setProgress(0);
        // Only the exercise phase shows "0" when it ends; the other phases show the timer_start
        // string.
        activity.countText.setText(action == 2 ? "0" : StepApplication.getInstance().getString(R.string.timer_start));

        if (action == 1) {
            // 预备阶段结束 -> 开始运动
            activity.phase = 2;
            activity.isPaused = false;
            TextView statusView = activity.statusText;
            StringBuilder builder = new StringBuilder();
            TextFormatter.appendString(R.string.timer_sets, builder);
            TextFormatter.setValueText(builder, activity.currentSet, R.string.timer_of, statusView);
            activity.startTimer(activity.movement.getDurationSeconds() * 1000L, 2);
        } else if (action == 2) {
            // 运动阶段结束 -> 计算成果，并判断是继续休息还是结束
            activity.completedReps++;
            // Adds one set's length each time, so 30 seconds per set gives 60 after the second
            // set.
            activity.elapsedSeconds = activity.movement.getDurationSeconds() + activity.elapsedSeconds;
            // With targetSets at 3, finishing the third set makes completedReps 3 and ends the
            // session; after the first set, currentSet becomes 2 and the rest phase begins.
            if (activity.completedReps >= activity.targetSets) {
                activity.endSession(true); // 所有组数完成，正常结束
            } else {
                activity.currentSet = activity.completedReps + 1;
                activity.refreshProgressText();
                activity.phase = 3; // 进入休息阶段
                activity.isPaused = false;
                TextView statusView = activity.statusText;
                StringBuilder builder = new StringBuilder();
                TextFormatter.appendString(R.string.timer_done, builder);
                TextFormatter.setValueText(builder, activity.completedReps, R.string.timer_total, statusView);
                activity.startTimer(activity.movement.getRecommendedRestSeconds() * 1000L, 3);
            }
        } else if (action == 3) {
            // 休息阶段结束 -> 开始下一组
            activity.startCountdown();
        }
    }
}

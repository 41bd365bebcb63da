/*
 * Handles the exercise tracking screen's buttons by mode. It can close the screen, pause or resume
 * the running session, or append an empty set to the set list. Pause and resume keep startTime and
 * pausedAt in step, so the time measured from startTime leaves out the paused spans.
 */
package app.health2;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.ExerciseTrackingActivity;
import com.zalroria.step.models.ExerciseRecord;

import java.util.List;

/**
 * 按钮点击监听器（关闭页面、暂停/继续、添加组）
 */
public final class ExerciseActionListener implements View.OnClickListener {
    public final int mode; // 0=finish, 1=togglePause, 2=addExerciseSet, other=finish
    public final ExerciseTrackingActivity activity;

    public ExerciseActionListener(ExerciseTrackingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Pausing needs a session that is tracking and not paused, while resuming needs
                // only paused. A click when neither is true does nothing.
                if (activity.tracking && !activity.paused) {
                    activity.paused = true;
                    activity.pausedAt = SystemClock.elapsedRealtime();
                    activity.stopButton.setText(StepApplication.getInstance().getString(R.string.exercise_record_resume));
                    Toast.makeText(activity, R.string.exercise_tracking_paused, Toast.LENGTH_SHORT).show();
                } else if (activity.paused) {
                    activity.paused = false;
                    // This moves startTime forward by the paused span. If it started at 1000 ms,
                    // paused at 5000 and resumed at 8000, startTime becomes 4000, so the elapsed
                    // time at 8000 is still 4000.
                    activity.startTime += SystemClock.elapsedRealtime() - activity.pausedAt;
                    activity.stopButton.setText(StepApplication.getInstance().getString(R.string.exercise_record_pause));
                    Toast.makeText(activity, R.string.exercise_tracking_resumed, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                List<ExerciseRecord.Segment> sets = activity.setAdapter.sets;
                // The new set is numbered one past the current count, with zero in both other
                // fields; with 3 sets it gets 3 + 1 = 4.
                sets.add(new ExerciseRecord.Segment(sets.size() + 1, 0.0D, 0));
                ExerciseTrackingActivity.ExerciseEntryAdapter adapter = activity.setAdapter;
                adapter.sets = sets;
                // Rebinding the list makes the appended row appear.
                adapter.notifyDataSetChanged();
                break;
            default:
                activity.finish();
                break;
        }
    }
}

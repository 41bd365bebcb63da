/*
 * Ends or leaves a timed sport session. Kind 0 stops the session and saves it as a record of type
 * 2 with the elapsed time and estimated calories. It then stops the timer, speaks a summary, shows
 * a result popup and closes the summary dialog. Kind 1 shows the summary dialog while running and
 * finishes the screen otherwise, and any other kind shows the summary dialog.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.health.PopupDialog;
import util.VoiceCoach;

import activity.ActivityCatalog;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.TimeSportActivity;

import java.util.concurrent.ExecutorService;

public final class TimeSportFinishListener implements View.OnClickListener {
    public final int kind;
    public final TimeSportActivity host;

    public TimeSportFinishListener(TimeSportActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        TimeSportActivity activity;
        switch (kind) {
            case 0:
                activity = host;
                // running and paused are cleared first, so TimeSportClickListener ignores pause
                // taps from here on.
                activity.running = false;
                activity.paused = false;
                StepsCountModel model = new StepsCountModel();
                int stepType = activity.stepType;
                model.type = stepType;
                model.recordType = 2;
                model.startTime = activity.startTime;
                long elapsed = activity.elapsedMs;
                model.duration = elapsed;
                model.count = 0;
                // Calories use whole minutes, truncated, while the shown time uses seconds. An
                // elapsed time of 150,000 ms gives 2 minutes for calories and 2 minutes 30 seconds
                // for the text.
                int minutes = (int) (elapsed / 60000L);
                int calories = ActivityCatalog.caloriesBurned(stepType, minutes, activity.weight);
                // The stored calories string is the number followed by a fixed unit suffix.
                model.calories = calories + "\u5343\u5361";
                if (StepApplication.getInstance().getStatsHelper() != null)
                    StepApplication.getInstance().getStatsHelper().insert(model.toRecord());
                // The record is written only when the stats helper exists. The timer is stopped
                // after that insert.
                ExecutorService executor = activity.executor;
                if (executor != null)
                    executor.shutdownNow();
                String activityName = ActivityCatalog.getName(activity.stepType);
                int totalSeconds = (int) (activity.elapsedMs / 1000L);
                int mins = totalSeconds / 60;
                int secs = totalSeconds % 60;
                String durationText = androidx.activity.result.a.l(mins).append(activity.getString(2131821091)).append(" ").append(secs)
                        .append(activity.getString(2131821093)).toString();
                VoiceCoach voiceCoach = activity.voiceCoach;
                StringBuilder voiceMsg = new StringBuilder();
                Context ctx = voiceCoach.context;
                voiceMsg.append(ctx.getString(2131823751));
                // The minute and calorie parts are left out when they are zero, so a session under
                // one minute speaks only the opening and closing phrases.
                if (minutes > 0)
                    voiceMsg.append(ctx.getString(2131823750, minutes));
                if (calories > 0)
                    voiceMsg.append(ctx.getString(2131823749, calories));
                voiceMsg.append(ctx.getString(2131823752));
                voiceCoach.speak(voiceMsg.toString());
                (new PopupDialog(activity))
                        .show(activity.getString(2131821302, activityName),
                                activity.getString(2131821301, durationText, calories),
                                new androidx.camera.camera2.internal.compat.workaround.b_2(activity, 16), true);
                activity.summaryDialog.dismiss();
                return;
            case 1:
                // The summary dialog appears only during a running session. Otherwise the screen
                // closes at once.
                if (host.running) {
                    host.showSummaryDialog();
                } else {
                    host.finish();
                }
                return;
            default:
                host.showSummaryDialog();
        }
    }
}

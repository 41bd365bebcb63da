/*
 * Click handler for NewSportActivity: action 0 switches a started session between paused and
 * running, and any other code closes the screen. Elapsed time is split into TimeSegment entries.
 * Resuming opens a segment whose start is the tracker's current elapsed seconds, and pausing
 * closes the newest segment at that same counter. The timer runs on a single-thread scheduled
 * executor that is shut down on pause and replaced on resume.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.NewSportActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class NewSportClickListener2 implements View.OnClickListener {
    public final int action;
    public final NewSportActivity activity;
    public NewSportClickListener2(NewSportActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                NewSportActivity activity = this.activity;
                // Taps before the session has started are ignored.
                if (activity.isStarted) {
                    if (activity.isPaused) {
                        // Resume: open a new time segment and restart the timer
                        activity.isPaused = false;
                        // 8 is View.GONE, which hides the pause overlay while running; the pause
                        // branch sets it back to 0, View.VISIBLE.
                        activity.pauseLayout.setVisibility(8);
                        if (activity.pauseButton != null) {
                            activity.pauseButton.setImageResource(R.drawable.ic_pause);
                            activity.pauseButton.setBackgroundResource(R.drawable.bg_icon_circle_button);
                        }
                        NewSportActivity.TimeSegment segment = new NewSportActivity.TimeSegment();
                        segment.start = activity.sportTracker.elapsedSeconds;
                        // end keeps -1000 until the pause branch overwrites it, so the newest
                        // segment of a running session still holds this value.
                        segment.end = -1000;
                        activity.segments.add(segment);
                        // A new executor is created because the one used before the pause was shut
                        // down, and a shut-down ExecutorService accepts no new tasks.
                        activity.timerExecutor = Executors.newScheduledThreadPool(1);
                        // TimerRunnable runs once at once and then every 1000 ms.
                        activity.timerExecutor.scheduleAtFixedRate(activity.new TimerRunnable(), 0, 1000, TimeUnit.MILLISECONDS);
                    } else {
                        // Pause: close the current time segment and stop the timer
                        activity.isPaused = true;
                        // Passing null as the token removes every pending callback and message on
                        // this handler.
                        activity.handler.removeCallbacksAndMessages((Object)null);
                        if (activity.pauseButton != null) {
                            activity.pauseButton.setImageResource(R.drawable.ic_play);
                            activity.pauseButton.setBackgroundResource(R.drawable.bg_icon_circle_button_accent);
                        }
                        activity.pauseLayout.setVisibility(0);
                        ((NewSportActivity.TimeSegment)activity.segments.get(activity.segments.size()-1)).end = activity.sportTracker.elapsedSeconds;
                        ExecutorService executor = activity.timerExecutor;
                        if (executor != null) {
                            executor.shutdownNow();
                        }
                    }
                }
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}

/*
 * Handles taps on the timed sport screen's summary dialog and pause control. Kind 0 only closes
 * the dialog, and kind 1 stops the timer executor, closes the dialog and finishes the screen. Any
 * other kind toggles pause while a session is running. Pausing shuts the executor down and
 * resuming builds a new one, so ticks run only while the session is not paused.
 */
package app.listeners;

import android.view.View;

import util.VoiceCoach;

import com.zalroria.step.newver.activity.TimeSportActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class TimeSportClickListener implements View.OnClickListener {
    public final int kind;
    public final TimeSportActivity host;

    public TimeSportClickListener(TimeSportActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                host.summaryDialog.dismiss();
                return;
            case 1: {
                ExecutorService executor = host.executor;
                // The null check covers the case where no timer executor was ever created.
                if (executor != null)
                    executor.shutdownNow();
                host.summaryDialog.dismiss();
                host.finish();
                return;
            }
            default:
                // Pause taps are ignored when no session is running.
                if (host.running) {
                    if (host.paused) {
                        host.paused = false;
                        host.updatePauseButton();
                        host.btnHint.setVisibility(View.GONE);
                        VoiceCoach voiceCoach = host.voiceCoach;
                        voiceCoach.speak(voiceCoach.context.getString(2131823761));
                        // Restart the once-per-second timer
                        (host.executor = Executors.newScheduledThreadPool(1))
                                .scheduleAtFixedRate(host.new TickTask(), 0L, 1000L, TimeUnit.MILLISECONDS);
                    } else {
                        // Pausing sets the button image, background and label directly and shows
                        // the hint. Resuming instead leaves the button to updatePauseButton and
                        // hides the hint.
                        host.paused = true;
                        host.ivPause.setImageResource(2131231117);
                        host.ivPause.setBackgroundResource(2131230905);
                        host.tvMode.setText("\u7ee7\u7eed");
                        host.btnHint.setVisibility(View.VISIBLE);
                        VoiceCoach voiceCoach = host.voiceCoach;
                        voiceCoach.speak(voiceCoach.context.getString(2131823760));
                        // shutdownNow stops the scheduled ticks. The field keeps the stopped
                        // executor until a resume replaces it.
                        ExecutorService executor = host.executor;
                        if (executor != null)
                            executor.shutdownNow();
                    }
                }
        }
    }
}

/*
 * Handles the meditation screen's buttons, and the action code chosen at construction picks the
 * behavior. 0 closes the screen, 1 toggles the timer, and any other value resets the session. The
 * reset works directly on the activity's timer, animation, sound and running flag, then asks the
 * activity to redraw the time and the buttons.
 */
package app.listeners;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.zalroria.step.newver.activity.MeditationActivity;

public final class MeditationClickListener implements View.OnClickListener {
    public final int action;
    public final MeditationActivity activity;

    public MeditationClickListener(MeditationActivity meditationActivity, int i) {
        this.action = i;
        this.activity = meditationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                int i = MeditationActivity.NO_VALUE;
                activity.finish();
                return;
            case 1:
                MeditationActivity meditationActivity = this.activity;
                int i2 = MeditationActivity.NO_VALUE;
                meditationActivity.toggleTimer();
                return;
            default:
                MeditationActivity meditationActivity2 = this.activity;
                CountDownTimer countDownTimer = meditationActivity2.countDownTimer;
                // The timer and the animation may each be null, so each is checked before it is
                // stopped.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                AnimatorSet animatorSet = meditationActivity2.cycleAnimator;
                if (animatorSet != null) {
                    // pause keeps the animation's current position instead of ending it.
                    animatorSet.pause();
                }
                meditationActivity2.stopSound();
                meditationActivity2.running = false;
                // Remaining time goes back to the full session: 10 minutes gives 10 * 60 * 1000 =
                // 600000 ms. The long literal makes the last multiplication long.
                meditationActivity2.remainingMillis = meditationActivity2.minutes * 60 * 1000L;
                meditationActivity2.updateTimerDisplay(meditationActivity2.remainingMillis);
                // The buttons are refreshed after running is set to false, so they show the
                // stopped state.
                meditationActivity2.updateButtons();
                return;
        }
    }
}

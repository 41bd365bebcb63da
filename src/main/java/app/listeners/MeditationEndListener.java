package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zalroria.step.newver.activity.MeditationActivity;

/**
 * Loops the breathing animation: each end restarts it, so clearing running is what stops the
 * loop.
 */
public final class MeditationEndListener
extends AnimatorListenerAdapter {
    public final MeditationActivity activity;

    public MeditationEndListener(MeditationActivity meditationActivity) {
        this.activity = meditationActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // restart the cycle while the session is still running
        if (activity.running) {
            activity.cycleAnimator.start();
        }
    }
}

/*
 * At animation start, passes one fixed string resource id and the activity's duration label to a
 * helper call. The other callbacks keep the adapter's empty bodies.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zalroria.step.newver.activity.MeditationActivity;

public final class MeditationFadeListener
extends AnimatorListenerAdapter {
    public final MeditationActivity activity;

    public MeditationFadeListener(MeditationActivity meditationActivity) {
        this.activity = meditationActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The fade listener and the start listener differ only in this resource id.
        androidx.activity.result.a.t(2131823383, activity.durationLabel);
    }
}

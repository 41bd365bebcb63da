/*
 * An animator listener for the meditation screen. On each animation start, it passes the
 * training_save_energy string resource and the activity's durationLabel to
 * androidx.activity.result.a.t.
 */
package app.listeners;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.MeditationActivity;

/**
 * 动画开始时更新标签文字
 */
public final class MeditationStartAnimListenerAlt extends android.animation.AnimatorListenerAdapter {
    public final MeditationActivity activity;

    public MeditationStartAnimListenerAlt(MeditationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(android.animation.Animator anim) {
        androidx.activity.result.a.t(R.string.training_save_energy, activity.durationLabel);
    }
    
}

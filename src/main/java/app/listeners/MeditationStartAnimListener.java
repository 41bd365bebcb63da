/*
 * An animator listener for the meditation screen. Whenever an animation starts, it passes the
 * training_hold string resource and the activity's durationLabel to androidx.activity.result.a.t.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.MeditationActivity;

/**
 * 动画开始时更新标签文字
 */
public final class MeditationStartAnimListener extends AnimatorListenerAdapter {
    public final MeditationActivity activity;

    public MeditationStartAnimListener(MeditationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        androidx.activity.result.a.t(R.string.training_hold, activity.durationLabel);
    }
}

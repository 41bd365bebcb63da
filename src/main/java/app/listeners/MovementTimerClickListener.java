/*
 * Sends every click on the movement-timer screen to the activity's confirmExit, because the action
 * 0 branch and the other branch make the same call.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.MovementTimerActivity;

// 为多个按钮提供点击监听
public final class MovementTimerClickListener implements View.OnClickListener {

    public final MovementTimerActivity activity;
    public final int action;

    public MovementTimerClickListener(MovementTimerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            activity.confirmExit();
        } else {
            activity.confirmExit();
        }
    }
}

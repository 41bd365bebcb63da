package listeners;

import android.view.View;

import app.click.handlers.ProgressDialog2;

import com.zalroria.step.target.StepCountTargetActivity;

/**
 * Title-bar buttons of the sport history list. Code 0 closes the screen; code 1 opens the sport
 * type selector, the same as a tap on the title.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final StepCountTargetActivity activity;
    public final int code;

    public ButtonClickListener(StepCountTargetActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        if (this.code == 0) {
            this.activity.finish();
        } else {
            new ProgressDialog2(this.activity, 24).onClick(v);
        }
    }
}

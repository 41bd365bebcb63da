/*
 * Click handler selected by mode: 0 finishes the white noise screen, and any other value calls
 * startTimer with 15. WhiteNoisePlayClickListener's non-zero mode calls startTimer with 30
 * instead.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.WhiteNoiseActivity;

public final class WhiteNoiseClickListener
implements View.OnClickListener {
    public final WhiteNoiseActivity activity;
    public final int mode;

    public WhiteNoiseClickListener(WhiteNoiseActivity whiteNoiseActivity, int mode) {
        this.mode = mode;
        this.activity = whiteNoiseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                activity.startTimer(15);
                return;
            }
        }
    }
}

package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.DietStatisticsActivity;

import app.dialog.RecordDialogs;

/**
 * Mode 0 closes the screen. Any other mode opens the diet dialog, passing null, 0 and a callback
 * built on the activity.
 */
public final class DietStatisticsClickListener
implements View.OnClickListener {
    public final DietStatisticsActivity activity;
    public final int mode;

    public DietStatisticsClickListener(DietStatisticsActivity dietStatisticsActivity, int mode) {
        this.mode = mode;
        this.activity = dietStatisticsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                RecordDialogs.showDietDialog(activity, null, 0, new androidx.camera.core.impl.k_2(activity, 7));
                return;
            }
        }
    }
}

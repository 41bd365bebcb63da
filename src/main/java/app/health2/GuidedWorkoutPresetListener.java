/*
 * Click listener that loads a workout template into a GuidedWorkoutActivity. Mode 0 loads
 * "fat_loss" and any other mode loads "recovery". The mode is fixed at construction, so each
 * preset button needs its own instance built with the matching int.
 */
package app.health2;

import android.view.View;

import com.zalroria.step.activities.GuidedWorkoutActivity;

public final class GuidedWorkoutPresetListener implements View.OnClickListener {
    public final int mode;
    public final GuidedWorkoutActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GuidedWorkoutActivity activity = this.activity;
                final int initialState = GuidedWorkoutActivity.INITIAL_STATE;
                activity.loadTemplate("fat_loss");
                return;
            default:
                GuidedWorkoutActivity activity2 = this.activity;
                final int initialState2 = GuidedWorkoutActivity.INITIAL_STATE;
                // Every int other than 0 lands here, so a mistyped mode silently loads "recovery"
                // rather than failing.
                activity2.loadTemplate("recovery");
                return;
        }
    }

    public GuidedWorkoutPresetListener(GuidedWorkoutActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
}

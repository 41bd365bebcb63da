/*
 * Click listener for a GuidedWorkoutActivity whose action is fixed by the int given at
 * construction. Mode 0 finishes the activity, and any other mode asks it to load the "muscle_gain"
 * template, so one class can serve two different buttons.
 */
package app.health2;

import android.app.Activity;
import android.view.View;

import com.zalroria.step.activities.GuidedWorkoutActivity;

public final class GuidedWorkoutButtonListener implements View.OnClickListener {
    public final int mode;
    public final GuidedWorkoutActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                final int initialState = GuidedWorkoutActivity.INITIAL_STATE;
                // finish() closes the workout screen and leaves its state behind; no template is
                // loaded on this path.
                activity.finish();
                return;
            default:
                GuidedWorkoutActivity activity2 = this.activity;
                final int initialState2 = GuidedWorkoutActivity.INITIAL_STATE;
                activity2.loadTemplate("muscle_gain");
                return;
        }
    }

    public GuidedWorkoutButtonListener(GuidedWorkoutActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
}

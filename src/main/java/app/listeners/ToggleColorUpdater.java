/*
 * Styles a two-option toggle from slot 0 of a shared int array. A value of 0 marks the first view
 * as selected, and any other value marks the second. The selected view and label get one
 * background and text color, and the other pair gets the opposite ones. Because the array is
 * shared, the caller can change the selection and run this again to restyle.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.newver.activity.DietRecordActivity;

public final class ToggleColorUpdater
implements Runnable {
    public final DietRecordActivity activity;
    public final View first;
    public final TextView firstLabel;
    public final View second;
    public final TextView secondLabel;
    public final int[] states;

    public ToggleColorUpdater(DietRecordActivity dietRecordActivity, int[] states, View first, View second, TextView firstLabel, TextView secondLabel) {
        this.activity = dietRecordActivity;
        this.states = states;
        this.first = first;
        this.second = second;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public final void run() {
        // Only exactly 0 selects the first option; 1, -1 or any other value selects the second.
        if (states[0] == 0) {
            first.setBackgroundResource(2131230983);
            second.setBackgroundResource(2131230984);
            // Labels are optional and skipped when null, but both views must be non-null because
            // their backgrounds are set unconditionally.
            if (firstLabel != null) {
                firstLabel.setTextColor(activity.getResources().getColor(2131100292));
            }
            if (secondLabel != null) {
                secondLabel.setTextColor(activity.getResources().getColor(2131099802));
            }
        } else {
            second.setBackgroundResource(2131230983);
            first.setBackgroundResource(2131230984);
            if (secondLabel != null) {
                secondLabel.setTextColor(activity.getResources().getColor(2131100292));
            }
            if (firstLabel != null) {
                firstLabel.setTextColor(activity.getResources().getColor(2131099802));
            }
        }
    }
}

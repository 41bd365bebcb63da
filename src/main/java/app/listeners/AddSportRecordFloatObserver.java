/*
 * Observer that ignores the value it receives and, for every action code, passes the calorie value
 * fixed at construction to the activity's view model through refreshStats.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.zalroria.step.newver.activity.AddSportRecordActivity;

public final class AddSportRecordFloatObserver implements Observer {
    public final int action;
    public final AddSportRecordActivity activity;
    public final float value;
    /**
     * value is captured once, so each later change on the observed source refreshes with this same
     * number.
     */
    public AddSportRecordFloatObserver(AddSportRecordActivity activity, float value, int action) {
        this.action = action; this.activity = activity; this.value = value;
    }
    @Override
    public final void onChanged(Object data) {
        // The three branches differ only in local variable names. Each calls refreshStats with
        // this.value, so the action code does not change the result.
        switch (this.action) {
            case 0: {
                AddSportRecordActivity activity = this.activity;
                float savedCalories = this.value;
                activity.viewModel.refreshStats(savedCalories);
                break;
            }
            case 1: {
                AddSportRecordActivity activity = this.activity;
                float calories = this.value;
                activity.viewModel.refreshStats(calories);
                break;
            }
            default: {
                AddSportRecordActivity activity = this.activity;
                float calories = this.value;
                activity.viewModel.refreshStats(calories);
                break;
            }
        }
    }
}

/*
 * Observer that ignores the value it receives and, whatever the action code, calls refreshStats on
 * the activity's view model with the float stored at construction.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.zalroria.step.newver.activity.AddSportRecordActivity;

public final class AddSportRecordIntObserver implements Observer {
    public final int action;
    public final AddSportRecordActivity activity;
    /**
     * value is declared float even though the class name says Int, and it is passed unchanged to
     * refreshStats.
     */
    public final float value;
    public AddSportRecordIntObserver(AddSportRecordActivity activity, float value, int action) {
        this.action = action; this.activity = activity; this.value = value;
    }
    @Override
    public final void onChanged(Object data) {
        // All three branches make the identical call, so any action code, including ones with no
        // case, behaves the same.
        switch (this.action) {
            case 0: {
                AddSportRecordActivity activity = this.activity;
                float savedCalories = this.value;
                activity.viewModel.refreshStats(savedCalories);
                break;
            }
            case 1: {
                AddSportRecordActivity activity = this.activity;
                float savedCalories = this.value;
                activity.viewModel.refreshStats(savedCalories);
                break;
            }
            default: {
                AddSportRecordActivity activity = this.activity;
                float savedCalories = this.value;
                activity.viewModel.refreshStats(savedCalories);
                break;
            }
        }
    }
}

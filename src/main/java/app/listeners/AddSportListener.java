/*
 * Routes input from the sport-record screen's ruler, hour/minute picker and text callbacks into
 * the activity's view model. One class serves all three interfaces. The action code given at
 * construction decides which view-model field accept writes, so each text field needs its own
 * instance. The ruler and picker callbacks ignore the action code and always update distance and
 * duration.
 */
package app.listeners;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.view.Rulerview;

import app.dialog.HourMinutePickerDialog;

public final class AddSportListener implements Rulerview.ScrollListener, HourMinutePickerDialog.OnHourMinuteSelectedListener, AddSportRecordActivity.StringCallback {
    /**
     * Selects the target of accept: 2 is the count, 3 is the distance copy, and any other value is
     * the sport type.
     */
    public final int action;
    public final AddSportRecordActivity activity;

    public AddSportListener(AddSportRecordActivity addSportRecordActivity, int i) {
        this.action = i;
        this.activity = addSportRecordActivity;
    }

    @Override
    public final void accept(String str) {
        switch (this.action) {
            case 2:
                AddSportRecordActivity addSportRecordActivity = this.activity;
                int i2 = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
                addSportRecordActivity.viewModel.setCount.setValue(Integer.valueOf(addSportRecordActivity.parseIntClamped(str, 3, 1)));
                return;
            case 3:
                AddSportRecordActivity addSportRecordActivity2 = this.activity;
                int i3 = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
                // Null or blank input, text that fails to parse, and negative numbers all end up
                // as 0. For example, " 3.2 " gives 3.2 and "-1" gives 0.
                float f = 0.0f;
                if (str != null && !str.trim().isEmpty()) {
                    try {
                        f = Math.max(0.0f, Float.parseFloat(str.trim()));
                    } catch (Exception unused) {
                    }
                }
                addSportRecordActivity2.viewModel.distanceCopy.setValue(Float.valueOf(f));
                return;
            default:
                AddSportRecordActivity addSportRecordActivity3 = this.activity;
                int i4 = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
                addSportRecordActivity3.viewModel.sportTypeCopy.setValue(Integer.valueOf(addSportRecordActivity3.parseIntClamped(str, 0, 0)));
                return;
        }
    }

    @Override
    public final void onValueChanged(float f) {
        AddSportRecordActivity addSportRecordActivity = this.activity;
        // The ruler value is multiplied by 1000 before it is stored, so 2.5 becomes 2500. The
        // label shows the unscaled 2.5 followed by a string resource.
        addSportRecordActivity.viewModel.distance.setValue(Float.valueOf(1000.0f * f));
        addSportRecordActivity.infoText.setText(f + StepApplication.getInstance().getString(2131823037));
    }

    @Override
    public final void onHourMinuteSelected(int i, int i2) {
        AddSportRecordActivity addSportRecordActivity = this.activity;
        int i3 = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
        // Converts the choice to total minutes with a floor of 1, so 1 h 30 gives 90 and 0 h 0
        // gives 1. The activity field and the LiveData are both set before the duration text is
        // refreshed.
        int i4 = (i * 60) + i2;
        addSportRecordActivity.defaultDuration = Math.max(i4, 1);
        addSportRecordActivity.viewModel.durationMinutes.setValue(Integer.valueOf(Math.max(i4, 1)));
        addSportRecordActivity.updateDurationText();
    }
}

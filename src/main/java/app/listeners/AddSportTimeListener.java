/*
 * Feeds the start-time picker and the text-input callbacks of the sport-record screen into the
 * activity and its view model. The action code chosen at construction decides which field accept
 * fills: 1 is reps per set, 2 is rounds, and any other value is the status text. The picker
 * callback ignores the action code and sets the start time in the activity fields, the LiveData
 * and the time label.
 */
package app.listeners;

import com.zalroria.step.newver.activity.AddSportRecordActivity;

import app.dialog.HourMinutePickerDialog;

public final class AddSportTimeListener implements HourMinutePickerDialog.OnHourMinuteSelectedListener, AddSportRecordActivity.StringCallback {
    public final int action;
    public final AddSportRecordActivity activity;

    public AddSportTimeListener(AddSportRecordActivity addSportRecordActivity, int i) {
        this.action = i;
        this.activity = addSportRecordActivity;
    }

    @Override
    public final void accept(String str) {
        switch (this.action) {
            case 1:
                AddSportRecordActivity addSportRecordActivity = this.activity;
                int i = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
                addSportRecordActivity.viewModel.repsPerSet.setValue(Integer.valueOf(addSportRecordActivity.parseIntClamped(str, 10, 1)));
                return;
            case 2:
                AddSportRecordActivity addSportRecordActivity2 = this.activity;
                int i2 = AddSportRecordActivity.DEFAULT_SPORT_TYPE;
                addSportRecordActivity2.viewModel.rounds.setValue(Integer.valueOf(addSportRecordActivity2.parseIntClamped(str, 1, 1)));
                return;
            default:
                // Stores the trimmed input, or "Done" when the input is blank. Callers must pass a
                // non-null string, since it is trimmed without a check.
                this.activity.viewModel.statusText.setValue(str.trim().isEmpty() ? "Done" : str.trim());
                return;
        }
    }

    @Override
    public final void onHourMinuteSelected(int i, int i2) {
        AddSportRecordActivity addSportRecordActivity = this.activity;
        // The fields are written first because the minute LiveData and the label read them back.
        // For 7 and 5 the label shows "07:05".
        addSportRecordActivity.startHour = i;
        addSportRecordActivity.startMinute = i2;
        addSportRecordActivity.viewModel.hour.setValue(Integer.valueOf(i));
        addSportRecordActivity.viewModel.minute.setValue(Integer.valueOf(addSportRecordActivity.startMinute));
        addSportRecordActivity.timeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(addSportRecordActivity.startHour), Integer.valueOf(addSportRecordActivity.startMinute)}));
    }
}

/*
 * Takes the date picked in a DatePickerDialog, stores it into the activity's calendar, and then
 * immediately opens a TimePickerDialog. The user therefore chooses a date first and a time second.
 */
package app.health2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.zalroria.step.activities.VitalSignsActivity;

public final class VitalSignsDateListener implements DatePickerDialog.OnDateSetListener {
    public final VitalSignsActivity activity;

    public VitalSignsDateListener(VitalSignsActivity vitalSignsActivity) {
        this.activity = vitalSignsActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        VitalSignsActivity vitalSignsActivity = this.activity;
        // The year, month and day are written before the time dialog is built, so the calendar
        // already holds the new date when the time is picked.
        vitalSignsActivity.calendar.set(1, i);
        vitalSignsActivity.calendar.set(2, i2);
        vitalSignsActivity.calendar.set(5, i3);
        // The time dialog starts at the calendar's current hour and minute, uses the 24-hour view,
        // and reports to a TimeSetListener in mode 1.
        new TimePickerDialog(vitalSignsActivity, new TimeSetListener(vitalSignsActivity, 1), vitalSignsActivity.calendar.get(11), vitalSignsActivity.calendar.get(12), true).show();
    }
}

/*
 * Writes a time picked in a TimePickerDialog back to one of two activities, chosen by mode. The
 * weight record screen gets zero-padded HH:mm text. The vital signs screen gets the hour and
 * minute set on its calendar, and then its date text is redrawn.
 */
package app.health2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.activities.VitalSignsActivity;

import java.util.Calendar;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode; // 0=weightRecord, other=vitalSigns
    public final AppCompatActivity activity;

    public TimeSetListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        switch (mode) {
            case 0:
                ProfessionalWeightRecordActivity activity = (ProfessionalWeightRecordActivity) this.activity;
                // This gives zero-padded 24-hour text, so hour 7 and minute 5 become "07:05".
                String time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
                activity.timeInput.setText(time);
                // The same text is also stored in the record's deviceName field when a record
                // exists.
                if (activity.currentRecord != null) activity.currentRecord.deviceName = time;
                break;
            default:
                VitalSignsActivity vitalSignsActivity = (VitalSignsActivity) this.activity;
                // Only hour and minute change, and the date part of the calendar stays as it was.
                vitalSignsActivity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                vitalSignsActivity.calendar.set(Calendar.MINUTE, minute);
                vitalSignsActivity.updateDateText();
                break;
        }
    }
}

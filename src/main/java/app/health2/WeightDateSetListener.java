/*
 * Applies a date chosen in the picker. It updates the shared calendar and writes the formatted
 * date into the date field. When a record is open, it also sets the record's measuredAt.
 */
package app.health2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.models.ProfessionalWeightRecord;

import java.util.Calendar;

public final class WeightDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfessionalWeightRecordActivity activity;
    public final Calendar calendar;

    public WeightDateSetListener(ProfessionalWeightRecordActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        ProfessionalWeightRecordActivity activity = this.activity;
        Calendar calendar = this.calendar;
        // set(year, month, day) leaves the hour, minute and second untouched. The stored date
        // therefore keeps the time from the earlier measuredAt, or from when the picker opened.
        calendar.set(year, month, dayOfMonth);
        String formatted = activity.dateFormat.format(calendar.getTime());
        activity.dateInput.setText(formatted);
        ProfessionalWeightRecord record = activity.currentRecord;
        if (record != null)
            record.measuredAt = calendar.getTime();
    }
}

/*
 * Performs one of two actions on the weight record screen, chosen by mode. It either opens a date
 * picker seeded from the current record or adds a tag chip.
 */
package app.health2;

import android.app.DatePickerDialog;
import android.view.View;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

import java.util.Calendar;

public final class WeightClickListener implements View.OnClickListener {
    public final int mode; // 0=showDatePicker, other=addTagChip
    public final ProfessionalWeightRecordActivity activity;

    public WeightClickListener(ProfessionalWeightRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ProfessionalWeightRecordActivity activity = this.activity;
                DatePickerDialog datePickerDialog;
                // The date defaults to today. If the current record has a measuredAt date, that
                // date seeds the picker instead, so reopening it shows the saved date.
                Calendar calendar = Calendar.getInstance();
                if (activity.currentRecord != null && activity.currentRecord.measuredAt != null) {
                    calendar.setTime(activity.currentRecord.measuredAt);
                }
                // The same calendar is handed to WeightDateSetListener, which sets the picked date
                // on it and keeps its time-of-day fields.
                datePickerDialog = new DatePickerDialog(
                        activity,
                        new WeightDateSetListener(activity, calendar),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show();
                break;
            default:
                ProfessionalWeightRecordActivity ac = this.activity;
                ac.addTagChip();
                break;
        }
    }
}

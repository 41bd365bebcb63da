/*
 * Save action for the body dialog on the weight calendar. It builds a type-2 body record from the
 * dialog's selected value and a timestamp tied to the selected day, then inserts it through the
 * application's database helper. After a successful insert it shows a toast and rebuilds the
 * calendar. The dialog is dismissed either way.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.newver.activity.WeightCalendarActivity;

import app.dialog.BodyDialog;

import java.util.Calendar;

public final class WeightSaveClickListener
implements View.OnClickListener {
    public final WeightCalendarActivity activity;
    public final BodyDialog presenter;

    public WeightSaveClickListener(WeightCalendarActivity activity, BodyDialog bodyDialog) {
        this.activity = activity;
        this.presenter = bodyDialog;
    }

    @Override
    public final void onClick(View view) {
        BodyRecordModel model = new BodyRecordModel();
        Calendar now = Calendar.getInstance();
        // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so a record for today gets the exact current
        // time.
        if (activity.selectedDay.get(1) == now.get(1) && activity.selectedDay.get(6) == now.get(6)) {
            model.timestamp = System.currentTimeMillis();
        } else {
            // records for other days are stored at noon
            Calendar calendar = (Calendar) activity.selectedDay.clone();
            calendar.set(11, 12);
            calendar.set(12, 0);
            model.timestamp = calendar.getTimeInMillis();
        }
        // The value is stored as text, taken from whatever the dialog currently holds.
        model.value = String.valueOf(presenter.selectedValue);
        model.type = 2;
        model.unit = BodyRecordModel.getUnit(2);
        // A result of 0 or more counts as saved.
        if (StepApplication.getInstance().getDbHelper().insertRecord(model.toContentValues()) >= 0L) {
            Toast.makeText(activity, 2131823562, 0).show();
            // Rebuilds the day marks; populateCalendar ends by refreshing the day's records.
            activity.populateCalendar();
        }
        // Runs even when the insert fails, so a failed save closes the dialog with no message.
        presenter.dismiss();
    }
}

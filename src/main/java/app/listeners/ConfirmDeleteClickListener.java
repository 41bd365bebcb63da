/*
 * Dialog button handler that deletes one record and then refreshes the screen it came from, with
 * the action code choosing the record kind. Action 0 deletes a water record through the water view
 * model's repository helper, posts a confirmation message and reloads the records. Any other code
 * deletes a row from the steps_count table through the application's database helper and then asks
 * the step target activity to refresh. The which argument is not read, so the same deletion runs
 * whichever dialog button the listener is attached to.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.viewmodel.WaterViewModel;
import com.zalroria.step.target.StepCountTargetActivity;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;
    public final Object data;
    public ConfirmDeleteClickListener(BaseActivity activity, Object data, int action) {
        this.action = action; this.activity = activity; this.data = data;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                WaterRecordActivity activity = (WaterRecordActivity) this.activity;
                WaterRecordModel record = (WaterRecordModel) this.data;
                WaterViewModel viewModel = activity.viewModel;
                int recordId = record.id;
                StepDatabaseHelper dbHelper = viewModel.waterRepository.dbHelper;
                // The message and reload happen only when the helper exists and reports success. A
                // failed delete leaves the list as it was and shows no message.
                if (dbHelper != null && dbHelper.deleteWaterRecord(recordId)) {
                    viewModel.messageText.setValue(com.zalroria.step.StepApplication.getInstance().getString(R.string.deletemsg));
                    viewModel.loadRecords();
                }
                break;
            }
            default: {
                StepCountTargetActivity activity = (StepCountTargetActivity) this.activity;
                StepsCountModel record = (StepsCountModel) this.data;
                StepDatabaseHelper dbHelper = StepApplication.getInstance().getDbHelper();
                int recordId = record.id;
                // When the availability check fails or getDatabase returns null, nothing is
                // deleted, but refreshRecords still runs.
                if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                    SQLiteDatabase database = dbHelper.getDatabase();
                    if (database != null) {
                        // SQLiteDatabase.delete returns the number of rows removed, so the log
                        // shows 0 when no row had that ID.
                        Log.i("----DB----",
                                "delete data:"
                                + database.delete("steps_count", "ID = ?", new String[]{String.valueOf(recordId)}));
                    }
                }
                activity.refreshRecords();
                break;
            }
        }
    }
}

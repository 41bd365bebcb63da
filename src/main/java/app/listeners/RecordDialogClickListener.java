/*
 * Handles dialog button clicks for three record screens, picked by type: 0 deletes a diet record,
 * 1 deletes a mood record, and any other type offers edit or delete for a step record. The
 * activity and record are stored as general types and cast at click time. The type, the activity
 * class and the record class must therefore match, or a ClassCastException is thrown when the
 * button is pressed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.target.StepCountTargetActivity;

import app.exercise.StepDatabaseHelper;

public final class RecordDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseActivity activity;
    /**
     * Must be a DietRecordModel for type 0, a MoodRecordModel for type 1 and a StepsCountModel for
     * any other type.
     */
    public final Object record;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                {
                    DietRecordActivity dietRecordActivity = (DietRecordActivity) this.activity;
                    DietRecordModel dietRecordModel = (DietRecordModel) this.record;
                    StepDatabaseHelper dbHelper = dietRecordActivity.dbHelper;
                    // A null dbHelper counts as a failed delete, so the error toast shows and no
                    // refresh happens. Types 0 and 1 ignore which.
                    if (dbHelper != null && dbHelper.deleteDietRecord(dietRecordModel.id)) {
                        Toast.makeText(dietRecordActivity, 2131823575, Toast.LENGTH_SHORT).show();
                        dietRecordActivity.refreshData();
                    } else {
                        Toast.makeText(dietRecordActivity, 2131823607, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 1:
                {
                    MoodRecordActivity moodRecordActivity = (MoodRecordActivity) this.activity;
                    MoodRecordModel moodRecordModel = (MoodRecordModel) this.record;
                    StepDatabaseHelper dbHelper = moodRecordActivity.dbHelper;
                    // Unlike the diet branch, a failed delete or a null dbHelper is silent. On
                    // success, -1 equals Activity.RESULT_OK, which the starting activity receives,
                    // and the calendar is redrawn.
                    if (dbHelper != null && dbHelper.deleteMoodRecord(moodRecordModel.id)) {
                        moodRecordActivity.setResult(-1);
                        moodRecordActivity.refreshCalendar();
                    }
                    return;
                }
            default:
                {
                    StepCountTargetActivity stepCountTargetActivity = (StepCountTargetActivity) this.activity;
                    StepsCountModel stepsCountModel = (StepsCountModel) this.record;
                    // 0 edits the record, 1 asks to delete it
                    if (which == 0) {
                        Intent intent = new Intent(stepCountTargetActivity, AddSportRecordActivity.class);
                        // The edit screen receives only the record id under the EDIT_RECORD_ID
                        // key, not the record object.
                        intent.putExtra("EDIT_RECORD_ID", stepsCountModel.id);
                        stepCountTargetActivity.startActivity(intent);
                    } else if (which == 1) {
                        // Deleting needs a second confirmation. The positive button passes the
                        // record to ConfirmDeleteClickListener with type 1, and the negative button
                        // only closes the dialog. Any other value of which does nothing.
                        new AlertDialog.Builder(stepCountTargetActivity).setTitle(2131822362).setMessage(2131822356)
                                .setPositiveButton(StepApplication.getInstance().getString(2131823703), new ConfirmDeleteClickListener(stepCountTargetActivity, stepsCountModel, 1))
                                .setNegativeButton(StepApplication.getInstance().getString(2131823699), null).show();
                    }
                    return;
                }
        }
    }

    public RecordDialogClickListener(BaseActivity activity, Object record, int type) {
        this.type = type;
        this.activity = activity;
        this.record = record;
    }
}

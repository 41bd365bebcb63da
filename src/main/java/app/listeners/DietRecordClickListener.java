/*
 * Click handler for DietRecordActivity whose fixed type chooses one of four actions: opening the
 * statistics screen, or showing a diet dialog through RecordDialogs with a completion task bound
 * to the same activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.DietStatisticsActivity;

import app.dialog.RecordDialogs;

public final class DietRecordClickListener implements View.OnClickListener {
    public final int type;
    public final DietRecordActivity activity;

    @Override
    public final void onClick(View view) {
        DietRecordActivity dietRecordActivity = this.activity;
        // Types 1 and 2 pass dialog modes 1 and 3 with a DietRecordReloadTask; any type other than
        // 0, 1 or 2, negatives included, uses mode 0 with a DietRecordRefreshTask.
        switch (this.type) {
            case 0:
                dietRecordActivity.startActivity(new Intent(dietRecordActivity, DietStatisticsActivity.class));
                return;
            case 1:
                RecordDialogs.showDietDialog(dietRecordActivity, null, 1, new DietRecordReloadTask(dietRecordActivity, 0));
                return;
            case 2:
                RecordDialogs.showDietDialog(dietRecordActivity, null, 3, new DietRecordReloadTask(dietRecordActivity, 1));
                return;
            default:
                RecordDialogs.showDietDialog(dietRecordActivity, null, 0, new DietRecordRefreshTask(dietRecordActivity, 1));
                return;
        }
    }

    public DietRecordClickListener(DietRecordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}

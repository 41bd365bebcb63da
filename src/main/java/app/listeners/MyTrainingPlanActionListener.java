/*
 * Handles taps on the user's own training plan screen. Kind 0 deletes the current plan's row from
 * training_plan by its planId and reports the outcome with a toast. The plan view is refreshed
 * only when the delete removed at least one row. Kind 1 opens the training plan screen, and any
 * other kind opens the movement library.
 */
package app.listeners;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.MovementLibraryActivity;
import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.TrainingPlanActivity;

import java.util.Objects;

public final class MyTrainingPlanActionListener implements View.OnClickListener {
    public final int kind;
    public final MyTrainingPlanActivity host;

    public MyTrainingPlanActionListener(MyTrainingPlanActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // With no current plan, the tap does nothing.
                if (host.currentPlan != null) {
                    StepDatabaseHelper helper = StepApplication.getInstance().getStatsHelper();
                    int id = host.currentPlan.planId;
                    // A null stats helper throws here instead of being skipped.
                    Objects.requireNonNull(helper);
                    boolean success = false;
                    // The delete is tried only when the database may be used. Otherwise success
                    // stays false and the failure toast shows, although the row was left
                    // untouched.
                    if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                        SQLiteDatabase db = helper.getDatabase();
                        if (db != null)
                            success = db.delete("training_plan", "ID = ?", new String[]{String.valueOf(id)}) > 0;
                    }
                    // success is true only when delete reports more than zero rows, so an ID that
                    // matches nothing also shows the failure toast.
                    if (success) {
                        Toast.makeText(host, 2131823546, 0).show();
                        host.refreshPlanView();
                    } else {
                        Toast.makeText(host, 2131823607, 0).show();
                    }
                }
                return;
            case 1:
                host.startActivity(new Intent(host, TrainingPlanActivity.class));
                return;
            default:
                host.startActivity(new Intent(host, MovementLibraryActivity.class));
        }
    }
}

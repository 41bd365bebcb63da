/*
 * Click listener attached to HealthDashboardActivity controls, with the constructor's int picking
 * one of four actions. Mode 0 turns the activity's state into a text summary shown in an alert
 * dialog. Mode 1 offers a four-item list dialog whose picks go to a MultiActionDialogListener in
 * mode 0. Mode 2 opens VitalSignsActivity with argument 0, and any other mode starts exercise
 * tracking for running.
 */
package app.health2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.ExerciseTrackingActivity;
import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.activities.VitalSignsActivity;
import com.zalroria.step.models.ExerciseRecord;

import java.util.Objects;

public final class HealthDashboardMenuListener implements View.OnClickListener {
    public final int mode;
    public final HealthDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HealthDashboardActivity healthDashboardActivity = this.activity;
                // When state is null the click does nothing, since every line of the summary reads
                // a field of state.
                if (healthDashboardActivity.state != null) {
                    String message = StepApplication.getInstance().getString(2131823651);
                    String message2 = StepApplication.getInstance().getString(2131823656);
                    // The message is built in a fixed order: three resource strings, then
                    // sleepMinutes and another string. Four values from buildValueLabel follow
                    // (bodyFat, leanMass, waterIntake, vo2Max), separated by newlines, and a
                    // closing string ends it.
                    StringBuilder sb = new StringBuilder();
                    sb.append(message);
                    sb.append(message2);
                    sb.append(StepApplication.getInstance().getString(2131823653));
                    sb.append(healthDashboardActivity.state.sleepMinutes);
                    sb.append(StepApplication.getInstance().getString(2131823671));
                    // buildValueLabel receives a resource string, the state value and a second
                    // resource string; the layout of the result is decided in the activity.
                    sb.append(healthDashboardActivity.buildValueLabel(healthDashboardActivity.getString(2131820969), healthDashboardActivity.state.bodyFat, healthDashboardActivity.getString(2131820975)));
                    sb.append("\n");
                    sb.append(healthDashboardActivity.buildValueLabel(healthDashboardActivity.getString(2131820970), healthDashboardActivity.state.leanMass, healthDashboardActivity.getString(2131820976)));
                    sb.append("\n");
                    sb.append(healthDashboardActivity.buildValueLabel(healthDashboardActivity.getString(2131820971), healthDashboardActivity.state.waterIntake, healthDashboardActivity.getString(2131820977)));
                    sb.append("\n");
                    sb.append(healthDashboardActivity.buildValueLabel(healthDashboardActivity.getString(2131820972), healthDashboardActivity.state.vo2Max, healthDashboardActivity.getString(2131820978)));
                    sb.append(StepApplication.getInstance().getString(2131823649));
                    // The positive button has a null listener, so pressing it only dismisses the
                    // dialog.
                    new AlertDialog.Builder(healthDashboardActivity).setTitle(2131822375).setMessage(sb.toString()).setPositiveButton(StepApplication.getInstance().getString(2131823387), null).show();
                    return;
                }
                return;
            case 1:
                HealthDashboardActivity healthDashboardActivity2 = this.activity;
                final int defaultZero = HealthDashboardActivity.DEFAULT_ZERO;
                // The order of these four entries matters. MultiActionDialogListener mode 0 sends
                // indexes 0, 1 and 2 to VitalSignsActivity.launch with the same number, and index
                // 3 to running tracking.
                String[] options = {healthDashboardActivity2.getString(2131820960), healthDashboardActivity2.getString(2131820963), healthDashboardActivity2.getString(2131820962), healthDashboardActivity2.getString(2131820961)};
                AlertDialog.Builder builder = new AlertDialog.Builder(healthDashboardActivity2);
                builder.setTitle(2131820660);
                builder.setItems(options, new MultiActionDialogListener(healthDashboardActivity2, 0));
                builder.show();
                return;
            case 2:
                HealthDashboardActivity healthDashboardActivity3 = this.activity;
                final int defaultZero2 = HealthDashboardActivity.DEFAULT_ZERO;
                Objects.requireNonNull(healthDashboardActivity3);
                VitalSignsActivity.launch(healthDashboardActivity3, 0);
                return;
            default:
                HealthDashboardActivity healthDashboardActivity4 = this.activity;
                final int defaultZero3 = HealthDashboardActivity.DEFAULT_ZERO;
                Objects.requireNonNull(healthDashboardActivity4);
                // This default path has the same effect as picking the fourth item in the mode 1
                // dialog.
                ExerciseTrackingActivity.startExerciseTracking(healthDashboardActivity4, ExerciseRecord.ExerciseType.RUNNING);
                return;
        }
    }

    public HealthDashboardMenuListener(HealthDashboardActivity healthDashboardActivity, int i) {
        this.mode = i;
        this.activity = healthDashboardActivity;
    }
}

/*
 * Shows the result of a weight-record save on the UI, with mode choosing the message set. In both
 * modes, success shows a toast, sets RESULT_OK and finishes the activity. Failure only shows a
 * toast and keeps the activity open for another try. Mode 0 picks its strings by the activity's
 * editMode, and any other mode uses one fixed pair.
 */
package app.health2;

import android.app.Activity;
import android.widget.Toast;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

import java.util.Objects;

public final class WeightRecordResultTask implements Runnable {
    // Selects which result handling run() performs.
    public final int mode;
    public final boolean success;
    public final ProfessionalWeightRecordActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ProfessionalWeightRecordActivity activity = this.activity;
                boolean success = this.success;
                if (success) {
                    // editMode chooses between two success strings, and likewise between two
                    // failure strings below, so edit-mode saves get their own text.
                    Toast.makeText(activity, activity.getString(activity.editMode ? 2131821226 : 2131821224), Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(activity.editMode ? 2131821225 : 2131821223), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                Activity activity2 = this.activity;
                boolean z = this.success;
                final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
                Objects.requireNonNull(activity2);
                if (z) {
                    Toast.makeText(activity2, 2131823544, Toast.LENGTH_SHORT).show();
                    // setResult comes before finish so the calling screen receives RESULT_OK.
                    activity2.setResult(Activity.RESULT_OK);
                    activity2.finish();
                    return;
                }
                Toast.makeText(activity2, 2131823607, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public WeightRecordResultTask(ProfessionalWeightRecordActivity activity, boolean success, int i) {
        this.mode = i;
        this.activity = activity;
        this.success = success;
    }
}

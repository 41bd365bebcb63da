/*
 * Reports a finished step sync to the user and pushes the step count to the main fragment. The
 * code passes through AlignmentCodes.ordinal and the SensorModeMap table to choose a source label.
 * A long toast then shows that label together with the count. The fragment update is skipped when
 * the activity has no main fragment.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.NewVerActivity.StepCallback;
import com.zalroria.step.newver.fragment.MainFragment;

import app.steps.SensorModeMap;
import app.steps.StepSyncManager;

import app.codes.AlignmentCodes;

public final class NewVerRewardTask implements Runnable {
    public final int code;
    public final StepCallback owner;
    public final int progress;

    public NewVerRewardTask(StepCallback stepSyncCallback, int i, int i2) {
        this.owner = stepSyncCallback;
        this.code = i;
        this.progress = i2;
    }

    @Override
    public final void run() {
        StepCallback stepSyncCallback = this.owner;
        int i = this.code;
        int i2 = this.progress;
        StepSyncManager.getInstance();
        String string;
        // A table entry of 1 uses the literal label "Google Fit", and every other entry uses a
        // string resource.
        switch (SensorModeMap.ordinals[AlignmentCodes.ordinal(i)]) {
            case 1:
                string = "Google Fit";
                break;
            default:
                string = StepApplication.getInstance().getString(2131823207);
                break;
        }
        Context context = stepSyncCallback.activity;
        // The resource is a format string filled with the source label and the progress value.
        Toast.makeText(context, context.getString(2131821471, new Object[]{string, Integer.valueOf(i2)}), 1).show();
        MainFragment mainFragment = stepSyncCallback.activity.mainFragment;
        if (mainFragment != null) {
            mainFragment.updateStepCount(i2);
        }
    }
}

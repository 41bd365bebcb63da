/*
 * Applies three view-model streams to the water-record screen, and the action code picks which one
 * an instance observes. Action 0 receives the daily target, stores it on the activity, updates the
 * target label and reloads the records. Action 1 forwards a progress number to the progress view.
 * Any other action shows a non-null message as a short toast.
 */
package app.listeners;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.view.CMProgressView;

public final class WaterRecordObserver implements Observer {
    public final int action;
    public final WaterRecordActivity activity;

    public WaterRecordObserver(WaterRecordActivity waterRecordActivity, int i) {
        this.action = i;
        this.activity = waterRecordActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                WaterRecordActivity waterRecordActivity = this.activity;
                Integer num = (Integer) obj;
                int i = WaterRecordActivity.zeroValue;
                waterRecordActivity.waterTarget = num;
                TextView textView = waterRecordActivity.targetText;
                if (textView != null) {
                    // For a target of 2000 the label reads "/2000" followed by a unit string
                    // resource.
                    textView.setText("/" + num + StepApplication.getInstance().getString(2131822922));
                }
                // Records are reloaded on every target change, after the label is updated.
                waterRecordActivity.viewModel.loadRecords();
                return;
            case 1:
                WaterRecordActivity waterRecordActivity2 = this.activity;
                Integer num2 = (Integer) obj;
                CMProgressView cMProgressView = waterRecordActivity2.progressView;
                // The progress view may be missing from the layout, and then the value is dropped.
                if (cMProgressView != null) {
                    cMProgressView.setProgress(num2.intValue());
                    return;
                }
                return;
            default:
                WaterRecordActivity waterRecordActivity3 = this.activity;
                String str = (String) obj;
                int i2 = WaterRecordActivity.zeroValue;
                // A null message shows no toast.
                if (str != null) {
                    Toast.makeText(waterRecordActivity3, str, 0).show();
                    return;
                }
                return;
        }
    }
}

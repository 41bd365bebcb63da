/*
 * Click handler selected by mode. Mode 0 finishes the sleep record screen. Any other value opens
 * an hour/minute picker titled with a fixed string and preset to the activity's bedtime, with a
 * listener built from the activity and the number 14.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.SleepRecordActivity;

import app.dialog.HourMinutePickerDialog;

public final class SleepRecordClickListener
implements View.OnClickListener {
    public final SleepRecordActivity activity;
    public final int mode;

    public SleepRecordClickListener(SleepRecordActivity sleepRecordActivity, int mode) {
        this.mode = mode;
        this.activity = sleepRecordActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                // This picker edits the bedtime, while mode 1 of SleepRecordActionListener edits
                // the wake time. The save action reads both pairs.
                HourMinutePickerDialog dialog = new HourMinutePickerDialog(activity,
                        new androidx.camera.camera2.internal.compat.workaround.b_2(activity, 14));
                dialog.setTitleText(activity.getString(2131822050));
                dialog.setSelection(activity.bedHour, activity.bedMinute);
                dialog.showAtBottom();
                return;
            }
        }
    }
}

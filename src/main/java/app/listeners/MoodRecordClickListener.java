/*
 * Click handler whose constructor-fixed mode picks the action. Mode 0 finishes the mood screen;
 * any other value opens the mood dialog with a null second argument and a callback built from the
 * activity and the number 9.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.MoodRecordActivity;

import app.dialog.RecordDialogs;

public final class MoodRecordClickListener
implements View.OnClickListener {
    public final MoodRecordActivity activity;
    public final int mode;

    public MoodRecordClickListener(MoodRecordActivity moodRecordActivity, int mode) {
        this.mode = mode;
        this.activity = moodRecordActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                // Nothing is reloaded here; any follow-up after the dialog is left to the
                // callback.
                RecordDialogs.showMoodDialog(activity, null, new androidx.camera.core.impl.k_2(activity, 9));
                return;
            }
        }
    }
}

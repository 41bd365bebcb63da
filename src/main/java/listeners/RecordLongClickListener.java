/*
 * Both branches build the same confirm dialog on the activity taken from the adapter's row
 * listener. Title, message and button texts use the same resource ids in each branch. Only the
 * positive button's listener differs: RecordDialogClickListener with kind 1 for a mood record,
 * ConfirmDeleteClickListener with kind 0 for a water record. The negative button has no listener,
 * so it only closes the dialog.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.adapter.MoodRecordAdapter;
import com.zalroria.step.newver.adapter.WaterRecordAdapter;

import app.listeners.ConfirmDeleteClickListener;
import app.listeners.RecordDialogClickListener;

/**
 * Long press on a record row: asks whether to delete the record. Kind 0 is a row of
 * MoodRecordAdapter (a MoodRecordModel), any other kind a row of WaterRecordAdapter (a
 * WaterRecordModel). The screen is found through the row listener its activity set on the
 * adapter; without one the press is not handled.
 */
public final class RecordLongClickListener implements View.OnLongClickListener {
    public final Object adapter;
    public final Object record;
    public final int kind;

    /**
     * adapter and record stay untyped until a press. An adapter or record that does not match kind
     * fails its cast in onLongClick, not here.
     */
    public RecordLongClickListener(Object adapter, Object record, int kind) {
        this.adapter = adapter;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                MoodRecordAdapter.OnMoodRecordClickListener listener = ((MoodRecordAdapter) this.adapter).listener;
                // A null listener also fails instanceof. Returning false leaves the long press
                // unconsumed, so the view's default handling goes on.
                if (!(listener instanceof MoodRecordActivity.RecordClickListener)) {
                    return false;
                }
                // The dialog needs the activity as its context; the application instance is used
                // only to read the button texts.
                MoodRecordActivity activity = ((MoodRecordActivity.RecordClickListener) listener).activity;
                new AlertDialog.Builder(activity).setTitle(2131822362).setMessage(2131822356)
                        .setPositiveButton(StepApplication.getInstance().getString(2131823703), new RecordDialogClickListener(activity, (MoodRecordModel) this.record, 1))
                        .setNegativeButton(StepApplication.getInstance().getString(2131823699), null).show();
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
                return true;
            }
            default: {
                WaterRecordAdapter.OnWaterRecordClickListener listener = ((WaterRecordAdapter) this.adapter).listener;
                if (!(listener instanceof WaterRecordActivity.RecordClickListener)) {
                    return false;
                }
                // Same steps as the mood branch, with the water adapter's listener and the water
                // activity.
                WaterRecordActivity activity = ((WaterRecordActivity.RecordClickListener) listener).activity;
                new AlertDialog.Builder(activity).setTitle(2131822362).setMessage(2131822356)
                        .setPositiveButton(StepApplication.getInstance().getString(2131823703), new ConfirmDeleteClickListener(activity, (WaterRecordModel) this.record, 0))
                        .setNegativeButton(StepApplication.getInstance().getString(2131823699), null).show();
                return true;
            }
        }
    }
}

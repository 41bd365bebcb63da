package listeners;

import android.app.AlertDialog;
import android.view.View;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.adapter.DietRecordAdapter;

import app.listeners.RecordDialogClickListener;

/**
 * Long press on a meal row of DietRecordAdapter: asks whether to delete the meal, then deletes it
 * through RecordDialogClickListener type 0. The screen is found through the row listener
 * DietRecordActivity set on the adapter; without one the press is not handled.
 */
public final class ModelLongClickListener implements View.OnLongClickListener {
    public final DietRecordAdapter adapter;
    public final DietRecordModel record;

    public ModelLongClickListener(DietRecordAdapter adapter, DietRecordModel record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final boolean onLongClick(View view) {
        DietRecordAdapter.OnDietRecordClickListener listener = this.adapter.listener;
        if (!(listener instanceof DietRecordActivity.RecordClickListener)) {
            return false;
        }
        DietRecordActivity activity = ((DietRecordActivity.RecordClickListener) listener).activity;
        new AlertDialog.Builder(activity).setTitle(2131822362).setMessage(2131822356)
                .setPositiveButton(StepApplication.getInstance().getString(2131823703), new RecordDialogClickListener(activity, this.record, 0))
                .setNegativeButton(StepApplication.getInstance().getString(2131823699), null).show();
        return true;
    }
}

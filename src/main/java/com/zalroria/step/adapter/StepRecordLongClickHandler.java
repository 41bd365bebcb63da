package com.zalroria.step.adapter;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RecordDialogClickListener;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepsCountModel;

/**
 * Long press on a sport record row: once the list's owner has set a long-click listener, offers
 * edit (item 0) and delete (item 1) for the record, handled by RecordDialogClickListener.
 */
public final class StepRecordLongClickHandler implements View.OnLongClickListener {
    public final StepRecordAdapter adapter;
    public final StepRecordAdapter.StepRecordViewHolder holder;

    public StepRecordLongClickHandler(StepRecordAdapter adapter, StepRecordAdapter.StepRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = this.holder.getAdapterPosition();
        if (this.adapter.longClickListener == null || position == RecyclerView.NO_POSITION
                || position >= this.adapter.records.size()) {
            return false;
        }
        StepsCountModel record = this.adapter.records.get(position);
        BaseActivity activity = (BaseActivity) this.adapter.context;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"编辑", "删除"}, new RecordDialogClickListener(activity, record, 2))
                .show();
        return true;
    }
}

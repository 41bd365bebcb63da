/*
 * Connects a trace row's delete button to a confirmation dialog. The row position and its trace
 * are read at click time and passed, with the dialog and the list screen's TraceRemoveHandler, to
 * TraceDeleteListener.
 */
package com.zalroria.step.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;

import com.zalroria.step.map.TraceDeleteListener;
import com.zalroria.step.map.TraceHistoryListActivity;

/**
 * The delete button of a trace row: asks for confirmation, and TraceDeleteListener removes the row
 * and its file. Needs the list screen's TraceRemoveHandler as the adapter's listener.
 */
public final class TraceActionClickListener implements View.OnClickListener {
    public final TraceDatasAdapter adapter;
    public final TraceDatasAdapter.TraceDataViewHolder holder;

    public TraceActionClickListener(TraceDatasAdapter adapter, TraceDatasAdapter.TraceDataViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // NO_POSITION while the row is being removed or rebound, or a position past the end of the
        // list, makes the tap do nothing.
        int position = this.holder.getAdapterPosition();
        // The instanceof test also rejects a null listener, so no dialog appears until the list
        // screen's handler is set.
        if (!(this.adapter.listener instanceof TraceHistoryListActivity.TraceRemoveHandler)
                || position == RecyclerView.NO_POSITION || position >= this.adapter.traces.size()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(this.adapter.context, false);
        dialog.showDetails("确定删除这条足迹吗？", "删除足迹",
                new TraceDeleteListener((TraceHistoryListActivity.TraceRemoveHandler) this.adapter.listener,
                        position, dialog, this.adapter.traces.get(position)));
        dialog.showAtCenter();
    }
}

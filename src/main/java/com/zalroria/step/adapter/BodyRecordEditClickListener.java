/*
 * Sends a tap on a summary row's edit button to the adapter listener's onItemClick, with the
 * record and position read from the holder when the tap happens rather than when the row was
 * bound.
 */
package com.zalroria.step.adapter;

import android.view.View;

public final class BodyRecordEditClickListener implements View.OnClickListener {
    public final BodyRecordAdapter adapter;
    public final BodyRecordAdapter.BodyRecordViewHolder holder;

    public BodyRecordEditClickListener(BodyRecordAdapter adapter, BodyRecordAdapter.BodyRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter.records.get(holder.getAdapterPosition()), holder.getAdapterPosition());
        }
    }
}

/*
 * Forwards a tap on a summary row's delete button to the adapter listener's onItemDelete, with the
 * record at the holder's current position. A negative position, which NO_POSITION gives for a row
 * no longer bound, skips the call.
 */
package com.zalroria.step.adapter;

import android.view.View;

public final class BodyRecordDeleteClickListener implements View.OnClickListener {
    public final BodyRecordAdapter adapter;
    public final BodyRecordAdapter.BodyRecordViewHolder holder;

    public BodyRecordDeleteClickListener(BodyRecordAdapter adapter, BodyRecordAdapter.BodyRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position >= 0) {
            adapter.listener.onItemDelete(adapter.records.get(position), position);
        }
    }
}

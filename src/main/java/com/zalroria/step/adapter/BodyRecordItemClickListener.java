/*
 * Handles a tap on a whole type 2 record row: it logs weight_item_click, then forwards the record
 * at the holder's current position to onItemAction. Reading the position at tap time gives the
 * row's present index after moves, and a negative index is skipped.
 */
package com.zalroria.step.adapter;

import android.view.View;

import app.log.StepUtils;

public final class BodyRecordItemClickListener implements View.OnClickListener {
    public final BodyRecordAdapter adapter;
    public final BodyRecordAdapter.BodyRecordViewHolder holder;

    public BodyRecordItemClickListener(BodyRecordAdapter adapter, BodyRecordAdapter.BodyRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        StepUtils.logStepInfo("weight_item_click");
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position >= 0) {
            adapter.listener.onItemAction(adapter.records.get(position), position);
        }
    }
}

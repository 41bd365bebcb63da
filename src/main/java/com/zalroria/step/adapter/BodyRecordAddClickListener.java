/*
 * Forwards a tap on a record row's add button: it logs a record_add event, then, if the adapter
 * has a listener, passes the record at the holder's current adapter position to onItemAction.
 */
package com.zalroria.step.adapter;

import android.view.View;

import app.log.StepUtils;

public final class BodyRecordAddClickListener implements View.OnClickListener {
    public final BodyRecordAdapter adapter;
    public final BodyRecordAdapter.BodyRecordViewHolder holder;

    public BodyRecordAddClickListener(BodyRecordAdapter adapter, BodyRecordAdapter.BodyRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        StepUtils.logStepInfo("record_add");
        if (adapter.listener != null) {
            adapter.listener.onItemAction(adapter.records.get(holder.getAdapterPosition()), holder.getAdapterPosition());
        }
    }
}

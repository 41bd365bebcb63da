/*
 * Forwards a tap on the now button, which record-list rows show when their timestamp is 0: after
 * logging record_now, it calls the adapter listener's onItemAction with the record at the holder's
 * current position.
 */
package com.zalroria.step.adapter;

import android.view.View;

import app.log.StepUtils;

public final class BodyRecordNowClickListener implements View.OnClickListener {
    public final BodyRecordAdapter adapter;
    public final BodyRecordAdapter.BodyRecordViewHolder holder;

    public BodyRecordNowClickListener(BodyRecordAdapter adapter, BodyRecordAdapter.BodyRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        StepUtils.logStepInfo("record_now");
        if (adapter.listener != null) {
            adapter.listener.onItemAction(adapter.records.get(holder.getAdapterPosition()), holder.getAdapterPosition());
        }
    }
}

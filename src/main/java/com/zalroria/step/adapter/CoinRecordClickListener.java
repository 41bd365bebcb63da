/*
 * Handles a tap on a coin record row by reading the holder's current adapter position and checking
 * it against the adapter's record list. The check rejects RecyclerView.NO_POSITION, which a row no
 * longer bound reports, and any index at or past the end of the list.
 */
package com.zalroria.step.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CoinRecordClickListener implements View.OnClickListener {
    public final CoinRecordAdapter adapter;
    public final CoinRecordAdapter.CoinRecordViewHolder holder;

    public CoinRecordClickListener(CoinRecordAdapter adapter, CoinRecordAdapter.CoinRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < adapter.records.size()) {
            // A click on a valid record currently triggers no action
        }
    }
}

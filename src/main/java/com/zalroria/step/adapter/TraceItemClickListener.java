/*
 * Opens BDMapTraceActivity for the tapped row, with the row's trace path as the only extra.
 */
package com.zalroria.step.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.map.BDMapTraceActivity;

/**
 * A tap on a trace row opens that trace on the trace screen (extra trace_path).
 */
public final class TraceItemClickListener implements View.OnClickListener {
    public final TraceDatasAdapter adapter;
    public final TraceDatasAdapter.TraceDataViewHolder holder;

    public TraceItemClickListener(TraceDatasAdapter adapter, TraceDatasAdapter.TraceDataViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at tap time; a row that has lost its adapter position, or one
        // beyond a shrunken list, is ignored.
        int position = this.holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= this.adapter.traces.size()) {
            return;
        }
        Intent intent = new Intent(this.adapter.context, BDMapTraceActivity.class);
        intent.putExtra(BDMapTraceActivity.EXTRA_TRACE_PATH, this.adapter.traces.get(position).path);
        this.adapter.context.startActivity(intent);
    }
}

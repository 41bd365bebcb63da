/*
 * Handles a tap on a target value row. It first checks that the holder's position is valid and
 * within the value list. It then records the tapped value on the activity behind the adapter's
 * listener and marks that row as selected.
 */
package com.zalroria.step.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.SetSportTargetActivity.TargetSelectionCallback;

public final class TargetTypeClickListener implements View.OnClickListener {
    public final SetTargetTypeAdapter adapter;
    public final SetTargetTypeAdapter.TargetTypeViewHolder holder;

    public TargetTypeClickListener(SetTargetTypeAdapter adapter, SetTargetTypeAdapter.TargetTypeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Rejects NO_POSITION and any index past the end of the list, either of which a tap during
        // a data change can produce.
        if (position != RecyclerView.NO_POSITION && position < adapter.values.size()) {
            if (adapter.listener != null) {
                Integer value = adapter.values.get(position);
                // The activity's callback stores the chosen value and moves the selection
                TargetSelectionCallback callback = (TargetSelectionCallback) adapter.listener;
                callback.activity.targetType = value;
                SetTargetTypeAdapter targetAdapter = callback.adapter;
                targetAdapter.selectedPosition = position;
                // notifyDataSetChanged rebinds every row, so the previously selected row loses its
                // highlight and the tapped row gains it.
                targetAdapter.notifyDataSetChanged();
            }
        }
    }
}

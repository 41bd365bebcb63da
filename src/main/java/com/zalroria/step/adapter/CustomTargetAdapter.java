/*
 * Row adapter for a target list whose rows all come from one layout, inflated with the parent's
 * own context, so no Context field is kept. Each holder looks up a background container, a title
 * text and an icon image once, so later binds can reuse them without searching the view tree.
 */
package com.zalroria.step.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

public class CustomTargetAdapter extends RecyclerView.Adapter {

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomTargetViewHolder mHolder = (CustomTargetViewHolder) holder;
        throw null;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent.getContext() carries the parent's theme into the inflated row; attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493238, parent, false);
        return new CustomTargetViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final class CustomTargetViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View layout;

        /**
         * Lookups happen once per holder; a recycled holder keeps these references for every row
         * it later shows.
         */
        public CustomTargetViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(com.zalroria.step.R.id.layout_background);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(2131297230);
        }
    }
}

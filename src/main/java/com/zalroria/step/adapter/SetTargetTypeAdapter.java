/*
 * Shows a set of selectable target values, one label per value. The label text depends on the
 * adapter's unit code, and the row at selectedPosition is drawn highlighted with white text. Taps
 * go through TargetTypeClickListener, which stores the value on the owning activity, moves
 * selectedPosition and redraws every row. A value of 0 shows a fixed string resource instead of a
 * number.
 */
package com.zalroria.step.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.StepUtils;
import com.google.android.material.R;
import com.zalroria.step.StepApplication;

import java.util.List;
import java.util.Locale;

public class SetTargetTypeAdapter extends RecyclerView.Adapter {
    public TargetTypeListener listener;

    public final Context context;
    public final List<Integer> values;
    public final int unit;
    /**
     * -1 means no row is selected, since no adapter position equals it; TargetTypeClickListener
     * changes it on a tap.
     */
    public int selectedPosition = -1;

    public SetTargetTypeAdapter(Context context, List<Integer> list, int unit) {
        this.context = context;
        this.values = list;
        this.unit = unit;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SetTargetTypeAdapter.TargetTypeViewHolder mHolder = (SetTargetTypeAdapter.TargetTypeViewHolder) holder;
        mHolder.root.setOnClickListener(new TargetTypeClickListener(this, mHolder));
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the highlight of the row it showed before.
        if (selectedPosition == position) {
            mHolder.contentText.setBackgroundResource(2131230923);
            mHolder.contentText.setTextColor(Color.WHITE);
        } else {
            mHolder.contentText.setBackgroundResource(2131230924);
            mHolder.contentText.setTextColor(StepUtils.parseColor("#0F172A"));
        }
        // A value of 0 shows fixed resource text and skips all unit formatting.
        if (values.get(position) == 0) {
            mHolder.contentText.setText(2131821465);
        } else {
            // Unit 4 treats the value as metres. Below 1000 it shows metres, whole thousands show
            // integer kilometres, and anything else shows kilometres to one decimal: 800 shows
            // 800米, 3000 shows 3公里, 2500 shows 2.5公里.
            if (unit == 4) {
                if (values.get(position) < 1000) {
                    mHolder.contentText.setText(String.format(Locale.getDefault(), "%d米", values.get(position)));
                } else {
                    if ((values.get(position) % 1000) == 0) {
                        mHolder.contentText.setText(String.format(Locale.getDefault(), "%d公里", values.get(position) / 1000));
                    } else {
                        mHolder.contentText.setText(String.format(Locale.getDefault(), "%.1f公里", (float) values.get(position) / 1000));
                    }
                }
            } else if (unit == 2) {
                // Unit 2 shows minutes, so 30 shows 30分钟; any other unit code appends a string
                // resource directly after the number.
                mHolder.contentText.setText(String.format(Locale.getDefault(), "%d分钟", values.get(position)));
            } else {
                mHolder.contentText.setText(String.format(Locale.getDefault(), "%d%s", values.get(position), StepApplication.getInstance().getString(2131821462)));
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493243, parent, false);
        return new SetTargetTypeAdapter.TargetTypeViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return values.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final class TargetTypeViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView contentText;

        public TargetTypeViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            contentText = itemView.findViewById(R.id.content);
        }
    }

    public interface TargetTypeListener {

    }
}

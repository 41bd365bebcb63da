/*
 * Lists TraceData entries, each row showing a formatted date and a distance after a prefix label.
 * Every bind wires the row container to a TraceItemClickListener and the action button to a
 * TraceActionClickListener. Distances under 1000 are shown with a unit string from resources;
 * larger ones are divided by 1000 and given a km suffix. A single NumberFormat, capped at two
 * fraction digits, formats every distance.
 */
package com.zalroria.step.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.StepUtils;
import app.trace.TraceData;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.text.NumberFormat;
import java.util.List;

/**
 * 足迹适配器
 */
public class TraceDatasAdapter extends RecyclerView.Adapter {
    public TraceDataListener listener;
    public Context context;
    public List<TraceData> traces;
    /**
     * Uses the default locale, so grouping and decimal separators follow the device settings.
     */
    public NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public TraceDatasAdapter(Context context, List<TraceData> list) {
        this.context = context;
        this.traces = list;
        // Caps output at two decimals, so 1234.567 / 1000 = 1.234567 is shown as 1.23.
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceDataViewHolder mHolder = (TraceDataViewHolder) holder;
        mHolder.container.setOnClickListener(new TraceItemClickListener(this, mHolder));
        mHolder.actionButton.setOnClickListener(new TraceActionClickListener(this, mHolder));
        mHolder.dateText.setText(StepUtils.formatDate(traces.get(position).timestamp, StepApplication.getInstance().getString(2131823447)));
        float distance = traces.get(position).distance;
        // 1000 is the switch point between units: 850 shows as 850 followed by the resource unit,
        // 2500 shows as 2.5km and 12340 shows as 12.34km.
        if (distance < 1000) {
            mHolder.distanceText.setText(new StringBuilder().append(StepApplication.getInstance().getString(2131823428))
                    .append(numberFormat.format(distance)).append(StepApplication.getInstance().getString(2131822872)).toString());
        } else {
            mHolder.distanceText.setText(new StringBuilder().append(StepApplication.getInstance().getString(2131823428))
                    .append(numberFormat.format(distance / 1000)).append("km").toString());
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493245, parent, false);
        return new TraceDataViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return traces.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final class TraceDataViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView distanceText;
        public TextView dateText;
        public TextView actionButton;

        public TraceDataViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_background);
            distanceText = itemView.findViewById(R.id.textview_value);
            dateText = itemView.findViewById(androidx.loader.R.id.time);
            actionButton = itemView.findViewById(R.id.button_delete);
        }
    }

    public interface TraceDataListener {

    }
}

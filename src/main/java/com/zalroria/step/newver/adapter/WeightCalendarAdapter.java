/*
 * Renders a month grid of days for weight tracking. It reuses the mood calendar's cell layout,
 * with the second text view showing a dot on days that have a weight record. The caller fills days
 * and sets selectedPosition, then notifies the adapter, because binding only reads these fields.
 * Taps go to a shared handler that receives the adapter, the day and the holder.
 */
package com.zalroria.step.newver.adapter;

import app.log.StepUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MultiActionClickListener2;

import java.util.ArrayList;
import java.util.List;

public class WeightCalendarAdapter extends RecyclerView.Adapter<WeightCalendarAdapter.WeightDayViewHolder> {
    /**
     * Supplied by the caller in grid order, leading and trailing filler cells included.
     */
    public List<WeightDay> days = new ArrayList<>();
    public CalendarDateListener listener;
    /**
     * -1 means no cell is selected. The marker appears only at the matching position.
     */
    public int selectedPosition = -1;
    public Context context;

    public interface CalendarDateListener {
    }

    /**
     * @param context  上下文
     * @param listener 日期点击监听器
     */
    public WeightCalendarAdapter(Context context, CalendarDateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @NonNull
    public final WeightDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same layout resource the mood calendar inflates, so the view ids in the
        // holder match that adapter's ids.
        View itemView = LayoutInflater.from(context).inflate(2131493074, parent, false);
        return new WeightDayViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull WeightDayViewHolder holder, int position) {
        WeightDay day = days.get(position);
        // A day of 0 or less is drawn blank, which lets filler cells pad the grid.
        holder.dayView.setText(day.day > 0 ? String.valueOf(day.day) : "");

        // Days with a record show a dot in the theme colour, and days without one hide the dot.
        // Both branches set their state fully, so recycled holders do not carry over a dot.
        if (day.hasRecord) {
            holder.dotView.setText("●");
            holder.dotView.setTextColor(context.getResources().getColor(2131099991));
            // The plain setTextSize overload uses scaled pixels, so this is 10sp.
            holder.dotView.setTextSize(10);
            holder.dotView.setVisibility(View.VISIBLE);
        } else {
            holder.dotView.setText("");
            holder.dotView.setVisibility(View.GONE);
        }

        // 设置文本颜色
        if (!day.inMonth) {
            // 当月以外的日期
            holder.dayView.setTextColor(StepUtils.parseColor("#DDDDDD"));
        } else if (day.today) {
            // 今天的日期
            holder.dayView.setTextColor(context.getResources().getColor(2131099991));
            androidx.activity.result.a.t(2131823373, holder.dayView);
        } else {
            // 其他日期
            holder.dayView.setTextColor(Color.BLACK);
        }

        // 选中状态处理
        holder.selectedMarker.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        // 点击事件
        holder.itemView.setOnClickListener(new MultiActionClickListener2(this, day, holder, 5));
    }

    @Override
    public final int getItemCount() {
        return days.size();
    }

    public static final class WeightDayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public TextView dotView;
        public View selectedMarker;

        public WeightDayViewHolder(@NonNull View itemView) {
            super(itemView);
            dayView = itemView.findViewById(2131296832);
            // This id is the one the mood calendar uses for its note line. Here it holds the
            // record dot.
            dotView = itemView.findViewById(2131297272);
            selectedMarker = itemView.findViewById(2131297591);
        }
    }

    public static final class WeightDay {
        public int day;
        public boolean inMonth;
        public boolean today;
        public boolean hasRecord = false; // 标记是否有体重记录
        public int year;
        public int month;
    }
}

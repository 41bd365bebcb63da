/*
 * Renders a month grid of days for mood tracking. Each cell shows a day number, a note line and a
 * selection marker. The caller fills the public days list, including leading and trailing cells,
 * and sets selectedPosition. Binding only reads these fields, so after changing them the caller
 * has to notify the adapter for the cells to update. Taps go to a shared handler that receives the
 * adapter, the day and the holder.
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

import java.util.ArrayList;
import java.util.List;

import app.health2.MultiActionClickListener;

public class MoodCalendarAdapter extends RecyclerView.Adapter<MoodCalendarAdapter.MoodDayViewHolder> {
    public Context context;
    public MoodDayClickListener listener;
    /**
     * Supplied by the caller in grid order. A cell's adapter position is its index here.
     */
    public List<MoodDay> days = new ArrayList<>();
    /**
     * -1 means no cell is selected. Only the cell whose position equals this value shows the
     * marker.
     */
    public int selectedPosition = -1;

    public interface MoodDayClickListener {}

    public MoodCalendarAdapter(Context context, MoodDayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @NonNull
    public final MoodDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493074, parent, false);
        return new MoodDayViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull MoodDayViewHolder holder, int position) {
        MoodDay day = days.get(position);
        // A day of 0 or less is drawn blank, which lets filler cells pad the grid.
        holder.dayView.setText(day.day > 0 ? String.valueOf(day.day) : "");
        holder.noteView.setText(day.note);

        // Days outside the month are greyed first, so an out-of-month day is never drawn as today
        // even if its today flag is set.
        if (!day.inMonth) {
            holder.dayView.setTextColor(StepUtils.parseColor("#DDDDDD"));
        } else if (day.today) {
            holder.dayView.setTextColor(context.getResources().getColor(2131099991));
            androidx.activity.result.a.t(2131823373, holder.dayView);
        } else {
            holder.dayView.setTextColor(Color.BLACK);
        }
        // The marker is set to VISIBLE or GONE on every bind, which clears any marker left on a
        // recycled holder.
        holder.selectedMarker.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // The holder is passed along with the day, so the click handler can work with this cell's
        // views.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, day, holder, 4));
    }

    @Override
    public final int getItemCount() {
        return days.size();
    }

    public static final class MoodDayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public TextView noteView;
        public View selectedMarker;

        public MoodDayViewHolder(@NonNull View itemView) {
            super(itemView);
            dayView = itemView.findViewById(2131296832);
            noteView = itemView.findViewById(2131297272);
            selectedMarker = itemView.findViewById(2131297591);
        }
    }

    /**
     * Plain data for one grid cell. year and month are carried for the click path and are not read
     * during binding.
     */
    public static final class MoodDay {
        public int day;
        public boolean inMonth;
        public boolean today;
        public int year;
        public int month;
        /**
         * Starts empty rather than null, so a day with no note shows blank text.
         */
        public String note = "";
    }
}

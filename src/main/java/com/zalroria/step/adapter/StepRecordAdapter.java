/*
 * Lists StepsCountModel sessions, one row each. A row shows an optional month header, the activity
 * name, a badge icon and a note chosen by activity type, the start time, and a duration text. Each
 * bind attaches a StepRecordLongClickHandler, built from this adapter and the holder, as the row's
 * long-click listener. setOnItemLongClickListener stores the listener the adapter exposes for that
 * purpose.
 */
package com.zalroria.step.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import activity.ActivityCatalog;
import app.health.AppUtils;
import app.log.StepUtils;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;

import java.util.List;

/**
 * 记录适配器
 */
public class StepRecordAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<StepsCountModel> records;
    public StepRecordLongClickListener longClickListener;

    public StepRecordAdapter(Context context, List<StepsCountModel> list) {
        this.context = context;
        this.records = list;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StepRecordViewHolder mHolder = (StepRecordViewHolder) holder;
        // showMonth marks rows that carry a month header, showing the start time as yyyy-MM. Other
        // rows hide the header, so a recycled holder does not keep one.
        if (records.get(position).showMonth) {
            String str = StepUtils.formatDate(records.get(position).startTime, "yyyy-MM");
            mHolder.dateText.setText(str);
            mHolder.dateText.setVisibility(View.VISIBLE);
        } else {
            mHolder.dateText.setVisibility(View.GONE);
        }
        String name = ActivityCatalog.getName(records.get(position).type);
        // The name from ActivityCatalog for the type is followed directly by a string resource,
        // with no separator.
        mHolder.stepsText.setText(name + StepApplication.getInstance().getString(2131823037));
        int activityType = records.get(position).type;
        mHolder.iconView.setImageResource(ActivityCatalog.getBadgeRes(activityType));
        // Types 1 to 5 each set their own note string; for any other type the note text is left
        // unchanged.
        if (activityType == 2) {
            mHolder.noteText.setText(2131823374);
        } else if (activityType == 1) {
            mHolder.noteText.setText(2131823318);
        } else if (activityType == 3) {
            mHolder.noteText.setText(2131822904);
        } else if (activityType == 4) {
            mHolder.noteText.setText(2131822740);
        } else if (activityType == 5) {
            mHolder.noteText.setText(2131822878);
        }
        mHolder.timeText.setText(StepUtils.formatDate(records.get(position).startTime, StepApplication.getInstance().getString(2131823424)));
        // duration is in milliseconds and is split by removing each whole unit in turn. Hours are
        // left out when zero, while minutes and seconds always get two digits. Example: 3,725,000
        // ms gives 1h and leaves 125,000 ms, then 02m and leaves 5,000 ms, then 05s, so 1h02m05s;
        // 65,000 ms gives 01m05s.
        long duration = records.get(position).duration;
        String durationText = "";
        int hours = (int) (duration / (60 * 60 * 1000));
        if (hours > 0) {
            durationText += hours + "h";
        }
        duration -= hours * (60 * 60 * 1000);
        int minutes = (int) (duration / (60 * 1000));
        if (minutes > 9) {
            durationText = durationText + minutes + "m";
        } else {
            durationText = durationText + "0" + minutes + "m";
        }
        duration -= minutes * (60 * 1000);
        int seconds = (int) (duration / 1000);
        if (seconds > 9) {
            durationText = durationText + seconds + "s";
        } else {
            durationText = durationText + "0" + seconds + "s";
        }
        mHolder.durationText.setText(durationText);
        mHolder.itemView.setOnLongClickListener(new StepRecordLongClickHandler(this, mHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493185, parent, false);
        return new StepRecordViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setOnItemLongClickListener(StepRecordAdapter.StepRecordLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Declared static, unlike the other adapters' holders, so it holds no reference to an adapter
     * instance.
     */
    public final static class StepRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView noteText;
        public TextView timeText;
        public TextView durationText;
        public TextView stepsText;
        public TextView dateText;

        public StepRecordViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(2131297681);
            noteText = itemView.findViewById(R.id.sport_mode);
            timeText = itemView.findViewById(androidx.loader.R.id.time);
            durationText = itemView.findViewById(R.id.duration);
            stepsText = itemView.findViewById(R.id.tv_step_count);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface StepRecordLongClickListener {

    }
}

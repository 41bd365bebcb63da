/*
 * Lists mood records, each showing an emoji picked from the mood label, the label itself, the time
 * of day, the comma-separated reasons as tags and an optional note. A null list passed to the
 * constructor becomes an empty list, so counting and indexing never meet null. Taps and long
 * presses go to shared listener classes that receive the adapter and the record.
 */
package com.zalroria.step.newver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.database.MoodRecordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.click.handlers.MultiActivityClickListener;
import listeners.RecordLongClickListener;

public class MoodRecordAdapter extends RecyclerView.Adapter<MoodRecordAdapter.MoodRecordViewHolder> {
    public LayoutInflater inflater;
    public List<MoodRecordModel> records;
    public OnMoodRecordClickListener listener;

    /**
     * 心情记录点击回调接口
     */
    public interface OnMoodRecordClickListener {

    }

    public static final class MoodRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiView;
        public TextView moodView;
        public TextView noteView;
        public TextView tagsView;
        public TextView timeView;

        public MoodRecordViewHolder(View itemView) {
            super(itemView);

            emojiView = itemView.findViewById(2131297271);
            moodView = itemView.findViewById(2131297278);
            timeView = itemView.findViewById(R.id.time);
            tagsView = itemView.findViewById(2131297460);
            noteView = itemView.findViewById(2131297328);
        }
    }

    public MoodRecordAdapter(Context context, List<MoodRecordModel> records) {
        this.inflater = LayoutInflater.from(context);
        // Replacing null with an empty list lets getItemCount call size() without a null check.
        this.records = records != null ? records : new ArrayList<>();
    }

    @Override
    @NonNull
    public final MoodRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493088, parent, false);
        return new MoodRecordViewHolder(view);
    }


    @Override
    public final void onBindViewHolder(@NonNull MoodRecordViewHolder holder, int position) {
        MoodRecordModel record = records.get(position);
        // A null entry is skipped, and the holder keeps whatever it showed before.
        if (record == null) return;

        // 设置心情表情
        String emoji = "😐"; // 默认中性表情
        // The label picks the emoji, and the same text is shown as the mood name below.
        String moodName = record.getMoodLabel();
        if (moodName != null) {
            // Labels fall into four pairs, each mapped to one emoji. A null label or any label not
            // listed keeps the neutral default.
            switch (moodName) {
                case "开心":
                case "较好":
                    emoji = "🙂";
                    break;
                case "很好":
                case "棒极了":
                    emoji = "😄";
                    break;
                case "伤心":
                case "较差":
                    emoji = "🙁";
                    break;
                case "很差":
                case "糟糕":
                    emoji = "😭";
                    break;
            }
        }
        holder.emojiView.setText(emoji);

        // 设置心情名称
        holder.moodView.setText(moodName);

        // 设置时间
        Date date = new Date(record.time);
        // Only hour and minute are shown, for example "21:05", in the device's default time zone.
        // A new formatter is built on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault()); // 只显示小时和分钟
        holder.timeView.setText(sdf.format(date));

        // 设置标签
        if (record.reasons != null && !record.reasons.isEmpty()) {
            // 将逗号分隔的字符串转换为格式化显示
            String[] tagGroups = (record.reasons != null && !record.reasons.isEmpty()) ? record.reasons.split(",") : new String[0];
            // Splits reasons on commas and joins the pieces with ", ". For example, "work,sleep"
            // becomes "work, sleep".
            StringBuilder formattedTags = new StringBuilder();
            for (int i = 0; i < tagGroups.length; i++) {
                if (i > 0) formattedTags.append(", ");
                formattedTags.append(tagGroups[i]);
            }
            holder.tagsView.setText(formattedTags.toString());
            holder.tagsView.setVisibility(View.VISIBLE);
        } else {
            holder.tagsView.setVisibility(View.GONE);
        }

        // 设置笔记（如果有）
        if (record.note != null && !record.note.isEmpty()) {
            // The note row is shown only for non-empty text. Otherwise it is GONE, so a recycled
            // holder does not keep a stale note.
            holder.noteView.setText(record.note);
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(new MultiActivityClickListener(this, record, 9));
        // The final argument is 0 here, where the water record adapter passes 1 to the same
        // long-click class.
        holder.itemView.setOnLongClickListener(new RecordLongClickListener(this, record, 0));
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }


    public void setOnItemClickListener(OnMoodRecordClickListener listener) {
        this.listener = listener;
    }
}

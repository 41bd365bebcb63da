/*
 * Shows a list of CoinRecord entries, each row giving the task name, the reward with a leading
 * plus sign, and a creation time. The time label compares the record's yyyy/MM/dd date with the
 * strings StepUtils.getDateOffsetYmd returns for offsets 0, -1 and -2. On a match it uses a word
 * from string resources before the time; otherwise it shows the full date. Each bind attaches a
 * CoinRecordClickListener to the row layout.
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
import com.google.android.material.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.CoinRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CoinRecordAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CoinRecord> records;
    /**
     * Both formatters are shared by every bind, and SimpleDateFormat is not thread-safe, so they
     * must only be used on the thread that binds rows. The yyyy/MM/dd pattern must produce the
     * same text as getDateOffsetYmd, because the labels below depend on string equality.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public CoinRecordAdapter(Context context, List<CoinRecord> list) {
        this.context = context;
        this.records = list;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoinRecordViewHolder mHolder = (CoinRecordViewHolder) holder;
        mHolder.titleText.setText(records.get(position).getTaskName());
        // The reward is joined to "+" by string concatenation, so a reward of 20 shows as +20.
        mHolder.rewardText.setText("+" + records.get(position).getReward());
        String recordDate = dateFormat.format(records.get(position).getCreateTime());
        String recordTime = timeFormat.format(records.get(position).getCreateTime());
        // The checks run in order for offsets 0, -1 and -2. On a match, the resource label is
        // followed directly by the HH:mm time with no separator. Otherwise the row shows the date,
        // one space, then the time.
        if (recordDate.equals(StepUtils.getDateOffsetYmd(0))) {
            mHolder.timeText.setText(StepApplication.getInstance().getString(2131823481) + recordTime);
        } else if (recordDate.equals(StepUtils.getDateOffsetYmd(-1))) {
            mHolder.timeText.setText(StepApplication.getInstance().getString(2131823444) + recordTime);
        } else if (recordDate.equals(StepUtils.getDateOffsetYmd(-2))) {
            mHolder.timeText.setText(StepApplication.getInstance().getString(2131823433) + recordTime);
        } else {
            mHolder.timeText.setText(recordDate + " " + recordTime);
        }
        mHolder.layout.setOnClickListener(new CoinRecordClickListener(this, mHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row layout params suited to it.
        View view = LayoutInflater.from(context).inflate(2131493124, parent, false);
        return new CoinRecordViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final class CoinRecordViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup layout;
        public TextView titleText;
        public TextView timeText;
        public TextView rewardText;

        public CoinRecordViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            titleText = itemView.findViewById(androidx.loader.R.id.title);
            timeText = itemView.findViewById(androidx.loader.R.id.time);
            rewardText = itemView.findViewById(com.zalroria.step.R.id.reward);
        }
    }
}

/*
 * Lists water intake records, each showing the drink name, the amount with a localized unit suffix
 * and a short date-time. The record list is held as given, and a null list counts as zero rows.
 * Taps and long presses go to shared listener classes that receive this adapter and the record.
 * The long-press class is shared with the mood adapter and is told apart by its last argument.
 */
package com.zalroria.step.newver.adapter;

import app.log.StepUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.WaterRecordModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.click.handlers.MultiActivityClickListener;
import listeners.RecordLongClickListener;

/**
 * 喝水记录适配器
 */
public class WaterRecordAdapter extends RecyclerView.Adapter<WaterRecordAdapter.WaterRecordViewHolder> {

    public Context context;
    public List<WaterRecordModel> records;
    public OnWaterRecordClickListener listener;
    public SimpleDateFormat dateFormat;

    /**
     * 喝水记录点击回调接口
     */
    public interface OnWaterRecordClickListener {

    }

    /**
     * 构造函数
     */
    public WaterRecordAdapter(Context context, List<WaterRecordModel> records) {
        this.context = context;
        this.records = records;
        // Reused for every bind. It formats epoch milliseconds as month-day hour:minute, for
        // example "11-02 14:30".
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }


    @NonNull
    @Override
    public final WaterRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493102, parent, false);
        return new WaterRecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull WaterRecordViewHolder holder, int position) {
        WaterRecordModel record = records.get(position);

        // 设置饮品类型
        String waterTypeName = StepUtils.getDrinkName(record.waterType);
        // The name comes from StepUtils.getDrinkName, which is given the record's numeric drink
        // type.
        holder.typeView.setText(waterTypeName);

        // 设置饮品量
        holder.amountView.setText(record.amount + StepApplication.getInstance().getString(2131822922));

        // 设置时间
        Date date = new Date(record.time);
        // Formatted with the adapter's shared formatter in the device's default time zone.
        holder.timeView.setText(dateFormat.format(date));

        // 设置点击事件
        holder.itemView.setOnClickListener(new MultiActivityClickListener(this, record, 10));

        // 设置长按事件
        holder.itemView.setOnLongClickListener(new RecordLongClickListener(this, record, 1));
    }

    @Override
    public final int getItemCount() {
        // A null list yields zero rows, so binding never indexes a null list.
        return records != null ? records.size() : 0;
    }

    /**
     * Only stores the listener on the adapter. Binding itself never reads it.
     */
    public void setOnItemClickListener(OnWaterRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder类
     */
    public static final class WaterRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView amountView;
        public TextView timeView;

        public WaterRecordViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(2131298151);
            amountView = itemView.findViewById(2131296415);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}

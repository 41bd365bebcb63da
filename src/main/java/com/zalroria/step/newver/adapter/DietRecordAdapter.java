/*
 * Lists diet records, each showing a meal label and icon, the food name with an optional weight,
 * calories with a unit suffix, and a short date-time. The record list passed in is held as given,
 * and a null list counts as zero rows. Taps and long presses go to shared listener classes that
 * receive this adapter and the record. setOnItemClickListener only stores a listener on the
 * adapter, which those classes may read.
 */
package com.zalroria.step.newver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.DietRecordModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.click.handlers.MultiDialogClickListener;
import listeners.ModelLongClickListener;

/**
 * 饮食记录Adapter
 */
public class DietRecordAdapter extends RecyclerView.Adapter<DietRecordAdapter.DietRecordViewHolder> {

    public Context context;
    public List<DietRecordModel> records;
    public OnDietRecordClickListener listener;
    /**
     * Created once and reused for every bind. The pattern "MM-dd HH:mm" gives text such as "03-07
     * 08:05".
     */
    public SimpleDateFormat dateFormat;

    /**
     * 饮食记录点击回调接口
     */
    public interface OnDietRecordClickListener {

    }

    /**
     * 构造函数
     */
    public DietRecordAdapter(Context context, List<DietRecordModel> records) {
        this.context = context;
        this.records = records;
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    }


    @NonNull
    @Override
    public final DietRecordAdapter.DietRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493081, parent, false);
        return new DietRecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull DietRecordAdapter.DietRecordViewHolder holder, int position) {
        DietRecordModel record = records.get(position);

        // 设置饮食类型
        String mealType;
        int iconRes;
        // Meal type 0, 1 and 2 map to Breakfast, Lunch and Dinner, each with its own icon.
        switch (record.mealType) {
            case 0:
                mealType = "Breakfast";
                iconRes = 2131624027;
                break;
            case 1:
                mealType = "Lunch";
                iconRes = 2131624029;
                break;
            case 2:
                mealType = "Dinner";
                iconRes = 2131624028;
                break;
            // Type 3 and every unknown value, such as -1 or 7, are shown as Snack with the snack
            // icon.
            case 3:
            default:
                mealType = "Snack";
                iconRes = 2131624030;
                break;
        }

        holder.typeView.setText(mealType);
        holder.iconView.setImageResource(iconRes);

        // 设置食物名称
        String nameWithType = record.foodName;
        // The weight is appended only when positive. For example, "Rice" with weight 150 becomes
        // "Rice 150 g", and with 0 it stays "Rice".
        if (record.weight > 0) {
            nameWithType += " " + record.weight + " g";
        }
        holder.nameView.setText(nameWithType);

        // 设置热量
        holder.caloriesView.setText(record.calories + StepApplication.getInstance().getString(2131823715));

        // 设置时间
        Date date = new Date(record.time);
        // record.time is used as epoch milliseconds and formatted in the device's default time
        // zone.
        holder.timeView.setText(dateFormat.format(date));

        // 点击与长按事件
        holder.itemView.setOnClickListener(new MultiDialogClickListener(this, record, 11));
        // The long-press handler gets the adapter and the record, which lets it act on that row's
        // data.
        holder.itemView.setOnLongClickListener(new ModelLongClickListener(this, record));
    }

    @Override
    public final int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never reached with a null list.
        return records != null ? records.size() : 0;
    }


    public void setOnItemClickListener(OnDietRecordClickListener listener) {
        this.listener = listener;
    }

    public static final class DietRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public ImageView iconView;
        public TextView nameView;
        public TextView caloriesView;
        public TextView timeView;

        public DietRecordViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(2131297229);
            iconView = itemView.findViewById(2131297228);
            nameView = itemView.findViewById(2131297018);
            caloriesView = itemView.findViewById(2131296639);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}

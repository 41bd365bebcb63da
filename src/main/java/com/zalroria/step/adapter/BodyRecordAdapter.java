/*
 * Binds a list of BodyRecordModel entries into one shared row layout that holds two sub-layouts,
 * and the int mode picks which one shows: mode 0 gives the record list, any other value gives the
 * summary list. Separate click listener classes (add, now, item, edit, delete) each hold this
 * adapter and the row's holder. At click time they look the record up by the holder's current
 * adapter position and pass it to the public listener field, which callers assign directly.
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

import app.log.StepUtils;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;

import java.util.List;

public class BodyRecordAdapter extends RecyclerView.Adapter {
    /**
     * Receives the row actions: add, now and item taps arrive as onItemAction, edit as onItemClick
     * and delete as onItemDelete; while it is null, the click listeners do not forward anything.
     */
    public BodyRecordActionListener listener;
    public Context context;
    public List<BodyRecordModel> records;
    /**
     * 0 selects the record-list rows; every other value selects the summary rows.
     */
    public int mode;

    /**
     * The list is stored as given, not copied, and getItemCount reads its size on each call, so
     * changes the caller makes appear only after the adapter is notified.
     */
    public BodyRecordAdapter(Context context, List list, int mode) {
        this.context = context;
        this.records = list;
        this.mode = mode;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BodyRecordViewHolder mHolder = (BodyRecordViewHolder) holder;

        if (mode == 0) {
            //记录列表
            mHolder.recordLayout.setVisibility(View.VISIBLE);
            mHolder.summaryLayout.setVisibility(View.GONE);
            // A zero timestamp takes this branch: the title shows the stored value itself, the
            // time is hidden, the detail is blanked and only the now button appears. Any other
            // timestamp shows the type name as title and the value with its unit as detail.
            if (records.get(mHolder.getAdapterPosition()).timestamp == 0) {
                mHolder.timeText.setVisibility(View.GONE);
                mHolder.detailText.setText("");
                mHolder.titleText.setText(records.get(mHolder.getAdapterPosition()).value);

                mHolder.nowButton.setVisibility(View.VISIBLE);
                mHolder.addButton.setVisibility(View.GONE);
            } else {
                // The detail text is the value followed directly by the unit of the record type,
                // with no separator.
                mHolder.titleText.setText(BodyRecordModel.getTypeName(records.get(mHolder.getAdapterPosition()).getType()));
                mHolder.detailText.setText(records.get(mHolder.getAdapterPosition()).value + BodyRecordModel.getUnit(records.get(mHolder.getAdapterPosition()).type));

                mHolder.nowButton.setVisibility(View.GONE);
                // Type 2 rows never offer the add button; the whole row is made clickable below
                // instead, and that click also reaches onItemAction.
                if (records.get(mHolder.getAdapterPosition()).getType() == 2) {
                    mHolder.addButton.setVisibility(View.GONE);
                } else {
                    mHolder.addButton.setVisibility(View.VISIBLE);
                }
            }

            // Only type 2 rows get a row-level listener; the others set it to null so a recycled
            // holder that last showed a type 2 row keeps no listener from that binding.
            if (records.get(mHolder.getAdapterPosition()).getType() == 2) {
                mHolder.recordLayout.setOnClickListener(new BodyRecordItemClickListener(this, mHolder));
            } else {
                mHolder.recordLayout.setOnClickListener(null);
            }

            // Chooses the icon resource by record type 1 to 8; for any other type no case matches
            // and the icon is left unchanged.
            switch (records.get(mHolder.getAdapterPosition()).getType()) {
                case 1:
                    mHolder.icon.setImageResource(2131623948);
                    break;
                case 2:
                    mHolder.icon.setImageResource(2131623952);
                    break;
                case 3:
                    mHolder.icon.setImageResource(2131623954);
                    break;

                case 4:
                    mHolder.icon.setImageResource(2131623955);
                    break;

                case 5:
                    mHolder.icon.setImageResource(2131623951);
                    break;
                case 6:
                    mHolder.icon.setImageResource(2131623950);
                    break;
                case 7:
                    mHolder.icon.setImageResource(2131623947);
                    break;
                case 8:
                    mHolder.icon.setImageResource(2131623953);
                    break;

            }


            // Fresh listeners are attached on every bind; they read the position when tapped, not
            // this bind's position argument, so they follow the row after inserts or moves.
            mHolder.addButton.setOnClickListener(new BodyRecordAddClickListener(this, mHolder));

            mHolder.nowButton.setOnClickListener(new BodyRecordNowClickListener(this, mHolder));
        } else {
            //汇总列表
            mHolder.recordLayout.setVisibility(View.GONE);
            mHolder.summaryLayout.setVisibility(View.VISIBLE);
            // showMonth marks entries that get a month header; those rows show their timestamp
            // formatted as four-digit year, dash, two-digit month, and the rest hide the header.
            if (records.get(mHolder.getAdapterPosition()).showMonth) {
                String str = StepUtils.formatDate(records.get(mHolder.getAdapterPosition()).timestamp, "yyyy-MM");
                mHolder.dateText.setText(str);
                mHolder.dateText.setVisibility(View.VISIBLE);
            } else {
                mHolder.dateText.setVisibility(View.GONE);
            }

            mHolder.editButton.setOnClickListener(new BodyRecordEditClickListener(this, mHolder));

            mHolder.deleteButton.setOnClickListener(new BodyRecordDeleteClickListener(this, mHolder));

            // The time pattern is read from a string resource instead of being written inline.
            mHolder.timeText.setText(StepUtils.formatDate(records.get(mHolder.getAdapterPosition()).timestamp, StepApplication.getInstance().getString(2131823416)));
            // The summary value is followed directly by the record's own unit field, whereas the
            // record list derives the unit from the record type.
            mHolder.valueText.setText(records.get(mHolder.getAdapterPosition()).value + records.get(mHolder.getAdapterPosition()).unit);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever the mode or viewType; binding only toggles the
        // two sub-layouts.
        View view = LayoutInflater.from(context).inflate(2131493237, parent, false);
        return new BodyRecordViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }

    @Override
    public final long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    /**
     * Looks up the views of both sub-layouts once per holder, so binding in either mode finds them
     * without searching the view tree.
     */
    public final class BodyRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View recordLayout;
        public View summaryLayout;
        public TextView titleText;
        public TextView detailText;
        public TextView valueText;
        public TextView timeText;
        public ImageView editButton;
        public ImageView deleteButton;
        public TextView dateText;
        public View addButton;
        public View nowButton;

        public BodyRecordViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(androidx.loader.R.id.icon);
            recordLayout = itemView.findViewById(R.id.layout_weight_record);
            summaryLayout = itemView.findViewById(R.id.layout_weight_summary);
            nowButton = itemView.findViewById(R.id.button_now);
            addButton = itemView.findViewById(R.id.button_add);
            titleText = itemView.findViewById(R.id.textview_title_text);
            detailText = itemView.findViewById(R.id.textview_detail_text);
            valueText = itemView.findViewById(R.id.textview_value);
            timeText = itemView.findViewById(androidx.loader.R.id.time);
            editButton = itemView.findViewById(R.id.button_edit);
            deleteButton = itemView.findViewById(R.id.button_delete);
            dateText = itemView.findViewById(R.id.textview_date);
        }
    }

    /**
     * Each callback receives the record and its adapter position as read at the moment of the tap.
     */
    public interface BodyRecordActionListener {
        void onItemClick(BodyRecordModel model, int position);

        void onItemDelete(BodyRecordModel model, int position);

        void onItemAction(BodyRecordModel model, int position);
    }
}

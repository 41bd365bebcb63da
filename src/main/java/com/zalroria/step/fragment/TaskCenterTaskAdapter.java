/*
 * Shows task rows in a RecyclerView and lets ListAdapter diff each submitted list through DIFF:
 * rows match by task id and are redrawn only when one of six displayed fields changes.
 * onBindViewHolder fills the texts, the badge and the button from the task's amount, type and
 * state. It then gives the button and the whole row one shared listener, which passes the task to
 * actionListener unless the task is in state 1.
 */
package com.zalroria.step.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.adcoinLogin.model.TaskModel;

import java.util.Objects;

/**
 * Task rows of the coin task centre. State 0 can be claimed, state 1 is done, any other state is
 * still to do. A tap on the row or its button goes to actionListener.
 */
public final class TaskCenterTaskAdapter extends ListAdapter<TaskModel, TaskCenterTaskAdapter.TaskViewHolder> {
    /**
     * Read when the tap happens, not at bind time, so it can be set or replaced after rows are
     * bound; while it is null, taps do nothing.
     */
    public TaskClickListener actionListener;

    public interface TaskClickListener {
        void onTaskClick(TaskModel task);
    }

    public static final DiffUtil.ItemCallback<TaskModel> DIFF = new DiffUtil.ItemCallback<TaskModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull TaskModel oldItem, @NonNull TaskModel newItem) {
            // Identity is the task id alone: a task keeping its id but changing its fields is
            // updated in place instead of being removed and inserted.
            return oldItem.getTaskId() == newItem.getTaskId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull TaskModel oldItem, @NonNull TaskModel newItem) {
            // A row is rebound only when one of these six fields differs; a change in any other
            // field of TaskModel leaves the row as it was drawn.
            return oldItem.getState() == newItem.getState()
                    && oldItem.getAmount() == newItem.getAmount()
                    && oldItem.getType() == newItem.getType()
                    && oldItem.getFinishCount() == newItem.getFinishCount()
                    && Objects.equals(oldItem.getTaskName(), newItem.getTaskName())
                    && Objects.equals(oldItem.getDes(), newItem.getDes());
        }
    };

    public TaskCenterTaskAdapter() {
        super(DIFF);
    }

    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView descView;
        public final TextView coinView;
        public final ProgressBar progressBar;
        public final Button actionButton;
        public final View badgeView;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found by numeric resource ids. The bind step null-checks descView,
            // coinView, progressBar and badgeView, but uses nameView and actionButton directly, so
            // every row layout must contain those two.
            this.nameView = (TextView) itemView.findViewById(2131298087);
            this.descView = (TextView) itemView.findViewById(2131298085);
            this.coinView = (TextView) itemView.findViewById(2131298086);
            this.progressBar = (ProgressBar) itemView.findViewById(2131297365);
            this.actionButton = (Button) itemView.findViewById(2131296606);
            this.badgeView = itemView.findViewById(2131297158);
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493100, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        final TaskModel task = getItem(position);
        holder.nameView.setText(task.getTaskName());
        if (holder.descView != null) {
            holder.descView.setText(task.getDes());
        }
        if (holder.coinView != null) {
            // Only a positive amount gets text, for example 50 becomes "+50" followed by the coin
            // suffix; 0 or less writes an empty string, so a recycled row never keeps an earlier
            // task's amount.
            holder.coinView.setText(task.getAmount() > 0 ? "+" + task.getAmount() + "金币" : "");
        }
        if (holder.progressBar != null) {
            // Always hidden here, whatever the task's progress.
            holder.progressBar.setVisibility(View.GONE);
        }
        if (holder.badgeView != null) {
            // The badge is visible only for type 1 and is hidden for every other type.
            holder.badgeView.setVisibility(task.getType() == 1 ? View.VISIBLE : View.GONE);
        }
        // State 0 and any state other than 1 leave the button enabled under two different labels;
        // state 1 disables it.
        if (task.getState() == 0) {
            holder.actionButton.setText("去领取");
            holder.actionButton.setEnabled(true);
        } else if (task.getState() == 1) {
            holder.actionButton.setText("已领取");
            holder.actionButton.setEnabled(false);
        } else {
            holder.actionButton.setText("去完成");
            holder.actionButton.setEnabled(true);
        }
        // Created on every bind, so it holds the task bound at that moment. The state 1 check is
        // repeated here because the row view stays clickable even when the button is disabled.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskClickListener listener = TaskCenterTaskAdapter.this.actionListener;
                if (listener != null && task.getState() != 1) {
                    listener.onTaskClick(task);
                }
            }
        };
        holder.actionButton.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }
}

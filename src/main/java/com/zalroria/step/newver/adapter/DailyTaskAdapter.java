/*
 * Lists daily tasks, each with a name, an action button whose label, background and enabled state
 * follow the task's state, and a badge shown only for one task type. The tasks list is public and
 * filled by the caller. Button clicks go to a shared handler class, which is given this adapter
 * and the task. The listener passed to the constructor stays on the adapter for that path to use.
 */
package com.zalroria.step.newver.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.adcoinLogin.model.TaskModel;

import java.util.ArrayList;

import app.click.handlers.MultiActivityClickListener;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.TaskViewHolder> {
    /**
     * Set only by the constructor. Binding never calls it directly.
     */
    public OnTaskActionListener listener;
    public ArrayList<TaskModel> tasks = new ArrayList<>();

    public interface OnTaskActionListener {
        void onTaskAction();
    }

    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public Button actionButton;
        public View badgeView;
        public TextView nameView;
        /**
         * The button's original text colours, taken when the holder is created. Binding restores
         * them for actionable states after a recycled holder showed the completed colour.
         */
        public ColorStateList defaultTextColors;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView coinIcon = (ImageView) itemView.findViewById(2131297134);
            this.nameView = (TextView) itemView.findViewById(2131298087);
            TextView statusView = (TextView) itemView.findViewById(2131298085);
            TextView progressView = (TextView) itemView.findViewById(2131298086);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(2131297365);
            this.actionButton = (Button) itemView.findViewById(2131296606);
            // Read before any bind changes the colour, so it holds the layout's own colour state
            // list.
            this.defaultTextColors = this.actionButton.getTextColors();
            this.badgeView = itemView.findViewById(2131297158);
        }
    }

    public DailyTaskAdapter(OnTaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public final TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493100, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TaskModel task = this.tasks.get(position);
        holder.nameView.setText(task.getTaskName());
        // State 0 shows a "go complete" label with its own background. The button is re-enabled,
        // because a recycled holder may have been disabled by the completed branch.
        if (task.getState() == 0) {
            holder.actionButton.setText("去完成");
            holder.actionButton.setBackgroundResource(2131231295);
            holder.actionButton.setTextColor(holder.defaultTextColors);
            holder.actionButton.setEnabled(true);
        } else if (task.getState() == 1) {
            holder.actionButton.setText("领金币");
            holder.actionButton.setBackgroundResource(2131231303);
            holder.actionButton.setTextColor(holder.defaultTextColors);
            holder.actionButton.setEnabled(true);
        } else {
            // Any state other than 0 and 1, for example 2, shows "completed" with a fixed text
            // colour. The button is disabled, so the click handler set below cannot fire.
            holder.actionButton.setText("已完成");
            holder.actionButton.setBackgroundResource(2131231299);
            holder.actionButton.setTextColor(-7035976);
            holder.actionButton.setEnabled(false);
        }
        // The badge is visible only for type 1. It is hidden explicitly otherwise, so a recycled
        // holder does not keep a stale badge.
        if (task.getType() == 1) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // A new handler is created on every bind so that it holds the task now at this position.
        holder.actionButton.setOnClickListener(new MultiActivityClickListener(this, task, 8));
    }

    @Override
    public final int getItemCount() {
        return this.tasks.size();
    }
}

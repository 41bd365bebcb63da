/*
 * Shows achievements grouped into sections, one section per list row, each with a coloured header,
 * an "unlocked/total" count and a grid of achievement cells built at bind time. Callers fill the
 * public sections list before the list binds, since the adapter never adds to it.
 * onCreateViewHolder inflates only the section shell. onBindViewHolder clears that shell's
 * container and rebuilds rows of three cells, filling any empty cells with spacers. Each cell's
 * click goes to a shared click handler, which receives the listener passed to the constructor and
 * the achievement.
 */
package com.zalroria.step.newver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import activity.Achievement.AchievementInfo;

import com.zalroria.step.StepApplication;

import java.util.ArrayList;
import java.util.List;

import app.click.handlers.MultiDialogClickListener;

public class AchievementSectionAdapter extends RecyclerView.Adapter<AchievementSectionAdapter.AchievementViewHolder> {
    /**
     * Title string resource ids, in a fixed section order. The header colour branch in
     * onBindViewHolder tests against the last four ids. The first id matches no branch, so it gets
     * the default colour.
     */
    public static final int[] sectionTitles;
    public final LayoutInflater inflater;
    public final AchievementClickListener listener;
    /**
     * Holds one entry per list row, so getItemCount is its size. The adapter reads it but never
     * fills it.
     */
    public final ArrayList<AchievementSection> sections = new ArrayList<>();

    public static final class AchievementSection {
        public final List<AchievementInfo> items;
        public final int titleResId;
        /**
         * Shown as the numerator of the header count. It is taken as given and never checked
         * against items.size().
         */
        public final int unlockedCount;

        public AchievementSection(int titleResId, int unlockedCount, List<AchievementInfo> items) {
            this.titleResId = titleResId;
            this.unlockedCount = unlockedCount;
            this.items = items;
        }
    }

    public interface AchievementClickListener {
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View headerView;
        public final LinearLayout rowsContainer;
        public final TextView titleView;
        public final TextView countView;

        public AchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            headerView = itemView.findViewById(2131296689);
            titleView = itemView.findViewById(2131296692);
            countView = itemView.findViewById(2131296690);
            rowsContainer = itemView.findViewById(2131296316);
        }
    }

    static {
        int[] iArr = new int[5];
        iArr[0] = 2131820582;
        iArr[1] = 2131820583;
        iArr[2] = 2131820579;
        iArr[3] = 2131820581;
        iArr[4] = 2131820580;
        sectionTitles = iArr;
    }

    public AchievementSectionAdapter(Context context, AchievementClickListener onAchievementClickListener) {
        // One inflater is kept for both the section shell and every achievement cell built during
        // binding.
        this.inflater = LayoutInflater.from(context);
        this.listener = onAchievementClickListener;
    }

    @Override
    public final void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {
        AchievementSection section = this.sections.get(position);
        AchievementClickListener listener = this.listener;
        LayoutInflater inflater = this.inflater;
        Context context = holder.itemView.getContext();
        holder.titleView.setText(context.getString(section.titleResId));
        // Builds text such as "3/7" followed by a localized suffix, where 7 is the section's item
        // count and 3 is the stored unlocked count.
        holder.countView.setText(section.unlockedCount + "/" + section.items.size() + StepApplication.getInstance().getString(2131823441));
        int headerColorRes;
        // The header colour is picked by comparing the section's title id with known title ids.
        // Any id that is not matched falls through to the default colour.
        if (section.titleResId == 2131820583) {
            headerColorRes = 2131099683;
        } else if (section.titleResId == 2131820579) {
            headerColorRes = 2131099679;
        } else if (section.titleResId == 2131820581) {
            headerColorRes = 2131099681;
        } else if (section.titleResId == 2131820580) {
            headerColorRes = 2131099680;
        } else {
            headerColorRes = 2131099682;
        }
        holder.headerView.setBackgroundColor(ContextCompat.getColor(context, headerColorRes));
        // Holders are recycled, so rows from a previously bound section must be removed first, or
        // they would pile up under the new ones.
        holder.rowsContainer.removeAllViews();
        // Three achievements per row; empty cells are filled with spacers
        for (int rowStart = 0; rowStart < section.items.size(); rowStart += 3) {
            // Each row is a horizontal LinearLayout that spans the full width and wraps its
            // height.
            LinearLayout row = new LinearLayout(holder.itemView.getContext());
            row.setOrientation(0);
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // Only rows after the first get a top gap of 10dp, converted to pixels and rounded.
            // For example, density 2.75 gives 27.5 + 0.5 = 28 px.
            row.setPadding(0, rowStart == 0 ? 0 : (int) ((holder.itemView.getResources().getDisplayMetrics().density * 10.0f) + 0.5f), 0, 0);
            // Always three columns. With 7 items the rows start at 0, 3 and 6, and the last row
            // holds one cell plus two spacers.
            for (int col = 0; col < 3; col++) {
                int itemIndex = rowStart + col;
                if (itemIndex < section.items.size()) {
                    AchievementInfo achievement = section.items.get(itemIndex);
                    // Inflated against the row so the cell's layout params are resolved for a
                    // LinearLayout, but not attached, because addView attaches it below.
                    View itemView = inflater.inflate(2131493068, row, false);
                    ImageView iconView = itemView.findViewById(2131296311);
                    TextView uploadView = itemView.findViewById(2131296313);
                    TextView nameView = itemView.findViewById(2131296309);
                    TextView statusView = itemView.findViewById(2131296318);
                    ImageView arrowView = itemView.findViewById(2131296312);

                    uploadView.setText(achievement.getDescription(itemView.getContext()));
                    // The icon is hidden and the name text shown for every cell, whatever its
                    // state.
                    iconView.setVisibility(8);
                    nameView.setVisibility(0);
                    nameView.setText(achievement.title);
                    // Unlocked cells are drawn at full opacity without the arrow. Locked cells are
                    // dimmed, use a different status text and colour, and show the arrow.
                    if (achievement.unlocked) {
                        iconView.setAlpha(1.0f);
                        nameView.setAlpha(1.0f);
                        statusView.setText(StepApplication.getInstance().getString(2131823351));
                        statusView.setTextColor(-10193781);
                        arrowView.setVisibility(8);
                    } else {
                        iconView.setAlpha(0.35f);
                        nameView.setAlpha(0.3f);
                        statusView.setText(StepApplication.getInstance().getString(2131823053));
                        statusView.setTextColor(-7035976);
                        arrowView.setVisibility(0);
                    }
                    // Clicks go to a shared handler class, which is given the adapter's listener,
                    // this achievement and a fixed integer code.
                    itemView.setOnClickListener(new MultiDialogClickListener(listener, achievement, 10));
                    row.addView(itemView);
                } else {
                    View spacer = new View(holder.itemView.getContext());
                    // Zero width with weight 1, so the spacer takes a weighted share of the row's
                    // leftover width instead of leaving the filled cells to stretch freely.
                    spacer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    row.addView(spacer);
                }
            }
            holder.rowsContainer.addView(row);
        }
    }

    @Override
    @NonNull
    public final AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the section shell is inflated here. Its achievement cells are created on every
        // bind.
        return new AchievementViewHolder(this.inflater.inflate(2131493070, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }
}

/*
 * Filters the movement list by the tapped tab. The tab's label is used as the category: the "all"
 * label reloads every exercise, and any other label keeps only exercises whose category equals it.
 * The result replaces the activity's movements field, and then the activity's adapter is told to
 * redraw.
 */
package com.zalroria.step.newver.activity;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import app.log.StepUtils;

import java.util.ArrayList;

import app.model.MovementItem;

public final class MovementTabListener implements TabLayout.OnTabSelectedListener {

    public final MovementLibraryActivity activity;

    public MovementTabListener(MovementLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The label doubles as the category key, so tab texts must match MovementItem categories
        // exactly, since equals is case-sensitive.
        String category = tab.getText().toString();
        if (category.equals(StepApplication.getInstance().getString(R.string.all))) {
            activity.movements = StepUtils.loadExercises(activity);
        } else {
            ArrayList<MovementItem> filteredList = new ArrayList<>();
            ArrayList<MovementItem> exercises = (ArrayList<MovementItem>) StepUtils.loadExercises(activity);

            for (MovementItem e : exercises) {
                if (e.getCategory().equals(category)) {
                    filteredList.add(e);
                }
            }
            activity.movements = filteredList;
        }
        // Redraws the list after movements is replaced.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
// 标签取消选中时的处理（可选）
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
// 标签重新选中时的处理（可选）
    }
}

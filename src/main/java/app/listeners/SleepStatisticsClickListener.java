/*
 * Handles the sleep-statistics back button (type 0) and its day, week and month tabs. A tab click
 * stores the range as 0, 1 or 2, then the activity restyles the tabs and reloads.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.SleepStatisticsActivity;

// 点击监听
public final class SleepStatisticsClickListener implements View.OnClickListener {

    public final SleepStatisticsActivity activity;
    public final int type;

    public SleepStatisticsClickListener(SleepStatisticsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        if (type == 0) {
            // 返回按钮
            activity.finish();
        } else {
            // 时间周期选择按钮 (Tab)
            if (v == activity.tabDay) {
                activity.selectedRange = 0;
            } else if (v == activity.tabWeek) {
                activity.selectedRange = 1;
            } else if (v == activity.tabMonth) {
                activity.selectedRange = 2;
            }
            // A view that matches none of the three tabs keeps the previous range, but the tabs
            // are still updated and the data reloaded.
            activity.updateTabs();
            activity.reloadData();
        }
    }
}

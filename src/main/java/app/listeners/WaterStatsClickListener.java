/*
 * A click handler for the water statistics screen with three actions: switching between statistics
 * and calendar modes, stepping one period back, and opening the add-water dialog. calendarOffset
 * works as a 0/1 flag here: 0 shows the statistics header and 1 shows the calendar footer. Each
 * switch relabels the title and the previous button, then refreshes the view that matches the new
 * mode.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;

import app.dialog.RecordDialogs;

/**
 * WaterStatsClickListener - 统计页面的所有简单点击事件
 */
public final class WaterStatsClickListener implements View.OnClickListener {
    public final WaterStatisticsActivity activity;
    public final int action;

    public WaterStatsClickListener(WaterStatisticsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: { // 切换统计/日历模式
                // A value of 0 becomes 1 and any other value becomes 0, so an unexpected value
                // turns into 0 on the next tap.
                activity.calendarOffset = (activity.calendarOffset == 0) ? 1 : 0;

                if (activity.calendarOffset == 0) {
                    // 切换到统计模式
                    androidx.activity.result.a.t(R.string.water_tab_statistics, activity.titleView);
                    // The prevButton label changes with the mode, from last to reset and back.
                    androidx.activity.result.a.t(R.string.water_btn_last, activity.prevButton);
                    activity.headerView.setVisibility(View.VISIBLE);
                    activity.footerView.setVisibility(View.GONE);
                    activity.refreshStatistics();
                } else {
                    // 切换到日历模式
                    androidx.activity.result.a.t(R.string.water_tab_calendar, activity.titleView);
                    androidx.activity.result.a.t(R.string.water_btn_reset, activity.prevButton);
                    activity.headerView.setVisibility(View.GONE);
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.refreshCalendar();
                }
                break;
            }
            case 1: { // 上一周期
                activity.shiftPeriod(-1);
                break;
            }
            default: { // 添加饮水记录
                // The callback handed to the water dialog is built with the activity and code 12.
                RecordDialogs.showWaterDialog(activity, null, 
                    new androidx.camera.core.impl.k_2(activity, 12));
                break;
            }
        }
    }
}

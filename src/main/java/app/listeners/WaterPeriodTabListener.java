/*
 * A click handler for the water statistics screen. Action 0 closes the screen, 1 switches between
 * week, month and year views, and any other value moves one period forward. The mode switch
 * restyles all three buttons and sets viewMode from the tapped button. It then resets baseCalendar
 * to the start of the current period and refreshes the statistics.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;

import java.util.Calendar;

import app.log.StepUtils;

/**
 * WaterPeriodTabListener - 统计页面的所有简单点击事件
 */
public final class WaterPeriodTabListener implements View.OnClickListener {
    public final WaterStatisticsActivity activity;
    public final int action;

    public WaterPeriodTabListener(WaterStatisticsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: { // 返回按钮
                activity.finish();
                break;
            }
            case 1: { // 周/月/年模式切换
                // 先将所有按钮设为未选中样式
                activity.weekModeButton.setBackgroundResource(R.drawable.bg_mode_inactive);
                activity.weekModeButton.setTextColor(StepUtils.parseColor("#999999"));
                activity.monthModeButton.setBackgroundResource(R.drawable.bg_mode_inactive);
                activity.monthModeButton.setTextColor(StepUtils.parseColor("#999999"));
                activity.yearModeButton.setBackgroundResource(R.drawable.bg_mode_inactive);
                activity.yearModeButton.setTextColor(StepUtils.parseColor("#999999"));
                
                // The clicked view must be a TextView. It is restyled after the reset above, so it
                // alone appears active.
                TextView selected = (TextView) v;
                selected.setBackgroundResource(R.drawable.bg_mode_active);
                selected.setTextColor(android.graphics.Color.WHITE);
                
                // A view that matches none of the three buttons leaves viewMode unchanged, and the
                // calendar reset below then follows the old mode.
                if (v == activity.weekModeButton) {
                    activity.viewMode = 0;
                } else if (v == activity.monthModeButton) {
                    activity.viewMode = 1;
                } else if (v == activity.yearModeButton) {
                    activity.viewMode = 2;
                }
                
                // 重置基准日历
                activity.baseCalendar = Calendar.getInstance();
                // Each switch starts from today and drops any earlier shift of the period.
                if (activity.viewMode == 0) {
                    // The week start follows the locale's first day, e.g. Monday or Sunday, within
                    // the current week.
                    activity.baseCalendar.set(Calendar.DAY_OF_WEEK, activity.baseCalendar.getFirstDayOfWeek());
                } else if (activity.viewMode == 1) {
                    // On the 17th, for example, month mode resets to the 1st of this month.
                    activity.baseCalendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // Year mode resets to the first day of this year.
                    activity.baseCalendar.set(Calendar.DAY_OF_YEAR, 1);
                }
                
                activity.refreshStatistics();
                break;
            }
            default: { // 下一周期
                // Moves one period forward; the backward step lives in WaterStatsClickListener.
                activity.shiftPeriod(1);
                break;
            }
        }
    }

}

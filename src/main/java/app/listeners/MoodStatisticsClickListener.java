package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;

// 点击监听器
public final class MoodStatisticsClickListener implements View.OnClickListener {

    public final MoodStatisticsActivity activity;
    public final int action;

    public MoodStatisticsClickListener(MoodStatisticsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // action 0 is back. Other values come from the three tabs, which are told apart by the
        // clicked view.
        if (action == 0) {
            // 返回按钮
            activity.finish();
        } else {
            // 时间周期选择按钮 (Tab)
            if (v == activity.tabDay) {
                activity.selectedTab = 0;
            } else if (v == activity.tabWeek) {
                activity.selectedTab = 1;
            } else if (v == activity.tabMonth) {
                // A view that matches no tab leaves selectedTab as it was, yet the styling and
                // refreshContent still run.
                activity.selectedTab = 2;
            }

            // 更新Tab按钮的UI选中状态
            activity.tabDay.setBackgroundResource(activity.selectedTab == 0 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            // All three tabs are restyled on every click from selectedTab, so only the tab whose
            // index matches looks selected.
            activity.tabDay.setTextColor(activity.selectedTab == 0 ? Color.WHITE : Color.GRAY);
            activity.tabWeek.setBackgroundResource(activity.selectedTab == 1 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            activity.tabWeek.setTextColor(activity.selectedTab == 1 ? Color.WHITE : Color.GRAY);
            activity.tabMonth.setBackgroundResource(activity.selectedTab == 2 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            activity.tabMonth.setTextColor(activity.selectedTab == 2 ? Color.WHITE : Color.GRAY);

            // 重新加载和渲染数据
            activity.refreshContent();
        }
    }
}

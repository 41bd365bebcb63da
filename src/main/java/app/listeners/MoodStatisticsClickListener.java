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
            if (v == activity.dayTab) {
                activity.rangeType = 0;
            } else if (v == activity.weekTab) {
                activity.rangeType = 1;
            } else if (v == activity.monthTab) {
                // A view that matches no tab leaves rangeType as it was, yet the styling and
                // refreshStatistics still run.
                activity.rangeType = 2;
            }

            // 更新Tab按钮的UI选中状态
            activity.dayTab.setBackgroundResource(activity.rangeType == 0 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            // All three tabs are restyled on every click from rangeType, so only the tab whose
            // index matches looks selected.
            activity.dayTab.setTextColor(activity.rangeType == 0 ? Color.WHITE : Color.GRAY);
            activity.weekTab.setBackgroundResource(activity.rangeType == 1 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            activity.weekTab.setTextColor(activity.rangeType == 1 ? Color.WHITE : Color.GRAY);
            activity.monthTab.setBackgroundResource(activity.rangeType == 2 ? R.drawable.health_rec_tab_selected : R.drawable.health_rec_tab_unselected);
            activity.monthTab.setTextColor(activity.rangeType == 2 ? Color.WHITE : Color.GRAY);

            // 重新加载和渲染数据
            activity.refreshStatistics();
        }
    }
}

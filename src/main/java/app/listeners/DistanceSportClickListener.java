/*
 * Handles clicks on the distance-workout screen, with the action code from construction picking
 * the behaviour. Code 0 saves the session as a record, stops the timer and shows a success popup.
 * Code 1 shows the summary dialog while a session is running and closes the screen otherwise; any
 * other code shows the summary dialog. All state is read from and written to the activity's public
 * fields, so the flags, timer and views must be set up before a click arrives.
 */
package app.listeners;

import android.view.View;

import activity.ActivityCatalog;
import logging.LogUtils;
import androidx.camera.camera2.internal.compat.workaround.b_2;
import app.health.PopupDialog;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.DistanceSportActivity;

// 为多个按钮提供点击监听
public final class DistanceSportClickListener implements View.OnClickListener {

    public final DistanceSportActivity activity;
    public final int action;

    public DistanceSportClickListener(DistanceSportActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    // 点击事件分发
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 确认保存：包含所有最终记录逻辑
                // Both flags are cleared first to mark the session as over, so a later click on
                // action 1 closes the screen instead of reopening the summary.
                activity.running = false; activity.paused = false;
                StepsCountModel model = new StepsCountModel();
                model.type = activity.stepType; model.recordType = 4; // 标记为距离运动
                model.startTime = activity.startTime; model.duration = activity.elapsedMillis;
                // Rounded to the nearest metre, so 1234.6 is stored as 1235.
                model.distance = (int) Math.round(activity.distanceMeters);
                // Integer division truncates: 185000 ms gives 3 minutes, and anything under 60000
                // ms gives 0.
                int minutes = (int) (activity.elapsedMillis / 60000L);
                model.calories = ActivityCatalog.caloriesBurned(activity.stepType, minutes, activity.weightKg) + "千卡";
                model.distanceText = activity.distanceView.getText().toString();
                // 将记录保存到数据库
                if (StepApplication.getInstance().getStatsHelper() != null) {
                    StepApplication.getInstance().getStatsHelper().insert(model.toRecord());
                }
                if (activity.timer != null) {
                    activity.timer.shutdownNow();
                }
                // 弹出成功提示
                String message = LogUtils.newBuilder("本次已记录 ").append(activity.distanceView.getText()).append(activity.distanceUnitView.getText()).append("，消耗 ").append(activity.calorieView.getText()).append(" 千卡").toString();
                new PopupDialog(activity).show(activity.getString(R.string.log_record_success, ActivityCatalog.getName(activity.stepType)), message, new b_2(activity, 11), true);
                activity.summaryDialog.dismiss();
                break;
            case 1:
                if (activity.running) {
                    activity.showSummaryDialog();          // 正在运行：显示总结弹窗
                } else {
                    activity.finish();                     // 未运行：直接关闭页面
                }
                break;
            default: activity.showSummaryDialog(); break;  // 显示总结弹窗
        }
    }
}

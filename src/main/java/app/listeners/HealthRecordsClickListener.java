/*
 * Routes clicks on the health-records screen by action code. Code 0 closes the screen, and codes
 * 1, 2 and the default open the water, mood and sleep record dialogs. Codes 3 to 6 open the
 * statistics, card-data and body-record screens. Each dialog gets a new task, created on that
 * click and bound to the same activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.RecordDialogs;
import com.zalroria.step.BodyRecordActivity;
import com.zalroria.step.newver.activity.HealthRecordsActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;

// 点击监听器
public final class HealthRecordsClickListener implements View.OnClickListener {

    public final HealthRecordsActivity activity;
    public final int action;

    public HealthRecordsClickListener(HealthRecordsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 返回按钮
                activity.finish();
                break;
            case 1: // 弹出喝水记录对话框
                // The water dialog takes the update task with code 1, whereas the mood and sleep
                // dialogs take the reload task with codes 2 and 0.
                RecordDialogs.showWaterDialog(activity, null, new HealthRecordsUpdateTask(activity, 1));
                break;
            case 2: // 弹出心情记录对话框
                RecordDialogs.showMoodDialog(activity, null, new HealthRecordsReloadTask(activity, 2));
                break;
            case 3: // 跳转到喝水统计页面
                activity.startActivity(new Intent(activity, WaterStatisticsActivity.class));
                break;
            case 4: // 跳转到心情统计页面
                activity.startActivity(new Intent(activity, MoodStatisticsActivity.class));
                break;
            case 5: // 跳转到数据展示页面
                Intent intent = new Intent(activity, MainCardDataShowActivity.class);
                // data_type 2 selects this card; the navigation listener opens the same screen
                // with data_type 1, 3 and 5.
                intent.putExtra("data_type", 2);
                activity.startActivity(intent);
                break;
            case 6: // 跳转到身体状况记录页面
                activity.startActivity(new Intent(activity, BodyRecordActivity.class));
                break;
            default: // 弹出睡眠记录对话框
                RecordDialogs.showSleepDialog(activity, new HealthRecordsReloadTask(activity, 0));
                break;
        }
    }
}

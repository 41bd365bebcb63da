/*
 * Handles the remaining navigation on the health-records screen. Codes 0 and 3 open sleep
 * statistics and diet records, code 1 opens the diet dialog, and code 2 opens a date picker. Code
 * 4, code 5 and any other code open the card-data screen with data_type 1, 5 and 3.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.callbacks.OptionCallback;
import app.dialog.DateDisplayDialog;
import app.dialog.RecordDialogs;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.HealthRecordsActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.SleepStatisticsActivity;

// 健康记录页面的导航点击监听器
public final class HealthRecordsNavClickListener implements View.OnClickListener {

    public final HealthRecordsActivity activity;
    public final int action;

    public HealthRecordsNavClickListener(HealthRecordsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 睡眠统计
                activity.startActivity(new Intent(activity, SleepStatisticsActivity.class));
                break;
            case 1: // 弹出饮食记录对话框
                // Null and 0 go in as the dialog's second and third arguments, and the update task
                // with code 0 goes in as its last argument.
                RecordDialogs.showDietDialog(activity, null, 0, new HealthRecordsUpdateTask(activity, 0));
                break;
            case 2: // 日期选择弹窗
                HealthRecordsReloadTask recordsReloadTask = new HealthRecordsReloadTask(activity, 1);
                // The reload task is wrapped in an OptionCallback with code 3 and passed to the
                // date dialog, which is then shown with showAtBottom.
                new DateDisplayDialog(activity, new OptionCallback(activity, recordsReloadTask, 3)).showAtBottom();
                break;
            case 3: // 饮食记录
                activity.startActivity(new Intent(activity, DietRecordActivity.class));
                break;
            case 4: {
                Intent intent = new Intent(activity, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 1);
                activity.startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(activity, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 5);
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(activity, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 3);
                activity.startActivity(intent);
                break;
            }
        }
    }
}

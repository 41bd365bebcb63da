/*
 * Handles two mood-record buttons: action 0 opens mood statistics, and any other code opens the
 * add-mood dialog with a runnable that calls the activity's refreshRecords.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.RecordDialogs;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;

// 点击监听器
public final class MoodRecordClickListener2 implements View.OnClickListener {

    public final MoodRecordActivity activity;
    public final int action;

    public MoodRecordClickListener2(MoodRecordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            // 跳转到心情统计页面
            activity.startActivity(new Intent(activity, MoodStatisticsActivity.class));
        } else {
            // 显示添加心情的对话框，并在成功后刷新列表
            RecordDialogs.showMoodDialog(activity, null, new MoodRecordRunnable(activity, 0));
        }
    }
}

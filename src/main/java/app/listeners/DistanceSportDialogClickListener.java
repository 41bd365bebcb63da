/*
 * Handles the summary dialog and workout-control buttons, with the action code picking the branch.
 * Code 0 dismisses the summary, and code 1 stops the timer, dismisses the summary and closes the
 * screen. Code 2 toggles pause while a session is running, and any other code opens a dialog for
 * typing in the distance by hand. Pausing and resuming share the activity's timer field: a pause
 * shuts the current executor down, and a resume replaces it with a new single-thread scheduler,
 * because a shut-down executor cannot accept new tasks.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import activity.ActivityCatalog;
import com.zalroria.step.R;
import com.zalroria.step.newver.activity.DistanceSportActivity;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// 集中处理所有弹窗和特殊按钮的点击事件
public final class DistanceSportDialogClickListener implements View.OnClickListener {

    public final int action;
    public final DistanceSportActivity activity;

    // 构造函数，通过action参数区分是哪个按钮的点击
    public DistanceSportDialogClickListener(DistanceSportActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 关闭总结弹窗
                activity.summaryDialog.dismiss();
                break;
            case 1: // 停止计时并关闭页面
                if (activity.timer != null) {
                    activity.timer.shutdownNow();
                }
                activity.summaryDialog.dismiss();
                activity.finish();
                break;
            case 2: // 暂停/继续按钮
                // The click is ignored when no session is running, so the pause button does
                // nothing once a save has cleared the running flag.
                if (activity.running) {
                    if (activity.paused) {
                        // 从暂停状态恢复 -> 进入运动状态
                        activity.paused = false;
                        activity.showPausedState();
                        activity.hintView.setVisibility(View.GONE); // 隐藏提示
                        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
                        activity.timer = executor;
                        // The task ticks every second, starting at once; it is an inner class of
                        // the activity, so it reads the activity's state directly.
                        executor.scheduleAtFixedRate(activity.new StepTimerTask(), 0L, 1000L, TimeUnit.MILLISECONDS);
                    } else {
                        // 从运动状态暂停 -> 进入暂停状态
                        activity.paused = true;
                        activity.pauseIconView.setImageResource(R.drawable.ic_distance_restart);
                        activity.pauseIconView.setBackgroundResource(R.drawable.circle_white_fill);
                        activity.pauseTextView.setText("继续");
                        activity.hintView.setVisibility(View.VISIBLE); // 显示提示
                        if (activity.timer != null) {
                            activity.timer.shutdownNow(); // 停止计时器
                        }
                    }
                }
                break;
            default: // 手动录入本次距离
                EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                input.setSelectAllOnFocus(true);
                // 骑行（activity_bike 分组）按公里录入，否则按米录入
                input.setText(ActivityCatalog.getIconRes(activity.stepType) == com.zalroria.step.R.string.activity_bike
                        ? String.format(Locale.getDefault(), "%.2f", activity.distanceMeters / 1000.0)
                        : String.valueOf(Math.round(activity.distanceMeters)));
                int unitRes = ActivityCatalog.getIconRes(activity.stepType);
                String title = unitRes == com.zalroria.step.R.string.activity_bike ? "录入本次里程（公里）" : "录入本次距离（米）";
                new AlertDialog.Builder(activity).setTitle(title).setView(input).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DistanceInputDialogListener(activity, input, unitRes)).show();
                break;
        }
    }
}

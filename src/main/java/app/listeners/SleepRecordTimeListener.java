/*
 * Serves the sleep-record screen as both the wake-time picker callback and the popup dismiss
 * listener. A chosen time is stored, shown and used to refresh the duration, and dismissing the
 * popup closes the screen.
 */
package app.listeners;

import android.app.Activity;

import app.dialog.HourMinutePickerDialog;
import app.health.PopupDialog;
import com.zalroria.step.newver.activity.SleepRecordActivity;

import java.util.Locale;

// 实现时间选择器和PopupDialog的监听接口
public final class SleepRecordTimeListener implements PopupDialog.DismissListener, HourMinutePickerDialog.OnHourMinuteSelectedListener {

    public final SleepRecordActivity activity;

    public SleepRecordTimeListener(SleepRecordActivity activity) {
        this.activity = activity;
    }

    // 当选择器确认按钮点击后被调用
    @Override
    public final void onHourMinuteSelected(int hourOfDay, int minute) {
        // 更新所选时间的数据和UI
        activity.wakeHour = hourOfDay;
        activity.wakeMinute = minute;
        // Pads each part to two digits, so 7 and 5 show as "07:05".
        activity.wakeTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", activity.wakeHour, activity.wakeMinute));
        // 时间变化后，重新计算并更新时长
        activity.updateDurationText();
    }

    // 当弹窗关闭时被调用
    @Override
    public final void onDismiss() {
        Activity host = activity;
        host.finish(); // 关闭整个记录页面
    }
}

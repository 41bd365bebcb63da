/*
 * Handles the time picked for the sport reminder. It saves enabled, hour and minute in the
 * reminder service's preferences, then schedules a daily repeating wake-up alarm at that time.
 * Finally it refreshes the reminder text on the settings screen and confirms the time with a
 * toast.
 */
package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.service.SportReminderService;

/**
 * 时间选择回调
 */
public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingActivity settingActivity;
    public final SportReminderService reminderService;

    public ReminderTimeSetListener(SettingActivity settingActivity, SportReminderService reminderService) {
        this.settingActivity = settingActivity;
        this.reminderService = reminderService;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // apply() writes to disk asynchronously, but the in-memory values can already be read by
        // updateReminderText below.
        reminderService.prefs.edit()
                .putBoolean("enabled", true)
                .putInt("hour", hour)
                .putInt("minute", minute)
                .apply();

        // 重新设置提醒
        AlarmManager am = (AlarmManager) reminderService.context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Intent intent = new Intent(reminderService.context, SportReminderService.ReminderReceiver.class);
            // Request code 0 with the same receiver intent matches the same PendingIntent, and
            // FLAG_UPDATE_CURRENT reuses it. setRepeating therefore replaces an earlier reminder
            // alarm instead of adding a second one.
            PendingIntent pi = PendingIntent.getBroadcast(reminderService.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.set(java.util.Calendar.HOUR_OF_DAY, hour);
            cal.set(java.util.Calendar.MINUTE, minute);
            cal.set(java.util.Calendar.SECOND, 0);
            // A time already passed today moves to tomorrow: picking 07:30 at 09:00 schedules
            // tomorrow at 07:30. Picking the current minute also rolls over, because the seconds
            // were zeroed.
            if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
                cal.add(java.util.Calendar.DAY_OF_YEAR, 1);
            }
            // Repeats every 86400000 ms, once a day from the first trigger.
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
        }
        settingActivity.updateReminderText(reminderService);
        Toast.makeText(settingActivity,
                String.format(StepApplication.getInstance().getString(R.string.sport_reminder_set_time), hour, minute),
                Toast.LENGTH_SHORT).show();
    }
}

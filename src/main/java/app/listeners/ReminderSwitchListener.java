/*
 * Handles the on/off switches for two reminders: mode 0 is water, and any other mode is sedentary.
 * Turning a reminder on writes its enabled flag and a fixed interval to its own preferences file,
 * schedules its service with that same interval and shows a toast. Turning it off clears the flag,
 * cancels the alarm through the service's pending intent and shows a different toast.
 * SwitchStatusUpdater reads these same flags to draw the switches.
 */
package app.listeners;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Toast;

import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.service.SedentaryReminderService;
import com.zalroria.step.newver.service.WaterReminderService;
import com.zalroria.step.newver.view.SwitchButton;

public final class ReminderSwitchListener implements SwitchButton.CheckedChangeListener {
    public final SettingActivity activity;
    public final int mode;

    public ReminderSwitchListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        switch (this.mode) {
            case 0: {
                Context context = this.activity;
                if (checked) {
                    // Enabling always resets the stored interval to 120 minutes, overwriting any
                    // earlier choice, and apply() writes it asynchronously.
                    context.getSharedPreferences("water_reminder_prefs", 0).edit()
                            .putBoolean("water_reminder_enabled", true)
                            .putInt("water_reminder_interval_minutes", 120).apply();
                    // The scheduled interval is passed literally, so it must be kept equal to the
                    // stored value above.
                    WaterReminderService.schedule(context, 120);
                    Toast.makeText(context, 2131823564, 0).show();
                } else {
                    context.getSharedPreferences("water_reminder_prefs", 0).edit()
                            .putBoolean("water_reminder_enabled", false).apply();
                    // If no alarm service is returned, the cancel is skipped, but the flag is
                    // already off.
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                    if (alarmManager != null) {
                        // AlarmManager.cancel removes only alarms whose PendingIntent matches this
                        // one.
                        alarmManager.cancel(WaterReminderService.getPendingIntent(context));
                    }
                    Toast.makeText(context, 2131823622, 0).show();
                }
                return;
            }
            default: {
                // The sedentary branch follows the same pattern with its own file, keys and a
                // fixed 60-minute interval.
                Context context = this.activity;
                if (checked) {
                    context.getSharedPreferences("sedentary_prefs", 0).edit().putBoolean("sedentary_enabled", true)
                            .putInt("sedentary_interval_minutes", 60).apply();
                    SedentaryReminderService.schedule(context, 60);
                    Toast.makeText(context, 2131823563, 0).show();
                } else {
                    // Only the enabled flag is cleared; the last stored interval stays in the
                    // file.
                    context.getSharedPreferences("sedentary_prefs", 0).edit().putBoolean("sedentary_enabled", false)
                            .apply();
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                    if (alarmManager != null) {
                        alarmManager.cancel(SedentaryReminderService.getPendingIntent(context));
                    }
                    Toast.makeText(context, 2131823616, 0).show();
                }
                return;
            }
        }
    }
}

/*
 * Handles two settings switches by mode: 0 controls the daily AI suggestion, and any other mode
 * controls the voice coach. Each branch first saves the new checked state. For the AI suggestion
 * it then schedules the daily reminder or cancels the matching broadcast alarm and shows a toast.
 * The voice coach branch only stores its flag.
 */
package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.service.AISuggestionService;
import com.zalroria.step.newver.view.SwitchButton;

public final class SettingSwitchListener implements SwitchButton.CheckedChangeListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingSwitchListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        switch (this.mode) {
            case 0: {
                Context context = this.activity;
                // Saved in both directions before scheduling or cancelling. SwitchStatusUpdater
                // reads this key with a default of true.
                context.getSharedPreferences("app_settings", 0).edit().putBoolean("ai_suggestion_enabled", checked).apply();
                if (checked) {
                    AISuggestionService.scheduleDailyReminder(context);
                    Toast.makeText(context, 2131823594, 0).show();
                } else {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                    // The intent is rebuilt with the service class, the action and request code 0,
                    // because AlarmManager.cancel removes only alarms whose PendingIntent matches
                    // these.
                    Intent intent = new Intent(context, AISuggestionService.class);
                    intent.setAction("com.zalroria.step.action.AI_SUGGESTION");
                    // immutable flag is required from API 31 on
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                            Build.VERSION.SDK_INT >= 31 ? 201326592 : 134217728);
                    if (alarmManager != null) {
                        alarmManager.cancel(broadcast);
                    }
                    Toast.makeText(context, 2131823588, 0).show();
                }
                return;
            }
            default: {
                Context context = this.activity;
                // Nothing is scheduled here; whatever uses the voice coach reads this flag itself.
                context.getSharedPreferences("voice_coach", 0).edit().putBoolean("enabled", checked).apply();
                return;
            }
        }
    }
}

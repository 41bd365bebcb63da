package com.zalroria.step.newver.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Water reminder: while "water_reminder_prefs/water_reminder_enabled" is on, an alarm every
 * "water_reminder_interval_minutes" minutes posts a drink-water notification.
 */
public class WaterReminderService extends BroadcastReceiver {
    public static final String ACTION = "com.zalroria.step.action.WATER_REMINDER";

    /**
     * Sets (or replaces) the repeating alarm, first firing one interval from now.
     */
    public static void schedule(Context context, int intervalMinutes) {
        SportReminderService.ReminderNotifier.repeatEvery(context, intervalMinutes, getPendingIntent(context));
    }

    /**
     * The one PendingIntent this reminder uses, so scheduling replaces and cancel finds it.
     */
    public static PendingIntent getPendingIntent(Context context) {
        return SportReminderService.ReminderNotifier.broadcast(context, WaterReminderService.class, ACTION, 3103);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        if (!context.getSharedPreferences("water_reminder_prefs", Context.MODE_PRIVATE).getBoolean("water_reminder_enabled", false)) {
            return;
        }
        SportReminderService.ReminderNotifier.notify(context, "water_reminder_channel", "Water reminder", 3103,
                "Time to drink water", "Have a glass of water to stay hydrated.");
    }
}

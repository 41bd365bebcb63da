package com.zalroria.step.newver.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sedentary reminder: while "sedentary_prefs/sedentary_enabled" is on, an alarm every
 * "sedentary_interval_minutes" minutes posts a stand-up-and-move notification.
 */
public class SedentaryReminderService extends BroadcastReceiver {
    public static final String ACTION = "com.zalroria.step.action.SEDENTARY_REMINDER";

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
        return SportReminderService.ReminderNotifier.broadcast(context, SedentaryReminderService.class, ACTION, 3102);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        if (!context.getSharedPreferences("sedentary_prefs", Context.MODE_PRIVATE).getBoolean("sedentary_enabled", false)) {
            return;
        }
        int minutes = context.getSharedPreferences("sedentary_prefs", Context.MODE_PRIVATE).getInt("sedentary_interval_minutes", 60);
        SportReminderService.ReminderNotifier.notify(context, "sedentary_reminder_channel", "Sedentary reminder", 3102,
                "Time to move", "You have been sitting for " + minutes + " minutes. Stand up and move around a little.");
    }
}

package com.zalroria.step.newver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.NewVerActivity;

/**
 * Daily exercise reminder. The settings screen keeps its switch and time in prefs (keys
 * "enabled", "hour", "minute") and sets the daily alarm that ReminderReceiver answers.
 */
public class SportReminderService {
    public static final int DEFAULT_HOUR = 19;
    public static final int DEFAULT_MINUTE = 0;

    public final Context context;
    public final SharedPreferences prefs;

    public SportReminderService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("sport_reminder_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The stored reminder time as {hour, minute}.
     */
    public final int[] getReminderTime() {
        return new int[]{this.prefs.getInt("hour", DEFAULT_HOUR), this.prefs.getInt("minute", DEFAULT_MINUTE)};
    }

    /**
     * Posts the exercise reminder when the daily alarm fires, unless the reminder was turned off
     * in the meantime. A tap opens the main screen.
     */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SportReminderService service = new SportReminderService(context);
            if (!service.prefs.getBoolean("enabled", false)) {
                return;
            }
            ReminderNotifier.notify(context, "sport_reminder_channel", "Exercise reminder", 3101,
                    "Time to exercise", "Your exercise time has come. Get moving and reach today's goal!");
        }
    }

    /**
     * Shared by the three reminders: one channel per reminder, a tap opens the main screen.
     */
    static final class ReminderNotifier {
        static void notify(Context context, String channelId, String channelName, int id, String title, String text) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent mainIntent = new Intent(context, NewVerActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(context, id, mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
            nm.notify(id, notification);
        }

        /** The one broadcast PendingIntent of a reminder, so scheduling replaces and cancel finds it. */
        static PendingIntent broadcast(Context context, Class<? extends BroadcastReceiver> receiver, String action, int requestCode) {
            Intent intent = new Intent(context, receiver);
            intent.setAction(action);
            return PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /** Sets (or replaces) a repeating alarm, first firing one interval from now. */
        static void repeatEvery(Context context, int intervalMinutes, PendingIntent operation) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            long interval = intervalMinutes * 60L * 1000L;
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                    interval, operation);
        }
    }
}

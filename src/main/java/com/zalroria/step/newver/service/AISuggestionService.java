/*
 * Posts one exercise suggestion notification a day. scheduleDailyReminder sets a repeating 20:00
 * wake-up alarm whose broadcast targets this receiver with the same action string that onReceive
 * checks, so the two literals must stay equal. On each broadcast, onReceive reads the
 * "ai_suggestion_enabled" setting, which counts as true when never stored. It then picks a canned
 * message from the bracket that today's UserManager step count falls into. It shows that message
 * in a notification that opens NewVerActivity when tapped.
 */
package com.zalroria.step.newver.service;

import account.UserManager;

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

import androidx.core.app.NotificationCompat;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.umeng.umzid.R;

import java.util.Calendar;
import java.util.Random;

/**
 * 每日 AI 运动建议定时广播接收器 (通知栏推送)
 * 按今日步数区间随机选取一条运动建议并发送通知
 */
public class AISuggestionService extends BroadcastReceiver {

    /** AI 运动建议定时广播的请求码 */
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored, so only the alarm built by
        // scheduleDailyReminder leads to a notification.
        if (!"com.zalroria.step.action.AI_SUGGESTION".equals(intent.getAction())) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("ai_suggestion_enabled", true)) {
            return;
        }

        // 按今日步数区间随机选取建议文案
        int currentSteps = UserManager.getInstance().todaySteps;
        String suggestionText;
        // Brackets are below 3000, 3000 to 7999, and 8000 or more; for example 5000 steps selects
        // the middle list, and nextInt(3) returns 0, 1 or 2 to pick one of its three lines.
        if (currentSteps < 3000) {
            String[] texts = {
                "AI insight: Your activity is quite low today. A 15-minute walk after meals can help boost metabolism.",
                "AI health tip: Long sitting can increase stiffness and stress. Stand up, drink water, and move for a bit.",
                "Step AI analysis: You're still below today's step target. Start with a small walk nearby."
            };
            suggestionText = texts[new Random().nextInt(texts.length)];
        } else if (currentSteps >= 3000 && currentSteps < 8000) {
            String[] texts = {
                "AI insight: You're near the healthy activity threshold today. A little more walking can make a clear difference.",
                "Step AI analysis: Nice work so far. Adding one heart-rate-focused session tonight can further improve cardio fitness.",
                "AI health tip: You're close to 10,000 steps. Light movement before bed may also support deeper sleep."
            };
            suggestionText = texts[new Random().nextInt(texts.length)];
        } else {
            String[] texts = {
                "AI achievement: Outstanding activity today. Great job, and don't forget post-workout stretching.",
                "Step AI tip: You burned solid calories today. Replenish with quality protein and hydration.",
                "AI insight: Keeping this long-term exercise rhythm can significantly support healthy aging."
            };
            suggestionText = texts[new Random().nextInt(texts.length)];
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "ai_suggestion_channel";

        // Channels exist only from Android 8.0; creating one again with an existing ID does not
        // add a second channel, so doing this on every broadcast still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channelId, "AI Health Suggestions", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent mainIntent = new Intent(context, NewVerActivity.class);
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT lets every broadcast reuse the single PendingIntent for
        // request code 0.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, flags);

        // Auto-cancel removes the notification once tapped, and BigTextStyle shows the whole
        // suggestion when expanded instead of one truncated line.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(StepApplication.getInstance().getString(R.string.step_ai_suggest))
                .setContentText(suggestionText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(suggestionText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        // 由当前时间派生通知 ID
        int uniqueId = (int) System.currentTimeMillis() / 1000;
        nm.notify(uniqueId, notification);
    }

    /**
     * 设置每日 20:00 重复触发的 AI 运动建议推送定时任务。
     * @param context 上下文环境
     */
    public static void scheduleDailyReminder(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AISuggestionService.class);
        intent.setAction("com.zalroria.step.action.AI_SUGGESTION");

        // The PendingIntent is matched by request code, component and action, so repeated calls
        // resolve to the same one, and AlarmManager then replaces the earlier alarm instead of
        // adding a second daily one.
        PendingIntent pi = PendingIntent.getBroadcast(context, DEFAULT_REQUEST_CODE, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        // 若当前已过20:00，设定为次日生效
        if (cal.getTimeInMillis() < System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        if (am != null) {
            // RTC_WAKEUP wakes the device at the wall-clock time, and INTERVAL_DAY repeats the
            // broadcast every 24 hours after the first trigger; with no alarm service nothing is
            // scheduled.
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
    }
}

package com.zalroria.step;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalroria.step.newver.activity.NewVerActivity;

import account.CoinRecordListener;
import account.UserManager;
import app.log.StepUtils;

/**
 * Background step counting. Started with startForegroundService by NewVerActivity and the settings
 * switch, it goes to the foreground at once with an ongoing notification, keeps the step-counter
 * sensor registered through UserManager (which counts today's steps) and shows today's count in
 * the notification as it changes. stopService ends it.
 */
public class StepServices extends Service {
    public static final int NOTIFICATION_ID = 1101;
    public static final String CHANNEL_ID = "step_service_channel";

    public NotificationManager notificationManager;
    public final CoinRecordListener stepsListener = new CoinRecordListener() {
        @Override
        public void onStepsUpdated() {
            updateNotification();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Step counting", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }
        // startForegroundService requires startForeground within a few seconds, so it comes first.
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        UserManager userManager = UserManager.getInstance();
        userManager.addListener(this.stepsListener);
        userManager.registerSensors(this);
        StepUtils.logStepInfo("StepServices started, today's steps: " + userManager.todaySteps);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start only refreshes the count; the sensor stays registered.
        updateNotification();
        return START_STICKY;
    }

    public final Notification buildNotification() {
        int steps = UserManager.getInstance().todaySteps;
        Intent openIntent = new Intent(this, NewVerActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("今日步数 " + steps + " 步")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(contentIntent)
                .build();
    }

    public final void updateNotification() {
        if (this.notificationManager != null) {
            this.notificationManager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        UserManager userManager = UserManager.getInstance();
        userManager.removeListener(this.stepsListener);
        // The sensor is let go only when no screen of the app is open; an open screen keeps
        // counting through its own registration.
        if (userManager.sensorManager != null && userManager.stepListener != null
                && StepApplication.getInstance().pendingCallbacks.isEmpty()) {
            userManager.sensorManager.unregisterListener(userManager.stepListener);
        }
        stopForeground(true);
        super.onDestroy();
    }
}

/*
 * Times and counts steps for one sport session as a bound foreground service. onStartCommand
 * stores the sport type and target from the start intent. startSportTracking then registers
 * stepListener, opens a step segment at today's count, starts a one-second timer and shows the
 * ongoing notification. Timer ticks arrive as message 1 and step updates as message 2, and both
 * are handled on the main-thread uiHandler. That handler writes duration, steps, calories,
 * distance and pace into the CountStepsActivity held in activityCallback. onCreate and onDestroy
 * flip SportStateHolder's running flag around telling its listeners to bind or unbind, and
 * onDestroy also detaches the listener and stops the timer.
 */
package com.zalroria.step.newver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.health.AppUtils;
import app.log.StepUtils;
import account.CoinRecordListener;
import account.UserManager;
import sport.SportStateHolder;

import com.zalroria.step.CountStepsActivity;
import com.zalroria.step.StepApplication;
import com.umeng.umzid.R;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 运动执行计步服务
 */
public class DoingSportService extends Service {

    /**
     * 分段步数模型，记录每段运动的起始步数和结束步数
     */
    public static final class StepSegment {
        /** 开始时的起始步数 */
        public int startSteps;
        /** 该段结束时的步数 */
        public int stepDelta;
    }

    /** 每秒累加运动时长并发送格式化后的时间文本 */
    public final class ElapsedTimeTask implements Runnable {
        /**
         * Runs once a second on the scheduler thread, adds 1000 ms to elapsedMillis, formats it
         * and posts the text as message 1 so the view is updated on the main thread.
         */
        @Override
        public final void run() {
            String elapsedStr = "";
            long hours;
            // The duration advances by a fixed 1000 per tick instead of being read from the clock,
            // so it counts ticks of the fixed-rate schedule.
            long diff = elapsedMillis + 1000;
            elapsedMillis = diff;
            // Example: 3,725,000 ms gives 1 hour, then (3,725,000 − 3,600,000) / 60,000 = 2
            // minutes, then 5 seconds, formatted as "1:02:05"; 65,000 ms has no hour part and
            // becomes "01:05".
            hours = diff / (60 * 60 * 1000);
            String minutes = "";
            if (hours > 0) {
                minutes = hours + ":";
            } else {
                minutes = "";
            }
            long minutesValue = (diff - hours * 3600000) / (1000 * 60);
            // Minutes and seconds are padded to two digits, while the hour prefix is left out
            // entirely under one hour.
            if (minutesValue > 9) {
                minutes = minutes + minutesValue + ":";
            }else{
                minutes = minutes + "0" + minutesValue + ":";
            }

            long secondsValue = (elapsedMillis - minutesValue * 60000 - hours * 3600000) / 1000;
            if (secondsValue > 9){
                elapsedStr = minutes + secondsValue;
            }else{
                elapsedStr = minutes + "0" + secondsValue;
            }
            // obtainMessage returns a pooled Message already aimed at uiHandler, so sendToTarget
            // delivers it on the main looper.
            Message message = uiHandler.obtainMessage();
            message.what = 1;
            message.obj = elapsedStr;
            if (tickCounter == 0) {
                tickCounter++;
                message.arg1 = DEFAULT_VALUE;
            } else if (tickCounter == 4) {
                tickCounter = DEFAULT_VALUE;
                message.arg1 = 1;
            }
            message.sendToTarget();
        }
    }

    /** 运动分段步数记录 */
    public final ArrayList<StepSegment> stepSegments = new ArrayList<>();
    /** 本次运动开始的系统毫秒时间戳 */
    public long startTimeMillis;
    /** 当前时间计数器滴答标记 */
    public int tickCounter = 0;
    /** 已运动的毫秒数 */
    public long elapsedMillis = 0;
    /** 当前运动步数 */
    public int steps = 0;
    /** 运动类型 */
    public int stepType;
    /** 设置的运动目标值 */
    public int targetType;
    /** 计时后台定时器 */
    public ScheduledExecutorService scheduler;
    /** 当前卡路里文本 */
    public String calorieText;
    /** 当前运动时长文本 */
    public String elapsedTimeText;
    /** 当前运动步数文本 */
    public String stepsText;
    /** 当前运动距离文本 */
    public String distanceText;
    /** 活动回调 */
    public ActivityCallback activityCallback;
    /** 是否需要在达到运动目标时提醒 */
    public boolean targetReminderPending = false;
    /** 是否正在运动中 */
    public boolean running = false;
    /** 是否已暂停 */
    public boolean paused = false;
    /** 数字格式化工具 */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /** UI线程消息调度 */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Message 1 carries the formatted duration, while message 2 recomputes every step-based
        // figure. Every view write casts activityCallback to CountStepsActivity, so whatever is
        // stored there has to be that activity.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                elapsedTimeText = (String) msg.obj;
                if (activityCallback != null) {
                    CountStepsActivity activity = (CountStepsActivity) activityCallback;
                    activity.durationView.setText(elapsedTimeText);
                }
            } else if (msg.what == 2 && running && !paused) {
                int calculatedSteps = 0;
                // Closed segments add stepDelta − startSteps and the last, open segment uses the
                // live daily count. Example: one segment started at 4,000 with today's count now
                // 4,350 gives 350 steps.
                for (int i = 0; i < stepSegments.size(); i++) {
                    StepSegment segment = stepSegments.get(i);
                    if (i == stepSegments.size() - 1) {
                        calculatedSteps += (stepCounter.todaySteps - segment.startSteps);
                    } else {
                        calculatedSteps += (segment.stepDelta - segment.startSteps);
                    }
                }

                // All three texts derive from the same calculatedSteps, with distance passed
                // through AppUtils.stepsToMeters and formatDistance.
                calorieText = AppUtils.formatNumber(calculatedSteps) + " 千卡";
                stepsText = calculatedSteps + " 步";
                distanceText = AppUtils.formatDistance(AppUtils.stepsToMeters(calculatedSteps));
                steps = calculatedSteps;

                // 步数文本同步
                if (activityCallback != null) {
                    String stepsCopy = stepsText;
                    CountStepsActivity activity = (CountStepsActivity) activityCallback;
                    activity.stepsView.setText(stepsCopy);
                }

                // 卡路里文本同步
                if (activityCallback != null) {
                    String calorieCopy = calorieText;
                    CountStepsActivity activity = (CountStepsActivity) activityCallback;
                    activity.caloriesView.setText(calorieCopy);
                }

                // 距离文本同步与里程碑语音播报
                if (activityCallback != null) {
                    String distanceCopy = distanceText;
                    CountStepsActivity activity = (CountStepsActivity) activityCallback;
                    activity.distanceView.setText(distanceCopy);

                    // 语音里程播报
                    if (activity.sportStarted && activity.speech != null && distanceCopy != null && !distanceCopy.trim().isEmpty()) {
                        try {
                            double dist = Double.parseDouble(distanceCopy);
                            int intDist = (int) Math.floor(dist);
                            // pendingCount holds the last whole kilometre spoken, so each one is
                            // announced once: at 2.35 with pendingCount 1 it says 2 and stores 2,
                            // and later readings of 2.4 or 2.9 stay silent. QUEUE_ADD plays after
                            // any speech already queued.
                            if (intDist > 0 && intDist > activity.pendingCount) {
                                activity.pendingCount = intDist;
                                String speechMsg = "你已完成" + intDist + "公里";
                                activity.speech.speak(speechMsg, android.speech.tts.TextToSpeech.QUEUE_ADD, null, "km_" + intDist);
                            }
                        } catch (NumberFormatException e) {
                            // 忽略格式错误
                        }
                    }
                }

                // 配速相关计算与文本同步
                String pacePaceText = null;
                // Pace is seconds per kilometre. Example: 600,000 ms over 2 km gives 600 / 2 = 300
                // s, shown through pace_template as 5 minutes 0 seconds; the checks leave the
                // label unchanged until time and steps exist and when the result is zero or not
                // finite.
                if (elapsedMillis > 0 && steps > 0) {
                    double paceKm = AppUtils.stepsToKm(steps);
                    if (paceKm > 0) {
                        double paceSpeed = (elapsedMillis / 1000.0) / paceKm;
                        if (paceSpeed > 0 && !Double.isInfinite(paceSpeed) && !Double.isNaN(paceSpeed)) {
                            int totalSeconds = (int) Math.round(paceSpeed);
                            int paceMin = totalSeconds / 60;
                            int paceSec = totalSeconds % 60;
                            pacePaceText = String.format(StepApplication.getInstance().getString(R.string.pace_template), paceMin, paceSec);
                        }
                    }
                }

                if (activityCallback != null && pacePaceText != null) {
                    CountStepsActivity activity = (CountStepsActivity) activityCallback;
                    activity.labelView.setText(pacePaceText);
                }

                // 步数达标时提醒
                if (targetReminderPending) {
                    if (steps * 0.6F > targetType) {
                        targetReminderPending = false;
                        StepUtils.logStepDebug("addNotify");
                        StepUtils.showToast(DoingSportService.this, "您已达成运动目标");
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(2000);

                        // Plays the default notification sound once and the player releases itself
                        // on completion; if create returns null the sound is skipped while toast
                        // and vibration still happen.
                        Uri alarmAudioSoundUri = android.media.RingtoneManager.getActualDefaultRingtoneUri(DoingSportService.this, android.media.RingtoneManager.TYPE_NOTIFICATION);
                        MediaPlayer mediaPlayer = MediaPlayer.create(DoingSportService.this, alarmAudioSoundUri);
                        if (mediaPlayer != null) {
                            mediaPlayer.setLooping(false);
                            try {
                                mediaPlayer.prepare();
                            } catch (IllegalStateException ex) {
                                StepUtils.logStepError("Exception: " + ex.getMessage());
                            } catch (IOException exIo) {
                                StepUtils.logStepError("Exception: " + exIo.getMessage());
                            }
                            mediaPlayer.setOnCompletionListener(mp -> mp.release());
                            mediaPlayer.start();
                        }

                        if (activityCallback != null) {
                            StepUtils.logStepInfo("DoingSportService onAlarm");
                        }
                    }
                }
            }
        }
    };
    /** 计步状态变化监听器 */
    public final CoinRecordListener stepListener = new CoinRecordListener() {
        // Invoked through the registration on stepCounter in startSportTracking, it only posts
        // message 2, so the recomputation runs on the main looper whatever thread calls it.
        @Override
        public final void onStepsUpdated() {
            Message msg = uiHandler.obtainMessage();
            msg.what = 2;
            msg.sendToTarget();
        }
    };
    /** Notification Builder */
    public NotificationCompat.Builder notificationBuilder;
    /** StepCounter manager */
    public UserManager stepCounter;

    /** 默认值 */
    public static final int DEFAULT_VALUE = 0;
    /** 本地通道Binder */
    public final LocalBinder binder = new LocalBinder();

    /**
     * Binder to bind activity and service
     */
    public final class LocalBinder extends Binder {
        /**
         * Gives a client bound in the same process direct access to this service instance, which
         * is how activityCallback and tracking calls reach it.
         */
        public DoingSportService getService() {
            return DoingSportService.this;
        }
    }

    /**
     * 开始运动并且启动后台线程进行运动里的状态及数据更新
     */
    public final void startSportTracking(String str) {
        // Relies on stepCounter from onCreate and reads stepType and targetType as onStartCommand
        // left them. Each call appends a new open segment at the current daily count and creates
        // another single-thread scheduler.
        stepCounter.addListener(stepListener);
        running = true;
        elapsedMillis = 0L;
        startTimeMillis = System.currentTimeMillis();
        StepSegment stepSegment = new StepSegment();
        stepSegment.startSteps = stepCounter.todaySteps;
        // The newest segment's end value is never read, because the sum in uiHandler uses the live
        // count for the last segment.
        stepSegment.stepDelta = -1000;
        stepSegments.add(stepSegment);
        scheduler = Executors.newScheduledThreadPool(1);
        numberFormat.setMaximumFractionDigits(2);
        // The first tick runs at once, so the duration reads 00:01 right after starting.
        scheduler.scheduleAtFixedRate(new ElapsedTimeTask(), 0, 1000,
                                      TimeUnit.MILLISECONDS);
        // show running state and hide the bottom panel or stop button
        if (activityCallback != null) {
            CountStepsActivity activity = (CountStepsActivity)activityCallback;
            activity.showRunningState();
            // When the activity has no bottom panel, its stop button is hidden instead.
            if (activity.bottomPanel != null) {
                activity.bottomPanel.setVisibility(View.GONE);
            } else {
                activity.stopButton.setVisibility(View.GONE);
            }
        }
        // Build Notification content
        notificationBuilder = new NotificationCompat.Builder(this, "com.steps");
        int importance;
        String channelId = "com.steps";
        // From Android 8.0 the notification needs a channel; IMPORTANCE_MIN keeps this ongoing
        // notice quiet and low in the shade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, "ChannelSteps", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(
                    Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager =
                    (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channelId);
        }
        // Open CountStepsActivity when the notification is clicked.
        Intent intent = new Intent(this, CountStepsActivity.class);
        intent.putExtra("STEP_TYPE", stepType);
        intent.putExtra("set_sport_target_type", targetType);
        // NEW_TASK with CLEAR_TASK clears the existing task before launching, so tapping the
        // notification opens a fresh CountStepsActivity carrying the current type and target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                                                                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        String appName;
        try {
            // The title comes from an "app_name" meta-data entry; only a missing package falls
            // back to the string resource.
            appName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_name");
        } catch (PackageManager.NameNotFoundException e) {
            StepUtils.logStepError("Exception: " + e.getMessage());
            appName = getResources().getString(R.string.app_name);
        }
        builder.setContentTitle(appName)
                .setContentText(str + " 正在进行中")
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        int id = 111; // notification id
        // The fixed ID 111 makes repeated calls replace the same foreground notification.
        startForeground(id, notificationBuilder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // stepCounter is set before any start request arrives, and startSportTracking and
        // onDestroy both use it.
        stepCounter = UserManager.getInstance();
        // Listeners are told to bind before running is set to true.
        Iterator<SportStateHolder.SportStateListener> iterator = SportStateHolder.getInstance().listeners.iterator();
        while (iterator.hasNext()) {
            SportStateHolder.SportStateListener listener = iterator.next();
            listener.bindSportService();
        }
        SportStateHolder.getInstance().running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // running is cleared before listeners are told to unbind.
        SportStateHolder.getInstance().running = false;
        Iterator<SportStateHolder.SportStateListener> iterator = SportStateHolder.getInstance().listeners.iterator();
        while (iterator.hasNext()) {
            SportStateHolder.SportStateListener listener = iterator.next();
            listener.unbindSportService();
        }
        // Removing stepListener stops further step messages, and shutdownNow interrupts the timer;
        // scheduler stays null when startSportTracking was never called.
        stepCounter.removeListener(stepListener);
        ExecutorService executor = this.scheduler;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Missing extras leave stepType at -1 and targetType at 0, and only a positive target
            // arms the one-time reminder.
            stepType = intent.getIntExtra("STEP_TYPE", -1);
            targetType = intent.getIntExtra("set_sport_target_type", DEFAULT_VALUE);
            if (targetType > 0) {
                targetReminderPending = true;
            }
            StepUtils.logStepInfo("DoingSportService:" + stepType + "," + DEFAULT_VALUE);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder instance.
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Data transfer interface for Activity
     */
    public interface ActivityCallback {
    }
}

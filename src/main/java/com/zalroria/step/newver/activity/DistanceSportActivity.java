/*
 * Runs a live workout screen for the activity type passed as the STEP_TYPE extra. onCreate binds
 * the views, picks distance units and the pace label by type, resets the counters and starts a
 * one-thread scheduled executor. Its StepTimerTask adds 1000 ms to elapsedMillis each second and
 * posts the formatted time to UpdateHandler on the main looper. The handler writes the time and
 * calls refreshStats, which derives calories, distance and pace from elapsedMillis, distanceMeters
 * and weightKg. Back while running opens a summary dialog filled from the on-screen texts, and
 * onDestroy stops the executor and dismisses that dialog.
 */
package com.zalroria.step.newver.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.zalroria.step.common.BaseActivity;

import activity.ActivityCatalog;
import app.health.AppUtils;
import app.listeners.DistanceSportClickListener;
import app.listeners.DistanceSportDialogClickListener;
import logging.LogUtils;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 跑步信息展示
 */
public class DistanceSportActivity extends BaseActivity {
    /**
     * Lower bound for distance and time in refreshStats; pace is shown only when both are above
     * it.
     */
    public static final int ZERO_FLAG = 0;
    /** 更新 UI 的消息码 */
    private static final int MSG_REFRESH = 1;

    /**
     * Set true in onCreate; onBackPressed shows the summary dialog while it is true and finishes
     * otherwise.
     */
    public boolean running = false;      // 是否在运行计时
    public boolean paused = false;       // 是否处于暂停状态
    /**
     * Volatile because StepTimerTask writes it on the executor thread while refreshStats and the
     * summary dialog read it on the main thread. Time is counted in one-second ticks, not from
     * startTime.
     */
    public volatile long elapsedMillis = 0;  // 已累计运动时长（毫秒）
    public long startTime;          // 开始计时的系统时间戳(毫秒）
    public int stepType;
    public double weightKg = 60;         // 保留默认值，稍后从 SP 更新
    /**
     * Kept in metres; the cycling display divides by 1000.
     */
    public double distanceMeters = ZERO_FLAG; // 跑步距离（米）
    public ScheduledExecutorService timer;

    /**
     * Tied to the main looper so timer ticks touch views only on the main thread.
     */
    public final UpdateHandler updateHandler = new UpdateHandler();

    public TextView titleView;
    public TextView distanceView;
    public TextView distanceUnitView;
    public TextView timeView;
    public TextView paceView;            // 配速
    public TextView calorieView;         // 热量
    public TextView pauseTextView;       // 暂停/继续 文本
    public ImageView pauseIconView;      // 暂停/继续 按钮
    public ImageView stopButton;         // 停止按钮
    public View hintView;
    public Dialog summaryDialog;         // 运动摘要

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492904);

        if (getIntent() != null) {
            // Type 6 is used when the intent carries no STEP_TYPE.
            stepType = getIntent().getIntExtra("STEP_TYPE", 6);
        }

        // 初始化视图
        titleView = findViewById(R.id.title);
        distanceView = findViewById(R.id.tv_distance);
        distanceUnitView = findViewById(R.id.tv_distance_unit);
        timeView = findViewById(R.id.tv_time);
        paceView = findViewById(R.id.tv_pace);
        calorieView = findViewById(R.id.tv_calorie);
        pauseTextView = findViewById(R.id.pause);
        pauseIconView = findViewById(R.id.iv_pause);
        stopButton = findViewById(com.google.android.material.R.id.stop);
        hintView = findViewById(R.id.hint);

        View titleBox = findViewById(R.id.title_box);
        // Adds 12 dp plus the status bar height to the existing top padding so the title row sits
        // below the status bar.
        titleBox.setPadding(titleBox.getPaddingLeft(),
                titleBox.getPaddingTop() + AppUtils.dpToPx(this, 12) + AppUtils.getStatusBarHeight(this),
                titleBox.getPaddingRight(),
                titleBox.getPaddingBottom());

        // Each listener gets this activity plus a code that selects the action inside the shared
        // listener class.
        findViewById(R.id.back)
                .setOnClickListener(new DistanceSportClickListener(this, 1));
        pauseIconView
                .setOnClickListener(new DistanceSportDialogClickListener(this, 2));
        stopButton
                .setOnClickListener(new DistanceSportClickListener(this, 2));
        // One listener instance serves both the distance value and its unit, so a tap on either
        // triggers the same action.
        DistanceSportDialogClickListener distanceClickListener = new DistanceSportDialogClickListener(this, 3);
        distanceView
                .setOnClickListener(distanceClickListener);
        distanceUnitView.setOnClickListener(distanceClickListener);

        // Weight is stored as a float, and the current 60 kg is the fallback when none is saved.
        weightKg = getSharedPreferences("user_info", Context.MODE_PRIVATE).getFloat("weight", (float) weightKg);

        ((TextView)findViewById(R.id.tv_time_title)).setText("累计时长");

        ((TextView)findViewById(R.id.tv_calorie_title)).setText("千卡");
        TextView paceTitle = findViewById(R.id.tv_pace_title);

        int iconRes = ActivityCatalog.getIconRes(stepType);
        // Cycling (the bike group) shows kilometres and average speed. Every other type shows metres
        // and pace per 100 m. refreshStats makes the same choice.
        if (iconRes == com.zalroria.step.R.string.activity_bike) {
            distanceUnitView.setText("公里");
            paceTitle.setText("平均时速");
        } else {
            distanceUnitView.setText("米");
            paceTitle.setText("平均配速");
        }
        hintView.setVisibility(View.GONE);
        titleView.setText(ActivityCatalog.getName(stepType));
        // First fill before any tick: calories for zero minutes and "--" for pace.
        refreshStats();

        running = true;
        paused = false;
        elapsedMillis = 0;
        startTime = System.currentTimeMillis();
        showPausedState();

        // 启动计时
        timer = Executors.newScheduledThreadPool(1);
        // Zero initial delay makes the first tick run at once, so the clock reads 00:01 right
        // after start and then advances every 1000 ms.
        timer.scheduleAtFixedRate(new StepTimerTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow stops further ticks; the null check covers a destroy before the executor was
        // created.
        if (timer != null) timer.shutdownNow();
        // An open dialog is dismissed before the activity's window goes, so its window is not
        // leaked.
        if (summaryDialog != null && summaryDialog.isShowing()) summaryDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (running) {
            showSummaryDialog();
        } else {
            finish();
        }
    }

    /**
     * Sets the control's icon, background and "暂停" label for the running state; onCreate calls it
     * once timing starts.
     */
    public final void showPausedState() {
        pauseIconView.setImageResource(2131231116);
        pauseIconView.setBackgroundResource(2131230904);
        pauseTextView.setText("暂停");
    }

    public final void refreshStats() {
        // Whole minutes, truncated: 119 000 ms gives 1, so calories stay at the zero-minute value
        // through the first 59 seconds.
        int durationMin = (int) (elapsedMillis / 60000.0);
        int calories = ActivityCatalog.caloriesBurned(stepType, durationMin, weightKg);
        calorieView.setText(String.valueOf(calories));
        int iconRes = ActivityCatalog.getIconRes(stepType);
        if (iconRes == com.zalroria.step.R.string.activity_bike) {
            // Cycling shows kilometres to two places: 2500 m becomes 2.50.
            distanceView.setText(String.format(Locale.getDefault(), "%.2f", distanceMeters / 1000));
        } else {
            // Other types show whole metres, rounded: 2499.6 becomes 2500.
            distanceView.setText(String.valueOf(Math.round(distanceMeters)));
        }

        // 配速：分'秒" per unit (每100 m)
        if (distanceMeters > ZERO_FLAG && elapsedMillis > ZERO_FLAG) {
            if (iconRes == com.zalroria.step.R.string.activity_bike) {
                // Kilometres over hours: 5000 m in 1 800 000 ms is 5 / 0.5 = 10.0 km/h.
                double kmPerHour = (distanceMeters / 1000) / (elapsedMillis / (60d * 60d * 1000d));
                paceView.setText(String.format(Locale.getDefault(), "%.1f", kmPerHour));
            } else {
                // Seconds per 100 m: 400 m in 120 000 ms is 120 / 4 = 30 s, shown as 0'30".
                double secPerHundred = (elapsedMillis / 1000.0) / (distanceMeters / 100.0);
                int min = (int) (secPerHundred / 60);
                int sec = (int) (secPerHundred % 60);
                paceView.setText(String.format(Locale.getDefault(), "%d'%02d\"", min, sec));
            }
        } else {
            // Reached while distance or time is still zero; the guard above avoids dividing by
            // zero.
            paceView.setText("--");
        }
    }

    public final String formatDuration(long millis) {
        // Hours appear only from one hour up: 3 725 000 ms gives 01:02:05, while 65 000 ms gives
        // 01:05.
        long totalSeconds = millis / 1000;
        long h = totalSeconds / 3600;
        long m = totalSeconds % 3600 / 60;
        long s = totalSeconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s)
                : String.format("%02d:%02d", m, s);
    }

    public final void showSummaryDialog() {
        // Returns early if the dialog is already up, so repeated back presses don't stack dialogs.
        if (summaryDialog != null && summaryDialog.isShowing()) return;
        summaryDialog = new Dialog(this);
        summaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        summaryDialog.setContentView(2131493035);
        summaryDialog.setCancelable(true);
        if (summaryDialog.getWindow() != null) {
            // Transparent background and full width with wrapped height; the current attributes
            // are copied first so other window settings are kept.
            summaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(summaryDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            summaryDialog.getWindow().setAttributes(lp);
        }
        TextView timeText = summaryDialog.findViewById(2131296987);
        // Values are read from the on-screen views, so they match the last refresh rather than
        // being recomputed.
        timeText.setText(LogUtils.newBuilder("已运动时间   ").append(formatDuration(elapsedMillis)).toString());
        TextView calText = summaryDialog.findViewById(2131296985);
        calText.setText(LogUtils.newBuilder("消耗热量   ").append(calorieView.getText()).append(" 千卡").toString());
        TextView distanceText = summaryDialog.findViewById(2131296986);
        distanceText.setText(LogUtils.newBuilder("当前距离   ").append(distanceView.getText()).append(" ").append(distanceUnitView.getText()).toString());
        // Each button gets this activity and a code that selects its action in the shared listener
        // classes.
        summaryDialog.findViewById(R.id.button_continue_target)
                .setOnClickListener(new DistanceSportDialogClickListener(this, 0));
        summaryDialog.findViewById(R.id.button_end_target)
                .setOnClickListener(new DistanceSportClickListener(this, 0));
        summaryDialog.findViewById(R.id.button_end)
                .setOnClickListener(new DistanceSportDialogClickListener(this, 1));
        summaryDialog.show();
    }

    /**
     * Runs on the executor thread; it only updates the counter and posts, leaving all view work to
     * UpdateHandler.
     */
    public final class StepTimerTask implements Runnable {
        @Override
        public void run() {
            elapsedMillis += 1000;
            Message msg = updateHandler.obtainMessage();
            msg.what = MSG_REFRESH;
            // The time string is formatted here and carried in msg.obj to the handler.
            msg.obj = formatDuration(elapsedMillis);
            msg.sendToTarget();
        }
    }

    public final class UpdateHandler extends Handler {
        UpdateHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_REFRESH is acted on; other codes are ignored.
            if (msg.what == MSG_REFRESH) {
                String timeText = (String) msg.obj;
                timeView.setText(timeText);
                refreshStats();
            }
        }
    }
}

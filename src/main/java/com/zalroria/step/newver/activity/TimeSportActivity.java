/*
 * Runs a timed workout screen for the activity type passed in the intent's "STEP_TYPE" extra,
 * using the body weight stored under "weight" in the "user_info" preferences. onCreate fills the
 * labels, starts a voice coach and schedules TickTask every second on a one-thread executor. Each
 * unpaused tick adds one second to elapsedMs and posts the formatted time to TickHandler on the
 * main looper, which refreshes the time and calorie views and triggers voice announcements at
 * five-minute marks. The pause button and back press share the running and paused flags. onDestroy
 * stops the executor, any open dialog and the speech engine.
 */
package com.zalroria.step.newver.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.k_2;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import activity.ActivityCatalog;
import app.health.AppUtils;
import app.listeners.TimeSportFinishListener;
import util.VoiceCoach;
import util.VoiceCoachTask;

public class TimeSportActivity extends BaseActivity {

    /**
     * Used when the intent carries no "STEP_TYPE" extra, or when there is no intent at all.
     */
    public static final int  DEFAULT_TYPE = 0;

    public int     stepType;
    public boolean running   = false;
    /**
     * Volatile because the pause button writes it on the main thread while TickTask reads it on
     * the executor thread.
     */
    public volatile boolean paused    = false;
    /**
     * Written only by TickTask on the single executor thread and read on the main thread by
     * TickHandler and the summary dialog, so it is volatile.
     */
    public volatile long    elapsedMs = 0;
    public long    startTime;
    /**
     * Fallback of 60; onCreate replaces it with the saved "weight", which itself defaults to 60.
     */
    public double  weight    = 60.0;

    /**
     * Starts at -1 so that the first five-minute mark never matches it and is always announced.
     */
    public int lastAnnouncedMinute = -1;
    public VoiceCoach voiceCoach;

    /**
     * Bound to the main looper, so its handleMessage runs on the UI thread even though messages
     * come from the executor thread.
     */
    public final  TickHandler tickHandler = new TickHandler();
    public ScheduledExecutorService executor;

    public TextView  tvTitle, tvElapsed, tvElapsedLabel, tvDuration, tvType, tvCalories, tvMode;
    public ImageView ivPause, ivStop;
    public View      btnHint;

    public Dialog summaryDialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_sport);

        if (getIntent() != null) {
            stepType = getIntent().getIntExtra("STEP_TYPE", DEFAULT_TYPE);
        }

        tvTitle = findViewById(androidx.loader.R.id.title);
        tvElapsed = findViewById(R.id.tv_elapsed);
        tvElapsedLabel = findViewById(R.id.tv_elapsed_label);
        tvDuration = findViewById(R.id.tv_duration);
        tvType = findViewById(R.id.tv_type);
        tvCalories = findViewById(R.id.tv_calories);
        tvMode = findViewById(R.id.tv_mode);
        ivPause = findViewById(R.id.iv_pause);
        ivStop = findViewById(com.google.android.material.R.id.stop);
        btnHint = findViewById(R.id.btn_hint);

        // Push the header below the status bar
        View header = findViewById(R.id.header_container);
        // The header's top padding grows by the status bar height plus 12dp; with a 24px bar and
        // 36px for 12dp, a top padding of 0 becomes 60.
        int dp12 = AppUtils.dpToPx(this, 12);
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + AppUtils.getStatusBarHeight(this) + dp12,
                header.getPaddingRight(), header.getPaddingBottom());
        findViewById(R.id.iv_back).setOnClickListener(new TimeSportFinishListener(this, 1));
        // Resuming clears paused so that the next tick counts again. Pausing sets paused and
        // refreshes the button and mode label through updatePauseButton.
        ivPause.setOnClickListener(v -> {
            if (paused) {
                paused = false;
                running = true;
                startTime = System.currentTimeMillis();
            } else {
                paused = true;
                updatePauseButton();
            }
        });
        ivStop.setOnClickListener(new TimeSportFinishListener(this, 2));

        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        weight = sp.getFloat("weight", 60f);

        tvTitle.setText(ActivityCatalog.getName(stepType));
        tvElapsedLabel.setText("时长");
        tvElapsed.setText("00:00");
        tvDuration.setText("00:00");
        ((TextView)findViewById(R.id.tv_duration_label)).setText("累计时长");
        ((TextView)findViewById(2131297661)).setText("记录模式");
        ((TextView)findViewById(R.id.tv_calories_unit)).setText("千卡");

        String typeText;
        // The category chosen by ActivityCatalog picks the type label; categories 1, 3, 4 and 5
        // have their own strings, and any other value uses the default string.
        switch (ActivityCatalog.getCategory(stepType)) {
            case 1:  typeText = StepApplication.getInstance().getString(2131822938); break;
            case 3:  typeText = StepApplication.getInstance().getString(2131822677); break;
            case 4:  typeText = StepApplication.getInstance().getString(2131822833); break;
            case 5:  typeText = StepApplication.getInstance().getString(2131823168); break;
            default: typeText = StepApplication.getInstance().getString(2131823089); break;
        }
        tvType.setText(typeText);

        tvCalories.setText("0");
        btnHint.setVisibility(View.GONE);

        voiceCoach = new VoiceCoach(this);

        // The state is reset before the executor starts, so the first tick sees an unpaused
        // session counting from zero.
        running = true; paused = false; elapsedMs = 0;
        startTime = System.currentTimeMillis();
        updatePauseButton();

        voiceCoach.speak(voiceCoach.context.getString(2131823762, ActivityCatalog.getName(stepType)));
        executor = Executors.newScheduledThreadPool(1);
        // The initial delay is 0, so the first tick runs at once; elapsedMs becomes 1000 and the
        // display shows "00:01" within the first second.
        executor.scheduleAtFixedRate(new TickTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void updatePauseButton() {
        ivPause.setImageResource(2131231116);
        ivPause.setBackgroundResource(R.drawable.base_22dp_round_fill);
        tvMode.setText("暂停");
    }

    @Override
    public void onBackPressed() {
        // While running is true, leaving first offers the summary dialog; otherwise the activity
        // finishes at once.
        if (running) {
            showSummaryDialog();
        } else {
            finish();
        }
    }
    
    public void showSummaryDialog() {
        // Returns early if the dialog is already visible, so repeated back presses do not stack
        // dialogs.
        if (summaryDialog != null && summaryDialog.isShowing()) return;
        
        summaryDialog = new Dialog(this);
        summaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        summaryDialog.setContentView(R.layout.dialog_sport_summary);
        summaryDialog.setCancelable(true);
        if (summaryDialog.getWindow() != null) {
            summaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(summaryDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            summaryDialog.getWindow().setAttributes(lp);
        }
        
        TextView tvDialogElapsed = summaryDialog.findViewById(2131296987);
        TextView tvDialogCal = summaryDialog.findViewById(2131296985);
        TextView tvDialogMode = summaryDialog.findViewById(2131296986);
        View btnContinue = summaryDialog.findViewById(R.id.btn_continue);
        View btnStop = summaryDialog.findViewById(R.id.btn_stop);
        View btnMark = summaryDialog.findViewById(R.id.btn_mark);
        
        // The values are read once when the dialog opens and do not change while it stays open.
        tvDialogElapsed.setText("已运动时间   " + formatElapsed(elapsedMs));
        tvDialogCal.setText("消耗热量   " + tvCalories.getText() + " 千卡");
        tvDialogMode.setText("当前状态   计时模式");
        
        // Continue only closes the dialog; the ticks never stopped, so timing carries on.
        btnContinue.setOnClickListener(v -> summaryDialog.dismiss());
        btnStop.setOnClickListener(new TimeSportFinishListener(this, 0));
        btnMark.setOnClickListener(v -> {
        });
        summaryDialog.show();
    }

    public final class TickTask implements Runnable {
        @Override public void run() {
            // The ticks count the time; a paused session adds none.
            if (paused) return;
            // With one thread and a fixed rate, each unpaused run adds exactly one second; after
            // 300 such runs elapsedMs is 300000 and the display reads "05:00".
            elapsedMs += 1000;
            Message m = tickHandler.obtainMessage();
            m.what = 1;
            m.obj = formatElapsed(elapsedMs);
            m.sendToTarget();
        }
    }

    private class TickHandler extends Handler {
        TickHandler() { super(Looper.getMainLooper()); }
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message other than a tick (what == 1) is ignored.
            if (msg.what != 1) return;
            String elapsedStr = (String) msg.obj;
            tvDuration.setText(elapsedStr);
            tvElapsed.setText(elapsedStr);

            // Integer division floors, so 299000 ms gives 4 minutes; calories are computed from
            // whole minutes and change at most once a minute.
            int totalMin = (int)(elapsedMs / 60000);
            int cal      = ActivityCatalog.caloriesBurned(stepType, totalMin, weight);
            tvCalories.setText(String.valueOf(cal));

            // Announce the elapsed time every 5 minutes
            if (totalMin > 0 && totalMin != lastAnnouncedMinute && totalMin % 5 == 0) {
                lastAnnouncedMinute = totalMin;
                voiceCoach.speak(voiceCoach.context.getString(2131823763, totalMin));
                // Follow-up announcements at the 10, 30 and 60 minute marks
                if (totalMin == 10) {
                    // The 2500 ms delay on the voice coach's handler places this follow-up after
                    // the main announcement.
                    voiceCoach.handler.postDelayed(new VoiceCoachTask(voiceCoach, 0), 2500);
                } else if (totalMin == 30) {
                    voiceCoach.handler.postDelayed(new k_2(voiceCoach, 17), 2500);
                } else if (totalMin == 60) {
                    voiceCoach.handler.postDelayed(new VoiceCoachTask(voiceCoach, 1), 2500);
                }
            }
        }
    }

    public String formatElapsed(long ms) {
        // For 3725000 ms: 3725 s gives h=1, m=2, s=5, shown as "01:02:05". Under an hour only
        // minutes and seconds appear, so 65000 ms gives "01:05".
        long totalSec = ms / 1000;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        if (h > 0) return String.format("%02d:%02d:%02d", h, m, s);
        return String.format("%02d:%02d", m, s);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels the repeating tick, so no further elapsed time is counted after
        // destruction.
        if (executor != null) executor.shutdownNow();
        if (summaryDialog != null && summaryDialog.isShowing()) summaryDialog.dismiss();
        if (voiceCoach != null) {
            TextToSpeech tts = voiceCoach.tts;
            if (tts != null) {
                // The speech engine is stopped before it is shut down. Any exception is logged
                // instead of thrown, so onDestroy still returns normally.
                try {
                    tts.stop();
                    voiceCoach.tts.shutdown();
                } catch (Exception e) {
                    Log.e("VoiceCoach", "TTS shutdown failed: " + e.getMessage());
                }
            }
        }
    }
}

/*
 * Runs a live elapsed-time display for one activity type while the user enters values. onCreate
 * reads the activity type from the intent and the user's weight from preferences, wires the
 * buttons, and starts a one-thread scheduler. The scheduler runs TimerRunnable every second: it
 * adds to elapsedMillis, formats the time and posts it to MessageHandler, which updates timerText
 * on the main thread. Back, whether from the system or the top bar through handleBack, shows a
 * dialog when changeCount is above zero. Otherwise it stops the scheduler and closes the screen.
 * onDestroy also stops it.
 */
package com.zalroria.step.newver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import activity.ActivityCatalog;
import logging.LogUtils;
import app.dialog.MessageDialog;
import app.health.AppUtils;
import app.listeners.SetSportClickListener;
import app.listeners.SetSportSaveListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SetSportActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Wall-clock time taken once in onCreate. The on-screen timer does not read it and counts
     * through elapsedMillis instead.
     */
    public long startTime;
    /**
     * Grows by exactly 1000 per timer tick, so the display counts ticks and not real elapsed time.
     */
    public long elapsedMillis = 0;
    public ScheduledExecutorService timer;
    public int stepType;
    /**
     * When above zero, handleBack shows a dialog instead of leaving directly.
     */
    public int changeCount = 0;
    public int saveCount = 0;

    public TextView timerText;
    public TextView valueText1;
    public TextView valueText2;
    public TextView valueText3;
    public EditText valueInput;
    public EditText targetInput;

    /**
     * Stays 60 unless onCreate finds a stored weight, and the stored default there is also 60.
     */
    public double weight = 60;

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {

        private MessageHandler() {
            // Bound to the main looper so timerText is only touched on the UI thread, even though
            // messages come from the scheduler thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            // Only messages with what == 1 carry a time string. Any other message is ignored.
            if (inputMessage.what == 1) {
                String timeDesc = (String) inputMessage.obj;
                timerText.setText(timeDesc);
            }
        }
    }

    public final MessageHandler messageHandler = new MessageHandler();

    public final class TimerRunnable implements Runnable {

        @Override
        public final void run() {
            // The first run comes with no delay, so the first value shown is one second, not zero.
            elapsedMillis += 1000;

            StringBuilder timeDesc = new StringBuilder();

            // Example: 3,725,000 ms gives hour 1, minus (3,725,000 − 3,600,000) / 60,000 = 2, and
            // second (125,000 − 120,000) / 1000 = 5. The hour and a colon are added only when hour
            // is above 0.
            int hour = (int) (elapsedMillis / (60 * 60 * 1000));
            if (hour > 0) {
                timeDesc.append(hour).append(":");
            }

            int minus = (int) ((elapsedMillis - (hour * 60 * 60 * 1000)) / (60 * 1000));
            // Values of 9 or less go through LogUtils.concat with a "0" argument. Values of 10 and
            // above are appended as they are.
            timeDesc.append(minus > 9 ? minus : LogUtils.concat("0", minus)).append(":");

            int second = (int) ((elapsedMillis - (hour * 60 * 60 * 1000) - (minus * 60 * 1000)) / 1000);
            timeDesc.append(second > 9 ? second : LogUtils.concat("0", second));

            Message message = messageHandler.obtainMessage();
            message.what = 1;
            message.obj = timeDesc.toString();
            // Hands the string to the main-thread handler. The scheduler thread never touches
            // views directly.
            message.sendToTarget();
        }
    }

    public final void handleBack() {
        // With changes pending, the dialog's button listener decides what happens next. The timer
        // keeps running while the dialog is shown.
        if (changeCount > 0) {
            MessageDialog messageDialog = new MessageDialog(this, false);
            messageDialog.showWithRightButton(
                    StepApplication.getInstance().getString(2131823135),
                    new SetSportSaveListener(this, 0)
            );
            messageDialog.showAtCenter();
        } else {
            if (timer != null) {
                // Stops the ticking before finishing, so no more messages are posted for a closing
                // screen.
                timer.shutdownNow();
            }
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492942);

        View topBarLayout = findViewById(2131297857);
        int paddingLeft = topBarLayout.getPaddingLeft();
        int paddingTop = topBarLayout.getPaddingTop();
        int paddingRight = topBarLayout.getPaddingRight();
        int paddingBottom = topBarLayout.getPaddingBottom();
        // Adds the status bar height to the top bar's existing top padding, keeping the other
        // three paddings, because the content sits under the status bar.
        topBarLayout.setPadding(paddingLeft, paddingTop + AppUtils.getStatusBarHeight(this), paddingRight, paddingBottom);

        findViewById(R.id.back_top_bar).setOnClickListener(new SetSportClickListener(this, 0));

        if (getIntent() != null) {
            // Falls back to 49 when the extra is absent. If there is no intent, stepType keeps its
            // field default of 0.
            stepType = getIntent().getIntExtra("STEP_TYPE", 49);
        }

        TextView titleTextView = findViewById(androidx.loader.R.id.title);
        titleTextView.setText(ActivityCatalog.getName(stepType));

        timerText = findViewById(R.id.timer);
        valueText1 = findViewById(R.id.value1);
        valueText2 = findViewById(R.id.value2);
        valueText3 = findViewById(R.id.value3);
        valueInput = findViewById(R.id.value);
        targetInput = findViewById(R.id.target);

        SharedPreferences prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The stored value is a float and is widened into the double field.
        weight = prefs.getFloat("weight", 60);

        findViewById(R.id.sport_save).setOnClickListener(new SetSportSaveListener(this, 1));
        findViewById(R.id.back_top_btn).setOnClickListener(new SetSportClickListener(this, 1));

        startTime = System.currentTimeMillis();

        timer = Executors.newScheduledThreadPool(1);
        // Fixed-rate scheduling with a zero initial delay, one tick per 1000 ms, on a single
        // worker thread.
        timer.scheduleAtFixedRate(new TimerRunnable(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Also covers exits that skip handleBack. shutdownNow on a scheduler that is already shut
        // down has no further effect.
        if (timer != null) {
            timer.shutdownNow();
        }
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }
}

/*
 * Runs a countdown timer. Three wheel pickers set hours, minutes and seconds; the toggle button
 * starts, pauses and resumes; the stop button returns to the picker layout. CountdownTask runs on
 * a single-thread ScheduledExecutorService, subtracts 1000 from remainingMillis each second and
 * posts a message to TickHandler, which redraws the countdown on the main looper. The running and
 * paused flags together decide what the toggle does, and remainingMillis is shared by the click
 * handlers, the task and the handler.
 */
package com.zalroria.step.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.view.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SubCountTimeFragment extends BaseFragment {

    public WheelPicker<String> hourPicker;

    public WheelPicker<String> minutePicker;

    public WheelPicker<String> secondPicker;

    public FloatingActionButton toggleButton;

    public TextView countdownText;

    public TextView durationText;

    public View setupView;

    public MaterialButton stopButton;

    /**
     * True from a successful start until stop or the end of the countdown; while false, the toggle
     * reads the pickers and starts a new countdown.
     */
    public boolean running = false;

    public boolean paused = false;

    public TickHandler tickHandler = new TickHandler();

    /**
     * A new executor is created at each start and resume, since a shut-down executor cannot
     * schedule again.
     */
    public ScheduledExecutorService executor;

    /**
     * Milliseconds left: set from the pickers at start, lowered by 1000 on each tick and kept
     * unchanged across a pause.
     */
    public long remainingMillis = 0;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_sub_countimte, viewGroup, false);
    }

    @Override
    public final void initView(View view) {
        hourPicker = (WheelPicker<String>) view.findViewById(R.id.hour_picker);
        minutePicker = (WheelPicker<String>) view.findViewById(R.id.minute_picker);
        secondPicker = (WheelPicker<String>) view.findViewById(R.id.second_picker);
        countdownText = (TextView) view.findViewById(R.id.countdown_text);
        durationText = (TextView) view.findViewById(R.id.duration_text);
        stopButton = (MaterialButton) view.findViewById(R.id.stop);

        setupView = view.findViewById(R.id.setup_layout);
        toggleButton = (FloatingActionButton) view.findViewById(R.id.toggle);

        List<String> dataList = new ArrayList<>();
        // Values 0 to 24 as strings; the toggle handler parses the selected string back to a
        // number, so entries must stay numeric.
        for (int i = 0; i < 25; i++) {
            dataList.add(String.valueOf(i));
        }
        setupPicker(hourPicker, dataList);

        List<String> dataList2 = new ArrayList<>();
        for (int i = 0; i < 61; i++) {
            dataList2.add(String.valueOf(i));
        }
        setupPicker(minutePicker, dataList2);
        // Preselects index 5, which holds "5", so the default setting is 0h 5m 0s.
        minutePicker.setCurrentPosition(5);
        setupPicker(secondPicker, dataList2);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (running) {
                    if (paused) {
                        paused = false;
                        stopButton.setVisibility(View.VISIBLE);
                        toggleButton.setImageResource(R.drawable.ic_on);
                        executor = Executors.newScheduledThreadPool(1);
                        // Resume waits one full second before the first tick, while a fresh start
                        // ticks at once.
                        executor.scheduleAtFixedRate(new CountdownTask(), 1000, 1000, TimeUnit.MILLISECONDS);
                    } else {
                        paused = true;
                        // Drops tick messages already queued for the main thread, so no pending
                        // update is drawn after the pause.
                        tickHandler.removeCallbacksAndMessages(null);
                        toggleButton.setImageResource(R.drawable.ic_off);
                        if (executor != null) {
                            executor.shutdownNow();
                        }
                    }
                } else {
                    String hourStr = hourPicker.getDataList().get(hourPicker.getCurrentPosition());
                    String minuteStr = minutePicker.getDataList().get(minutePicker.getCurrentPosition());
                    String secondStr = secondPicker.getDataList().get(secondPicker.getCurrentPosition());
                    // Hours are parsed as Long so the sum is computed in long; for 1h 2m 3s this
                    // gives 3600000 + 120000 + 3000 = 3723000.
                    remainingMillis = Long.valueOf(hourStr) * 3600 * 1000;
                    remainingMillis += Integer.valueOf(minuteStr) * 60 * 1000;
                    remainingMillis += Integer.valueOf(secondStr) * 1000;

                    String msg = "";
                    // Builds the summary for durationText: hours appear only when nonzero, and
                    // minutes and seconds are padded to two digits, so 3723000 becomes "1h 02m
                    // 03s" and 300000 becomes "05m 00s".
                    int hour = (int) (remainingMillis / 3600000);
                    if (hour > 0) {
                        msg += hour + "h ";
                    }
                    long hourRemain = remainingMillis - hour * 3600000;
                    int minute = (int) (hourRemain / 60000);
                    if (minute > 9) {
                        msg += minute + "m ";
                    } else {
                        msg += "0" + minute + "m ";
                    }
                    long minuteRemind = hourRemain - minute * 60000;
                    int second = (int) (minuteRemind / 1000);
                    if (second > 9) {
                        msg += second + "s";
                    } else {
                        msg += "0" + second + "s";
                    }

                    durationText.setText(StepApplication.getInstance().getString(R.string.step_setting) + msg);

                    // A total under 2000 ms, such as 0h 0m 1s, only shows a toast and leaves the
                    // timer stopped.
                    if (remainingMillis < 2000) {
                        Toast.makeText(getContext(), R.string.toast_error_time_set, Toast.LENGTH_SHORT).show();
                    } else {

                        running = true;
                        stopButton.setVisibility(View.VISIBLE);
                        setupView.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);
                        durationText.setVisibility(View.VISIBLE);
                        toggleButton.setImageResource(R.drawable.ic_on);
                        executor = Executors.newScheduledThreadPool(1);
                        // There is no initial delay, so the first tick runs at once and takes a
                        // second off: from 300000, the first text drawn is "04:59".
                        executor.scheduleAtFixedRate(new CountdownTask(), 0, 1000, TimeUnit.MILLISECONDS);
                    }
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the setup state and zeroes remainingMillis, so the next toggle reads
                // the pickers again.
                running = false;
                paused = false;
                setupView.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
                toggleButton.setImageResource(R.drawable.ic_off);
                remainingMillis = 0;
                if (executor != null) {
                    executor.shutdownNow();
                }
                stopButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Called once for each picker from initView; the toggle later reads getDataList at
     * getCurrentPosition, so the list passed here is what the countdown is parsed from.
     */
    public final void setupPicker(WheelPicker<String> picker, List<String> dataList) {
        picker.setCyclic(true);
        picker.setDataList(dataList);
        picker.setCurtainBorderColor(Color.TRANSPARENT);
        picker.setSelectedItemTextColor(Color.BLACK);
        picker.setSelectedItemTextSize(90);
        picker.setItemHeightSpace(60);
        picker.setHalfVisibleItemCount(1);
        picker.setCurtainColor(Color.TRANSPARENT);
    }

    public final class CountdownTask implements Runnable {

        @Override
        public final void run() {
            // With nothing left, the task posts what 2 instead of ticking, and the handler then
            // resets the screen and shuts down this executor. From 2000 ms the ticks show "00:01"
            // and then "00:00", and the third run ends the countdown.
            if (remainingMillis <= 0) {

                Message message = tickHandler.obtainMessage();
                message.what = 2;
                message.sendToTarget();

                return;
            }

            remainingMillis -= 1000;

            Message message = tickHandler.obtainMessage();
            message.what = 1;
            message.obj = remainingMillis;
            message.sendToTarget();
        }
    }

    class TickHandler extends Handler {

        TickHandler() {
            // Bound to the main looper, so handleMessage may touch views even though messages are
            // sent from the executor thread.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    String msgStr = "";
                    // what 1 carries the remaining milliseconds as a Long; hours appear only when
                    // nonzero, so 3723000 shows "1:02:03" and 59000 shows "00:59".
                    long millis = (Long) msg.obj;
                    int hour = (int) (millis / 3600000);
                    if (hour > 0) {
                        msgStr += hour + ":";
                    }
                    long hourRemain = millis - hour * 3600000;
                    int minute = (int) (hourRemain / 60000);
                    if (minute > 9) {
                        msgStr += minute + ":";
                    } else {
                        msgStr += "0" + minute + ":";
                    }
                    long minuteRemind = hourRemain - minute * 60000;
                    int second = (int) (minuteRemind / 1000);
                    if (second > 9) {
                        msgStr += second;
                    } else {
                        msgStr += "0" + second;
                    }

                    countdownText.setText(msgStr);

                    break;

                case 2:

                    // what 2 ends the countdown with the same resets the stop button performs.
                    running = false;
                    paused = false;
                    countdownText.setText("00:00");
                    setupView.setVisibility(View.VISIBLE);
                    countdownText.setVisibility(View.GONE);
                    durationText.setVisibility(View.GONE);
                    toggleButton.setImageResource(R.drawable.ic_off);
                    remainingMillis = 0;
                    if (executor != null) {
                        executor.shutdownNow();
                    }
                    stopButton.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

}

/*
 * Runs a stopwatch with lap times. The toggle button starts, pauses and resumes; the stop button
 * halts and zeroes the count; the lap button records a row. StopwatchTask runs every 10 ms on a
 * single-thread scheduled executor, adds 10 to elapsedMillis and posts the new value to
 * TickHandler, which redraws the time on the main thread. The lap button reads the same
 * elapsedMillis field and formats it with formatTime.
 */
package com.zalroria.step.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 秒表
 */

public class SubMiaoBiaoFragment extends BaseFragment {

    public MaterialButton lapButton;

    public FloatingActionButton toggleButton;

    public LinearLayout lapList;

    /**
     * True from a fresh start until the stop button; while false, the toggle begins a new run and
     * clears the laps.
     */
    public boolean running = false;

    public boolean paused = false;

    public TickHandler tickHandler = new TickHandler();

    /**
     * Replaced by a new executor at each start and resume, since shutdownNow leaves the old one
     * unable to schedule.
     */
    public ScheduledExecutorService executor;

    /**
     * Advanced by 10 on each tick, so it counts ticks rather than reading a clock. It is kept
     * across pause and resume. The stop button and a fresh start set it back to 0.
     */
    public long elapsedMillis = 0;

    /**
     * Total at the previous lap, so the next split is elapsedMillis minus this value; only a fresh
     * start resets it.
     */
    public long lastLapMillis = 0;

    public MaterialButton stopButton;

    public TextView hundredthsText;

    public TextView timeText;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_sub_miaobiao, viewGroup, false);
    }

    @Override
    public final void initView(View view) {
        lapButton = (MaterialButton) view.findViewById(R.id.lap);
        stopButton = (MaterialButton) view.findViewById(R.id.stop);
        toggleButton = (FloatingActionButton) view.findViewById(R.id.toggle);
        timeText = (TextView) view.findViewById(R.id.time);
        hundredthsText = (TextView) view.findViewById(R.id.hundredths);
        lapList = (LinearLayout) view.findViewById(R.id.lap_list);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (running) {
                    if (paused) {
                        paused = false;
                        stopButton.setVisibility(View.VISIBLE);
                        lapButton.setVisibility(View.VISIBLE);
                        toggleButton.setImageResource(R.drawable.ic_on);
                        executor = Executors.newScheduledThreadPool(1);
                        // Resume keeps elapsedMillis, so counting continues from the paused value.
                        executor.scheduleAtFixedRate(new StopwatchTask(), 0, 10, TimeUnit.MILLISECONDS);
                    } else {
                        paused = true;
                        // The lap button is hidden while paused, so no lap can be taken until
                        // ticking resumes.
                        lapButton.setVisibility(View.INVISIBLE);
                        stopButton.setVisibility(View.VISIBLE);
                        toggleButton.setImageResource(R.drawable.ic_off);
                        if (executor != null) {
                            executor.shutdownNow();
                        }
                    }
                } else {
                    running = true;
                    // A fresh start resets both counters and removes the earlier lap rows; rows
                    // left after stop remain until this point.
                    lastLapMillis = 0;
                    elapsedMillis = 0;
                    lapList.removeAllViews();
                    lapButton.setVisibility(View.VISIBLE);
                    toggleButton.setImageResource(R.drawable.ic_on);
                    executor = Executors.newScheduledThreadPool(1);
                    executor.scheduleAtFixedRate(new StopwatchTask(), 0, 10, TimeUnit.MILLISECONDS);
                }
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                running = false;
                paused = false;
                toggleButton.setImageResource(R.drawable.ic_off);
                lapButton.setVisibility(View.INVISIBLE);
                // Zeroes the count but keeps lastLapMillis and the lap rows; the next fresh start
                // clears those.
                elapsedMillis = 0;
                if (executor != null) {
                    executor.shutdownNow();
                }
                stopButton.setVisibility(View.INVISIBLE);
            }
        });

        lapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long elapsed = elapsedMillis;
                // Split since the previous lap: with laps at 30000 and 45500, the second row shows
                // "+00:15:50" and the total "00:45:50".
                long diff = elapsed - lastLapMillis;
                lastLapMillis = elapsed;
                View lapView = View.inflate(getActivity(), R.layout.lap_item_layout, null);
                int position = lapList.getChildCount() + 1;
                ((TextView) lapView.findViewById(R.id.position)).setText("" + position);
                ((TextView) lapView.findViewById(R.id.middle)).setText("+" + formatTime(diff));
                ((TextView) lapView.findViewById(R.id.total)).setText(formatTime(elapsed));
                // Inserted at index 0 so the newest lap is on top, while its number is the count
                // of rows already present plus one.
                lapList.addView(lapView, 0);
            }
        });
    }

    /**
     * Formats milliseconds as [h:]mm:ss:hh, the last field being hundredths; hours appear only
     * when nonzero, so 65430 gives "01:05:43" and 3723450 gives "1:02:03:45".
     */
    public final String formatTime(long millis) {
        String msg = "";
        int hour = (int) (millis / 3600000);
        if (hour > 0) {
            msg += hour + ":";
        }
        long hourRemain = millis - hour * 3600000;
        int minute = (int) (hourRemain / 60000);
        if (minute > 9) {
            msg += minute + ":";
        } else {
            msg += "0" + minute + ":";
        }
        long minuteRemind = hourRemain - minute * 60000;
        int second = (int) (minuteRemind / 1000);
        if (second > 9) {
            msg += second + ":";
        } else {
            msg += "0" + second + ":";
        }
        long secondRemain = minuteRemind - second * 1000;
        // Integer division drops the last digit, so 435 ms left becomes 43 hundredths.
        int hundredths = (int) (secondRemain / 10);
        if (hundredths > 9) {
            msg += hundredths;
        } else {
            msg += "0" + hundredths;
        }
        return msg;
    }

    public final class StopwatchTask implements Runnable {

        @Override
        public final void run() {
            // Runs on the executor thread; the boxed value put in the message lets the handler
            // draw the count as it was at this tick.
            elapsedMillis += 10;
            Message message = tickHandler.obtainMessage();
            message.obj = elapsedMillis;
            message.sendToTarget();
        }
    }

    class TickHandler extends Handler {

        TickHandler() {
            // Bound to the main looper, so views can be updated from messages sent by the executor
            // thread.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The main text omits hundredths, which go to hundredthsText with a leading point:
            // 65430 shows "01:05" and ".43".
            long elapsedMillis = (long) msg.obj;
            String msgStr = "";
            int hour = (int) (elapsedMillis / 3600000);
            if (hour > 0) {
                msgStr += hour + ":";
            }
            long hourRemain = elapsedMillis - hour * 3600000;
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

            long secondRemain = minuteRemind - second * 1000;
            int hundredths = (int) (secondRemain / 10);
            if (hundredths > 9) {
                hundredthsText.setText("." + hundredths);
            } else {
                hundredthsText.setText(".0" + hundredths);
            }

            timeText.setText(msgStr);
        }
    }
}

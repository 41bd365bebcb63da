/*
 * Runs one live workout and renders its four readouts: time, steps, distance and calories. A
 * single-thread scheduler advances the seconds counter held in SportTracker. Each tick posts to
 * the main-thread handler, which copies that counter into elapsedTime and redraws. Step-detector
 * events and GPS fixes change stepCount and distanceMeters directly on their callbacks. Every data
 * source is gated by isStarted and !isPaused. showValues is the one place that turns these fields
 * into text. onDestroy releases the sensor listener, location updates, pending posts and the
 * scheduler.
 */
package com.zalroria.step.newver.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalroria.step.R;
import com.zalroria.step.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import account.UserManager;
import activity.ActivityCatalog;
import app.health.AppUtils;
import app.listeners.NewSportClickListener;
import app.listeners.NewSportClickListener2;
import app.tools.SensorHelper;

/**
 * A tracked sport session of one sport type (extra STEP_TYPE, kept in sportName): a 1 s timer, the
 * steps of the step detector, the distance of the GPS fixes (when location is already granted) and
 * the kilocalories of the elapsed minutes. The main button starts the session and, while it runs,
 * asks to finish it; finishing (MultiActivityClickListener code 5) saves a steps_count row. Pause
 * and resume split the session into time segments (NewSportClickListener2).
 */
public class NewSportActivity extends BaseActivity {
    /**
     * Used when the launching intent carries no STEP_TYPE extra.
     */
    public static final int DEFAULT_TYPE = 0;

    /** The sport type id; saved as the record's type. */
    public int sportName;
    /**
     * Together with isPaused, this gates the tick post, step events and GPS fixes; input arriving
     * outside a running, unpaused session is dropped.
     */
    public boolean isStarted = false;
    public boolean isPaused = false;
    public long startTime = 0L;
    /** Session time in milliseconds, pauses left out. */
    public long elapsedTime = 0L;
    public int stepCount = 0;
    public float distanceMeters = 0f;
    /**
     * A 60 kg fallback that onCreate overwrites with the user's weight; it feeds only the calorie
     * readout.
     */
    public float weight = 60f;

    public TextView timeText;
    public TextView stepText;
    public TextView distanceText;
    public TextView calorieText;
    public ImageView controlButton;
    public View controlPanel;
    public ImageView pauseButton;
    public View pauseLayout;

    /**
     * Bound to the main looper so timer ticks can touch views; onDestroy clears it with a null
     * token, which drops every pending post.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first start; handleMainAction creates a new one each time a session starts,
     * hence the null check in onDestroy.
     */
    public ScheduledExecutorService timerExecutor;
    public SportTracker sportTracker;
    public final TrackListener trackListener = new TrackListener();
    public final List<TimeSegment> segments = new ArrayList<>();
    /** GPS fixes of the running session. */
    public final List<Location> trackPoints = new ArrayList<>();
    public LocationManager locationManager;
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Fixes received while stopped or paused are not stored, so after a resume the next
            // distance is measured from the last fix kept before the pause.
            if (!NewSportActivity.this.isStarted || NewSportActivity.this.isPaused) {
                return;
            }
            List<Location> points = NewSportActivity.this.trackPoints;
            // The first fix only seeds the track; for fixes A, B, C the distance becomes A→B plus
            // B→C, in metres from Location.distanceTo.
            if (!points.isEmpty()) {
                NewSportActivity.this.distanceMeters += points.get(points.size() - 1).distanceTo(location);
            }
            points.add(location);
            showValues();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sport);
        // Pushes the top bar down by the status-bar height.
        findViewById(R.id.new_sport_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        this.sportName = getIntent().getIntExtra("STEP_TYPE", DEFAULT_TYPE);
        ((TextView) findViewById(androidx.loader.R.id.title)).setText(ActivityCatalog.getName(this.sportName));
        // Read once here, so a weight change during the session is not picked up.
        this.weight = UserManager.getInstance().getWeight(this);
        // SportTracker tolerates a null SensorManager by registering nothing and returning no
        // sensor.
        this.sportTracker = new SportTracker((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        this.timeText = (TextView) findViewById(R.id.new_sport_time);
        this.stepText = (TextView) findViewById(R.id.new_sport_steps);
        this.distanceText = (TextView) findViewById(R.id.new_sport_distance);
        this.calorieText = (TextView) findViewById(R.id.new_sport_calorie);
        this.controlButton = (ImageView) findViewById(R.id.new_sport_control);
        this.controlPanel = findViewById(R.id.new_sport_panel);
        this.pauseButton = (ImageView) findViewById(R.id.new_sport_pause);
        this.pauseLayout = findViewById(R.id.new_sport_pause_layout);

        // Back and pause share NewSportClickListener2 (codes 1 and 0), while the main and stop
        // buttons share NewSportClickListener (codes 0 and 1).
        findViewById(R.id.new_sport_back).setOnClickListener(new NewSportClickListener2(this, 1));
        this.controlButton.setOnClickListener(new NewSportClickListener(this, 0));
        this.pauseButton.setOnClickListener(new NewSportClickListener2(this, 0));
        findViewById(R.id.new_sport_stop).setOnClickListener(new NewSportClickListener(this, 1));
        // The panel stays hidden until handleMainAction shows it on start.
        this.controlPanel.setVisibility(View.GONE);
        this.pauseLayout.setVisibility(View.GONE);
        // The first render shows 00:00:00, 0 steps, 0.00 km and the calories for zero minutes.
        showValues();
    }

    @Override
    public void onBackPressed() {
        if (this.isStarted) {
            // A running session is finished through the same question as the stop button.
            new NewSportClickListener(this, 1).onClick(this.controlButton);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These calls run unconditionally, including when no session was ever started.
        this.sportTracker.unregisterListener(this.trackListener);
        this.locationManager.removeUpdates(this.locationListener);
        this.handler.removeCallbacksAndMessages(null);
        if (this.timerExecutor != null) {
            // shutdownNow stops further ticks; a tick already posted is removed by the handler
            // clear above.
            this.timerExecutor.shutdownNow();
        }
    }

    /** Starts a session; while one runs, asks whether to finish it. */
    public final void handleMainAction() {
        if (this.isStarted) {
            new NewSportClickListener(this, 1).onClick(this.controlButton);
            return;
        }
        this.isStarted = true;
        this.isPaused = false;
        // The clock shown is derived from tick counts, not from this wall-clock start.
        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0L;
        this.stepCount = 0;
        this.distanceMeters = 0f;
        this.trackPoints.clear();
        this.segments.clear();
        // Resets the tick counter before the new scheduler begins, so the first tick reads 1 s.
        this.sportTracker.elapsedSeconds = 0;
        TimeSegment segment = new TimeSegment();
        segment.start = 0;
        segment.end = -1000;
        this.segments.add(segment);
        // When the device has no step detector, registerListener returns false; the result is
        // ignored and the step count stays 0.
        this.sportTracker.registerListener(this.trackListener, this.sportTracker.getSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        // No permission is requested here: without an existing fine-location grant and an enabled
        // GPS provider, the distance stays 0. Updates come at most every 2000 ms or 2 m.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 2f, this.locationListener);
        }
        this.controlButton.setImageResource(R.drawable.ic_sport_finish);
        this.controlPanel.setVisibility(View.VISIBLE);
        this.pauseLayout.setVisibility(View.GONE);
        this.pauseButton.setImageResource(R.drawable.ic_pause);
        this.pauseButton.setBackgroundResource(R.drawable.bg_icon_circle_button);
        // The first tick fires 1 s after start, then one tick every second at a fixed rate.
        this.timerExecutor = Executors.newScheduledThreadPool(1);
        this.timerExecutor.scheduleAtFixedRate(new TimerRunnable(), 1000, 1000, TimeUnit.MILLISECONDS);
        showValues();
    }

    public final void showValues() {
        // Integer division truncates; for example, 3725000 ms gives 3725 s, shown as 01:02:05.
        long seconds = this.elapsedTime / 1000L;
        this.timeText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
        this.stepText.setText(String.valueOf(this.stepCount));
        // Converts metres to kilometres with two decimals in the default locale; for example, 1500
        // m gives "1.50".
        this.distanceText.setText(String.format(Locale.getDefault(), "%.2f", this.distanceMeters / 1000f));
        // Only whole minutes count, so 59 s still gives the zero-minute calorie value, and the
        // figure changes once per minute.
        this.calorieText.setText(String.valueOf(ActivityCatalog.caloriesBurned(this.sportName, (int) (seconds / 60), this.weight)));
    }

    /** One tick of the session clock, run on timerExecutor; the views are updated on the main thread. */
    public final class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread; the volatile field lets the main thread read the new
            // value in the post.
            NewSportActivity.this.sportTracker.elapsedSeconds++;
            NewSportActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // A post that arrives after the session stops or during a pause leaves the
                    // views unchanged.
                    if (!NewSportActivity.this.isStarted || NewSportActivity.this.isPaused) {
                        return;
                    }
                    // For example, 90 ticks give 90000 ms, shown as 00:01:30.
                    NewSportActivity.this.elapsedTime = NewSportActivity.this.sportTracker.elapsedSeconds * 1000L;
                    showValues();
                }
            });
        }
    }

    /** Counts one step per step-detector event while the session runs. */
    public final class TrackListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each step-detector event stands for exactly one step.
            if (NewSportActivity.this.isStarted && !NewSportActivity.this.isPaused) {
                NewSportActivity.this.stepCount++;
                showValues();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** The step sensor and the session's running seconds. */
    public static final class SportTracker implements SensorHelper {
        public final SensorManager sensorManager;
        /**
         * Written on the scheduler thread and by handleMainAction on the main thread, and read on
         * the main thread, hence volatile.
         */
        public volatile int elapsedSeconds = 0;

        public SportTracker(SensorManager sensorManager) {
            this.sensorManager = sensorManager;
        }

        @Override
        public boolean registerListener(SensorEventListener sensorListener, Sensor sensor, int delay) {
            // Returns false when there is no manager or no sensor, without calling the framework.
            return this.sensorManager != null && sensor != null && this.sensorManager.registerListener(sensorListener, sensor, delay);
        }

        @Override
        public void unregisterListener(SensorEventListener sensorListener) {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(sensorListener);
            }
        }

        @Override
        public Sensor getSensor(int type) {
            // getDefaultSensor itself returns null when the device lacks that sensor type.
            return this.sensorManager != null ? this.sensorManager.getDefaultSensor(type) : null;
        }
    }

    /** Seconds of the session clock a stretch between pauses ran from and to (-1000 while open). */
    public static final class TimeSegment {
        public int start;
        public int end;
    }
}

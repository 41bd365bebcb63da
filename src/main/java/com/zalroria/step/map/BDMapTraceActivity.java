package com.zalroria.step.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.MapView;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import app.log.StepUtils;

/**
 * GPS trace screen. The toggle (TraceToggleListener) starts a 1 s ticker; while tracing, GPS fixes
 * are collected, drawn on the map view and their distance summed. A trace is written to traceDir as
 * trace_num_&lt;start&gt;_&lt;metres&gt;.txt (one "latitude,longitude,time" line per fix) when the
 * trace list is opened after tracing stopped, and when the screen closes. With the extra trace_path
 * the screen shows a saved trace instead.
 */
public class BDMapTraceActivity extends BaseActivity {
    public static final String EXTRA_TRACE_PATH = "trace_path";
    /** Folder of the saved trace files, read by TraceHistoryListActivity. */
    public static String traceDir = new File(StepApplication.getInstance().getFilesDir(), "trace").getAbsolutePath();

    public boolean tracing;
    public boolean stopped;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScheduledExecutorService executor;
    public volatile long startTime;
    /** Metres covered by the collected fixes. */
    public double distance;
    public final ArrayList<Location> points = new ArrayList<>();
    public TextView infoView;
    public MapView mapView;
    public LocationManager locationManager;
    public boolean locationRequested;
    public boolean viewOnly;
    /** The trace file is written once: a trace deleted from the list does not come back. */
    public boolean traceSaved;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!tracing) {
                return;
            }
            if (!points.isEmpty()) {
                distance += points.get(points.size() - 1).distanceTo(location);
            }
            points.add(location);
            mapView.addPoint(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_map);
        infoView = findViewById(2131297601);
        mapView = findViewById(R.id.map_view);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        findViewById(R.id.trace_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopped) {
                    saveTrace();
                }
                startActivity(new Intent(BDMapTraceActivity.this, TraceHistoryListActivity.class));
            }
        });
        String path = getIntent().getStringExtra(EXTRA_TRACE_PATH);
        if (path != null) {
            viewOnly = true;
            findViewById(R.id.toggle).setVisibility(View.GONE);
            showSavedTrace(path);
        } else {
            findViewById(R.id.toggle).setOnClickListener(createToggleListener());
        }
    }

    public View.OnClickListener createToggleListener() {
        return new TraceToggleListener(this);
    }

    /**
     * Runs on the main thread once per tick while tracing: asks for GPS fixes on the first tick
     * and shows the elapsed time and distance.
     */
    public void onTick() {
        if (!tracing) {
            return;
        }
        if (!locationRequested) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper());
                locationRequested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                StepUtils.logStepInfo("BDMapTraceActivity no GPS: " + e.getMessage());
            }
        }
        long seconds = (System.currentTimeMillis() - startTime) / 1000L;
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d  %.0f米",
                seconds / 3600, seconds / 60 % 60, seconds % 60, distance));
    }

    public void showSavedTrace(String path) {
        long firstTime = 0L;
        long lastTime = 0L;
        String name = new File(path).getName();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                if (parts.length == 3) {
                    mapView.addPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                    lastTime = Long.parseLong(parts[2].trim());
                    if (firstTime == 0L) {
                        firstTime = lastTime;
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            StepUtils.logStepInfo("BDMapTraceActivity read " + name + ": " + e.getMessage());
        }
        long seconds = (lastTime - firstTime) / 1000L;
        // The distance in metres is the second field of the file name.
        String[] fields = name.replace("trace_num_", "").replace(".txt", "").split("_");
        String metres = fields.length > 1 ? fields[1] : "0";
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d  %s米",
                seconds / 3600, seconds / 60 % 60, seconds % 60, metres));
    }

    public void saveTrace() {
        if (traceSaved || viewOnly || startTime == 0 || points.isEmpty()) {
            return;
        }
        traceSaved = true;
        File dir = new File(traceDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "trace_num_" + startTime + "_" + Math.round(distance) + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            for (Location point : points) {
                writer.write(point.getLatitude() + "," + point.getLongitude() + "," + point.getTime() + "\n");
            }
        } catch (IOException e) {
            StepUtils.logStepInfo("BDMapTraceActivity save: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tracing = false;
        handler.removeCallbacksAndMessages(null);
        if (executor != null) {
            executor.shutdownNow();
        }
        if (locationRequested) {
            locationManager.removeUpdates(locationListener);
        }
        saveTrace();
    }

    /**
     * The 1 s ticker started by the toggle. It notes the start time on its first run and hands
     * the screen update to the main thread.
     */
    public final class TrainingPlans implements Runnable {
        @Override
        public void run() {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onTick();
                }
            });
        }
    }
}

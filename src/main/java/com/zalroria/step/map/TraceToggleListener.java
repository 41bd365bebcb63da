/*
 * Start/stop handler for BDMapTraceActivity that follows the same steps as
 * SportTraceToggleListener but never stores a record. It keeps all of its state in fields of the
 * activity.
 */
package com.zalroria.step.map;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.zalroria.step.R;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class TraceToggleListener implements View.OnClickListener {
    public final BDMapTraceActivity activity;

    public TraceToggleListener(BDMapTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission( "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions( new String[] {"android.permission.ACCESS_FINE_LOCATION"}, 10001);
        } else if (activity.tracing) {
            activity.tracing = false;
            activity.stopped = true;
            // Hiding the toggle means this button cannot restart a stopped session.
            activity.findViewById(R.id.toggle).setVisibility(View.GONE);
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.executor != null) {
                activity.executor.shutdownNow();
            }
            activity.findViewById(2131297601).setVisibility(View.GONE);
        } else {
            activity.tracing = true;
            ((ImageView)activity.findViewById(R.id.toggle)).setImageResource(R.drawable.ic_trace_pause);
            activity.executor = Executors.newScheduledThreadPool(1);
            // The first tick runs at once and later ticks every 1000 ms. A single thread never
            // runs two ticks in parallel, so a slow tick delays the next one.
            activity.executor.scheduleAtFixedRate(activity.new TrainingPlans(), 0L, 1000L, TimeUnit.MILLISECONDS);
        }

    }
}

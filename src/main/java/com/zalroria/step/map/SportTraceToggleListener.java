/*
 * Start/stop handler for SportBDMapTraceActivity; it keeps no state of its own and flips fields
 * the activity owns (tracing, stopped, saved, executor). On Android 6.0 and later without
 * fine-location permission, a tap only asks for that permission. Starting runs the activity's
 * TrainingPlans task once a second on a one-thread scheduler. Stopping cancels that task and the
 * handler queue, hides the toggle, and stores the session once as a StepsCountModel record through
 * the application's stats helper.
 */
package com.zalroria.step.map;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import activity.ActivityCatalog;

/**
 * Start/stop button for SportBDMapTraceActivity. It behaves like TraceToggleListener, and when
 * tracing stops it also stores the session once as a record of its sport type (extra STEP_TYPE).
 */
public final class SportTraceToggleListener implements View.OnClickListener {
    public final SportBDMapTraceActivity activity;

    public SportTraceToggleListener(SportBDMapTraceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A failed check only requests permission with code 10001; tracing starts on a later tap,
        // after the user has granted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission( "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions( new String[] {"android.permission.ACCESS_FINE_LOCATION"}, 10001);
        } else if (activity.tracing) {
            activity.tracing = false;
            activity.stopped = true;
            activity.findViewById(R.id.toggle).setVisibility(View.GONE);
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.executor != null) {
                activity.executor.shutdownNow();
            }
            // 保存
            if(!activity.saved && activity.startTime > 0 && !(activity.distance <= 0.0)) {
                StepsCountModel model = new StepsCountModel();
                model.count = Math.max(activity.stepCount, 0);
                model.type = activity.getIntent().getIntExtra("STEP_TYPE", 4);
                model.duration = System.currentTimeMillis()-activity.startTime;
                model.startTime = activity.startTime;
                model.distanceText = String.valueOf(activity.distance);
                model.distance = (int)(activity.distance);
                // Calories use whole minutes with a floor of 1: 150000 ms gives 2, while 30000 ms
                // gives 0 and is raised to 1.
                int duration = (int)Math.max(1, (System.currentTimeMillis()-activity.startTime)/60000L);
                model.calories = ActivityCatalog.caloriesBurned(model.type, duration, 60.0)+"千卡";
                if(StepApplication.getInstance().getStatsHelper() != null) {
                    StepApplication.getInstance().getStatsHelper().insert(model.toRecord());
                    activity.saved = true;
                }
            }
            activity.findViewById(2131297601).setVisibility(View.GONE);
        } else {
            activity.tracing = true;
            ((ImageView)activity.findViewById(R.id.toggle)).setImageResource(R.drawable.ic_trace_pause);
            activity.executor = Executors.newScheduledThreadPool(1);
            activity.executor.scheduleAtFixedRate(activity.new TrainingPlans(), 0L, 1000L, TimeUnit.MILLISECONDS);
        }

    }
}

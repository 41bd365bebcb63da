package com.zalroria.step.map;

import android.view.View;

import account.UserManager;

/**
 * The trace screen of a tracked sport session (StepUtils.createSportIntent, extra STEP_TYPE). It
 * also counts the session's steps from today's step count; SportTraceToggleListener saves the
 * session as a record when tracing stops.
 */
public class SportBDMapTraceActivity extends BDMapTraceActivity {
    public boolean saved;
    public int stepCount;
    public int stepsAtStart = -1;

    @Override
    public View.OnClickListener createToggleListener() {
        return new SportTraceToggleListener(this);
    }

    @Override
    public void onTick() {
        if (tracing) {
            int todaySteps = UserManager.getInstance().todaySteps;
            if (stepsAtStart < 0) {
                stepsAtStart = todaySteps;
            }
            stepCount = todaySteps - stepsAtStart;
        }
        super.onTick();
    }
}

/*
 * Turns the result of a Google Fit step read into a delivery to the step listener. A count is
 * posted to the listener activity's UI thread as a NewVerRewardTask, and an error falls back to
 * the manager's sensor reading for the same listener.
 */
package app.steps;

import android.util.Log;

import com.zalroria.step.newver.activity.NewVerActivity.StepCallback;

import app.listeners.NewVerRewardTask;

/**
 * 步数同步回调
 */
public final class StepSyncCallback implements GoogleFitManager.StepsCallback {
    public final StepSyncManager manager;
    public final StepSyncManager.StepsListener listener;

    public StepSyncCallback(StepSyncManager manager, StepSyncManager.StepsListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSteps(int steps) {
        Log.d("StepSyncManager", "Steps from Google Fit: " + steps);
        // With a null listener the count is only logged.
        if (listener != null) {
            // The listener is NewVerActivity's StepCallback. It passes 1, while readSensorSteps passes 2, so the two sources can be told
            // apart.
            StepCallback stepCallback = (StepCallback) listener;
            stepCallback.activity.runOnUiThread(new NewVerRewardTask(stepCallback, 1, steps));
        }
    }

    @Override
    public final void onError(String error) {
        Log.e("StepSyncManager", "Google Fit error: " + error + ", falling back to sensor");
        // Because the fallback reaches the same listener, an error still ends in a delivered
        // count, not in a reported failure.
        manager.readSensorSteps(listener);
    }
}

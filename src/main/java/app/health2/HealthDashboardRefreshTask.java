/*
 * Runnable that refreshes a HealthDashboardActivity in two phases chosen by mode. Mode 0 calls the
 * activity's loaders and computations in order, then posts a mode 1 instance with runOnUiThread.
 * Mode 1 redraws the UI and stops the refresh indicator. If mode 0 throws, it logs the message and
 * posts a j_2 built with the activity and 7 instead of the mode 1 instance.
 */
package app.health2;

import androidx.camera.core.impl.j_2;

import app.log.StepUtils;
import logging.LogUtils;

import com.zalroria.step.activities.HealthDashboardActivity;

import java.util.Objects;

public final class HealthDashboardRefreshTask implements Runnable {
    public final int mode;
    public final HealthDashboardActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HealthDashboardActivity healthDashboardActivity = this.activity;
                final int defaultZero = HealthDashboardActivity.DEFAULT_ZERO;
                Objects.requireNonNull(healthDashboardActivity);
                try {
                    // The order matters. computeHealthScore, buildInsights and updateDataFlags run
                    // only after all five loads, and an exception at any step skips every later
                    // step as well as the UI update.
                    healthDashboardActivity.loadWeightData();
                    healthDashboardActivity.loadBloodPressureData();
                    healthDashboardActivity.loadHeartRateData();
                    healthDashboardActivity.loadExerciseData();
                    healthDashboardActivity.loadBloodGlucoseData();
                    healthDashboardActivity.computeHealthScore();
                    healthDashboardActivity.buildInsights();
                    healthDashboardActivity.updateDataFlags();
                    healthDashboardActivity.runOnUiThread(new HealthDashboardRefreshTask(healthDashboardActivity, 1));
                    return;
                } catch (Exception e) {
                    StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
                    healthDashboardActivity.runOnUiThread(new j_2(healthDashboardActivity, 7));
                    return;
                }
            default:
                HealthDashboardActivity healthDashboardActivity2 = this.activity;
                final int defaultZero2 = HealthDashboardActivity.DEFAULT_ZERO;
                // Only the success path of mode 0 posts this branch, so updateUI always sees a
                // fully finished computation.
                healthDashboardActivity2.updateUI();
                // The spinner is stopped after updateUI, so it stays visible until the new values
                // are drawn.
                healthDashboardActivity2.refreshLayout.setRefreshing(false);
                return;
        }
    }

    public HealthDashboardRefreshTask(HealthDashboardActivity healthDashboardActivity, int i) {
        this.mode = i;
        this.activity = healthDashboardActivity;
    }
}

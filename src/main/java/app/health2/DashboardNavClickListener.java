/*
 * Launches a HealthDataVisualizationActivity screen on click through its static startActivity,
 * passing code 2 for kind 0 and code 4 for any other kind. The view argument is ignored, so one
 * instance can serve several views.
 */
package app.health2;

import android.view.View;

import com.zalroria.step.activities.HealthDataVisualizationActivity;

import java.util.Objects;

public final class DashboardNavClickListener implements View.OnClickListener {
    public final int kind;
    public final HealthDataVisualizationActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HealthDataVisualizationActivity healthDataVisualizationActivity = this.activity;
                int i = HealthDataVisualizationActivity.DEFAULT_VALUE;
                // A listener built with a null activity fails with NullPointerException only when
                // it is clicked.
                Objects.requireNonNull(healthDataVisualizationActivity);
                HealthDataVisualizationActivity.startActivity(healthDataVisualizationActivity, 2);
                return;
            default:
                HealthDataVisualizationActivity healthDataVisualizationActivity2 = this.activity;
                int i2 = HealthDataVisualizationActivity.DEFAULT_VALUE;
                Objects.requireNonNull(healthDataVisualizationActivity2);
                HealthDataVisualizationActivity.startActivity(healthDataVisualizationActivity2, 4);
                return;
        }
    }

    public DashboardNavClickListener(HealthDataVisualizationActivity healthDataVisualizationActivity, int i) {
        this.kind = i;
        this.activity = healthDataVisualizationActivity;
    }
}

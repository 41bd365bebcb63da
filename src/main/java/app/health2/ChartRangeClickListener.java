/*
 * Opens a chart screen by calling the static HealthDataVisualizationActivity.startActivity with
 * the held activity and a code of 1, 3 or 5 chosen by kind; any kind other than 0 and 1 gives 5.
 * DashboardNavClickListener passes 2 and 4 the same way, so the two listeners together cover codes
 * 1 through 5.
 */
package app.health2;

import android.view.View;

import com.zalroria.step.activities.HealthDataVisualizationActivity;

import java.util.Objects;

public final class ChartRangeClickListener implements View.OnClickListener {
    public final int kind;
    public final HealthDataVisualizationActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HealthDataVisualizationActivity healthDataVisualizationActivity = this.activity;
                int i = HealthDataVisualizationActivity.DEFAULT_VALUE;
                // A null activity fails here with NullPointerException, at click time and before
                // startActivity is called; building the listener with null does not fail.
                Objects.requireNonNull(healthDataVisualizationActivity);
                HealthDataVisualizationActivity.startActivity(healthDataVisualizationActivity, 1);
                return;
            case 1:
                HealthDataVisualizationActivity healthDataVisualizationActivity2 = this.activity;
                int i2 = HealthDataVisualizationActivity.DEFAULT_VALUE;
                Objects.requireNonNull(healthDataVisualizationActivity2);
                HealthDataVisualizationActivity.startActivity(healthDataVisualizationActivity2, 3);
                return;
            default:
                HealthDataVisualizationActivity healthDataVisualizationActivity3 = this.activity;
                int i3 = HealthDataVisualizationActivity.DEFAULT_VALUE;
                Objects.requireNonNull(healthDataVisualizationActivity3);
                HealthDataVisualizationActivity.startActivity(healthDataVisualizationActivity3, 5);
                return;
        }
    }

    public ChartRangeClickListener(HealthDataVisualizationActivity healthDataVisualizationActivity, int i) {
        this.kind = i;
        this.activity = healthDataVisualizationActivity;
    }
}

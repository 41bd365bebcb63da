/*
 * Click listener for a HealthDashboardActivity whose action depends on the int given at
 * construction. Mode 0 finishes the dashboard. Mode 1 opens VitalSignsActivity with argument 1,
 * and any other mode opens it with argument 2. These launch arguments match the item indexes that
 * MultiActionDialogListener's mode 0 maps to the same calls.
 */
package app.health2;

import android.app.Activity;
import android.view.View;

import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.activities.VitalSignsActivity;

import java.util.Objects;

public final class HealthDashboardClickListener implements View.OnClickListener {
    public final int mode;
    public final HealthDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                final int defaultZero = HealthDashboardActivity.DEFAULT_ZERO;
                activity.finish();
                return;
            case 1:
                HealthDashboardActivity healthDashboardActivity = this.activity;
                final int defaultZero2 = HealthDashboardActivity.DEFAULT_ZERO;
                // requireNonNull throws a NullPointerException at once if the listener was built
                // without an activity, before launch receives it.
                Objects.requireNonNull(healthDashboardActivity);
                VitalSignsActivity.launch(healthDashboardActivity, 1);
                return;
            default:
                HealthDashboardActivity healthDashboardActivity2 = this.activity;
                final int defaultZero3 = HealthDashboardActivity.DEFAULT_ZERO;
                Objects.requireNonNull(healthDashboardActivity2);
                VitalSignsActivity.launch(healthDashboardActivity2, 2);
                return;
        }
    }

    /**
     * The int is stored as mode, and every value except 0 and 1 ends in the launch with argument
     * 2.
     */
    public HealthDashboardClickListener(HealthDashboardActivity healthDashboardActivity, int i) {
        this.mode = i;
        this.activity = healthDashboardActivity;
    }
}

/*
 * Reloads the visualization by calling refreshData each time a different tab is selected;
 * reselecting the current tab or leaving a tab does nothing. When the results arrive,
 * ApplyResultTask reads the selected tab position to decide which tab to populate.
 */
package app.health2;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.activities.HealthDataVisualizationActivity;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final HealthDataVisualizationActivity activity;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        HealthDataVisualizationActivity healthDataVisualizationActivity = this.activity;
        int i = HealthDataVisualizationActivity.DEFAULT_VALUE;
        healthDataVisualizationActivity.refreshData();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public TabSelectionListener(HealthDataVisualizationActivity healthDataVisualizationActivity) {
        this.activity = healthDataVisualizationActivity;
    }
}

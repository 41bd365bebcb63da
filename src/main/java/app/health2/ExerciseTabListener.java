/*
 * Shows at most one of the exercise screen's four panels for the chosen tab. When trackingMode is
 * 0 the tabs are live panel and summary; any other mode uses manual, extra and summary. Choosing
 * the summary tab also recomputes the summary.
 */
package app.health2;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.activities.ExerciseTrackingActivity;

public final class ExerciseTabListener implements TabLayout.OnTabSelectedListener {
    public final ExerciseTrackingActivity activity;

    public ExerciseTabListener(ExerciseTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ExerciseTrackingActivity activity = this.activity;
        int position = tab.getPosition();
        // Every panel is hidden first so a switch never leaves the previous one visible. A
        // position with no case leaves all panels hidden.
        activity.realTimePanel.setVisibility(View.GONE);
        activity.manualPanel.setVisibility(View.GONE);
        activity.extraPanel.setVisibility(View.GONE);
        activity.auxPanel.setVisibility(View.GONE);
        if (activity.trackingMode == 0) {
            switch (position) {
                case 0:
                    activity.realTimePanel.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.auxPanel.setVisibility(View.VISIBLE);
                    activity.updateSummary();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    activity.manualPanel.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.extraPanel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.auxPanel.setVisibility(View.VISIBLE);
                    activity.updateSummary();
                    break;
            }
        }
    }

    /**
     * No work is needed here, because selection alone drives panel visibility.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}

/*
 * Runs on the UI thread to install a RecordCache loaded in the background into
 * HealthDataVisualizationActivity, then ends the loading state and fills a tab. It does nothing if
 * the activity is finishing or destroyed, or if its token no longer equals the activity's
 * requestId.
 */
package app.health2;

import com.zalroria.step.activities.HealthDataVisualizationActivity;

public final class ApplyResultTask implements Runnable {
    public final HealthDataVisualizationActivity activity;
    public final long token;
    public final HealthDataVisualizationActivity.RecordCache result;
    public final int rangeStart;
    public final int rangeEnd;

    @Override
    public final void run() {
        HealthDataVisualizationActivity healthDataVisualizationActivity = this.activity;
        long j = this.token;
        HealthDataVisualizationActivity.RecordCache recordCache = this.result;
        int i = this.rangeStart;
        int i2 = this.rangeEnd;
        int i3 = HealthDataVisualizationActivity.DEFAULT_VALUE;
        if (healthDataVisualizationActivity.isFinishing() || healthDataVisualizationActivity.isDestroyed()) {
            return;
        }
        // Ignore results of a request that has since been superseded
        if (j != healthDataVisualizationActivity.requestId) {
            return;
        }
        healthDataVisualizationActivity.cache = recordCache;
        healthDataVisualizationActivity.cacheRange = i;
        healthDataVisualizationActivity.setLoading(false);
        // getSelectedTabPosition returns -1 when no tab is selected, and then the task's rangeEnd
        // is used as the tab index; with rangeEnd 2, tab 2 is populated.
        int selectedTabPosition = healthDataVisualizationActivity.tabLayout.getSelectedTabPosition();
        if (selectedTabPosition >= 0) {
            i2 = selectedTabPosition;
        }
        healthDataVisualizationActivity.populateTab(i2);
        // lastRange is copied from the activity's current timeRange, not from the task's own
        // fields.
        healthDataVisualizationActivity.lastTab = i2;
        healthDataVisualizationActivity.lastRange = healthDataVisualizationActivity.timeRange;
    }

    public ApplyResultTask(HealthDataVisualizationActivity healthDataVisualizationActivity, long j, HealthDataVisualizationActivity.RecordCache recordCache, int i, int i2) {
        this.activity = healthDataVisualizationActivity;
        this.token = j;
        this.result = recordCache;
        this.rangeStart = i;
        this.rangeEnd = i2;
    }
}

/*
 * Loads each record type for the activity's profileId between startDate and endDate into a new
 * RecordCache, then posts an ApplyResultTask to the UI thread with the same token and range ints.
 * The token lets ApplyResultTask discard results once requestId has moved on to a newer request.
 * Both the success path and the exception path post a result, so a failed query still ends the
 * loading state unless the activity is finishing or destroyed or the token is stale.
 */
package app.health2;

import app.exercise.ExerciseDao;
import app.log.StepUtils;
import logging.LogUtils;

import com.zalroria.step.activities.HealthDataVisualizationActivity;

import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public final class LoadDataTask implements Runnable {
    public final HealthDataVisualizationActivity activity;
    public final Date startDate;
    public final Date endDate;
    public final long token;
    public final int rangeStart;
    public final int rangeEnd;

    @Override
    public final void run() {
        HealthDataVisualizationActivity healthDataVisualizationActivity = this.activity;
        Date date = this.startDate;
        Date date2 = this.endDate;
        long j = this.token;
        int i = this.rangeStart;
        int i2 = this.rangeEnd;
        int i3 = HealthDataVisualizationActivity.DEFAULT_VALUE;
        Objects.requireNonNull(healthDataVisualizationActivity);
        // A fresh cache for each run keeps overlapping loads from writing into each other's
        // results.
        HealthDataVisualizationActivity.RecordCache recordCache = new HealthDataVisualizationActivity.RecordCache();
        try {
            // Queries run in order, and the first exception skips all the rest.
            recordCache.weights = healthDataVisualizationActivity.viewModel.getRecordsInRange(healthDataVisualizationActivity.profileId, date, date2);
            recordCache.bloodPressures = healthDataVisualizationActivity.bloodPressureStore.findRecords(healthDataVisualizationActivity.profileId, date, date2);
            recordCache.heartRates = healthDataVisualizationActivity.heartRateStore.queryRecords(healthDataVisualizationActivity.profileId, date, date2);
            recordCache.glucoses = healthDataVisualizationActivity.exerciseStore.queryByUser(healthDataVisualizationActivity.profileId, date, date2);
            recordCache.exercises = healthDataVisualizationActivity.summaryStore.queryRecords(healthDataVisualizationActivity.profileId, date, date2);
            recordCache.summary = healthDataVisualizationActivity.summaryStore.computeStats(healthDataVisualizationActivity.profileId, date, date2);
        } catch (Exception e) {
            StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
            // Every field is reset, including those already filled before the failure, so the
            // cache is never partly real and partly empty.
            recordCache.weights = Collections.emptyList();
            recordCache.bloodPressures = Collections.emptyList();
            recordCache.heartRates = Collections.emptyList();
            recordCache.glucoses = Collections.emptyList();
            recordCache.exercises = Collections.emptyList();
            recordCache.summary = new ExerciseDao.ExerciseStats();
        }
        healthDataVisualizationActivity.runOnUiThread(new ApplyResultTask(healthDataVisualizationActivity, j, recordCache, i, i2));
    }

    public LoadDataTask(HealthDataVisualizationActivity healthDataVisualizationActivity, Date date, Date date2, long j, int i, int i2) {
        this.activity = healthDataVisualizationActivity;
        this.startDate = date;
        this.endDate = date2;
        this.token = j;
        this.rangeStart = i;
        this.rangeEnd = i2;
    }
}

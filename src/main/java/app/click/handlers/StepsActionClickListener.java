/*
 * Handles two buttons of the step screen against the activity's bound DoingSportService. Action 0
 * pauses or resumes a running session; any other action ends the session, saves it and closes the
 * screen. Pause and resume share the service's stepSegments list and scheduler: resume adds a
 * segment and starts a one-second timer, and pause fills in the last segment and stops the timer.
 * Ending copies the session totals into a record before resetting them, then runs the plan update,
 * the achievement check and the upload, each in its own try block, so a failure in one does not
 * skip the others.
 */
package app.click.handlers;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.CountStepsActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.service.DoingSportService;

import activity.Achievement;
import app.callbacks.UiRunnable;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import logging.LogUtils;
import account.UserManager;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StepsActionClickListener implements View.OnClickListener {
    public final CountStepsActivity activity;
    public final int actionType;

    public StepsActionClickListener(CountStepsActivity countStepsActivity, int i) {
        this.actionType = i;
        this.activity = countStepsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                DoingSportService service = this.activity.sportService;
                // Does nothing when no service is bound or the session is not running.
                if (service != null && service.running) {
                    if (service.paused) {
                        service.paused = false;
                        DoingSportService.ActivityCallback callback = service.activityCallback;
                        if (callback != null) {
                            ((CountStepsActivity) callback).updatePlayState(service.paused);
                        }
                        // Each resume opens a new segment that starts at today's step count. Its
                        // stepDelta stays -1000 until the next pause overwrites it.
                        DoingSportService.StepSegment segment = new DoingSportService.StepSegment();
                        segment.startSteps = service.stepCounter.todaySteps;
                        segment.stepDelta = -1000;
                        service.stepSegments.add(segment);
                        // A new scheduler is made on each resume because pause's shutdownNow
                        // leaves the old one unable to take tasks. The task runs at once, then
                        // every 1000 ms.
                        ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
                        service.scheduler = scheduledExecutor;
                        scheduledExecutor.scheduleAtFixedRate(service.new ElapsedTimeTask(), 0, 1000, TimeUnit.MILLISECONDS);
                        return;
                    }
                    // Pause: this clears every pending callback and message on the UI handler, not
                    // just timer work. It stores today's step count in the last segment's
                    // stepDelta, so at least one segment must exist or get(size - 1) throws.
                    service.paused = true;
                    service.uiHandler.removeCallbacksAndMessages(null);
                    DoingSportService.ActivityCallback callback2 = service.activityCallback;
                    if (callback2 != null) {
                        ((CountStepsActivity) callback2).updatePlayState(service.paused);
                    }
                    ((DoingSportService.StepSegment) service.stepSegments.get(service.stepSegments.size() - 1)).stepDelta = service.stepCounter.todaySteps;
                    ExecutorService executorService = service.scheduler;
                    if (executorService != null) {
                        executorService.shutdownNow();
                        return;
                    }
                    return;
                }
                return;
            default:
                DoingSportService service2 = this.activity.sportService;
                if (service2 != null) {
                    // Step callbacks are detached and the flags cleared before the totals are
                    // copied into the model.
                    service2.stepCounter.removeListener(service2.stepListener);
                    service2.running = false;
                    service2.paused = false;
                    service2.stepSegments.clear();
                    // The model is filled before steps and elapsedMillis are reset to 0 below;
                    // moving the reset earlier would save zeros. Every saved session gets recordType 0.
                    StepsCountModel model = new StepsCountModel();
                    model.type = service2.stepType;
                    model.recordType = 0;
                    model.startTime = service2.startTimeMillis;
                    model.duration = service2.elapsedMillis;
                    model.count = service2.steps;
                    model.calories = service2.calorieText;
                    model.distanceText = service2.distanceText;
                    // distance holds metres, like the map trace and distance sessions; the sport
                    // page sums it.
                    model.distance = AppUtils.stepsToMeters(service2.steps);
                    // Everything from the insert through stopSelf, including the counter reset and
                    // stopping the service, runs only when a stats helper exists. Without one
                    // nothing is saved and the service keeps running, but the screen still closes
                    // below.
                    if (StepApplication.getInstance().getStatsHelper() != null) {
                        // The insert sits outside any try block, so an exception here skips
                        // everything after it, stopSelf included.
                        StepApplication.getInstance().getStatsHelper().insert(model.toRecord());
                        try {
                            StepDatabaseHelper helper = StepApplication.getInstance().getStatsHelper();
                            if (helper != null) {
                                helper.updateTrainingPlan(service2.startTimeMillis, service2.stepType);
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e, LogUtils.newBuilder("DoingSportService: Failed to update training plan: "));
                        }
                        try {
                            StepDatabaseHelper helper2 = StepApplication.getInstance().getStatsHelper();
                            if (helper2 != null) {
                                Achievement checker = new Achievement(service2);
                                // Achievements are checked using the hour the session started; a
                                // start at 06:45 passes 6.
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(service2.startTimeMillis);
                                for (Achievement.AchievementInfo info : checker.checkUnlocked(helper2, cal.get(Calendar.HOUR_OF_DAY))) {
                                    String achievementName = info.title;
                                    StepUtils.logStepInfo("Unlocked Achievement: " + achievementName);
                                    // Each unlocked title is posted to the UI handler instead of
                                    // being shown from this thread.
                                    service2.uiHandler.post(new UiRunnable(service2, achievementName, 12));
                                }
                            }
                        } catch (Exception e2) {
                            LogUtils.logException(e2, LogUtils.newBuilder("DoingSportService: Failed to check achievements: "));
                        }
                        try {
                            UserManager.getInstance().uploadSteps(service2.getApplicationContext());
                            StepUtils.logStepInfo("DoingSportService: Triggered UserManager step upload to ensure StepPerDay is up to date.");
                        } catch (Exception e3) {
                            LogUtils.logException(e3, LogUtils.newBuilder("DoingSportService: Failed to upload steps through UserManager: "));
                        }
                        DoingSportService.ActivityCallback callback3 = service2.activityCallback;
                        if (callback3 != null) {
                            // The saved toast appears only while an activity is attached as the
                            // callback.
                            Toast.makeText((CountStepsActivity) callback3, 2131823567, Toast.LENGTH_SHORT).show();
                            StepUtils.logStepInfo("DoingSportService onSave");
                        }
                        service2.steps = 0;
                        service2.elapsedMillis = 0;
                        ExecutorService executorService2 = service2.scheduler;
                        if (executorService2 != null) {
                            executorService2.shutdownNow();
                        }
                        DoingSportService.ActivityCallback callback4 = service2.activityCallback;
                        if (callback4 != null) {
                            CountStepsActivity activity3 = (CountStepsActivity) callback4;
                            // The attached activity switches to its paused look and hides
                            // bottomPanel, or stopButton when that panel is null; 8 is GONE.
                            activity3.showPausedState();
                            View view2 = activity3.bottomPanel;
                            if (view2 != null) {
                                view2.setVisibility(8);
                            } else {
                                activity3.stopButton.setVisibility(8);
                            }
                        }
                        // Leaves the foreground only if a notification was built, then nulls the
                        // builder so this step cannot run twice.
                        if (service2.notificationBuilder != null) {
                            service2.stopForeground(true);
                            service2.notificationBuilder = null;
                        }
                        service2.stopSelf();
                    }
                }
                // Runs on every path of this branch, even with no service bound, so resultDialog
                // must be non-null.
                this.activity.resultDialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}

/*
 * Runs a timed workout session for one movement: onCreate resolves the movement from the intent,
 * fills the views and calls startCountdown, which starts a 3-second lead-in through startTimer.
 * The fields hold the state all methods share: phase, currentSet, completedReps, elapsedSeconds,
 * remainingMillis and the single live timer. These fields are public, and the listener and
 * countdown objects are built with this activity passed in. endSession cancels the timer, sets
 * phase 4 and, if reps were done and nothing was saved yet, writes an ExerciseRecord through
 * ExerciseDao before building the result text. onCreate must assign the views before
 * startCountdown, because startTimer writes to progressBar and countText.
 */
package com.zalroria.step.newver.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.models.ExerciseRecord;

import app.health2.MultiActionDialogListener;
import app.dialog.ConfirmClickListener;
import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;
import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;
import app.health.UserPrefs;
import app.listeners.MovementTimerClickListener;
import app.listeners.MovementTimerCountDown;
import logging.LogUtils;
import text.TextFormatter;
import app.log.StepUtils;
import movement.ExerciseStats;
import app.model.MovementItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MovementTimerActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public TextView countText;
    public MovementItem movement;
    public TextView progressText;
    public ImageView movementImage;
    public TextView nameText;
    public ProgressBar progressBar;
    public TextView statusText;
    public TextView summaryText;
    public TextView resultText;
    public MaterialButton finishButton;
    public MaterialButton doneButton;
    /**
     * The one running countdown. startTimer, endSession and onDestroy each cancel it before
     * replacing it or leaving, so no two timers started here tick at once.
     */
    public CountDownTimer timer;
    /**
     * Reset to the full duration on every startTimer call.
     */
    public long remainingMillis;
    /**
     * Never below 1, because onCreate clamps the movement's recommended sets.
     */
    public int targetSets;
    public int elapsedSeconds = 0;
    public int completedReps = 0;
    public boolean isPaused = false;
    /**
     * Set from the save result in endSession, so a second endSession call takes the no-insert
     * branch instead of inserting a duplicate record.
     */
    public boolean recordSaved = false;
    // 4 marks a finished session
    public int phase = 1;
    public int currentSet = 1;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_timer);
        findViewById(R.id.main).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.btnBack).setOnClickListener(new MovementTimerClickListener(this, 0));
        ((TextView) findViewById(R.id.title)).setText(StepApplication.getInstance().getString(R.string.movement_timer_title));
        // The id lookup is tried first and the serialized extra is the fallback. If both give
        // null, the activity finishes and returns before any view is looked up, so later methods
        // can rely on movement being set.
        String movementId = getIntent().getStringExtra("movement_id");
        movement = StepUtils.findExerciseById(this, movementId);
        if (movement == null) {
            movement = (MovementItem) getIntent().getSerializableExtra("movement");
        }
        if (movement == null) {
            finish();
            return;
        }
        countText = (TextView) findViewById(R.id.countText);
        nameText = (TextView) findViewById(R.id.nameText);
        progressText = (TextView) findViewById(R.id.progressText);
        movementImage = (ImageView) findViewById(R.id.movementImage);
        statusText = (TextView) findViewById(R.id.statusText);
        summaryText = (TextView) findViewById(R.id.summaryText);
        resultText = (TextView) findViewById(R.id.resultText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        finishButton = (MaterialButton) findViewById(R.id.finishButton);
        doneButton = (MaterialButton) findViewById(R.id.doneButton);
        String movementName = movement.getName();
        // A null or whitespace-only name falls back to a fixed label.
        if (movementName == null || movementName.trim().isEmpty()) {
            movementName = "Workout movement";
        }
        nameText.setText(movementName);
        // The asset path is prefixed with the file-asset scheme, so Glide loads the image from the
        // app's bundled assets.
        Glide.with(this).load(LogUtils.newBuilder("file:///android_asset/").append(movement.getAssetPath()).toString()).into(movementImage);
        // A recommended count of 0 or below becomes 1, so the progress and result texts never show
        // a target of 0 sets.
        targetSets = Math.max(1, movement.getRecommendedSets());
        String summary = movement.getSuggestedPlanSummary() + " | " + movement.getRestSummary();
        summaryText.setText(summary);
        // With phase 1 and currentSet 1 still at their defaults, this shows the "set 1 of N" form
        // before the timer starts.
        refreshProgressText();
        finishButton.setOnClickListener(new ProgressDialog2(this, 14));
        doneButton.setOnClickListener(new MovementTimerClickListener(this, 1));
        // Called last, because the timer setup writes to progressBar, countText and statusText.
        startCountdown();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating views after the activity is gone.
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Puts the session back into the lead-in phase: it unpauses, shows the current set number in
     * statusText and starts a 3000 ms phase-1 timer that ticks once per second.
     */
    public final void startCountdown() {
        phase = 1;
        isPaused = false;
        TextView status = statusText;
        StringBuilder builder = new StringBuilder();
        TextFormatter.appendString(R.string.timer_set_prefix, builder);
        TextFormatter.setValueText(builder, currentSet, R.string.timer_set_suffix, status);
        startTimer(3000L, 1);
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * Picks one of three exits. A finished session (phase 4) closes at once. A session with reps
     * asks whether to stop and save. Otherwise it asks whether to quit without saving.
     */
    public final void confirmExit() {
        if (phase == 4) {
            finish();
        } else if (completedReps > 0) {
            new AlertDialog.Builder(this).setTitle(R.string.movement_timer_save_confirm_title).setMessage(getString(R.string.movement_timer_save_confirm_message, Integer.valueOf(completedReps), Integer.valueOf(targetSets))).setNegativeButton(StepApplication.getInstance().getString(R.string.btn_cancel), null).setPositiveButton(StepApplication.getInstance().getString(R.string.action_stop_save), new ConfirmClickListener(this, 2)).show();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.sport_exit_title).setMessage(R.string.sport_exit_message).setNegativeButton(StepApplication.getInstance().getString(R.string.btn_cancel), null).setPositiveButton(StepApplication.getInstance().getString(R.string.btn_quit_no_save), new MultiActionDialogListener(this, 3)).show();
        }
    }

    /**
     * Cancels any earlier timer, then fills the progress bar to the full duration. For example,
     * startTimer(3000, 1) sets the bar max and progress to 3000, shows "3" and ticks every 1000
     * ms. Phase 2 ticks every 100 ms so the bar moves smoothly.
     */
    public final void startTimer(long milliseconds, int nextPhase) {
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        remainingMillis = milliseconds;
        progressBar.setMax((int) milliseconds);
        progressBar.setProgress((int) milliseconds);
        countText.setText(formatTime(milliseconds, nextPhase));
        
        long interval = 1000;
        if (nextPhase == 2) {
            interval = 100;
        }
        this.timer = new MovementTimerCountDown(this, milliseconds, interval, nextPhase).start();
    }

    /**
     * Phase 1 shows whole seconds rounded up, never below 1: 2100 ms gives "3", and 0 ms gives
     * "1". Other phases also round up to seconds, clamp at 0 and add minutes only when there is at
     * least one. For example, 75000 ms gives "01:15", 9400 ms gives "10" and a negative value
     * gives "0".
     */
    public final String formatTime(long milliseconds, int timerPhase) {
        double sec;
        if (timerPhase == 1) {
            sec = milliseconds / 1000.0;
            return String.valueOf(Math.max(1, (int) Math.ceil(sec)));
        } else {
            long totalSeconds = Math.max(0L, (long) Math.ceil(milliseconds / 1000.0));
            long seconds = totalSeconds / 60;
            long remainder = totalSeconds % 60;
            if (seconds > 0) {
                return String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(seconds), Long.valueOf(remainder));
            }
            return String.valueOf(remainder);
        }
    }

    /**
     * A finished session shows completed reps against targetSets. Otherwise it shows the current
     * set against targetSets.
     */
    public final void refreshProgressText() {
        if (phase == 4) {
            TextView progress = progressText;
            StringBuilder builder = new StringBuilder();
            TextFormatter.appendString(R.string.progress_completed, builder);
            TextFormatter.setValueText(builder.append(completedReps).append(" / "), targetSets, R.string.unit_sets_motivational, progress);
        } else {
            TextView progress = progressText;
            StringBuilder builder = new StringBuilder();
            TextFormatter.appendString(R.string.timer_set_prefix, builder);
            TextFormatter.setValueText(builder.append(currentSet).append(StepApplication.getInstance().getString(R.string.label_set)), targetSets, R.string.unit_sets_motivational, progress);
        }
    }

    /**
     * Cancels the timer and marks the session finished before saving, so no tick can change state
     * during the save. getCalories is treated as a per-minute rate. For example, with 90 elapsed
     * seconds and a rate of 8: minutes = round(1.5) = 2 and calories = round(720/60) = 12. Minutes
     * never go below 1, so a 10-second session still reports 1 minute.
     */
    public final void endSession(boolean completedAll) {
        ExerciseStats.Summary summary;
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        phase = 4;
        refreshProgressText();
        // If the record was already saved, or no reps were done, the summary is computed without
        // touching the database. In this branch calories may be 0.
        if (recordSaved || completedReps <= 0) {
            summary = new ExerciseStats.Summary();
            summary.minutes = Math.max(1, Math.round(elapsedSeconds / 60.0f));
            summary.calories = Math.max(0, Math.round((movement.getCalories() * elapsedSeconds) / 60.0f));
        } else {
            String userId = UserPrefs.getInstance(this).getUserId();
            MovementItem movementItem = movement;
            int reps = completedReps;
            int elapsed = elapsedSeconds;
            ExerciseStats.Summary summary2 = new ExerciseStats.Summary();
            summary2.minutes = Math.max(1, Math.round(elapsed / 60.0f));
            summary2.calories = Math.max(1, Math.round((movementItem.getCalories() * elapsed) / 60.0f));
            // The outer branch already needs reps above zero, so this path runs only when no
            // seconds elapsed. It loads stats and inserts nothing.
            if (reps <= 0 || elapsed <= 0) {
                summary2.stats = ExerciseStats.loadStats(this, userId, movementItem.getName());
            } else {
                // The helper is closed in finally, so it is released even if a query or the insert
                // throws.
                HealthDatabaseHelper h = new HealthDatabaseHelper(this);
                try {
                    ExerciseDao dao = new ExerciseDao(h);
                    // A blank user id is replaced before querying and is also stored in the
                    // record. The loadStats path above uses the id as it came.
                    if (userId == null || userId.trim().isEmpty()) {
                        userId = "default_user";
                    }
                    // Stats are computed before the insert, so bestMinutes reflects only earlier
                    // sessions and the new-best check compares against them.
                    ExerciseStats.MovementStats stats = ExerciseStats.computeStats(dao.queryRecords(userId, null, null), movementItem.getName());
                    Date now = new Date();
                    // The start time is back-dated from now by the elapsed seconds. For example,
                    // 90 s gives a start 90,000 ms before the end.
                    Date startTime = new Date(now.getTime() - (elapsed * 1000L));
                    ExerciseRecord.ExerciseType type = ExerciseRecord.ExerciseType.BODYWEIGHT;
                    ExerciseRecord record = new ExerciseRecord();
                    // title carries the user id and location carries the movement name.
                    record.title = userId;
                    record.exerciseType = type;
                    new Date();
                    record.startTime = startTime;
                    record.endTime = now;
                    record.durationMinutes = summary2.minutes;
                    record.location = movementItem.getName();
                    String difficulty = movementItem.getDifficulty();
                    // Each of the two known levels matches either its escaped literal or its
                    // English word, ignoring case. Any other value, including null, gives LIGHT.
                    if ("\u8fdb\u9636".equals(difficulty) || "Advanced".equalsIgnoreCase(difficulty)) {
                        record.intensityLevel = ExerciseRecord.IntensityLevel.VIGOROUS;
                    } else if ("\u4e2d\u7ea7".equals(difficulty) || "Intermediate".equalsIgnoreCase(difficulty)) {
                        record.intensityLevel = ExerciseRecord.IntensityLevel.MODERATE;
                    } else {
                        record.intensityLevel = ExerciseRecord.IntensityLevel.LIGHT;
                    }
                    record.wearable = movementItem.getEquipment();
                    record.calories = (double) summary2.calories;
                    record.summary = (completedAll ? "Plan completed" : "Ended early") + " | " + movementItem.getSuggestedPlanSummary();
                    record.description = StepApplication.getInstance().getString(R.string.movement_focus_prefix) + movementItem.getFocusArea() + " | " + movementItem.getRestSummary();
                    record.reps = reps;
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add(movementItem.getCategory());
                    tags.add(movementItem.getFocusArea());
                    tags.add(movementItem.getDifficulty());
                    record.labels = tags;
                    // Must come after all other fields are set, since the score is derived from
                    // the record.
                    record.score = record.computeScore();
                    summary2.newBest = summary2.minutes > stats.bestMinutes;
                    // completed mirrors the new-best flag, not completedAll.
                    record.completed = summary2.newBest;
                    // An insert result of -1 counts as failure. recordSaved then stays false, so a
                    // later endSession would try to save again.
                    summary2.saved = dao.insertRecord(record) != -1;
                    // Re-queried after the insert so the stats and today's count include the new
                    // record.
                    List<ExerciseRecord> after = dao.queryRecords(userId, null, null);
                    summary2.stats = ExerciseStats.computeStats(after, movementItem.getName());
                    Date todayStart = ExerciseStats.startOfDay(new Date());
                    // count bodyweight sessions started today
                    int todayWorkouts = 0;
                    Iterator<ExerciseRecord> it = after.iterator();
                    while (it.hasNext()) {
                        ExerciseRecord item = it.next();
                        if (item.exerciseType == ExerciseRecord.ExerciseType.BODYWEIGHT) {
                            Date rtime = item.startTime;
                            // Records with no start time are skipped. A start exactly at midnight
                            // counts as today, because the test is "not before".
                            if (rtime != null && !rtime.before(todayStart)) {
                                todayWorkouts++;
                            }
                        }
                    }
                    summary2.todayCount = todayWorkouts;
                } finally {
                    h.close();
                }
            }
            recordSaved = summary2.saved;
            summary = summary2;
        }
        countText.setText(String.valueOf(completedReps));
        // A session with zero reps counts as saved because nothing needed storing.
        boolean isSaved = summary.saved || completedReps == 0;
        if (completedAll) {
            statusText.setText(StepApplication.getInstance().getString(isSaved ? R.string.workout_done : R.string.workout_done_record_failed));
        } else {
            statusText.setText(StepApplication.getInstance().getString(isSaved ? R.string.workout_saved : R.string.workout_unsaved));
        }
        summaryText.setText(getString(R.string.sport_result_score_calories, Integer.valueOf(completedReps), Integer.valueOf(targetSets), Integer.valueOf(summary.minutes), Integer.valueOf(summary.calories)));
        // 0 is View.VISIBLE.
        resultText.setVisibility(0);
        StringBuilder textBlock = new StringBuilder();
        textBlock.append(getString(completedAll ? R.string.sport_result_saved_full : R.string.sport_result_saved_early));
        textBlock.append("\n");
        textBlock.append(StepApplication.getInstance().getString(R.string.label_progress_sets));
        textBlock.append(completedReps);
        textBlock.append("/");
        textBlock.append(targetSets);
        textBlock.append(StepApplication.getInstance().getString(R.string.unit_sets_only));
        textBlock.append(summary.minutes);
        textBlock.append(StepApplication.getInstance().getString(R.string.unit_minutes));
        if (summary.calories > 0) {
            TextFormatter.appendString(R.string.label_label_calories, textBlock);
            textBlock.append(summary.calories).append(StepApplication.getInstance().getString(R.string.unit_kcal));
        }
        // The history block appears only when the stats found at least one record.
        if (summary.stats.recordCount > 0) {
            TextFormatter.appendString(R.string.sport_label_exercise_stats, textBlock);
            StringBuilder progress = new StringBuilder();
            progress.append(summary.stats.sessionCount);
            progress.append(StepApplication.getInstance().getString(R.string.unit_times));
            progress.append(summary.stats.totalMinutes);
            progress.append(StepApplication.getInstance().getString(R.string.unit_minutes));
            progress.append("\n");
            progress.append(summary.stats.message);
            textBlock.append(progress);
        }
        if (summary.todayCount > 0) {
            TextFormatter.appendString(R.string.movement_stats_today_prefix, textBlock);
            textBlock.append(summary.todayCount);
            textBlock.append(StepApplication.getInstance().getString(R.string.unit_sessions));
        }
        if (summary.newBest) {
            TextFormatter.appendString(R.string.sport_result_new_best, textBlock);
        }
        resultText.setText(textBlock.toString());
        // 8 is View.GONE, so only the done button remains.
        finishButton.setVisibility(8);
        doneButton.setText(StepApplication.getInstance().getString(R.string.btn_complete));
        // Three outcomes: saved and complete, saved after ending early, or not saved. Duration 0
        // is Toast.LENGTH_SHORT.
        Toast.makeText(this, getString(isSaved ? completedAll ? R.string.workout_done_saved : R.string.workout_saved_early : R.string.workout_saved_no_calorie), 0).show();
    }

}

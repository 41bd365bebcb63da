/*
 * Runs a guided workout from a template chosen by the "template_key" intent extra, or shows an
 * empty state with navigation buttons when the key is missing or unknown. Once a template is set,
 * showCurrentStep renders the step at currentIndex, gives the next button a listener carrying that
 * step, and restarts a single countdown timer sized to the step. When currentIndex has moved past
 * the last step, the same method stops the timer, stores an ExerciseRecord built from
 * elapsedSeconds and the template, and finishes the activity. onCreate and loadTemplate reset
 * currentIndex and elapsedSeconds to zero before the first step is shown, and cancelTimer must run
 * before any timer is replaced or the activity is destroyed.
 */
package com.zalroria.step.activities;

import logging.LogUtils;

import activity.WorkoutStep;
import activity.WorkoutTemplate;
import activity.WorkoutTemplates;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.click.handlers.MultiActivityClickListener;
import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;
import app.health.UserPrefs;
import app.health2.GuidedWorkoutButtonListener;
import app.health2.GuidedWorkoutCountdownTimer;
import app.health2.GuidedWorkoutPresetListener;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.ExerciseRecord;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GuidedWorkoutActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    public View emptyStateView;
    public View workoutView;
    public TextView nameText;
    public TextView targetText;
    public TextView setsText;
    public TextView notesText;
    public TextView restText;
    public TextView detailText;
    public TextView progressText;
    public Button nextButton;

    /**
     * Null until a key resolves; showCurrentStep dereferences it, so it may only be called after
     * this is set.
     */
    public WorkoutTemplate template;
    public int currentIndex = INITIAL_STATE;
    public long elapsedSeconds = 0L;
    /**
     * At most one timer at a time; null whenever no step timer is running.
     */
    public GuidedWorkoutCountdownTimer stepTimer;

    public HealthDatabaseHelper dbHelper;
    public ExerciseDao recordRepository;
    public UserPrefs settingsStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);

        dbHelper = new HealthDatabaseHelper(this);
        recordRepository = new ExerciseDao(dbHelper);
        settingsStore = UserPrefs.getInstance(this);

        emptyStateView = findViewById(R.id.layoutEmptyWorkout);
        workoutView = findViewById(R.id.layoutGuidedWorkout);
        nameText = findViewById(R.id.tvStepName);
        targetText = findViewById(R.id.tvStepTarget);
        setsText = findViewById(R.id.tvStepSets);
        notesText = findViewById(R.id.tvStepNotes);
        restText = findViewById(R.id.tvStepRest);
        detailText = findViewById(R.id.tvStepDetail);
        progressText = findViewById(R.id.tvStepProgress);
        nextButton = findViewById(R.id.btnNextStep);

        // The end button is wired in both branches, so it works in the workout view and in the
        // empty state.
        findViewById(R.id.btnEnd).setOnClickListener(new GuidedWorkoutButtonListener(this, 0));

        String key = getIntent().getStringExtra("template_key");
        // The assignment happens inside the condition, so a missing extra and an unknown key both
        // fall through to the empty state.
        if (key != null && (template = WorkoutTemplates.byKey(key)) != null) {
            currentIndex = 0;
            elapsedSeconds = 0;
            showCurrentStep();
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
            workoutView.setVisibility(View.GONE);
            findViewById(R.id.btnEmptyBack).setOnClickListener(new GuidedWorkoutPresetListener(this, 0));
            findViewById(R.id.btnWorkoutLogHistory).setOnClickListener(new GuidedWorkoutButtonListener(this, 1));
            findViewById(R.id.btnTabWorkout).setOnClickListener(new GuidedWorkoutPresetListener(this, 1));
        }
    }

    public final void showCurrentStep() {
        List<WorkoutStep> steps = Collections.unmodifiableList(template.steps);
        // An index past the last step means the workout is complete, so the record is saved
        // instead of rendering a step.
        if (currentIndex >= steps.size()) {
            cancelTimer();
            try {
                String currentUserId = settingsStore.getUserId();
                // Integer division rounds down, and the floor is one minute: 150 s gives 2, and 30
                // s gives 0, which is raised to 1.
                int duration = (int) Math.max(elapsedSeconds / 60, 1L);
                ExerciseRecord record = new ExerciseRecord();
                record.title = currentUserId;
                record.startTime = new Date();
                record.durationMinutes = duration;
                record.exerciseType = ExerciseRecord.ExerciseType.BODYWEIGHT;
                record.location = template.name + " Guided Workout";
                record.intensityLevel = ExerciseRecord.IntensityLevel.MODERATE;
                record.summary = StepApplication.getInstance().getString(2131823143)
                        + template.name + " - " + template.subtitle;
                recordRepository.insertRecord(record);
                Toast.makeText(this, 2131823577, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
            } catch (Exception e) {
                LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            }
            finish();
            return;
        }

        WorkoutStep step = steps.get(currentIndex);
        nameText.setText(step.name);
        targetText.setText(step.target);
        setsText.setText(step.sets);
        restText.setText(step.rest);
        detailText.setText(step.detail);
        // The display is 1-based: index 0 of a 5-step template shows "1/5".
        progressText.setText((currentIndex + 1) + "/" + steps.size());

        // The last step gets a different button label from the earlier steps.
        nextButton.setText(currentIndex == steps.size() - 1
                ? StepApplication.getInstance().getString(2131823700)
                : StepApplication.getInstance().getString(2131821977));
        // A new listener is bound on every render so it always holds the step currently shown.
        nextButton.setOnClickListener(new MultiActivityClickListener(this, step, 1));

        // Converts minutes to milliseconds for the timer: 2 minutes becomes 120 s and then 120000
        // ms.
        long durationSeconds = step.durationMinutes * 60L;
        // Cancelling first ensures two step timers never run at once.
        cancelTimer();
        stepTimer = new GuidedWorkoutCountdownTimer(this, durationSeconds * 1000L);
        stepTimer.start();
    }

    public final void cancelTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer = null;
        }
    }

    /**
     * With an unknown key, template becomes null and the views are left unchanged, so no step is
     * shown.
     */
    public final void loadTemplate(String key) {
        template = WorkoutTemplates.byKey(key);
        if (template != null) {
            emptyStateView.setVisibility(View.GONE);
            workoutView.setVisibility(View.VISIBLE);
            currentIndex = 0;
            elapsedSeconds = 0;
            showCurrentStep();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps it from firing after the activity is gone; the database
        // helper is closed afterwards.
        cancelTimer();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}

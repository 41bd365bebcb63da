/*
 * Shows the details of one exercise movement. It resolves the movement from the launching intent,
 * fills in the header, description, numbered steps, metrics and suggested plan, then shows the
 * user's saved practice statistics for it and sets up the start button. Lookup by the
 * "movement_id" extra comes first, with a serialized "movement" extra as the fallback; if neither
 * yields a movement, the activity finishes before any detail view is bound. Practice statistics
 * are loaded per user id and movement name.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;
import app.health.UserPrefs;
import app.log.StepUtils;
import movement.ExerciseStats;
import app.model.MovementItem;
import text.TextFormatter;

public class MovementDetailActivity extends BaseActivity {

    /**
     * Resolved in onCreate; once the fallback checks pass it is non-null for the rest of that
     * method.
     */
    public MovementItem movement;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492932);

        View statusBar = findViewById(2131297519);
        statusBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Back button
        View backBtn = findViewById(2131296441);
        backBtn.setOnClickListener(new ClickHandler(this, 14));

        TextView title = findViewById(R.id.title);
        if (title != null) {
            androidx.activity.result.a.t(2131823381, title);
        }

        // Load movement from intent
        String movementId = getIntent().getStringExtra("movement_id");
        // Looks the movement up by id; the serialized extra is used only when this finds nothing.
        movement = StepUtils.findExerciseById(this, movementId);
        
        if (movement == null) {
            movement = (MovementItem) getIntent().getSerializableExtra("movement");
        }
        
        // Returning right after finish() keeps the code below from dereferencing a null movement.
        if (movement == null) {
            finish();
            return;
        }

        ImageView thumbnail = findViewById(2131298029);
        TextView name = findViewById(2131298047);
        TextView category = findViewById(2131298002);
        TextView description = findViewById(2131298013);
        TextView steps = findViewById(2131298083);
        TextView focusArea = findViewById(2131298021);
        TextView difficulty = findViewById(2131298015);
        TextView equipment = findViewById(2131298018);
        TextView duration = findViewById(2131298016);
        TextView calories = findViewById(2131297999);
        TextView sets = findViewById(2131298068);
        TextView rest = findViewById(2131298065);
        TextView planSummary = findViewById(2131298051);
        TextView practiceStats = findViewById(2131298026);
        TextView practiceStatsDetail = findViewById(2131298025);
        MaterialButton btnStart = findViewById(2131296599);

        // Load image
        Glide.with(this).load("file:///android_asset/" + movement.getAssetPath()).into(thumbnail);

        // Set text content
        name.setText(movement.getName());
        category.setText(movement.getCategory());
        description.setText(movement.getDescription());
        focusArea.setText(movement.getFocusArea());
        difficulty.setText(movement.getDifficulty());
        equipment.setText(movement.getEquipment());

        // Format steps as numbered list
        StringBuilder stepsText = new StringBuilder();
        // Numbers the steps from 1 and joins them with newlines, with no trailing newline; e.g.
        // {"Warm up", "Squat"} gives "1. Warm up\n2. Squat". A null array leaves the text empty.
        String[] stepArray = movement.getSteps();
        if (stepArray != null) {
            for (int i = 0; i < stepArray.length; i++) {
                stepsText.append(i + 1).append(". ").append(stepArray[i]);
                if (i < stepArray.length - 1) {
                    stepsText.append("\n");
                }
            }
        }
        steps.setText(stepsText.toString());

        // Set metrics
        String secondsSuffix = StepApplication.getInstance().getString(2131822663);
        duration.setText(movement.getDurationSeconds() + secondsSuffix);
        calories.setText(movement.estimateSessionCalories() + StepApplication.getInstance().getString(2131823415));

        // Set sets and rest recommendations
        sets.setText(movement.getRecommendedSets() + StepApplication.getInstance().getString(2131823434));
        rest.setText(movement.getRecommendedRestSeconds() + secondsSuffix);

        // Set plan summary
        planSummary.setText("Suggested plan: " + movement.getSuggestedPlanSummary() + ", " + movement.getRestSummary() + 
                ". This movement focuses on " + movement.getFocusArea() + ". Prioritize stable form before increasing speed.");

        // Calculate practice stats
        ExerciseStats.MovementStats stats = ExerciseStats.loadStats(this, UserPrefs.getInstance(this).getUserId(), movement.getName());
        
        // Statistics are keyed by the current user id and the movement's name. With at least one
        // session, the text shows average, total, best and last minutes; otherwise it shows a
        // prompt built around the suggested plan.
        if (stats.sessionCount > 0) {
            StringBuilder sb = new StringBuilder();
            TextFormatter.appendString(2131823409, sb);
            sb.append(stats.averageMinutes).append(StepApplication.getInstance().getString(2131823508));
            sb.append(stats.totalMinutes).append(" min, best session ").append(stats.bestMinutes).append(" min.");
            practiceStats.setText(sb.toString());
            practiceStatsDetail.setText(stats.lastMinutes + StepApplication.getInstance().getString(2131823469));
        } else {
            practiceStats.setText(StepApplication.getInstance().getString(2131823515));
            StringBuilder sb = new StringBuilder();
            TextFormatter.appendString(2131823507, sb);
            sb.append(movement.getSuggestedPlanSummary()).append(StepApplication.getInstance().getString(2131823410));
            practiceStatsDetail.setText(sb.toString());
        }

        // Button text and click
        StringBuilder sb = new StringBuilder();
        // The start button label includes the recommended set count.
        TextFormatter.appendString(2131823485, sb);
        sb.append(movement.getRecommendedSets()).append(StepApplication.getInstance().getString(2131823483));
        btnStart.setText(sb.toString());
        btnStart.setOnClickListener(new ProgressDialog2(this, 13));
    }

    public static final int DEFAULT_FLAG = 0;
}

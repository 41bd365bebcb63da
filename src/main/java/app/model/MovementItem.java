package app.model;

import java.io.Serializable;

/**
 * One exercise of the movement library, as StepUtils.loadExercises builds it from
 * exercise_data.json. It travels between the library, detail and timer screens as the
 * "movement" intent extra, so it is Serializable.
 */
public class MovementItem implements Serializable {
    public final String id;
    public final String name;
    public final String category;
    public final String description;
    /** Path of the GIF under assets/, e.g. "exercises/squat.gif". */
    public final String assetPath;
    /** Working time of one set, in seconds. */
    public final int durationSeconds;
    public final int met;
    public final String[] steps;
    public final String difficulty;
    public final String focusArea;
    public final String equipment;
    /** Calories burned per minute of work. */
    public final int calories;
    /** Rest between two sets, in seconds. */
    public final int restSeconds;

    public MovementItem(String id, String name, String category, String description, String assetPath,
                        int durationSeconds, int met, String[] steps, String difficulty, String focusArea,
                        String equipment, int calories, int restSeconds) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.description = description;
        this.assetPath = assetPath;
        this.durationSeconds = durationSeconds;
        this.met = met;
        this.steps = steps;
        this.difficulty = difficulty;
        this.focusArea = focusArea;
        this.equipment = equipment;
        this.calories = calories;
        this.restSeconds = restSeconds;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCategory() {
        return this.category;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAssetPath() {
        return this.assetPath;
    }

    public int getDurationSeconds() {
        return this.durationSeconds;
    }

    public String[] getSteps() {
        return this.steps;
    }

    public String getDifficulty() {
        return this.difficulty;
    }

    public String getFocusArea() {
        return this.focusArea;
    }

    public String getEquipment() {
        return this.equipment;
    }

    public int getCalories() {
        return this.calories;
    }

    public int getRecommendedRestSeconds() {
        return this.restSeconds;
    }

    /**
     * Sets for one session: stretches (the shortest rest, 15 s or less) take 2, everything else 3.
     */
    public int getRecommendedSets() {
        return this.restSeconds <= 15 ? 2 : 3;
    }

    /** Calories of a whole session: per-minute calories times the working time of all sets. */
    public int estimateSessionCalories() {
        return Math.max(1, Math.round(this.calories * this.durationSeconds * getRecommendedSets() / 60.0f));
    }

    /** "3 x 40s": the sets and the working time of each. */
    public String getSuggestedPlanSummary() {
        return getRecommendedSets() + " x " + this.durationSeconds + "s";
    }

    /** "rest 25s": the rest between sets. */
    public String getRestSummary() {
        return "rest " + this.restSeconds + "s";
    }
}

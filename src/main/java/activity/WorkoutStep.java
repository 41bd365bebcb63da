package activity;

/**
 * One step of a guided workout: what to do, how much, how long the step's countdown runs.
 */
public final class WorkoutStep {
    public final String name;
    public final String target;
    public final String sets;
    public final String rest;
    public final String detail;
    public final int durationMinutes;

    public WorkoutStep(String name, String target, String sets, String rest, String detail, int durationMinutes) {
        this.name = name;
        this.target = target;
        this.sets = sets;
        this.rest = rest;
        this.detail = detail;
        this.durationMinutes = durationMinutes;
    }
}

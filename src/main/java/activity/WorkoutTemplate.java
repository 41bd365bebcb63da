package activity;

import java.util.Arrays;
import java.util.List;

/**
 * A guided workout: its name, a one-line description and its steps in order.
 */
public final class WorkoutTemplate {
    public final String name;
    public final String subtitle;
    public final List<WorkoutStep> steps;

    public WorkoutTemplate(String name, String subtitle, WorkoutStep... steps) {
        this.name = name;
        this.subtitle = subtitle;
        this.steps = Arrays.asList(steps);
    }
}

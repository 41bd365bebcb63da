package app.sport;

import activity.ActivityCatalog;

import com.zalroria.step.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Sport type ids by the screen that records them. The record mode is the catalog category:
 * 1 step counting, 2 time, 3 sets, 4 distance, 5 manual entry.
 */
public final class SportTypes {
    /**
     * Runs counted in steps: these show a map trace. Walks keep the step-target session
     * (CountStepsActivity) and rides the distance session, which has its own cycling units.
     */
    public static final Set<Integer> mapTraceTypes = new HashSet<>();
    /** Indoor types, and id 2, the sport tab's indoor run (StepFragment): never a map trace. */
    public static final Set<Integer> noMapTypes = new HashSet<>();

    static {
        for (Integer id : ActivityCatalog.ACTIVITIES.keySet()) {
            int category = ActivityCatalog.getCategory(id);
            if (category == 1 && ActivityCatalog.getIconRes(id) == R.string.activity_run) {
                mapTraceTypes.add(id);
            }
            if (ActivityCatalog.getIconRes(id) == R.string.activity_indoor) {
                noMapTypes.add(id);
            }
        }
        noMapTypes.add(2);
    }

    private SportTypes() {
    }

    public static int getRecordMode(int sportType) {
        return ActivityCatalog.getCategory(sportType);
    }
}

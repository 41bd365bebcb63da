package model;

import com.zalroria.step.StepApplication;

/**
 * Holds the database helper that a view model's records are read from and written to. helper is
 * the app's StepDatabaseHelper, typed Object so callers cast it where they use it.
 */
public final class ModelHolder {
    public final int kind;
    public final Object helper;

    public ModelHolder(int kind) {
        this.kind = kind;
        this.helper = StepApplication.getInstance().getStatsHelper();
    }
}

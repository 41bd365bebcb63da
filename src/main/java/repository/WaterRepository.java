package repository;

import android.app.Application;
import android.content.Context;

import com.zalroria.step.StepApplication;

import app.exercise.StepDatabaseHelper;

/**
 * Where the water screen reads and writes: the app context (for the water target setting) and
 * the stats database.
 */
public class WaterRepository {
    public final Context context;
    public final StepDatabaseHelper dbHelper;

    public WaterRepository(Application application) {
        this.context = application;
        this.dbHelper = StepApplication.getInstance().getStatsHelper();
    }
}

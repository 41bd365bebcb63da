package repository;

import android.app.Application;
import android.content.Context;

import com.zalroria.step.StepApplication;

import app.exercise.StepDatabaseHelper;
import app.maincard.MainCardManager;

/**
 * Where the home dashboard reads from: the app context, the card set the user chose and the
 * stats database.
 */
public class DashboardRepository {
    public final Context context;
    public final MainCardManager cardManager;
    public final StepDatabaseHelper databaseHelper;

    public DashboardRepository(Application application) {
        this.context = application;
        this.cardManager = MainCardManager.getInstance(application);
        this.databaseHelper = StepApplication.getInstance().getStatsHelper();
    }
}

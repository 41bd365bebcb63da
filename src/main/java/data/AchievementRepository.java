package data;

import android.app.Application;

import activity.Achievement;

/**
 * Gives the achievement view model its achievement store.
 */
public class AchievementRepository {
    public final Achievement achievements;

    public AchievementRepository(Application application) {
        this.achievements = new Achievement(application);
    }
}

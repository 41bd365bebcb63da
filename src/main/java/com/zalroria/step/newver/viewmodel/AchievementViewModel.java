/*
 * Builds the achievement list for display by copying a fixed set of definitions and marking each
 * one from stored preferences. It then publishes the list and an unlocked-count summary through
 * LiveData. loadAchievements does all of the work, and since results go out with postValue it can
 * run off the main thread.
 */
package com.zalroria.step.newver.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import data.AchievementRepository;

import activity.Achievement;
import strings.StringBuilders;

public class AchievementViewModel extends BaseViewModel {
    public final MutableLiveData<List<Achievement.AchievementInfo>> achievementsLiveData;
    /**
     * Refers to the same object as achievementsLiveData, exposed under a raw type.
     */
    public final MutableLiveData achievementsView;
    @NonNull
    public final MutableLiveData<String> unlockSummaryLiveData;
    public final MutableLiveData unlockSummaryView;
    public final AchievementRepository repository;

    public AchievementViewModel(@NonNull Application application) {
        super(application);
        this.achievementsLiveData = new MutableLiveData<>();
        this.achievementsView = achievementsLiveData;
        this.unlockSummaryLiveData = new MutableLiveData<>();
        this.unlockSummaryView = unlockSummaryLiveData;
        StepApplication.getInstance().getStatsHelper();
        this.repository = new AchievementRepository(application);
    }

    public final void loadAchievements() {
        Achievement achievement = this.repository.achievements;
        Objects.requireNonNull(achievement);
        ArrayList<Achievement.AchievementInfo> list = new ArrayList<>();
        Set<String> unlocked = achievement.prefs.getStringSet("unlocked", new HashSet<>());
        Achievement.AchievementInfo[] definitions = Achievement.definitions;
        // Copy each definition and mark it with its unlock state and time
        for (int i = 0; i < 39; i++) {
            Achievement.AchievementInfo definition = definitions[i];
            Achievement.AchievementInfo info = new Achievement.AchievementInfo(definition.id, definition.title, definition.description, definition.iconRes, definition.target);
            info.unlocked = unlocked.contains(definition.id);
            if (info.unlocked) {
                // The key is "time_" followed by the definition id, and the time reads as 0 when
                // none is stored.
                info.unlockTime = achievement.prefs.getLong(StringBuilders.of("time_").append(definition.id).toString(), 0L);
            }
            list.add(info);
        }
        this.achievementsLiveData.postValue(list);
        // The count is the size of the stored unlocked set, read again here, so five stored ids
        // give "5/39".
        this.unlockSummaryLiveData.postValue(repository.achievements.prefs.getStringSet("unlocked", new HashSet<>()).size() + "/39");
    }
}

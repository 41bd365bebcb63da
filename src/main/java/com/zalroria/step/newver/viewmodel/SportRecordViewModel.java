/*
 * Holds the inputs of a sport record form as LiveData and turns them into calorie and speed
 * display text. refreshStats reads sportType, durationMinutes and distance. If any of them is
 * null, it changes nothing. Otherwise ActivityCatalog.getCategory gives a category that picks both
 * the calorie formula and what the second line shows. Several "View" fields are the same LiveData
 * object as their source field, not copies, so observers of either name see every update.
 */
package com.zalroria.step.newver.viewmodel;

import model.ModelHolder;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseViewModel;

import java.text.NumberFormat;

import activity.ActivityCatalog;
import app.health.AppUtils;

public class SportRecordViewModel extends BaseViewModel {
    /**
     * Limited to two fraction digits in the constructor; only the speed text uses it.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    public final MutableLiveData<Integer> sportType = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> year = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> month = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> day = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> hour = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> minute = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> durationMinutes = new MutableLiveData<>(30);
    public final MutableLiveData<Float> distance = new MutableLiveData<>(0f);
    public final MutableLiveData<Integer> rounds = new MutableLiveData<>(1);
    public final MutableLiveData<Integer> sportTypeCopy = new MutableLiveData<>(0);
    public final MutableLiveData<String> statusText = new MutableLiveData<>("Done");
    public final MutableLiveData<Integer> setCount = new MutableLiveData<>(3);
    public final MutableLiveData<Integer> repsPerSet = new MutableLiveData<>(10);
    public final MutableLiveData<Float> distanceCopy = new MutableLiveData<>(0f);
    public final MutableLiveData<String> calorieText = new MutableLiveData<>("0 千卡");
    /**
     * Same object as calorieText, so setting calorieText is what updates observers of this field.
     */
    public final MutableLiveData<String> calorieTextView = calorieText;
    public final MutableLiveData<String> speedText = new MutableLiveData<>("0 km/h");
    public final MutableLiveData<String> speedTextView = speedText;
    public final MutableLiveData<Boolean> recording = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordingView = recording;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessageView = errorMessage;
    public final ModelHolder sportRepository = new ModelHolder(2);

    public SportRecordViewModel(@NonNull Application application) {
        super(application);
        numberFormat.setMaximumFractionDigits(2);
    }

    /**
     * weightKg feeds only the category 3 formula and the fallback formula; category 1 ignores it.
     */
    public final void refreshStats(float weightKg) {
        Integer activityType = sportType.getValue();
        Integer durationMin = durationMinutes.getValue();
        Float distanceMeter = distance.getValue();
        if (activityType != null && durationMin != null && distanceMeter != null) {
            int kind = ActivityCatalog.getCategory(activityType);
            int calorie;
            if (kind == 1) {
                // Category 1 derives calories from distance alone, and the int cast drops the
                // fraction, e.g. 1000 / 0.6 ≈ 1666.67 becomes 1666.
                calorie = (int)(distanceMeter / 0.6F);
                calorieText.setValue(AppUtils.formatNumber(calorie) + " 千卡");
            } else if (kind == 3) {
                Integer sets = setCount.getValue();
                Integer reps = repsPerSet.getValue();
                // Null fallbacks match the field defaults, and Math.max raises 0 or negative
                // counts to 1 before the calculation.
                if (sets == null) sets = 3;
                if (reps == null) reps = 10;
                calorie = ActivityCatalog.calcSetCalories(Math.max(1, sets), Math.max(1, reps), weightKg);
                calorieText.setValue(calorie + " 千卡");
            } else {
                // Duration is raised to at least 1, so a 0 minute entry still gets a value
                // computed for one minute.
                calorie = ActivityCatalog.caloriesBurned(activityType, Math.max(durationMin, 1), weightKg);
                calorieText.setValue(calorie + " 千卡");
            }

            String speedString;
            // Category 5 shows rounds and category 3 shows sets; any other category shows a speed
            // only when distance and duration are both positive.
            if (kind == 5) {
                Integer round = rounds.getValue();
                if (round == null) round = 1;
                speedString = round + " rounds";
                speedText.setValue(speedString);
            } else if (kind == 3) {
                Integer sets = setCount.getValue();
                if (sets == null) sets = 3;
                speedString = sets + " sets";
                speedText.setValue(speedString);
            } else if (distanceMeter > 0 && durationMin > 0) {
                // For example, 2000 m and 30 minutes give 2000 / 1000 = 2, then 2 / 0.5 = 4,
                // shown as "4 km/h".
                double speed = distanceMeter / 1000f / ((float) durationMin / 60f);
                // Formatted with the default locale, so 2000 m in 45 minutes (2.666… km/h) appears
                // as "2.67 km/h" or with a comma in some locales.
                speedText.setValue(numberFormat.format(speed) + " km/h");
            } else {
                // Fallback string resource used when distance or duration is zero or negative.
                speedText.setValue(StepApplication.getInstance().getString(2131823103));
            }
        }
    }
}

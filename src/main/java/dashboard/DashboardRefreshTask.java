/*
 * Builds the dashboard card list for a DashboardViewModel on whatever thread runs it. With kind 0
 * it reads the repository's card manager, database helper and preferences. It then adds one
 * DashboardItem for each enabled card type from 7 to 12, in that fixed order, and posts the list
 * to the view model's entries LiveData. Any other kind only calls the view model's refresh.
 */
package dashboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import app.model.DashboardItem;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.viewmodel.DashboardViewModel;

import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;
import app.exercise.TrainingPlan;

import app.health.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.log.StepUtils;

import app.maincard.MainCardManager;

import repository.DashboardRepository;

public final class DashboardRefreshTask implements Runnable {
    public final DashboardViewModel viewModel;
    /**
     * 0 rebuilds the card list, and any other value refreshes the view model.
     */
    public final int kind;

    public DashboardRefreshTask(DashboardViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DashboardViewModel dashboardViewModel = viewModel;
                MutableLiveData dashboardEntries = dashboardViewModel.entriesLiveData;
                DashboardRepository dashboardRepository = dashboardViewModel.repository;
                // Throws NullPointerException before any card is built if the view model holds no
                // repository.
                Objects.requireNonNull(dashboardRepository);
                List<DashboardItem> dashboardItems = new ArrayList<>();
                // A card is added only when the card manager reports its type, so a disabled card
                // is missing from the list, not present and empty.
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(7)) {
                    DashboardItem mDashboardItem = new DashboardItem();
                    mDashboardItem.type = 7;
                    Context context = dashboardRepository.context;
                    ((Integer) AppUtils.getPreference(context, "water_target", 2000)).intValue();
                    // The water card's value is today's water total from the database, as a
                    // decimal string.
                    mDashboardItem.value = String.valueOf(((StepDatabaseHelper) dashboardRepository.databaseHelper).getTodayWaterAmount());
                    ArrayList lastWaterTimes = (ArrayList) ((StepDatabaseHelper) dashboardRepository.databaseHelper).getRecentRecords(1);
                    if (!lastWaterTimes.isEmpty()) {
                        StepUtils.formatDate(((WaterRecordModel) lastWaterTimes.get(0)).time, "HH:mm");
                    }
                    dashboardItems.add(mDashboardItem);
                }
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(8)) {
                    DashboardItem mDashboardItem2 = new DashboardItem();
                    mDashboardItem2.type = 8;
                    Context context2 = dashboardRepository.context;
                    ((Integer) AppUtils.getPreference(context2, "diet_target", 2000)).intValue();
                    // The diet card's value is today's calorie total, as a string.
                    mDashboardItem2.value = String.valueOf(((StepDatabaseHelper) dashboardRepository.databaseHelper).getTodayDietCalories());
                    ((StepDatabaseHelper) dashboardRepository.databaseHelper).getTodayDietRecords();
                    dashboardItems.add(mDashboardItem2);
                }
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(9)) {
                    DashboardItem mDashboardItem3 = new DashboardItem();
                    mDashboardItem3.type = 9;
                    // The mood card shows the latest record's label, or a fixed string resource
                    // when no mood record exists.
                    MoodRecordModel to = ((StepDatabaseHelper) dashboardRepository.databaseHelper).getLatestMoodRecord();
                    if (to != null) {
                        mDashboardItem3.value = to.getMoodLabel();
                        to.getMoodLabel();
                    } else {
                        mDashboardItem3.value = dashboardRepository.context.getString(2131823709);
                    }
                    List<String> weekMoodEmojis = new ArrayList<>();
                    List<MoodRecordModel> recentMoods = ((StepDatabaseHelper) dashboardRepository.databaseHelper).getRecordsForDays(7);
                    // Start from Monday of the current week
                    Calendar today = Calendar.getInstance();
                    int dayOfWeek = today.get(7);
                    // Fields 7 and 6 are DAY_OF_WEEK (Sunday 1) and DAY_OF_YEAR. Going back 6 days
                    // on Sunday, or weekday minus 2 otherwise, lands on Monday; a Thursday (5)
                    // goes back 3 days.
                    today.add(6, -(dayOfWeek == 1 ? 6 : dayOfWeek - 2));
                    for (int i = 0; i < 7; i++) {
                        Calendar dayCal = (Calendar) today.clone();
                        dayCal.add(6, i);
                        // Stays 0 when no record matches this day.
                        int moodLevel = 0;
                        Iterator m = recentMoods.iterator();
                        while (true) {
                            if (!m.hasNext()) {
                                break;
                            }
                            MoodRecordModel r = (MoodRecordModel) m.next();
                            Calendar moodCal = Calendar.getInstance();
                            moodCal.setTimeInMillis(r.time);
                            // A record matches only on the same year and day of year. The first
                            // match in the returned order wins, and only the records of the last 7
                            // days are searched.
                            if (moodCal.get(1) == dayCal.get(1) && moodCal.get(6) == dayCal.get(6)) {
                                moodLevel = r.mood;
                                break;
                            }
                        }
                        // Levels 1 to 5 each map to their own symbol, and 0 or any other level
                        // gives ".".
                        weekMoodEmojis.add(moodLevel != 1 ? moodLevel != 2 ? moodLevel != 3 ? moodLevel != 4 ? moodLevel != 5 ? "." : "\ud83d\ude04" : "\ud83d\ude42" : "\ud83d\ude10" : "\ud83d\ude41" : "\ud83d\ude2d");
                    }
                    dashboardItems.add(mDashboardItem3);
                }
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(10)) {
                    DashboardItem mDashboardItem4 = new DashboardItem();
                    mDashboardItem4.type = 10;
                    SleepRecord curRecord = ((StepDatabaseHelper) dashboardRepository.databaseHelper).getLatestSleepRecord();
                    ((Integer) AppUtils.getPreference(dashboardRepository.context, "sleep_target", 8)).intValue();
                    // The sleep card's value is the latest sleep record's duration in hours, or
                    // "0" when there is no record.
                    if (curRecord != null) {
                        mDashboardItem4.value = curRecord.getDurationHours();
                    } else {
                        mDashboardItem4.value = "0";
                    }
                    StepDatabaseHelper databaseHelper = (StepDatabaseHelper) dashboardRepository.databaseHelper;
                    Objects.requireNonNull(databaseHelper);
                    boolean accessible = AppUtils.isDatabaseAvailable(StepApplication.getInstance());
                    SleepRecord lastRecord = null;
                    // The query runs only when the database is reported available and the helper
                    // returns one; otherwise lastRecord stays null.
                    if (accessible) {
                        SQLiteDatabase database = databaseHelper.getDatabase();
                        if (database != null) {
                            // Latest sleep record that ended between yesterday and today
                            Cursor cursor = database.rawQuery("SELECT * FROM sleep_record WHERE wake_time >= "
                                    + StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(-1)) + " AND wake_time < " + StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(0))
                                    + " ORDER BY wake_time DESC LIMIT 1", null);
                            // LIMIT 1 means at most the first row is read, and the cursor is
                            // closed whenever it is non-null, even with no rows.
                            if (cursor != null && cursor.moveToFirst()) {
                                lastRecord = new SleepRecord(cursor);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    if (lastRecord != null) {
                        lastRecord.getDurationHours();
                    }
                    dashboardItems.add(mDashboardItem4);
                }
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(11)) {
                    DashboardItem mDashboardItem5 = new DashboardItem();
                    mDashboardItem5.type = 11;
                    TrainingPlan activePlan = ((StepDatabaseHelper) dashboardRepository.databaseHelper).getTrainingPlan();
                    // Without a training plan the day-completion check is skipped and only the
                    // fallback strings are fetched.
                    if (activePlan != null) {
                        Calendar cal = Calendar.getInstance();
                        int currentDay = cal.get(7);
                        // Monday = 1 ... Sunday = 7
                        int dayOfWeek2 = currentDay == 1 ? 7 : currentDay - 1;
                        // For example, Sunday (1) checks plan day 7 and Tuesday (3) checks day 2.
                        if (activePlan.isDayCompleted(dayOfWeek2)) {
                            dashboardRepository.context.getString(2131821221);
                            StepUtils.parseColor("#4ECDC4");
                        } else {
                            dashboardRepository.context.getString(2131821222);
                            StepUtils.parseColor("#FF6B35");
                        }
                    } else {
                        dashboardRepository.context.getString(2131821216);
                        dashboardRepository.context.getString(2131821219);
                    }
                    dashboardItems.add(mDashboardItem5);
                }
                if (((MainCardManager) dashboardRepository.cardManager).hasCardType(12)) {
                    DashboardItem mDashboardItem6 = new DashboardItem();
                    // This card carries only its type, with no value set.
                    mDashboardItem6.type = 12;
                    dashboardItems.add(mDashboardItem6);
                }
                // postValue can be called off the main thread, and observers receive the list
                // later on the main thread. A newer post made before delivery replaces this one.
                dashboardEntries.postValue(dashboardItems);
                return;
            // Any kind other than 0 lands here.
            default:
                this.viewModel.refresh();
                return;
        }
    }
}

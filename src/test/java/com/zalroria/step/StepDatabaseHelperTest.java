/*
 * Checks the helper's query rules in a Robolectric app: rows go straight into the water_record and
 * training_plan tables or through UserManager, then come back through the streak, daily-total,
 * recent-record, step-count and plan methods. Each test starts from reset singletons, so rows from
 * an earlier test do not carry over.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.zalroria.step.database.WaterRecordModel;

import java.util.List;

import account.UserManager;
import app.exercise.StepDatabaseHelper;
import app.exercise.TrainingPlan;
import app.log.StepUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the main database that the home screen, records and plans rest on. */
@RunWith(RobolectricTestRunner.class)
public class StepDatabaseHelperTest {

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
    }

    private final StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();

    /**
     * Writes a raw row with an exact millisecond time, so a test can place a drink on either side
     * of midnight.
     */
    private void water(long time, int amount) {
        ContentValues v = new ContentValues();
        v.put("time", time);
        v.put("amount", amount);
        db.getDatabase().insert("water_record", null, v);
    }

    @Test
    public void streakCountsWholeDaysBackFromTodayOrYesterday() {
        long hour = 3600_000L;
        // yesterday, the day before and four days ago: today has none yet, so the streak is 2
        water(StepDatabaseHelper.dayStart(-1) + hour, 200);
        // 23 hours into day -2 is still that day, so days -1 and -2 run together, and the empty
        // day -3 ends the run before the day -4 row.
        water(StepDatabaseHelper.dayStart(-2) + 23 * hour, 200);
        water(StepDatabaseHelper.dayStart(-4) + hour, 200);
        assertEquals(2, db.getStreakDays("water_record", "time"));
        // a drink today extends it; two on one day count once
        water(StepDatabaseHelper.dayStart(0) + hour, 200);
        water(StepDatabaseHelper.dayStart(0) + 2 * hour, 200);
        assertEquals(3, db.getStreakDays("water_record", "time"));
        assertEquals(400, db.getTodayWaterAmount());
        assertEquals(2, db.getTodayCount());
    }

    @Test
    public void recentWaterRecordsStartAtMidnightAndComeNewestFirst() {
        water(StepDatabaseHelper.dayStart(-6), 100);      // first moment of the 7-day window
        water(StepDatabaseHelper.dayStart(-6) - 1, 150);  // a moment before it
        water(StepDatabaseHelper.dayStart(0) + 60_000L, 250);
        // The window starts at dayStart(-6) and covers today plus six earlier days; the row 1 ms
        // before it is dropped, leaving 250 (today) ahead of 100.
        List<WaterRecordModel> week = db.getRecentRecords(7);
        assertEquals(2, week.size());
        assertEquals(250, week.get(0).amount);
        assertEquals(100, week.get(1).amount);
    }

    @Test
    public void dayStepCountIsRaisedButNeverLowered() {
        UserManager users = UserManager.getInstance();
        String today = StepUtils.getDateOffsetYmd(0);
        // Only a higher count is accepted: 900 after 1200 returns false and leaves both todaySteps
        // and today's row at 1200.
        assertTrue(users.updateStepCount(1200));
        assertFalse(users.updateStepCount(900));
        assertEquals(1200, users.todaySteps);
        assertEquals(1200, db.findByDate(today).stepCount);
        assertTrue(users.updateStepCount(3000));
        // Index 0 must be today's row here, now raised to 3000.
        assertEquals(3000, db.getStepsByDates(new String[] {StepUtils.getDateOffsetYmd(-1), today}).get(0).stepCount);
    }

    @Test
    public void planDayIsMarkedOnlyForThePlannedSport() {
        long now = System.currentTimeMillis();
        int day = StepDatabaseHelper.planDayOf(now);
        StringBuilder json = new StringBuilder("[");
        // Builds seven entries with sport type 1 only on today's plan day and 3 on the rest; with
        // day 3, entries 1, 2 and 4 to 7 carry 3.
        for (int d = 1; d <= 7; d++) {
            json.append(d > 1 ? "," : "").append("{\"dayName\":\"").append(d).append("\",\"sportType\":")
                    .append(d == day ? 1 : 3).append(",\"isRestDay\":false}");
        }
        TrainingPlan plan = new TrainingPlan();
        plan.planName = "plan";
        plan.weeklyPlanJson = json.append("]").toString();
        plan.isActive = 1;
        plan.createdAt = now;
        plan.completedDays = "";
        db.getDatabase().insert("training_plan", null, plan.toContentValues());

        db.updateTrainingPlan(now, 3);   // another sport: nothing marked
        assertFalse(db.getTrainingPlan().isDayCompleted(day));
        db.updateTrainingPlan(now, 1);
        assertTrue(db.getTrainingPlan().isDayCompleted(day));
        // After the first matching sport, completedDays holds only the day number, for example
        // "3".
        assertEquals(String.valueOf(day), db.getTrainingPlan().completedDays);
        db.updateTrainingPlan(now, 1);   // marked once
        assertEquals(String.valueOf(day), db.getTrainingPlan().completedDays);
    }
}

/*
 * Handles three buttons on the sleep record screen, chosen by a mode fixed at construction. Mode 0
 * opens the sleep statistics screen, and mode 1 opens an hour/minute picker for the wake time. Any
 * other mode saves a sleep record built from the activity's bedtime, wake time and quality. After
 * a successful insert it checks sleep achievements against the stored rows, sets RESULT_OK,
 * vibrates and shows a summary popup. A failed insert only shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.SleepRecordActivity;
import com.zalroria.step.newver.activity.SleepStatisticsActivity;

import activity.Achievement;

import app.dialog.HourMinutePickerDialog;
import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.health.PopupDialog;
import app.health.VibratorHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class SleepRecordActionListener
implements View.OnClickListener {
    public final SleepRecordActivity activity;
    public final int mode;

    public SleepRecordActionListener(SleepRecordActivity sleepRecordActivity, int mode) {
        this.mode = mode;
        this.activity = sleepRecordActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                activity.startActivity(new Intent(activity, SleepStatisticsActivity.class));
                return;
            }
            case 1: {
                // The picker starts at the current wake time, and the choice goes to a
                // SleepRecordTimeListener built on the same activity.
                HourMinutePickerDialog dialog = new HourMinutePickerDialog(activity, new SleepRecordTimeListener(activity));
                dialog.setTitleText(activity.getString(2131822186));
                dialog.setSelection(activity.wakeHour, activity.wakeMinute);
                dialog.showAtBottom();
                return;
            }
            default: {
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND on today's date;
                // milliseconds keep the current clock's value.
                Calendar bedTime = Calendar.getInstance();
                bedTime.set(11, activity.bedHour);
                bedTime.set(12, activity.bedMinute);
                bedTime.set(13, 0);
                Calendar wakeTime = Calendar.getInstance();
                wakeTime.set(11, activity.wakeHour);
                wakeTime.set(12, activity.wakeMinute);
                wakeTime.set(13, 0);
                // a wake time before the bedtime means the sleep started the day before
                if (wakeTime.before(bedTime)) {
                    // Field 6 is DAY_OF_YEAR. For example, bedtime 23:30 and wake 07:00 moves
                    // bedtime to the previous day, giving 7.5 hours (27,000,000 ms); bedtime 22:00
                    // and wake 23:00 stay on the same day at 1 hour.
                    bedTime.add(6, -1);
                }
                long sleepMillis = bedTime.getTimeInMillis();
                long wakeMillis = wakeTime.getTimeInMillis();
                SleepRecord record = new SleepRecord();
                record.sleepTime = sleepMillis;
                record.wakeTime = wakeMillis;
                record.duration = wakeMillis - sleepMillis;
                record.quality = activity.selectedQuality;
                // Only a positive insert result counts as saved; anything else goes to the failure
                // toast.
                if (activity.sleepRepository.insertSleepRecord(record) > 0L) {
                    // If the achievement object or the repository is null, every badge check is
                    // skipped, but the save still completes with the result, vibration and popup.
                    Achievement achievements = activity.timePickerHelper;
                    if (achievements != null) {
                        StepDatabaseHelper dbHelper = activity.sleepRepository;
                        if (dbHelper != null) {
                            ArrayList<Achievement.AchievementInfo> unlocked = new ArrayList<>();
                            // When the database is unavailable, the count stays 0 and no latest
                            // row is read, so only the streak checks can unlock anything.
                            boolean available = AppUtils.isDatabaseAvailable(StepApplication.getInstance());
                            SleepRecord latest = null;
                            int recordCount;
                            SQLiteDatabase database;
                            Cursor cursor;
                            if (available && (database = dbHelper.getDatabase()) != null
                                    && (cursor = database.rawQuery("SELECT COUNT(*) FROM sleep_record", null))
                                    != null && cursor.moveToFirst()) {
                                recordCount = cursor.getInt(0);
                                cursor.close();
                            } else {
                                recordCount = 0;
                            }
                            // Streak length is computed by the helper from the wake_time column of
                            // the sleep table.
                            int streakDays = dbHelper.getStreakDays("sleep_record", "wake_time");
                            if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                                SQLiteDatabase latestDatabase = dbHelper.getDatabase();
                                if (latestDatabase != null) {
                                    // The newest row by wake_time drives the per-night badges, so
                                    // a record saved with an earlier wake time than an existing
                                    // row is not the one checked.
                                    Cursor latestCursor = latestDatabase.rawQuery("SELECT * FROM sleep_record ORDER BY wake_time DESC LIMIT 1",
                                            null);
                                    if (latestCursor != null && latestCursor.moveToFirst()) {
                                        latest = new SleepRecord(latestCursor);
                                        latestCursor.close();
                                    }
                                }
                            }
                            // Each badge is unlocked only while still locked, so only newly earned
                            // badges are collected and none is granted twice.
                            if (recordCount >= 1 && achievements.isLocked("sleep_first")) {
                                unlocked.add(achievements.unlock("sleep_first"));
                            }
                            if (latest != null) {
                                // at least eight hours of sleep
                                if (latest.wakeTime - latest.sleepTime >= 28800000L && achievements.isLocked("sleep_8hrs")) {
                                    unlocked.add(achievements.unlock("sleep_8hrs"));
                                }
                                // Quality 5 or higher earns the quality badge.
                                if (latest.quality >= 5 && achievements.isLocked("sleep_quality")) {
                                    unlocked.add(achievements.unlock("sleep_quality"));
                                }
                                Calendar latestBedTime = Calendar.getInstance();
                                latestBedTime.setTimeInMillis(latest.wakeTime);
                                latestBedTime.set(11, 22);
                                latestBedTime.set(12, 0);
                                latestBedTime.set(13, 0);
                                latestBedTime.set(14, 0);
                                // With a wake time of 07:00, 22:00 that day is later, so the
                                // reference moves back to 22:00 the evening before. With a wake
                                // time of 23:30, the reference stays at 22:00 the same day.
                                if (latestBedTime.getTimeInMillis() > latest.wakeTime) {
                                    latestBedTime.add(6, -1);
                                }
                                // Field 11 is HOUR_OF_DAY: against the last 22:00 before waking, a
                                // bedtime at 21:59 counts as early, 22:00 or after midnight does not.
                                if (latest.sleepTime < latestBedTime.getTimeInMillis() && achievements.isLocked("sleep_early")) {
                                    unlocked.add(achievements.unlock("sleep_early"));
                                }
                            }
                            // The two streak checks are independent, so a 30-day streak can unlock
                            // both the 7-day and 30-day badges in one save if both are locked.
                            if (streakDays >= 7 && achievements.isLocked("sleep_streak_7")) {
                                unlocked.add(achievements.unlock("sleep_streak_7"));
                            }
                            if (streakDays >= 30 && achievements.isLocked("sleep_streak_30")) {
                                unlocked.add(achievements.unlock("sleep_streak_30"));
                            }
                            // The achievement popup appears only when at least one badge was newly
                            // unlocked.
                            if (!unlocked.isEmpty()) {
                                Achievement.showUnlocked(activity, unlocked);
                            }
                        }
                    }
                    // RESULT_OK (-1) tells the calling screen that a record was added.
                    activity.setResult(-1);
                    VibratorHelper.vibrate(activity, 2);
                    // The popup title is the wake day's month/day and short weekday name, followed
                    // by a space and a fixed string.
                    String title = new SimpleDateFormat("MM/dd E", Locale.getDefault()).format(record.wakeTime);
                    // The message fills one string resource with the record's duration in hours
                    // and its quality label.
                    String message = activity.getString(2131821262, record.getDurationHours(), record.getQualityLabel());
                    new PopupDialog(activity)
                            .show(androidx.activity.result.a.p(title, " ").append(activity.getString(2131821263)).toString(),
                            message, new SleepRecordTimeListener(activity), false);
                } else {
                    Toast.makeText(activity, 2131823581, 0).show();
                }
                return;
            }
        }
    }
}

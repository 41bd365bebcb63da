/*
 * Serves three screens, and mode picks the action. It removes an exercise set from its adapter,
 * saves a mood record and checks the mood achievements, or fills an edit text with a preset
 * amount. target and position mean different things in each mode: a set view holder and a list
 * index, the mood activity and a mood value, or an EditText and an amount. A target of the wrong
 * type for its mode fails at the cast when clicked.
 */
package app.health2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.ExerciseTrackingActivity;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.models.ExerciseRecord;
import com.zalroria.step.newver.activity.MoodRecordActivity;

import activity.Achievement;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode; // 0=exerciseEntry, 1=moodSelection, other=waterGoalDialog
    public final Object target;
    public final int position;

    public ActionClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MoodRecordActivity activityMood;
        ExerciseTrackingActivity.ExerciseEntryAdapter.SetViewHolder entryViewHolder;
        EditText editText;
        switch (mode) {
            case 0:
                entryViewHolder = (ExerciseTrackingActivity.ExerciseEntryAdapter.SetViewHolder) target;
                // The adapter is taken from the holder's binding adapter, so the click removes the
                // set from whichever adapter bound this row.
                ExerciseTrackingActivity.ExerciseEntryAdapter entryAdapter = (ExerciseTrackingActivity.ExerciseEntryAdapter) entryViewHolder.getBindingAdapter();
                List<ExerciseRecord.Segment> list = entryAdapter.sets;
                // position is captured when the listener is built, so it must still index the list
                // when clicked; remove(int) shifts every later set down by one.
                list.remove(position);
                entryAdapter.notifyDataSetChanged();
                break;
            case 1:
                activityMood = (MoodRecordActivity) target;
                int moodValue = position;
                // Without a database helper the click does nothing, not even the toast.
                if (activityMood.dbHelper != null) {
                    // 1. 存入本地库
                    MoodRecordModel model = new MoodRecordModel();
                    // The record is stamped with the current time, not with the selected date.
                    model.time = System.currentTimeMillis();
                    model.mood = moodValue;
                    model.note = "";
                    activityMood.dbHelper.insertMoodRecord(model);
                    // 2. 设置结果通知
                    activityMood.setResult(Activity.RESULT_OK);
                    // 3. 成就
                    if (activityMood.controller != null) {
                        StepDatabaseHelper helper = activityMood.dbHelper;
                        final Achievement achievement = activityMood.controller;
                        if (helper != null) {

                            int achievedAt = 0;
                            int isValidEven = 0;

                            ArrayList<Achievement.AchievementInfo> achievedAtInfo = new ArrayList<>();
                            // 计算符合条件的成就
                            if (AppUtils.isDatabaseAvailable(StepApplication.getInstance()) && helper != null) {
                                SQLiteDatabase db = helper.getDatabase();
                                if (db != null) {
                                    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM mood_record", null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        isValidEven = cursor.getInt(0);
                                        cursor.close();
                                    }
                                }
                            }
                            // The streak is read whether or not the availability check passed.
                            achievedAt = helper.getStreakDays("mood_record", "time");

                            // The thresholds are at least 1 record, a streak of 7 days and a
                            // streak of 30 days. Each one also requires isLocked.
                            if (isValidEven >= 1 && achievement.isLocked("mood_first")) {
                                achievedAtInfo.add(achievement.unlock("mood_first"));
                            }
                            if (achievedAt >= 7 && achievement.isLocked("mood_streak_7")) {
                                achievedAtInfo.add(achievement.unlock("mood_streak_7"));
                            }
                            if (achievedAt >= 30 && achievement.isLocked("mood_streak_30")) {
                                achievedAtInfo.add(achievement.unlock("mood_streak_30"));
                            }
                            // For 8 records over an 8-day streak with all three achievements
                            // locked, the list holds mood_first and mood_streak_7, and a single
                            // call shows both.
                            if (!achievedAtInfo.isEmpty()) {
                                Activity act = activityMood;
                                Achievement.showUnlocked(act, achievedAtInfo);
                            }
                        }
                    }
                    // 4. 重置所选日期并刷新UI
                    activityMood.selectedDate.setTimeInMillis(System.currentTimeMillis());
                    // The date is reset to today before this refresh, so the refresh works from
                    // today's date.
                    activityMood.refreshRecords();

                    // 5. 提示
                    Toast.makeText(activityMood, R.string.mood_record_added_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                editText = (EditText) this.target;
                // In this mode position carries the amount, not a list index, and a null target
                // leaves nothing to set.
                int dialogAmount = position;
                if (editText != null) {
                    editText.setText(String.valueOf(dialogAmount));
                }
                break;
        }
    }
}

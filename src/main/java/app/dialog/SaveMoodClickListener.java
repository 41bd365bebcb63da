/*
 * Saves the mood entry from a bottom sheet. It reads the trimmed note, joins the selected tags
 * with commas and takes the level from moodLevels[0], then inserts a new record or updates the one
 * given. After saving it dismisses the sheet and runs the optional callback. The level array and
 * tag set are read at click time, so changes made to them after construction are what get stored.
 */
package app.dialog;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.MoodRecordModel;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;

import java.util.Set;

/**
 * 保存心情监听器
 */
public final class SaveMoodClickListener implements View.OnClickListener {

    /** 构造函数
     * @param activity      宿主活动
     * @param inputField    输入对象
     * @param selectedTags  选取标签
     * @param moodRecord    记录实例
     * @param moodLevels    心情等级
     * @param bottomSheet   底部表单
     * @param onSaved       完成操作
     */
    public SaveMoodClickListener(Activity activity, EditText inputField, Set selectedTags, MoodRecordModel moodRecord, int[] moodLevels, BottomSheetDialog bottomSheet, Runnable onSaved) {
        this.activity = activity;
        this.inputField = inputField;
        this.selectedTags = selectedTags;
        this.moodRecord   = moodRecord;
        this.moodLevels   = moodLevels;
        this.bottomSheet  = bottomSheet;
        this.onSaved      = onSaved;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        EditText inputField = this.inputField;
        Set selectedTags = this.selectedTags;
        MoodRecordModel moodRecord = this.moodRecord;
        int[] moodLevels = this.moodLevels;
        AppCompatDialog bottomSheet = this.bottomSheet;
        Runnable onSaved = this.onSaved;

        StepDatabaseHelper statsHelper = StepApplication.getInstance().getStatsHelper();
        // Without a helper, nothing is saved and the sheet stays open.
        if (statsHelper == null) {
            Toast.makeText(activity, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        String note = inputField.getText().toString().trim();
        // Tags are joined in the set's iteration order; for example, a set holding work and sleep
        // becomes "work,sleep".
        String tags = TextUtils.join(",", selectedTags);
        SQLiteDatabase db;
        if (moodRecord == null) {
            MoodRecordModel record = new MoodRecordModel();
            // A new record is stamped with the current time, while an edit keeps its existing time
            // because only mood, note and reasons are changed.
            record.time   = System.currentTimeMillis();
            record.mood   = moodLevels[0];
            record.note    = note;
            record.reasons = tags;
            statsHelper.insertMoodRecord(record);
        }
        else {
            moodRecord.mood   = moodLevels[0];
            moodRecord.note    = note;
            moodRecord.reasons = tags;
            // Edits update the mood_record row whose ID equals the record's id, and only when the
            // database is reported available and the helper returns one.
            if (AppUtils.isDatabaseAvailable(StepApplication.getInstance()) && (db = statsHelper.getDatabase()) != null) {
                db.update("mood_record", moodRecord.toContentValues(),
                        "ID = ?",
                        new String[]{String.valueOf(moodRecord.id)});
            }
        }

        // Dismissal and the callback run in both the insert path and the update path.
        bottomSheet.dismiss();
        if (onSaved != null) {
            onSaved.run();
        }
    }

    // 成员变量
    /** 宿主活动*/
    public final Activity activity;
    /** 输入框 */
    public final EditText inputField;
    /** 选中标签 */
    public final Set selectedTags;
    /** 记录 */
    public final MoodRecordModel moodRecord;
    /** 心情等级 */
    public final int[] moodLevels;
    /** 弹窗 */
    public final BottomSheetDialog bottomSheet;
    /** 完成回调 */
    public final Runnable onSaved;
}

/*
 * Click handler for three dialogs, chosen by kind through the constructor used: saving a diet
 * entry, saving a sleep entry, and setting the daily diet target. Each constructor packs its
 * values into the same generic fields, and onClick casts them back for its kind, so what a field
 * holds depends on kind. Values arrive as one-element arrays that are read only when the click
 * happens. Both save paths get the stats helper from StepApplication, write to SQLite when the
 * database is reported available, then dismiss the sheet and run the optional callback. The target
 * path validates the value, stores it and refreshes the activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.view.CMProgressView;

import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.diet.DietCalculator;

import java.util.Calendar;

public final class DietDialogClickListener implements View.OnClickListener {
    // 0: save a diet record, 1: save a sleep record, 2: set the daily diet target
    public final int kind;
    public final Activity activity;
    /**
     * EditText for kinds 0 and 2; null for kind 1.
     */
    public final Object input;
    /**
     * Holds calories per 100 g, sleep hour or target mode, depending on kind. Every int[] and
     * float[] field is read only at index 0, and only at click time, so the dialog can change the
     * element after the listener is built.
     */
    public final int[] firstInts;
    public final int[] secondInts;
    /**
     * Existing diet record for kind 0, the wake-minute int[] for kind 1, and the first measure
     * float[] for kind 2.
     */
    public final Object firstExtra;
    /**
     * Calendar for kind 0, the quality int[] for kind 1, and the second measure float[] for kind
     * 2.
     */
    public final Object secondExtra;
    public final int[] thirdInts;
    /**
     * BottomSheetDialog for kinds 0 and 1, and an int[] choice for kind 2.
     */
    public final Object sheetOrInts;
    /**
     * Optional Runnable for kinds 0 and 1, and the AlertDialog to close for kind 2.
     */
    public final Object callbackOrDialog;

    /**
     * Diet entry: a null record creates a new row, and a non-null one is updated in place through
     * its id.
     */
    public DietDialogClickListener(Activity activity, EditText nameInput, int[] caloriesPer100, int[] weight, DietRecordModel record, Calendar calendar, int[] mealType, BottomSheetDialog sheet, Runnable onSaved) {
        this.kind = 0;
        this.activity = activity;
        this.input = nameInput;
        this.firstInts = caloriesPer100;
        this.secondInts = weight;
        this.firstExtra = record;
        this.secondExtra = calendar;
        this.thirdInts = mealType;
        this.sheetOrInts = sheet;
        this.callbackOrDialog = onSaved;
    }

    /**
     * Sleep entry built from separate hour and minute holders for sleep and wake time, plus a
     * quality holder.
     */
    public DietDialogClickListener(Activity activity, int[] sleepHour, int[] sleepMinute, int[] wakeHour, int[] wakeMinute, int[] quality, BottomSheetDialog sheet, Runnable onSaved) {
        this.kind = 1;
        this.activity = activity;
        this.input = null;
        this.firstInts = sleepHour;
        this.secondInts = sleepMinute;
        this.thirdInts = wakeHour;
        this.firstExtra = wakeMinute;
        this.secondExtra = quality;
        this.sheetOrInts = sheet;
        this.callbackOrDialog = onSaved;
    }

    /**
     * Target dialog: mode 0 computes the target from the measures and choices, and any other mode
     * parses targetInput.
     */
    public DietDialogClickListener(DietRecordActivity activity, int[] mode, float[] firstMeasure, int[] wholeValue, float[] secondMeasure, int[] firstChoice, int[] secondChoice, EditText targetInput, AlertDialog dialog) {
        this.kind = 2;
        this.activity = activity;
        this.firstInts = mode;
        this.firstExtra = firstMeasure;
        this.secondInts = wholeValue;
        this.secondExtra = secondMeasure;
        this.thirdInts = firstChoice;
        this.sheetOrInts = secondChoice;
        this.input = targetInput;
        this.callbackOrDialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Context context = this.activity;
                EditText nameInput = (EditText) this.input;
                int[] caloriesPer100 = this.firstInts;
                int[] weight = this.secondInts;
                DietRecordModel dietRecordModel = (DietRecordModel) this.firstExtra;
                Calendar calendar = (Calendar) this.secondExtra;
                int[] mealType = this.thirdInts;
                AppCompatDialog bottomSheetDialog = (BottomSheetDialog) this.sheetOrInts;
                Runnable runnable = (Runnable) this.callbackOrDialog;
                StepDatabaseHelper statsHelper = StepApplication.getInstance().getStatsHelper();
                // Without the helper nothing is saved, and the sheet stays open so the user can
                // try again.
                if (statsHelper == null) {
                    Toast.makeText(context, "保存失败，请稍后再试", 0).show();
                } else {
                    String trim = nameInput.getText().toString().trim();
                    // Calories are scaled from the per-100 value and rounded. For example, 250 per
                    // 100 at 80 g gives 20000 / 100.0 = 200, and 33 at 45 g gives 14.85, which
                    // rounds to 15.
                    int round = (int) Math.round(caloriesPer100[0] * weight[0] / 100.0d);
                    if (dietRecordModel == null) {
                        DietRecordModel newRecord = new DietRecordModel();
                        newRecord.time = calendar.getTimeInMillis();
                        // A blank name falls back to the default food label from resources.
                        newRecord.foodName = trim.isEmpty() ? context.getString(R.string.diet_label_default_food) : trim;
                        newRecord.calories = round;
                        newRecord.weight = weight[0];
                        newRecord.mealType = mealType[0];
                        // When the database is unavailable or null, the write is skipped, yet the
                        // sheet still closes and the callback still runs.
                        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                            SQLiteDatabase database = statsHelper.getDatabase();
                            if (database != null) {
                                database.insert("diet_record", null, newRecord.toContentValues());
                            }
                        }
                    } else {
                        dietRecordModel.time = calendar.getTimeInMillis();
                        dietRecordModel.foodName = trim;
                        dietRecordModel.calories = round;
                        dietRecordModel.weight = weight[0];
                        dietRecordModel.mealType = mealType[0];
                        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                            SQLiteDatabase database = statsHelper.getDatabase();
                            if (database != null) {
                                // The row is matched on the ID column, using the record's id.
                                database.update("diet_record", dietRecordModel.toContentValues(), "ID = ?", new String[]{String.valueOf(dietRecordModel.id)});
                            }
                        }
                    }
                    bottomSheetDialog.dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 1: {
                Activity activity2 = this.activity;
                SleepRecord sleepRecord = (SleepRecord) this.input;
                int[] sleepHour = this.firstInts;
                int[] sleepMinute = this.secondInts;
                int[] wakeHour = this.thirdInts;
                int[] wakeMinute = (int[]) this.firstExtra;
                int[] quality = (int[]) this.secondExtra;
                AppCompatDialog bottomSheetDialog2 = (BottomSheetDialog) this.sheetOrInts;
                Runnable runnable2 = (Runnable) this.callbackOrDialog;
                StepDatabaseHelper statsHelper2 = StepApplication.getInstance().getStatsHelper();
                if (statsHelper2 == null) {
                    Toast.makeText(activity2, "保存失败，请稍后再试", 0).show();
                } else {
                    // A passed record is reused so its id and note carry into the update;
                    // otherwise a fresh record is built.
                    SleepRecord sleepRecord2 = sleepRecord != null ? sleepRecord : new SleepRecord();
                    Calendar instance = Calendar.getInstance();
                    // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Both times
                    // start from today's date.
                    instance.set(11, sleepHour[0]);
                    instance.set(12, sleepMinute[0]);
                    instance.set(13, 0);
                    Calendar instance2 = Calendar.getInstance();
                    instance2.set(11, wakeHour[0]);
                    instance2.set(12, wakeMinute[0]);
                    instance2.set(13, 0);
                    // a wake time before the sleep time means the sleep started the day before
                    if (instance2.before(instance)) {
                        // Field 6 is DAY_OF_YEAR. Example: sleep at 23:30 and wake at 07:00 makes
                        // wake earlier, so sleep moves back to yesterday at 23:30.
                        instance.add(6, -1);
                    }
                    sleepRecord2.sleepTime = instance.getTimeInMillis();
                    sleepRecord2.wakeTime = instance2.getTimeInMillis();
                    // In that example the duration comes to about 7.5 hours in milliseconds.
                    sleepRecord2.duration = instance2.getTimeInMillis() - instance.getTimeInMillis();
                    sleepRecord2.quality = quality[0];
                    if (sleepRecord != null) {
                        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                            SQLiteDatabase database = statsHelper2.getDatabase();
                            if (database != null) {
                                // An update lists its columns here, while a new record goes
                                // through insertSleepRecord.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("sleep_time", Long.valueOf(sleepRecord2.sleepTime));
                                contentValues.put("wake_time", Long.valueOf(sleepRecord2.wakeTime));
                                contentValues.put("duration", Long.valueOf(sleepRecord2.duration));
                                contentValues.put("quality", Integer.valueOf(sleepRecord2.quality));
                                contentValues.put("note", sleepRecord2.note);
                                database.update("sleep_record", contentValues, "ID = ?", new String[]{String.valueOf(sleepRecord2.id)});
                            }
                        }
                    } else {
                        statsHelper2.insertSleepRecord(sleepRecord2);
                    }
                    bottomSheetDialog2.dismiss();
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
                return;
            }
            default: {
                DietRecordActivity dietRecordActivity = (DietRecordActivity) this.activity;
                int[] mode = this.firstInts;
                float[] firstMeasure = (float[]) this.firstExtra;
                int[] wholeValue = this.secondInts;
                float[] secondMeasure = (float[]) this.secondExtra;
                int[] firstChoice = this.thirdInts;
                int[] secondChoice = (int[]) this.sheetOrInts;
                EditText editText = (EditText) this.input;
                Dialog alertDialog = (AlertDialog) this.callbackOrDialog;
                int unsetCount = DietRecordActivity.UNSET_COUNT;
                int target;
                // Mode 0 derives the target from the measures; any other mode takes the number
                // typed in.
                if (mode[0] == 0) {
                    try {
                        float f = firstMeasure[0];
                        int i = wholeValue[0];
                        float f2 = secondMeasure[0];
                        // Any non-positive measure or whole value stops with a parameter error and
                        // leaves the dialog open.
                        if (f <= 0.0F || i <= 0 || f2 <= 0.0F) {
                            Toast.makeText(dietRecordActivity, R.string.diet_toast_param_error, 0).show();
                            return;
                        }
                        target = DietCalculator.calculateTarget(f2, f, i, firstChoice[0], secondChoice[0]);
                    } catch (Exception unused) {
                        Toast.makeText(dietRecordActivity, R.string.diet_toast_calc_failed, 0).show();
                        return;
                    }
                } else {
                    // A missing field and a blank entry both show the same empty-count toast.
                    if (editText == null) {
                        Toast.makeText(dietRecordActivity, R.string.diet_toast_count_empty, 0).show();
                        return;
                    }
                    String trim = editText.getText().toString().trim();
                    if (trim.isEmpty()) {
                        Toast.makeText(dietRecordActivity, R.string.diet_toast_count_empty, 0).show();
                        return;
                    }
                    try {
                        // Input like "2500" parses. "25.5" or "abc" throws and shows the
                        // invalid-number toast.
                        target = Integer.parseInt(trim);
                    } catch (NumberFormatException unused) {
                        Toast.makeText(dietRecordActivity, R.string.diet_toast_param_invalid_number, 0).show();
                        return;
                    }
                }
                // Only 1 to 10000 is accepted. 0 or -5 gets the positive-target toast and 12000
                // gets the maximum toast, and the dialog stays open in both cases.
                if (target <= 0) {
                    Toast.makeText(dietRecordActivity, R.string.diet_toast_target_positive, 0).show();
                } else if (target > 10000) {
                    Toast.makeText(dietRecordActivity, R.string.diet_toast_target_max, 0).show();
                } else {
                    // The target goes into the activity field, the saved "diet_target" value and
                    // the progress view's maximum before the data is refreshed.
                    dietRecordActivity.dailyTarget = target;
                    AppUtils.putValue(dietRecordActivity, "diet_target", target);
                    CMProgressView progressView = dietRecordActivity.progressView;
                    if (progressView != null) {
                        progressView.setProgressMas(dietRecordActivity.dailyTarget);
                    }
                    dietRecordActivity.refreshData();
                    // The mode is stored after the first refresh, so refreshData runs once before
                    // and once after it is saved.
                    AppUtils.putValue(dietRecordActivity, "diet_target_mode", mode[0]);
                    dietRecordActivity.refreshData();
                    Toast.makeText(dietRecordActivity, dietRecordActivity.getString(R.string.diet_toast_set_success_format, Integer.valueOf(target)), 0).show();
                    // The dialog closes only on a successful save.
                    alertDialog.dismiss();
                }
                return;
            }
        }
    }
}

/*
 * Click handler for TrainingPlanActivity whose action code selects one of several buttons: close,
 * save the selected plan, switch plan type or intensity, refresh, or open the guided workout
 * screen. Saving copies the current section's title, subtitle and footer into a TrainingPlan. It
 * turns each day item into a JSON object, stores the array as text, and writes the record straight
 * into the training_plan table. The save result picks the toast and, on success, relabels and
 * recolours the start button.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import activity.ActivityLists;
import app.exercise.StepDatabaseHelper;
import app.exercise.TrainingPlan;
import app.health.AppUtils;
import app.log.StepUtils;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.GuidedWorkoutActivity;
import com.zalroria.step.newver.activity.TrainingPlanActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrainingPlanClickListener2 implements View.OnClickListener {
    public final int action;
    public final TrainingPlanActivity activity;
    public TrainingPlanClickListener2(TrainingPlanActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // Without a selected plan nothing is written, and the user only sees a prompt to
                // choose one.
                if (activity.currentPlan == null) {
                    Toast.makeText(activity, R.string.selecttrainplan, Toast.LENGTH_SHORT).show();
                } else {
                    ActivityLists.Section plan = activity.currentPlan;
                    TrainingPlan planRecord = new TrainingPlan();
                    planRecord.goalType = activity.planType;
                    planRecord.levelType = activity.intensity;
                    planRecord.planName = plan.title;
                    planRecord.planDesc = plan.subtitle;
                    planRecord.planTips = plan.footer;
                    // items is an untyped list that the loop casts to Item entries, so every
                    // element must be an Item.
                    ArrayList days = plan.items;
                    JSONArray array = new JSONArray();
                    for (ActivityLists.Item day : (ArrayList<ActivityLists.Item>) days) {
                        // The try covers one day at a time. A JSONException drops only that day
                        // from the array, logs the message and continues with the rest.
                        try {
                            JSONObject object = new JSONObject();
                            object.put("dayName", day.key);
                            String sportName = day.label;
                            // Null label, hint and detail become empty strings, because
                            // JSONObject.put with a null value would leave the key out.
                            if (sportName == null) {
                                sportName = "";
                            }
                            object.put("sportName", sportName);
                            object.put("sportType", day.kind);
                            object.put("durationMinutes", day.level);
                            String intensity = day.hint;
                            if (intensity == null) {
                                intensity = "";
                            }
                            object.put("intensity", intensity);
                            String tips = day.detail;
                            if (tips == null) {
                                tips = "";
                            }
                            object.put("tips", tips);
                            // The item's isHeader flag is stored as the day's isRestDay value.
                            object.put("isRestDay", day.isHeader);
                            array.put(object);
                        } catch (JSONException e) {
                            StepUtils.logStepError("Exception: " + e.getMessage());
                        }
                    }
                    planRecord.weeklyPlanJson = array.toString();
                    StepDatabaseHelper dbHelper = StepApplication.getInstance().getDbHelper();
                    // recordId stays -1 when the database is not available or getDatabase returns
                    // null, and that leads to the failure toast.
                    long recordId = -1L;
                    if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                        SQLiteDatabase database = dbHelper.getDatabase();
                        if (database != null) {
                            // Only one plan is active: deactivate all before inserting the new one
                            ContentValues values = new ContentValues();
                            values.put("is_active", Integer.valueOf(0));
                            // A null where clause updates every row in training_plan.
                            database.update("training_plan", values, null, null);
                            planRecord.isActive = 1;
                            planRecord.createdAt = System.currentTimeMillis();
                            // insert returns the new row ID, or -1 on error, so only a positive ID
                            // counts as saved.
                            recordId = database.insert("training_plan", null, planRecord.toContentValues());
                            StepUtils.logStepDebug("saveTrainingPlan id: " + recordId);
                        }
                    }
                    if (recordId > 0) {
                        Toast.makeText(activity, R.string.plansaved, Toast.LENGTH_SHORT).show();
                        activity.startButton.setText(StepApplication.getInstance().getString(R.string.updateplan));
                        // After a save, the button text becomes the update label. A later tap
                        // deactivates all rows again and inserts another active row.
                        activity.startButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(StepUtils.parseColor("#4ECDC4")));
                    } else {
                        Toast.makeText(activity, R.string.save_failed_retry, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                // Type and intensity buttons set their field first and then call
                // refreshPlanView(false). Case 5 calls it with true and changes neither field.
                activity.planType = 2;
                activity.refreshPlanView(false);
                break;
            }
            case 3: {
                activity.planType = 4;
                activity.refreshPlanView(false);
                break;
            }
            case 4: {
                activity.intensity = 2;
                activity.refreshPlanView(false);
                break;
            }
            case 5: {
                activity.refreshPlanView(true);
                break;
            }
            default: {
                activity.startActivity(new Intent(activity, GuidedWorkoutActivity.class));
                break;
            }
        }
    }
}

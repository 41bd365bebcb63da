package androidx.camera.core.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.models.ProfessionalWeightRecord;
import com.zalroria.step.newver.activity.FoodRecognitionActivity;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;

import app.health2.WeightRecordResultTask;
import app.listeners.BeijingTimeFetcher;
import app.listeners.FoodRecognitionHolder;
import app.log.StepUtils;

/**
 * One Runnable for many screens. The code picks the body and the type b is cast to, so a code
 * paired with another target throws ClassCastException. Code 8 does database work and is run on a
 * worker thread; code 15 is run on one too. Every other code touches views and runs on the UI
 * thread.
 */
public final class j_2 implements Runnable {
    public final int a;
    public final Object b;

    public j_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6: {
                // End action of the invite-code sheet's slide-out: the screen closes once the
                // sheet is out of sight.
                ((WriteInviteCodeActivity) this.b).finish();
                return;
            }
            case 7: {
                // Failure path of the health dashboard refresh: the data stays as it was and only
                // the spinner stops.
                HealthDashboardActivity activity = (HealthDashboardActivity) this.b;
                activity.refreshLayout.setRefreshing(false);
                return;
            }
            case 8: {
                ProfessionalWeightRecordActivity activity = (ProfessionalWeightRecordActivity) this.b;
                ProfessionalWeightRecord record = activity.currentRecord;
                boolean ok;
                try {
                    ContentValues values = activity.recordStore.toContentValues(record);
                    SQLiteDatabase db = activity.recordStore.dbHelper.getWritableDatabase();
                    // Edit mode rewrites the loaded row; create mode adds a new one and keeps its
                    // id on the record.
                    if (activity.editMode) {
                        ok = db.update("professional_weight_records", values, "id = ?", new String[]{String.valueOf(record.rowId)}) > 0;
                    } else {
                        long rowId = db.insert("professional_weight_records", null, values);
                        ok = rowId != -1;
                        if (ok) {
                            record.rowId = rowId;
                        }
                    }
                } catch (Exception e) {
                    StepUtils.logStepError("Save weight record failed: " + e.getMessage());
                    ok = false;
                }
                activity.runOnUiThread(new WeightRecordResultTask(activity, ok, 0));
                return;
            }
            case 10: {
                // The add dialog saved a mood, so the statistics are counted again.
                ((MoodStatisticsActivity) this.b).refreshStatistics();
                return;
            }
            case 11: {
                // The time request blocks on the network, so it gets its own thread. Its answer
                // reaches adDateHandler, which loads the interstitial ad.
                new Thread(new BeijingTimeFetcher((NewVerActivity) this.b)).start();
                return;
            }
            case 12: {
                // The add-water dialog saved a record, so the day's records are loaded again.
                ((WaterRecordActivity) this.b).viewModel.loadRecords();
                return;
            }
            case 13: {
                // The edit-water dialog changed a record of the list.
                WaterRecordActivity.RecordClickListener listener = (WaterRecordActivity.RecordClickListener) this.b;
                listener.activity.viewModel.loadRecords();
                return;
            }
            default: {
                // Capture of the food photo screen. The app has no food recognizer, so the
                // capture ends here with no result and the hint is taken down again.
                FoodRecognitionHolder holder = (FoodRecognitionHolder) this.b;
                final FoodRecognitionActivity activity = holder.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hintContainer.setVisibility(View.GONE);
                    }
                });
                return;
            }
        }
    }
}

package androidx.camera.core.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.DietStatisticsActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.SleepStatisticsActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;
import com.zalroria.step.newver.viewmodel.DashboardViewModel;
import com.zalroria.step.newver.viewmodel.WaterViewModel;

import account.UserManager;
import app.callbacks.UiRunnable;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.health2.WeightRecordResultTask;
import app.log.StepUtils;
import app.model.DashboardStats;
import repository.WaterRepository;
import util.VoiceCoach;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One Runnable for many screens. The code picks the body and the type b is cast to, so a code
 * paired with another target throws ClassCastException. Codes 6, 11, 14 and 15 read or write the
 * database and are run off the UI thread; they hand their results back through runOnUiThread or
 * LiveData.postValue. Every other code touches views and runs on the UI thread.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final Object b;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3: {
                // Slide-in of the invite-code sheet once it is laid out: it starts one height
                // below its place and moves up over the same 250 ms the slide-out takes.
                View sheet = (View) this.b;
                sheet.setTranslationY((float) sheet.getHeight());
                sheet.animate().translationY(0f).setDuration(250L).start();
                return;
            }
            case 4: {
                // End action of the invite-code sheet's slide-out.
                ((WriteInviteCodeActivity) this.b).finish();
                return;
            }
            case 6: {
                ProfessionalWeightRecordActivity activity = (ProfessionalWeightRecordActivity) this.b;
                boolean ok;
                try {
                    SQLiteDatabase db = activity.recordStore.dbHelper.getWritableDatabase();
                    ok = db.delete("professional_weight_records", "id = ?", new String[]{String.valueOf(activity.currentRecord.rowId)}) > 0;
                } catch (Exception e) {
                    StepUtils.logStepError("Delete weight record failed: " + e.getMessage());
                    ok = false;
                }
                activity.runOnUiThread(new WeightRecordResultTask(activity, ok, 1));
                return;
            }
            case 7: {
                // The diet dialog saved a meal: drop the cached records and draw the visible mode
                // again, as a return to the screen does.
                DietStatisticsActivity activity = (DietStatisticsActivity) this.b;
                activity.cachedRecords = null;
                if (activity.viewMode == 0) {
                    activity.renderStats();
                } else {
                    activity.renderCalendar();
                }
                return;
            }
            case 9: {
                // Rebuilding the calendar also reloads the selected day's records.
                ((MoodRecordActivity) this.b).refreshCalendar();
                return;
            }
            case 10: {
                ((SleepStatisticsActivity) this.b).reloadData();
                return;
            }
            case 11: {
                SocialFeedActivity activity = (SocialFeedActivity) this.b;
                List feed = activity.pageHelper.getFeedList();
                // UiRunnable kind 10 puts the list into the adapter and stops the spinner.
                activity.runOnUiThread(new UiRunnable(activity, feed, 10));
                return;
            }
            case 12: {
                // The water dialog saved a record; both the chart and the calendar count it.
                WaterStatisticsActivity activity = (WaterStatisticsActivity) this.b;
                activity.refreshStatistics();
                activity.refreshCalendar();
                return;
            }
            case 14: {
                loadDashboardStats((DashboardViewModel) this.b);
                return;
            }
            case 15: {
                loadWater((WaterViewModel) this.b);
                return;
            }
            default: {
                // Follow-up line of the voice coach at the 30 minute mark.
                VoiceCoach voiceCoach = (VoiceCoach) this.b;
                voiceCoach.speak(voiceCoach.context.getString(R.string.voice_coach_30min));
                return;
            }
        }
    }

    /**
     * Today's steps, calories, sport minutes and sport sessions against the user's targets, posted
     * to statusLiveData.
     */
    public static void loadDashboardStats(DashboardViewModel viewModel) {
        Context context = viewModel.getApplication();
        UserManager userManager = UserManager.getInstance();
        DashboardStats stats = new DashboardStats();
        stats.stepCount = userManager.todaySteps;
        stats.stepGoal = userManager.getStepGoal(context);
        // Calories are counted from the steps, as on the home card.
        stats.calorieCount = AppUtils.stepsToCalories(stats.stepCount);
        stats.calorieGoal = (Integer) AppUtils.getPreference(context, "target_cal_num", 300);
        stats.minuteGoal = userManager.getExerciseMinutesGoal(context);
        stats.timesGoal = userManager.getExerciseCountGoal(context);
        StepDatabaseHelper db = com.zalroria.step.StepApplication.getInstance().getStatsHelper();
        long dayStart = StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(0));
        List<StepsCountModel> sessions = db != null ? db.queryStepsCountList(dayStart, System.currentTimeMillis()) : null;
        long durationMillis = 0L;
        if (sessions != null) {
            for (StepsCountModel session : sessions) {
                durationMillis += session.duration;
            }
            stats.timesCount = sessions.size();
        }
        stats.minuteCount = (int) (durationMillis / 60000L);
        viewModel.statusLiveData.postValue(stats);
    }

    /**
     * The daily goal and today's water records, their total and their count.
     */
    public static void loadWater(WaterViewModel viewModel) {
        WaterRepository repository = viewModel.waterRepository;
        Integer goal = (Integer) AppUtils.getPreference(repository.context, "water_target", 2000);
        // Posted only when it changed: the water screen's target observer reloads the records.
        if (!goal.equals(viewModel.dailyGoal.getValue())) {
            viewModel.dailyGoal.postValue(goal);
        }
        List<WaterRecordModel> today = new ArrayList<>();
        int total = 0;
        StepDatabaseHelper db = repository.dbHelper;
        if (db != null) {
            // Records are matched to today by local calendar day, as the statistics screen does.
            SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String todayKey = key.format(new Date());
            List<WaterRecordModel> recent = db.getRecentRecords(1);
            if (recent != null) {
                for (WaterRecordModel record : recent) {
                    if (todayKey.equals(key.format(new Date(record.time)))) {
                        today.add(record);
                        total += record.amount;
                    }
                }
            }
        }
        viewModel.intakeTotal.postValue(total);
        viewModel.drinkCount.postValue(today.size());
        viewModel.recordList.postValue(today);
    }
}

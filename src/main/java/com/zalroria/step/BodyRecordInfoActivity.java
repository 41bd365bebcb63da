/*
 * Builds a read-only body summary screen from stored data, all inside onCreate on the main thread.
 * The newest weight records give the shown weight, its change and its gap to the target weight.
 * The latest height record combines with that weight into BMI, and BMI feeds estimates of body
 * fat, basal metabolic rate and muscle. The step table and the exercise store supply a seven-day
 * step average and weekly exercise totals. The screen below the title bar is filled only when the
 * application returns a non-null stats helper.
 */
package com.zalroria.step;

import logging.LogUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.click.handlers.ClickHandler;
import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.health.UserPrefs;

import account.UserManager;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.StepPerDayModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BodyRecordInfoActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Prints a record timestamp as month-day followed by 24-hour time in the device locale, used
     * for the latest weight line.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyrecord_info);

        findViewById(R.id.iv_back).setOnClickListener(new ClickHandler(this, 0));
        TextView textView = findViewById(R.id.title);
        textView.setText("身体摘要");

        View topView = findViewById(R.id.top_area);
        // Pushes the header content down by the status bar height so it is not drawn under the
        // system bar.
        topView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        StepDatabaseHelper statsHelper = StepApplication.getInstance().getStatsHelper();
        if (statsHelper != null) {
            View recordLayout = findViewById(R.id.record_layout);
            // The result is cast to ArrayList, so getBodyRecords must hand back an ArrayList or
            // this line throws ClassCastException; index 0 is then treated as the newest record.
            ArrayList<BodyRecordModel> records = (ArrayList<BodyRecordModel>) statsHelper.getBodyRecords(2);
            // With no records the main value shows dashes and a no-record message; the layout is
            // made visible in both branches.
            if (records.isEmpty()) {
                recordLayout.setVisibility(View.VISIBLE);
                TextView weightTV = findViewById(R.id.tv_main_value);
                weightTV.setText("--");
                TextView lastTV = findViewById(R.id.tv_date);
                lastTV.setText("暂无体重记录");
            } else {
                // 如果有最新记录，显示列表
                recordLayout.setVisibility(View.VISIBLE);
            }

            // Newest and previous weight records by position; each is null when the list is too
            // short, which turns off the weight display and the change line respectively.
            BodyRecordModel lastRecord = (records.size() > 0) ? records.get(0) : null;
            BodyRecordModel secondLastRecord = (records.size() > 1) ? records.get(1) : null;

            // 获取用户最新身高
            BodyRecordModel lastHeightRecord = statsHelper.getLatestRecord(1);
            // Stays 0 unless the newest record parses; every weight-based value below is gated on
            // latestWeight > 0.
            float latestWeight = 0;
            
            if (lastRecord != null) {
                try {
                    // A non-numeric value throws NumberFormatException, caught below, so
                    // latestWeight stays 0 and the main value keeps whatever text it had.
                    latestWeight = Float.parseFloat(lastRecord.value);
                    
                    TextView tvMainValue = findViewById(R.id.tv_main_value);
                    tvMainValue.setText(String.valueOf(latestWeight));
                    
                    TextView tvDate = findViewById(R.id.tv_date);
                    // The record timestamp is passed to Date, so it is read as epoch milliseconds.
                    tvDate.setText("最近记录 " + timeFormat.format(new Date(lastRecord.timestamp)));
                    
                } catch (Exception e) {
                    LogUtils.logException(e, new StringBuilder("Parse weight error: "));
                }
            }
            
            float height = 0;
            if (lastHeightRecord != null) {
                try {
                    // Height is read from the record's value field and treated as centimetres,
                    // since it is divided by 100 below. A parse failure leaves it 0, which skips
                    // every height-based value.
                    height = Float.parseFloat(lastHeightRecord.value);
                } catch (Exception e) {
                }
            }

            float latestBMI = 0;
            // 计算BMI
            if (latestWeight > 0 && height > 0) {
                float heightM = height / 100f;
                // Example: 70 kg and 175 cm give heightM 1.75, 1.75 × 1.75 = 3.0625, and 70 /
                // 3.0625 ≈ 22.857, shown as 22.9.
                latestBMI = latestWeight / (heightM * heightM);
                
                TextView tvBMI = findViewById(R.id.tv_bmi_value);
                tvBMI.setText(String.format(Locale.getDefault(), "%.1f", latestBMI));
            }

            // 体重变化
            if (lastRecord != null && secondLastRecord != null) {
                try {
                    float w1 = Float.parseFloat(lastRecord.value);
                    float w2 = Float.parseFloat(secondLastRecord.value);
                    // Positive means the newest weight is higher; newest 70.4 and previous 71.0
                    // give −0.6, shown as 体重 -0.6kg.
                    float diff = w1 - w2;
                    
                    String diffText = String.format(Locale.getDefault(), "体重 %.1fkg", diff);
                    TextView tvWeightChange = findViewById(R.id.tv_weight_change);
                    tvWeightChange.setText(diffText);
                    
                    // The value is an ARGB colour itself, passed straight to setTextColor; one
                    // colour marks a gain, the other a loss or no change (diff of exactly 0 takes
                    // the second).
                    int colorRes = diff > 0 ? 0xFFFF6B6B : 0xFF2D6A4F;
                    tvWeightChange.setTextColor(colorRes);
                    
                } catch (Exception e) {
                }
            }

            // 目标体重
            // The target set on the custom-target screen (65 kg when none is set).
            float targetWeight = UserManager.getInstance().getTargetWeight(this);
            
            if (UserManager.getInstance().currentUser != null) {
                UserManager.getInstance().currentUser.getStepTarget();
            }

            TextView tvTargetWeight = findViewById(R.id.tv_target_weight);
            // Float concatenation always prints at least one decimal, so a target of 65 shows as
            // 65.0kg.
            tvTargetWeight.setText(targetWeight + "kg");

            if (latestWeight > 0) {
                // The absolute gap shows as positive whether above or below target; 70.0 against
                // 65.0 gives 5.0kg.
                float diff = Math.abs(latestWeight - targetWeight);
                TextView tvDiff = findViewById(R.id.tv_weight_diff);
                tvDiff.setText(String.format(Locale.getDefault(), "%.1fkg", diff));
            }

            if (latestWeight > 0 && height > 0) {
                // Body Fat (%): 1.2 * BMI + 0.23 * 年龄（岁） - 10.8 * 1（男性） - 5.4
                // 1 for male, 0 for female
                int age = 30;
                // latestBMI is non-zero here because the same condition guarded its calculation;
                // age is fixed at 30 and the last factor at 1. With BMI 22.857: 27.43 + 6.9 − 10.8
                // − 5.4 ≈ 18.13, shown as 18.1%.
                double bodyFat = (1.2 * latestBMI) + (0.23 * age) - (10.8 * 1) - 5.4;
                TextView tvFat = findViewById(R.id.tv_fat_value);
                tvFat.setText(String.format(Locale.getDefault(), "%.1f%%", bodyFat));

                // BMR (kcal): 10 * 体重（kg） + 6.25 * 身高（cm） - 5 * 年龄（岁） + 5
                double bmr = (10 * latestWeight) + (6.25 * height) - (5 * age) + 5;
                // With 70 kg, 175 cm and age 30: 700 + 1093.75 − 150 + 5 = 1648.75, which %.0f
                // prints as 1649千卡.
                TextView tvBmr = findViewById(R.id.tv_bmr_value);
                tvBmr.setText(String.format(Locale.getDefault(), "%.0f千卡", bmr));

                // Muscle (kg): Weight * (1 - FatPct/100) * (Factor).
                double leanMass = latestWeight * (1 - bodyFat / 100.0);
                // Continuing the example: 70 × (1 − 0.1813) ≈ 57.31 kg lean mass, × 0.7 ≈ 40.1kg.
                double muscleEst = leanMass * 0.7; 
                TextView tvMuscle = findViewById(R.id.tv_muscle_value);
                tvMuscle.setText(String.format(Locale.getDefault(), "%.1fkg", muscleEst));
            }

            StepDatabaseHelper statsHelper1 = StepApplication.getInstance().getStatsHelper();
            if (statsHelper1 != null) {
                ArrayList<StepPerDayModel> weeklyData = new ArrayList<>();
                // When AppUtils reports the database unavailable, no query runs, weeklyData stays
                // empty and the average shows 0.
                if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) { 
                    SQLiteDatabase db = statsHelper1.getDatabase();
                    if (db != null) {
                        // Takes the newest seven rows by date; fewer rows come back when fewer
                        // days are stored, and the average divides by that count.
                        Cursor cursor = db.rawQuery("SELECT * FROM step_per_day ORDER BY date DESC LIMIT 7", null);
                        while (cursor != null && cursor.moveToNext()) {
                            StepPerDayModel model = new StepPerDayModel();
                            model.readFromCursor(cursor);
                            weeklyData.add(model);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                
                if (!weeklyData.isEmpty()) {
                    long totalSteps = 0;
                    for (StepPerDayModel data : weeklyData) {
                        totalSteps += data.stepCount;
                    }
                    // Integer division drops the remainder: 20000 steps over 3 days gives 6666.
                    long avgSteps = totalSteps / weeklyData.size();
                    
                    TextView tvAverageSteps = findViewById(R.id.tv_average_steps);
                    // Locale.CHINA adds comma grouping, so 6666 prints as 6,666.
                    tvAverageSteps.setText(String.format(Locale.CHINA, "%,d", avgSteps));
                } else {
                    TextView tvAverageSteps = findViewById(R.id.tv_average_steps);
                    tvAverageSteps.setText("0");
                }

                // A new helper and DAO are created on each screen creation.
                ExerciseDao exerciseDao = new ExerciseDao(new HealthDatabaseHelper(this));
                String userId = UserPrefs.getInstance(this).getUserId();

                // 本周（近 7 天）统计
                java.util.Calendar cal = java.util.Calendar.getInstance();
                java.util.Date today = cal.getTime();
                // The window runs from exactly seven days before now up to now, so both ends carry
                // the current time of day.
                cal.add(java.util.Calendar.DAY_OF_YEAR, -7);
                java.util.Date weekAgo = cal.getTime();
                ExerciseDao.ExerciseStats stats = exerciseDao.computeStats(userId, weekAgo, today);
                TextView tvWeeklyCount = findViewById(R.id.tv_weekly_count);
                tvWeeklyCount.setText(stats.count + "次");
                TextView tvWeeklyDuration = findViewById(R.id.tv_weekly_duration);
                tvWeeklyDuration.setText(stats.totalDuration + "分钟");
            }

        }
    }
}

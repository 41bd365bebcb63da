/*
 * Fills a health-records dashboard with the latest sleep, water, count, mood, steps, exercise,
 * weight and body-fat values. onCreate sets up the header, takes the StepDatabaseHelper from
 * StepApplication, and binds sixteen views to HealthRecordsClickListener or
 * HealthRecordsNavClickListener instances, each built with an int code. onResume calls
 * refreshViews, so the values are read again each time the screen comes back to the foreground.
 * Every view used in refreshViews and bindClick is null-checked, so a layout that lacks one of
 * them only skips that value.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.models.ProfessionalWeightRecord;

import app.exercise.HealthDatabaseHelper;
import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;
import app.exercise.WeightRecordDao;
import app.health.AppUtils;
import app.health.UserPrefs;
import app.listeners.HealthRecordsClickListener;
import app.listeners.HealthRecordsNavClickListener;
import app.log.StepUtils;
import account.UserManager;
import logging.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 健康记录首页
 * 
 * 功能：
 * - 展示睡眠、每日热量/步数、体重、体脂等健康指标
 */
public class HealthRecordsActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * 健康数据数据库管理类
     */
    public StepDatabaseHelper healthDataManager;

    /**
     * Binds only when the view exists, so an id missing from the layout is skipped instead of
     * throwing.
     */
    public final void bindClick(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492922);

        // Pads the top by the status-bar height so the header starts below it.
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(2131296441).setOnClickListener(new HealthRecordsClickListener(this, DEFAULT_CODE));

        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText("健康记录");
        }

        View searchBtn = (TextView) findViewById(2131297493);
        if (searchBtn != null) {
            searchBtn.setVisibility(View.GONE);
        }

        // 初始化数据库管理器
        healthDataManager = StepApplication.getInstance().getStatsHelper();

        // 以下两个监听器各自绑定到两个控件
        HealthRecordsNavClickListener sharedNavListener = new HealthRecordsNavClickListener(this, 5);
        HealthRecordsClickListener sharedClickListener = new HealthRecordsClickListener(this, 6);

        // Codes 1 to 6 are used with both listener classes, so a change must name the class as
        // well as the code.
        bindClick(2131296678, new HealthRecordsNavClickListener(this, DEFAULT_CODE));
        bindClick(2131296593, new HealthRecordsClickListener(this, 7));
        bindClick(2131296686, new HealthRecordsClickListener(this, 3));
        bindClick(2131296613, new HealthRecordsClickListener(this, 1));
        bindClick(2131296664, new HealthRecordsNavClickListener(this, 3));
        bindClick(2131296538, new HealthRecordsNavClickListener(this, 1));
        bindClick(2131296670, new HealthRecordsClickListener(this, 4));
        bindClick(2131296561, new HealthRecordsClickListener(this, 2));
        bindClick(2131296665, new HealthRecordsNavClickListener(this, 4));
        bindClick(2131296661, new HealthRecordsClickListener(this, 5));
        bindClick(2131296679, sharedNavListener);
        bindClick(2131296597, sharedNavListener);
        bindClick(2131296660, sharedClickListener);
        bindClick(2131296520, sharedClickListener);
        bindClick(2131296687, new HealthRecordsNavClickListener(this, 6));
        bindClick(2131296615, new HealthRecordsNavClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshViews();
    }

    /**
     * 格式化数值显示
     * @param value 数值
     * @return 格式化后的字符串（整数不带小数点，小数保留1位）
     */
    public final String formatValue(double value) {
        // Zero and negative values show as "0". A value within 0.05 of a whole number drops the
        // decimals: 12.03 shows "12" and 12.97 shows "13", while 12.94 is 0.06 from 13 and shows
        // "12.9". The default locale is used, so the decimal separator can be a comma.
        if (value <= 0)
            return "0";
        // 如果是整数，不显示小数点
        return Math.abs(value - Math.rint(value)) < 0.05
                ? String.format(Locale.getDefault(), "%.0f", value)
                : String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * 刷新所有健康卡片的显示数据
     * 从数据库读取最新数据并更新UI
     */
    public final void refreshViews() {
        // Without the helper assigned in onCreate, none of the cards are updated.
        if (healthDataManager == null) {
            return;
        }

        // 刷新睡眠数据
        SleepRecord sleepRecord = healthDataManager.getLatestSleepRecord();
        long sleepDuration = sleepRecord != null ? sleepRecord.duration : 0L;
        // The duration is in milliseconds and is split into whole hours and leftover minutes,
        // dropping seconds. For example, 27,000,000 ms is 450 minutes, shown as 7 and 30. With no
        // record both views show 0.
        long sleepMinutes = sleepDuration / 60000L;
        long sleepHours = sleepMinutes / 60;
        long sleepRemainMinutes = sleepMinutes % 60;
        TextView hourView = (TextView) findViewById(2131297620);
        TextView remainView = (TextView) findViewById(2131297621);
        if (hourView != null) {
            hourView.setText(String.valueOf(sleepHours));
        }
        if (remainView != null) {
            remainView.setText(String.valueOf(sleepRemainMinutes));
        }

        TextView totalView = (TextView) findViewById(2131298150);
        if (totalView != null) {
            totalView.setText(String.valueOf(healthDataManager.getTodayWaterAmount()));
        }

        TextView countView = (TextView) findViewById(2131296864);
        if (countView != null) {
            countView.setText(String.valueOf(healthDataManager.getTodayCount()));
        }

        MoodRecordModel moodRecord = healthDataManager.getLatestMoodRecord();
        TextView todayMoodView = (TextView) findViewById(2131297279);
        if (todayMoodView != null) {
            // This string resource is shown when no mood record exists.
            String moodLabel = getString(2131823709);
            if (moodRecord != null) {
                moodLabel = moodRecord.getMoodLabel();
            }
            todayMoodView.setText(moodLabel);
        }

        // 刷新每日步数/热量数据
        int targetSteps = UserManager.getInstance().todaySteps;
        // Today's steps come from UserManager. Yesterday's come from the stored per-day record, or
        // 0 when there is none.
        String yesterday = StepUtils.getDateOffsetYmd(-1);
        StepPerDayModel previousDay = healthDataManager.findByDate(yesterday);
        int previousDaySteps = previousDay != null ? previousDay.stepCount : 0;

        TextView caloriesText = (TextView) findViewById(2131296874);
        TextView previousCaloriesText = (TextView) findViewById(2131296877);
        // This view gets today's steps passed through AppUtils.formatNumber, parsed back to a
        // double and then shaped by formatValue.
        if (caloriesText != null) {
            try {
                // formatNumber returns text; anything Double cannot parse shows "0".
                double caloriesValue = Double.parseDouble(AppUtils.formatNumber(targetSteps));
                caloriesText.setText(formatValue(caloriesValue));
            } catch (Exception e) {
                caloriesText.setText("0");
            }
        }
        if (previousCaloriesText != null) {
            try {
                double previousCaloriesValue = Double.parseDouble(AppUtils.formatNumber(previousDaySteps));
                // The yesterday line keeps its "--" placeholder when yesterday had no steps, so a
                // real zero and a missing record look the same.
                previousCaloriesText.setText(previousDaySteps > 0
                        ? "昨日 " + formatValue(previousCaloriesValue)
                        : "昨日 --");
            } catch (Exception e) {
                previousCaloriesText.setText("昨日 --");
            }
        }

        TextView stepsText = (TextView) findViewById(2131296640);
        TextView previousStepsText = (TextView) findViewById(2131296642);
        if (stepsText != null) {
            // Shows AppUtils.stepsToCalories of today's steps. The yesterday line below uses the
            // same conversion on yesterday's steps.
            stepsText.setText(String.valueOf(AppUtils.stepsToCalories(targetSteps)));
        }
        if (previousStepsText != null) {
            previousStepsText.setText(previousDaySteps > 0
                    ? LogUtils.newBuilder("\u6628\u65e5 ").append(AppUtils.stepsToCalories(previousDaySteps)).toString()
                    : "\u6628\u65e5 --");
        }

        // 刷新最近一次运动记录
        TextView distanceTv = (TextView) findViewById(2131297672);
        TextView typeTv = (TextView) findViewById(2131297691);
        // Queries from the start of today, taken from today's date string, up to the current time.
        List<StepsCountModel> todaySteps = healthDataManager.queryStepsCountList(
                StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(0)),
                System.currentTimeMillis());
        // A null or empty result shows zero and the no-exercise label. Otherwise the last element
        // of the returned list is taken as the latest session.
        if (todaySteps == null || todaySteps.isEmpty()) {
            // 无运动数据
            if (distanceTv != null)
                distanceTv.setText("0");
            if (typeTv != null)
                typeTv.setText("暂无运动");
        } else {
            // 显示最后一段运动
            StepsCountModel lastMotion = todaySteps.get(todaySteps.size() - 1);
            // 距离
            if (distanceTv != null && lastMotion.distanceText != null) {
                try {
                    // Unparsable distance text shows "0". A null distance leaves the view's
                    // earlier text as it was.
                    double distance = Double.parseDouble(lastMotion.distanceText);
                    distanceTv.setText(formatValue(distance));
                } catch (Exception e) {
                    distanceTv.setText("0");
                }
            }
            // 类型
            if (typeTv != null) {
                int type = lastMotion.getType();
                // Codes 1, 2 and 3 map to the walking, running and cycling labels, and any other
                // code gets the generic label.
                String typeStr = type == 1 ? "户外步行"
                        : type == 2 ? "户外跑步"
                                : type == 3 ? "户外骑行" : "运动";
                typeTv.setText(typeStr);
            }
        }

        // 刷新体脂信息
        BodyRecordModel latestBodyRecord = healthDataManager.getLatestRecord(2);
        ProfessionalWeightRecord latestWeightRecord = new WeightRecordDao(
                new HealthDatabaseHelper(this)).getLatestRecord(
                UserPrefs.getInstance(this).getUserId());
        TextView bmiView = (TextView) findViewById(2131296478);
        if (bmiView != null) {
            if (latestWeightRecord != null && latestWeightRecord.bodyFat != null) {
                // Rounds to one decimal and appends a percent sign, so 22.46 shows as 22.5%.
                bmiView.setText(String.format(Locale.getDefault(), "体脂 %.1f%%", latestWeightRecord.bodyFat));
            } else {
                bmiView.setText("暂无数据");
            }
        }

        // 刷新体重信息
        TextView weightAmount = (TextView) findViewById(2131298166);
        if (weightAmount != null) {
            if (latestBodyRecord != null && latestBodyRecord.value != null) {
                try {
                    // Parsable values show with one decimal, so 68 becomes "68.0". Anything else
                    // shows the stored text unchanged, and a missing record shows "--".
                    double weightValue = Double.parseDouble(latestBodyRecord.value);
                    weightAmount.setText(String.format(Locale.getDefault(), "%.1f", weightValue));
                } catch (Exception e) {
                    weightAmount.setText(latestBodyRecord.value);
                }
            } else {
                weightAmount.setText("--");
            }
        }
    }
}

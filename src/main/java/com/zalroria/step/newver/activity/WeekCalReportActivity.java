/*
 * Shows a seven-day report of calories derived from daily step counts, with a bar chart, a total,
 * an average, a count of days that met the goal, and one card per sport type. onCreate draws week
 * 0. The last and next buttons move weekOffset by one and call showWeek again, which looks up
 * every view and rebuilds the bars and cards from the stats helper each time.
 */
package com.zalroria.step.newver.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.newver.view.BarChart;
import com.zalroria.step.newver.view.SportRecordCardView;

import chart.ChartBarData;
import account.UserManager;
import app.log.StepUtils;
import app.health.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeekCalReportActivity extends BaseActivity {
    /**
     * Week index passed to showWeek: 0 is the first week shown, and each button press changes it
     * by one.
     */
    public int weekOffset = 0;

    public final void showWeek(int weekOffset) {
        // Day offsets for the seven days: weekOffset 0 gives -6 to 0 and -1 gives -13 to -7.
        // StepUtils turns them into date strings.
        int end = weekOffset * 7;
        int start = end - 6;
        String text = StepUtils.getDateOffsetChinese(start);
        String text1 = StepUtils.getDateOffsetChinese(end);
        TextView viewById1 = findViewById(R.id.week_status);
        TextView viewById = findViewById(R.id.date_week_range);
        viewById.setText(text + "-" + text1);
        List<ChartBarData> dataList = new ArrayList<>();
        // Seven consecutive date strings, start first; their order fixes the order of the bars.
        String[] dateList = {StepUtils.getDateOffsetYmd(start), StepUtils.getDateOffsetYmd(end - 5), StepUtils.getDateOffsetYmd(end - 4), StepUtils.getDateOffsetYmd(end - 3), StepUtils.getDateOffsetYmd(end - 2), StepUtils.getDateOffsetYmd(end - 1), StepUtils.getDateOffsetYmd(end)};
        CopyOnWriteArrayList<StepPerDayModel> stepPerDayModels = StepApplication.getInstance().getStatsHelper().getStepsByDates(dateList);
        String startDate = dateList[0];
        String endDateRaw = dateList[dateList.length - 1];
        // 目标步数，用于判断是否达成
        int targetsSteps = UserManager.getInstance().getStepGoal(this);
        int archiveNum = 0;
        int maxSteps = 0;
        int weekTotalSteps = 0;
        for (StepPerDayModel sd : stepPerDayModels){
            // stepsToCalories converts each day's steps, so weekTotalSteps and maxSteps hold
            // calorie values. The goal test below compares raw step counts with the step goal.
            int weekSteps = AppUtils.stepsToCalories(sd.stepCount);
            if (sd.stepCount >= targetsSteps){
                archiveNum += 1;
            }
            weekTotalSteps+=weekSteps;
            if (maxSteps < weekSteps){
                maxSteps = weekSteps;
            }
        }
        // The count of days at or above the step goal is placed between two string resources.
        if (archiveNum > 0){
            viewById1.setText(StepApplication.getInstance().getString(2131823456)+archiveNum+StepApplication.getInstance().getString(2131823528));
        }else{
            androidx.activity.result.a.t(2131823330, viewById1);
        }
        int color = getResources().getColor(2131099985);
        // Builds exactly one bar per date, in dateList order: a matching model gives its calories,
        // and a date without one gives a zero bar.
        for (int i = 0; i< dateList.length; i++){
            String date = dateList[i];
            boolean found = false;
            for (StepPerDayModel sd : stepPerDayModels){
                if (date.equals(sd.date)){
                    dataList.add(new ChartBarData(date, AppUtils.stepsToCalories(sd.stepCount), color, date));
                    // Removing during iteration works on a CopyOnWriteArrayList, whose iterator
                    // reads a snapshot; it shortens later searches, and the totals above are
                    // already summed.
                    stepPerDayModels.remove(sd);
                    found = true;
                    break;
                }
            }
            if (!found) {
                dataList.add(new ChartBarData(date, 0, color, date));
            }
        }
        // 设置柱状图数据
        BarChart barChart = findViewById(R.id.week_bar_chart);
        // post runs setData later from the UI message queue, after work already queued there;
        // maxSteps, which is 0 for an empty week, sets the scale.
        barChart.post(new BarChartUpdater(barChart, dataList, maxSteps));
        // 总步数（千卡）
        TextView viewById3 = findViewById(R.id.step_total);
        TextView viewById4 = findViewById(R.id.step_total_per_day_value);
        viewById4.setText(StepApplication.getInstance().getString(2131823320));
        // Bold and a 90 px size cover the first length characters, length being the digit count of
        // the total: 1234 gives 4.
        int length = String.valueOf(weekTotalSteps).length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(androidx.activity.result.a.d(weekTotalSteps, " 千卡"));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(90);
        spannableString.setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewById3.setText(spannableString);
        // 日均步数（千卡）
        TextView viewById5 = findViewById(R.id.step_total_per_day);
        // Averages over all seven days, days without data included, truncated: 1000 gives 142.
        int stepAverage = weekTotalSteps / 7;
        int averageLength = String.valueOf(stepAverage).length();
        SpannableStringBuilder averageString = new SpannableStringBuilder(androidx.activity.result.a.d(stepAverage, " 千卡"));
        averageString.setSpan(span, 0, averageLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        averageString.setSpan(absoluteSizeSpan, 0, averageLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewById5.setText(averageString);
        TextView viewById6 = findViewById(R.id.step_total_per_day_values);
        viewById6.setText(StepApplication.getInstance().getString(2131823350));
        // 根据运动类型展示对应的统计
        LinearLayout container = findViewById(R.id.sport_type_list);
        // Cleared first so that switching weeks replaces the cards instead of appending to them.
        container.removeAllViews();
        // The cast requires getSportTypes to return a HashSet; card order follows the set's
        // iteration order.
        HashSet<Integer> sportTypes = (HashSet<Integer>) StepApplication.getInstance().getStatsHelper().getSportTypes();
        for (Integer type : sportTypes) {
            SportRecordCardView cardView = new SportRecordCardView(this);
            container.addView(cardView);
            cardView.bindRecord(type, startDate, endDateRaw);
        }
        // When no sport types are known, cards for the fixed types 1 to 7 are shown instead.
        if (sportTypes.isEmpty()) {
            int[] defaultTypes = {1, 2, 3, 4, 5, 6, 7};
            for (int defaultType : defaultTypes) {
                SportRecordCardView cardView = new SportRecordCardView(this);
                container.addView(cardView);
                cardView.bindRecord(defaultType, startDate, endDateRaw);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492968);
        findViewById(R.id.sfa_state_holder).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        // The back button only closes this activity.
        findViewById(R.id.sportRecordDetailPreviousButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        androidx.activity.result.a.t(2131823525, (TextView) findViewById(R.id.title));
        // Draws week 0 before the week buttons are wired; each handler changes weekOffset and then
        // redraws.
        showWeek(weekOffset);
        findViewById(R.id.last_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekOffset--;
                showWeek(weekOffset);
            }
        });
        findViewById(R.id.next_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekOffset++;
                showWeek(weekOffset);
            }
        });
    }
}

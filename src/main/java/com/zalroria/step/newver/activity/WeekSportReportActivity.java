/*
 * Builds a seven-day step report for the week chosen by weekOffset and redraws it whenever the
 * previous or next button changes that offset. showWeek reads the week's per-day step rows once
 * and derives the goal count, total, maximum and integer average from them. It then builds one bar
 * per date, padding dates without a row with zero. The bar list reaches the chart through a posted
 * ChartPostTask. The sport card list is rebuilt from scratch on each call, so repeated calls
 * replace views rather than stack them.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import chart.ChartBarData;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.newver.view.BarChart;
import com.zalroria.step.newver.view.SportRecordCardView;

import app.log.StepUtils;

import account.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.health.AppUtils;

public class WeekSportReportActivity extends BaseActivity {

    /**
     * Week index in steps of seven days; the first draw uses 0, and each button press moves it by
     * one with no bound in either direction.
     */
    public int weekOffset = 0;

    public final void showWeek(int offset) {
        // The offsets span seven consecutive days: offset 0 gives -6 to 0 and offset -1 gives -13
        // to -7, both passed to StepUtils as day offsets.
        int dayStart = offset * 7 - 6;
        int dayEnd = offset * 7;
        String startDay = StepUtils.getDateOffsetChinese(dayStart);
        String endDay = StepUtils.getDateOffsetChinese(dayEnd);

        TextView achievedTv = findViewById(2131298154);
        ((TextView) findViewById(2131297487)).setText(
                startDay + "-" + endDay);

        ArrayList<ChartBarData> barDataList =
                new ArrayList<ChartBarData>();
        // These seven strings serve as the query keys and as the values matched against model.date
        // below, so a row is placed on a bar only if its date string equals one of them exactly.
        String[] weekDates = new String[7];
        weekDates[0] = StepUtils.getDateOffsetYmd(dayStart);
        weekDates[1] = StepUtils.getDateOffsetYmd(dayStart + 1);
        weekDates[2] = StepUtils.getDateOffsetYmd(dayStart + 2);
        weekDates[3] = StepUtils.getDateOffsetYmd(dayStart + 3);
        weekDates[4] = StepUtils.getDateOffsetYmd(dayStart + 4);
        weekDates[5] = StepUtils.getDateOffsetYmd(dayStart + 5);
        weekDates[6] = StepUtils.getDateOffsetYmd(dayStart + 6);

        CopyOnWriteArrayList<StepPerDayModel> weekData =
                StepApplication.getInstance().getStatsHelper()
                               .getStepsByDates(weekDates);
        String periodStart = weekDates[0];
        String periodEnd = weekDates[6];

        int dailyGoal = UserManager
                .getInstance().getStepGoal(this);
        int goalMet = 0;
        int weekTotal = 0;
        int weekMax = 0;

        // The totals come from the raw rows, so a date returned twice would count twice; goalMet
        // counts rows at or above the goal, e.g. goal 6000 with 5000, 6000 and 8000 gives 2.
        for (StepPerDayModel model : weekData) {
            int steps = model.stepCount;
            weekTotal += steps;
            if (steps >= dailyGoal) {
                goalMet++;
            }
            if (weekMax < steps) {
                weekMax = steps;
            }
        }

        if (goalMet > 0) {
            achievedTv.setText(
                    StepApplication.getInstance()
                            .getString(2131823456)
                    + goalMet
                    + StepApplication.getInstance()
                            .getString(2131823528));
        } else {
            androidx.activity.result.a.t(2131823324, achievedTv);
        }

        int barColor =
                getResources().getColor(2131099985);
        // Bars follow weekDates order, not row order, so the chart always gets seven bars even
        // when the query returns fewer rows.
        for (int i = 0; i < 7; i++) {
            String date = weekDates[i];
            boolean matched = false;
            for (StepPerDayModel model : weekData) {
                if (date.equals(model.date)) {
                    matched = true;
                    barDataList.add(new ChartBarData(
                            date, model.stepCount, barColor, date));
                    // Removing inside the for-each is allowed because CopyOnWriteArrayList
                    // iterates over a snapshot; it only shortens later scans, and weekData is not
                    // read after this loop.
                    weekData.remove(model);
                    break;
                }
            }
            if (!matched) {
                barDataList.add(new ChartBarData(
                        date, 0, barColor, date));
            }
        }

        BarChart barChart = findViewById(2131296455);
        // Posting queues setData to run later on the UI thread through the view rather than during
        // this call; weekMax sets the chart scale and is 0 when every day has zero steps or no
        // rows exist.
        barChart.post(new ChartPostTask(
                barChart, barDataList, weekMax));

        TextView totalTv =
                findViewById(2131296412);
        // The span length equals the digit count of weekTotal, e.g. 12345 gives 5, so bold and the
        // 75 px size apply only to the first five characters.
        int totalDigits =
                String.valueOf(weekTotal).length();
        SpannableStringBuilder totalSpan =
                new SpannableStringBuilder(
                        androidx.activity.result.a.d(weekTotal, " steps"));
        StyleSpan boldSpan =
                new StyleSpan(android.graphics.Typeface.BOLD);
        AbsoluteSizeSpan sizeSpan =
                new AbsoluteSizeSpan(75);
        totalSpan.setSpan(boldSpan, 0, totalDigits,
                android.text.Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
        totalSpan.setSpan(sizeSpan, 0, totalDigits,
                android.text.Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        totalTv.setText(totalSpan);

        // Integer division by seven, whether or not every day had data, e.g. 10000 / 7 = 1428 with
        // the remainder dropped.
        int avgSteps = weekTotal / 7;
        int avgDigits =
                String.valueOf(avgSteps).length();
        SpannableStringBuilder avgSpan =
                new SpannableStringBuilder(
                        androidx.activity.result.a.d(avgSteps, " steps"));
        avgSpan.setSpan(boldSpan, 0, avgDigits,
                android.text.Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
        avgSpan.setSpan(sizeSpan, 0, avgDigits,
                android.text.Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(2131296978))
                .setText(avgSpan);

        LinearLayout cardContainer =
                findViewById(2131297685);
        // Clearing first stops cards from piling up when the week changes and showWeek runs again.
        cardContainer.removeAllViews();
        HashSet<Integer> sportTypes =
                (HashSet) StepApplication.getInstance().getStatsHelper()
                               .getSportTypes();

        for (Integer type : sportTypes) {
            SportRecordCardView card =
                    new SportRecordCardView(this);
            cardContainer.addView(card);
            // Each card is bound to the first and last date of the displayed week, so the cards
            // follow the week shown.
            card.bindRecord(type, periodStart, periodEnd);
        }

        // No recorded sport types: show a card for each default type
        if (sportTypes.isEmpty()) {
            int[] defaultTypes =
                    {1, 2, 3, 4, 5, 6, 7};
            for (int i = 0; i < defaultTypes.length; i++) {
                int type = defaultTypes[i];
                SportRecordCardView card =
                        new SportRecordCardView(this);
                cardContainer.addView(card);
                card.bindRecord(type, periodStart, periodEnd);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492968);
        // Top padding equal to the status bar height keeps this container's content below the
        // status bar.
        findViewById(2131297519)
                .setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(2131296441)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                WeekSportReportActivity.this.finish();
                            }
                        });

        androidx.activity.result.a.t(2131823525,
                (TextView) findViewById(R.id.title));

        // The first draw uses the initial weekOffset of 0, before the navigation buttons are
        // wired.
        showWeek(weekOffset);

        findViewById(2131298153)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Moves back one week and redraws the whole report for the new
                                // seven-day range.
                                weekOffset--;
                                showWeek(weekOffset);
                            }
                        });

        findViewById(2131298155)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                weekOffset++;
                                showWeek(weekOffset);
                            }
                        });
    }
}

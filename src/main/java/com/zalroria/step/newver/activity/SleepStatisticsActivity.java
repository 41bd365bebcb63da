/*
 * Shows sleep statistics for the last 1, 7 or 30 days, picked by three range tabs. onCreate binds
 * the views and triggers the first load, and any exception during setup logs and closes the
 * screen. reloadData fetches the records once for the selected range and passes the same list to
 * four builders: summary texts, a bar chart of up to seven days, a quality histogram and a record
 * list. Each builder clears its container before it adds views, so reloading never stacks old
 * rows. selectedRange is read by both reloadData and updateTabs, so whoever changes it has to call
 * both. Returning from another screen with RESULT_OK reloads too.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.exercise.SleepRecord;

import app.exercise.StepDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.listeners.SleepStatisticsClickListener;

import app.click.handlers.ClickHandler;

import logging.LogUtils;

import app.health.AppUtils;

import app.log.StepUtils;

public class SleepStatisticsActivity extends BaseActivity {

    public StepDatabaseHelper        sleepRepository;

    public TextView tabDay, tabWeek, tabMonth;
    public TextView avgDurationText, avgQualityText, longSleepCountText;
    public TextView avgBedtimeText, avgWakeTimeText;
    public LinearLayout barChartContainer, barLabelContainer;
    public LinearLayout qualityBarContainer, recordListContainer;

    /**
     * Holds one of the RANGE_ constants; reloadData maps it to 1, 7 or 30 days.
     */
    public int selectedRange = 0; // 0=day, 1=week, 2=month
    private static final int RANGE_DAY = 0, RANGE_WEEK = 1, RANGE_MONTH = 2;

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here, including the RuntimeException that bindViews throws when views are
        // missing, is logged and ends the activity.
        try {
            setContentView(R.layout.activity_sleep_statistics);

            View titleBar = findViewById(R.id.title_bar);
            // Title bar, back button, title and info button are optional here and are null-checked
            // before use.
            if (titleBar != null)
                titleBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

            View backButton = findViewById(R.id.back_button);
            if (backButton != null)
                backButton.setOnClickListener(new SleepStatisticsClickListener(this, DEFAULT_VALUE));

            TextView title = findViewById(R.id.title);
            if (title != null)
                title.setText(StepApplication.getInstance().getString(R.string.sleep_statistics_title));

            sleepRepository = StepApplication.getInstance().getStatsHelper();

            // Throws if required views are missing
            bindViews();

            // One listener instance is shared by all three tabs.
            View.OnClickListener rangeListener = new SleepStatisticsClickListener(this, 1);
            tabDay.setOnClickListener(rangeListener);
            tabWeek.setOnClickListener(rangeListener);
            tabMonth.setOnClickListener(rangeListener);
            // Highlights the tab for the starting range (day) before any data is shown.
            updateTabs();

            View infoBtn = findViewById(R.id.info_button);
            if (infoBtn != null) {
                infoBtn.setOnClickListener(new ClickHandler(this, 18));
            }

            reloadData();
        } catch (Exception e) {
            StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
            finish(); // Close activity if critical error
        }
    }

    /**
     * The three tabs and the four containers are required and throw when absent. The five summary
     * texts may be null, since every later write to them is null-checked. Any failure is rethrown
     * wrapped, so onCreate's catch closes the screen.
     */
    public final void bindViews() {
        try {
            tabDay = findViewById(R.id.tab_range_day);
            tabWeek = findViewById(R.id.tab_range_week);
            tabMonth = findViewById(R.id.tab_range_month);
            avgDurationText = findViewById(R.id.avg_duration_text);
            avgQualityText = findViewById(R.id.avg_quality_text);
            longSleepCountText = findViewById(R.id.long_sleep_count_text);
            avgBedtimeText = findViewById(R.id.avg_bedtime_text);
            avgWakeTimeText = findViewById(R.id.avg_wake_time_text);
            barChartContainer = findViewById(R.id.bar_chart_container);
            barLabelContainer = findViewById(R.id.bar_label_container);
            qualityBarContainer = findViewById(R.id.quality_bar_container);
            recordListContainer = findViewById(R.id.record_list_container);

            // Verify required views were found
            if (tabDay == null || tabWeek == null || tabMonth == null) {
                throw new RuntimeException("Tab views not found");
            }
            if (barChartContainer == null || barLabelContainer == null ||
                    qualityBarContainer == null || recordListContainer == null) {
                throw new RuntimeException("Container views not found");
            }
        } catch (Exception e) {
            StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
            throw new RuntimeException("Failed to initialize views", e);
        }
    }

    public final void reloadData() {
        try {
            // Leaves every view as it is when no repository is available.
            if (sleepRepository == null) return;

            // Any selectedRange other than week or month falls back to one day.
            int days = 1;
            if (selectedRange == RANGE_WEEK) days = 7;
            else if (selectedRange == RANGE_MONTH) days = 30;

            List<SleepRecord> records = sleepRepository.getRecentSleepRecords(days);
            // Each builder catches its own exceptions, so one failing does not stop the others.
            // The catch below mainly covers getRecentSleepRecords throwing.
            computeSummary(records);
            buildBarChart(records, days);
            buildQualityBars(records);
            buildRecordList(records);
        } catch (Exception e) {
            // Only the summary texts get placeholders here; the chart, histogram and list keep
            // whatever they last showed.
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            // Show error state
            if (avgDurationText != null) avgDurationText.setText("--");
            if (avgQualityText != null) avgQualityText.setText("--");
            if (longSleepCountText != null) androidx.activity.result.a.t(R.string.sleep_no_data, longSleepCountText);
            if (avgBedtimeText != null) avgBedtimeText.setText("--:--");
            if (avgWakeTimeText != null) avgWakeTimeText.setText("--:--");
        }
    }

    /**
     * Bars run from the oldest day on the left to today on the right, one per day and at most
     * seven, so the month range still draws only the last week.
     */
    public final void buildBarChart(List<SleepRecord> records, int days) {
        // Null check for containers
        if (barChartContainer == null || barLabelContainer == null) return;

        try {
            barChartContainer.removeAllViews();
            barLabelContainer.removeAllViews();

            // No records at all: one centered hint fills the chart, and the label row stays empty.
            if (records.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText(StepApplication.getInstance().getString(R.string.sleep_empty_hint));
                empty.setTextColor(0xFF888888);
                empty.setGravity(android.view.Gravity.CENTER);
                barChartContainer.addView(empty, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }

            int maxDays = Math.min(days, 7);
            // 150 dp turned into pixels, so at density 2.0 a full bar is 300 px tall.
            float barMaxHeight = 150 * getResources().getDisplayMetrics().density;
            SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.getDefault());

            // Counting i down makes the first bar i = maxDays − 1 days ago; i = 0 is today and
            // gets its own label string instead of a weekday name.
            for (int i = maxDays - 1; i >= 0; i--) {
                Calendar dayCal = Calendar.getInstance();
                dayCal.add(Calendar.DAY_OF_YEAR, -i);
                String dayLabel = (i == 0) ? getString(R.string.sleep_today) : dayFormat.format(dayCal.getTime());

                long durationMs = 0;
                // A record belongs to the calendar day of its wake time. The first match in list
                // order wins, and later records with the same wake day are not added.
                for (SleepRecord r : records) {
                    Calendar wakeCal = Calendar.getInstance();
                    wakeCal.setTimeInMillis(r.wakeTime);
                    if (dayCal.get(Calendar.YEAR) == wakeCal.get(Calendar.YEAR) &&
                            dayCal.get(Calendar.DAY_OF_YEAR) == wakeCal.get(Calendar.DAY_OF_YEAR)) {
                        durationMs = r.duration;
                        break;
                    }
                }

                LinearLayout barWrapper = new LinearLayout(this);
                barWrapper.setOrientation(LinearLayout.VERTICAL);
                barWrapper.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
                // Weight 1 with zero width splits the row evenly; the labels below use the same
                // weight so each label lines up under its bar.
                LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                wrapperParams.setMargins(AppUtils.dpToPx(this, 2), 0, AppUtils.dpToPx(this, 2), 0);

                View bar = new View(this);
                int barHeight;
                if (durationMs > 0) {
                    // Duration is capped at 10 hours and scaled linearly: 8 h gives 8/10 × 300 =
                    // 240 px at density 2.0, and 12 h gives the full 300 px.
                    barHeight = (int) (Math.min(durationMs, 10 * 3600000L) * barMaxHeight / (10 * 3600000L));
                } else {
                    // A day with no record still gets a 5 dp stub, so every day keeps a visible
                    // bar.
                    barHeight = AppUtils.dpToPx(this, 5);
                }

                int barColor;
                // Uses the same 7-hour threshold as the long-sleep count in computeSummary;
                // shorter but nonzero nights and empty days each get their own color.
                if (durationMs >= 7 * 3600000L) barColor = StepUtils.parseColor("#4ECDC4");
                else if (durationMs > 0) barColor = StepUtils.parseColor("#FFE66D");
                else barColor = StepUtils.parseColor("#E0E0E0");
                bar.setBackgroundColor(barColor);

                barWrapper.addView(bar, new LinearLayout.LayoutParams(AppUtils.dpToPx(this, 20), barHeight));
                barChartContainer.addView(barWrapper, wrapperParams);

                TextView label = new TextView(this);
                label.setText(dayLabel);
                label.setTextSize(10);
                label.setTextColor(0xFF888888);
                label.setGravity(android.view.Gravity.CENTER);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                barLabelContainer.addView(label, labelParams);
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
    }

    /**
     * Draws one row per quality level. Each bar's filled share is that level's fraction of all
     * records in range.
     */
    public final void buildQualityBars(List<SleepRecord> records) {
        // Null check for container
        if (qualityBarContainer == null) return;

        try {
            qualityBarContainer.removeAllViews();
            if (records.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText(StepApplication.getInstance().getString(R.string.sleep_empty_hint));
                empty.setTextColor(0xFF888888);
                qualityBarContainer.addView(empty);
                return;
            }

            int[] counts = new int[5];
            for (SleepRecord r : records) {
                // A quality outside 1 to 5 goes into no bucket, yet it still counts in totalCount
                // below, so the five shares then add up to less than 1.
                if (r.quality >= 1 && r.quality <= 5) counts[r.quality - 1]++;
            }

            // Index i in both arrays is quality i + 1, the same mapping as the counts array.
            String[] qualityLabels = {
                    getString(R.string.sleep_quality_terrible),
                    getString(R.string.sleep_quality_bad),
                    getString(R.string.sleep_quality_ok),
                    getString(R.string.sleep_quality_good),
                    getString(R.string.sleep_quality_excellent)
            };
            int[] qualityColors = {
                    StepUtils.parseColor("#FF6B6B"),
                    StepUtils.parseColor("#FFA07A"),
                    StepUtils.parseColor("#FFE66D"),
                    StepUtils.parseColor("#98D8C8"),
                    StepUtils.parseColor("#4ECDC4")
            };
            int totalCount = records.size();

            // Runs from index 4 down, so the top row is quality 5.
            for (int i = 4; i >= 0; i--) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                row.setPadding(0, AppUtils.dpToPx(this, 5), 0, AppUtils.dpToPx(this, 5));

                TextView label = new TextView(this);
                label.setText(qualityLabels[i]);
                label.setTextSize(12);
                label.setWidth(AppUtils.dpToPx(this, 70));

                View barBg = new View(this);
                barBg.setBackgroundColor(StepUtils.parseColor("#E8E8E8"));
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, AppUtils.dpToPx(this, 8), 1);
                barParams.setMargins(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);

                // For example, 3 records out of 10 give 0.3.
                float percent = totalCount > 0 ? (float) counts[i] / totalCount : 0;

                LinearLayout progressWrapper = new LinearLayout(this);
                progressWrapper.setLayoutParams(barParams);
                progressWrapper.setBackgroundColor(StepUtils.parseColor("#E8E8E8"));

                View progress = new View(this);
                progress.setBackgroundColor(qualityColors[i]);
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // The filled and empty views share the wrapper by weight: at 0.3 the fill takes 30
                // % of the width and the rest 70 %. At 0 the fill collapses completely.
                progressParams.weight = percent;
                progressWrapper.addView(progress, progressParams);

                View remaining = new View(this);
                LinearLayout.LayoutParams remainingParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                remainingParams.weight = 1 - percent;
                progressWrapper.addView(remaining, remainingParams);

                TextView countText = new TextView(this);
                // The count is placed directly before a localized unit string, with no separator
                // added.
                countText.setText(counts[i] + StepApplication.getInstance().getString(R.string.sleep_count_unit));
                countText.setTextSize(12);
                countText.setTextColor(0xFF888888);
                countText.setWidth(AppUtils.dpToPx(this, 40));
                countText.setGravity(android.view.Gravity.END);

                row.addView(label);
                row.addView(progressWrapper, barParams);
                row.addView(countText);
                qualityBarContainer.addView(row);
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
    }

    /**
     * Lists at most the first 10 records in the order getRecentSleepRecords returns them. Dividers go
     * between rows, never after the last one.
     */
    public final void buildRecordList(List<SleepRecord> records) {
        // Null check for container
        if (recordListContainer == null) return;

        try {
            recordListContainer.removeAllViews();
            if (records.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText(StepApplication.getInstance().getString(R.string.sleep_no_records));
                empty.setTextColor(0xFF888888);
                empty.setPadding(0, AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10));
                recordListContainer.addView(empty);
                return;
            }

            // Date and time are formatted in the device's default time zone and locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd E", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            int showCount = Math.min(records.size(), 10);

            for (int i = 0; i < showCount; i++) {
                SleepRecord record = records.get(i);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                row.setPadding(0, AppUtils.dpToPx(this, 8), 0, AppUtils.dpToPx(this, 8));

                TextView dateText = new TextView(this);
                // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long
                // wake time is passed directly.
                dateText.setText(dateFormat.format(record.wakeTime));
                dateText.setTextSize(13);
                dateText.setTextColor(0xFF444444);
                dateText.setWidth(AppUtils.dpToPx(this, 70));

                TextView timeText = new TextView(this);
                // Shows bedtime and wake time as 24-hour HH:mm, so a night like 23:10 - 06:45
                // shows no date change.
                timeText.setText(timeFormat.format(record.sleepTime) + " - " + timeFormat.format(record.wakeTime));
                timeText.setTextSize(13);
                timeText.setTextColor(0xFF888888);
                timeText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                TextView durationText = new TextView(this);
                durationText.setText(record.getDurationHours());
                durationText.setTextSize(13);
                durationText.setTextColor(StepUtils.parseColor("#4ECDC4"));

                TextView qualityText = new TextView(this);
                qualityText.setText(record.getQualityEmoji());
                qualityText.setTextSize(16);
                qualityText.setPadding(AppUtils.dpToPx(this, 10), 0, 0, 0);

                row.addView(dateText);
                row.addView(timeText);
                row.addView(durationText);
                row.addView(qualityText);
                recordListContainer.addView(row);

                if (i < showCount - 1) {
                    View divider = new View(this);
                    divider.setBackgroundColor(StepUtils.parseColor("#F0F0F0"));
                    recordListContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
    }

    /**
     * Fills the five summary texts from the record list: average length, average quality, the
     * count of nights of 7 hours or more, average bedtime and average wake time. Empty input and
     * any exception both leave placeholders.
     */
    public final void computeSummary(List<SleepRecord> records) {
        try {
            if (records.isEmpty()) {
                if (avgDurationText != null) avgDurationText.setText("--");
                if (avgQualityText != null) avgQualityText.setText("--");
                if (longSleepCountText != null) longSleepCountText.setText(StepApplication.getInstance().getString(R.string.sleep_no_data));
                if (avgBedtimeText != null) avgBedtimeText.setText("--:--");
                if (avgWakeTimeText != null) avgWakeTimeText.setText("--:--");
                return;
            }

            long totalDuration = 0;
            int totalQuality = 0, longSleepCount = 0;
            long totalBedtimeMinutes = 0, totalWakeMinutes = 0;

            for (SleepRecord r : records) {
                // Sums are in milliseconds and held in a long, so many long records cannot
                // overflow an int.
                totalDuration += r.duration;
                totalQuality += r.quality;
                if (r.duration >= 7 * 3600000L) longSleepCount++;

                Calendar bCal = Calendar.getInstance();
                bCal.setTimeInMillis(r.sleepTime);
                int bedHour = bCal.get(Calendar.HOUR_OF_DAY);
                // Evening bedtimes count as negative so they average with after-midnight ones
                if (bedHour >= 12) bedHour -= 24;
                // Worked case: 23:00 becomes −60 and 01:00 becomes 60, giving an average of 0,
                // which is 00:00. Without the shift the two would average to 12:00.
                totalBedtimeMinutes += bedHour * 60 + bCal.get(Calendar.MINUTE);

                Calendar wCal = Calendar.getInstance();
                wCal.setTimeInMillis(r.wakeTime);
                totalWakeMinutes += wCal.get(Calendar.HOUR_OF_DAY) * 60 + wCal.get(Calendar.MINUTE);
            }

            int count = records.size();
            if (count == 0) {
                // Safety check
                if (avgDurationText != null) avgDurationText.setText("--");
                if (avgQualityText != null) avgQualityText.setText("--");
                if (longSleepCountText != null) longSleepCountText.setText(StepApplication.getInstance().getString(R.string.sleep_no_data));
                if (avgBedtimeText != null) avgBedtimeText.setText("--:--");
                if (avgWakeTimeText != null) avgWakeTimeText.setText("--:--");
                return;
            }

            // Truncates with integer division: an average of 27,000,000 ms gives 7 hours and (450
            // % 60) = 30 minutes.
            long avgDuration = totalDuration / count;
            int hours = (int) (avgDuration / 3600000);
            int minutes = (int) ((avgDuration / 60000) % 60);

            if (avgDurationText != null)
                avgDurationText.setText(getString(R.string.sleep_duration_format, hours, minutes));

            // Float division keeps the fraction: qualities 3, 4 and 4 give about 3.67, which the
            // resource format string then shows.
            float avgQuality = (float) totalQuality / count;
            if (avgQualityText != null)
                avgQualityText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.sleep_quality_score_format), avgQuality));

            if (longSleepCountText != null)
                longSleepCountText.setText(longSleepCount + StepApplication.getInstance().getString(R.string.sleep_times));

            // Java division truncates toward zero, so −45.5 becomes −45. A negative mean is moved
            // back into the day: −30 becomes 1410, shown as 23:30.
            int avgBedMinutes = (int) (totalBedtimeMinutes / count);
            if (avgBedMinutes < 0) avgBedMinutes += 24 * 60;
            if (avgBedtimeText != null)
                avgBedtimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", avgBedMinutes / 60, avgBedMinutes % 60));

            // Wake times are averaged without any midnight shift.
            int avgWakeMinutes = (int) (totalWakeMinutes / count);
            if (avgWakeTimeText != null)
                avgWakeTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", avgWakeMinutes / 60, avgWakeMinutes % 60));
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            // Set error state
            if (avgDurationText != null) avgDurationText.setText("--");
            if (avgQualityText != null) avgQualityText.setText("--");
            if (longSleepCountText != null) androidx.activity.result.a.t(R.string.sleep_no_data, longSleepCountText);
            if (avgBedtimeText != null) avgBedtimeText.setText("--:--");
            if (avgWakeTimeText != null) avgWakeTimeText.setText("--:--");
        }
    }

    /**
     * Each tab gets the active or the inactive background and text color, so exactly one tab looks
     * selected when selectedRange is 0, 1 or 2.
     */
    public final void updateTabs() {
        if (tabDay != null) {
            tabDay.setBackgroundResource(selectedRange == RANGE_DAY ? R.drawable.bg_range_tab_active : R.drawable.bg_range_tab_inactive);
            tabDay.setTextColor(selectedRange == RANGE_DAY ? 0xFFFFFFFF : 0xFF888888);
        }
        if (tabWeek != null) {
            tabWeek.setBackgroundResource(selectedRange == RANGE_WEEK ? R.drawable.bg_range_tab_active : R.drawable.bg_range_tab_inactive);
            tabWeek.setTextColor(selectedRange == RANGE_WEEK ? 0xFFFFFFFF : 0xFF888888);
        }
        if (tabMonth != null) {
            tabMonth.setBackgroundResource(selectedRange == RANGE_MONTH ? R.drawable.bg_range_tab_active : R.drawable.bg_range_tab_inactive);
            tabMonth.setTextColor(selectedRange == RANGE_MONTH ? 0xFFFFFFFF : 0xFF888888);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK and ignores requestCode, so any screen started from here that
        // returns OK refreshes the data.
        if (resultCode == RESULT_OK) reloadData();
    }
}

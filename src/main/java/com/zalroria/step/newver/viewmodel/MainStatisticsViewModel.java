/*
 * Builds the chart bars and the four-line summary card for a week, month or year, moved back or
 * forward by periodOffset, for one data type, and writes the results to LiveData. reload reads the
 * mode, type and offset, builds the date keys and the range label, then takes one of three paths.
 * Types up to 2 convert daily step rows. Type 3 reads weight rows through loadWeightChart. Other
 * types add up exercise records, through fillRangeStats for a week or month and through an inline
 * loop for a year. Every path writes summary, maxValue and summaryText before chartEntries, and
 * type 1 values stay scaled by 100 until they are formatted.
 */
package com.zalroria.step.newver.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseViewModel;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.database.StepsCountModel;

import app.exercise.StepDatabaseHelper;
import app.common.DataStore;
import app.log.StepUtils;
import app.health.AppUtils;
import account.UserManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import statistics.StatisticsSummary;
import statistics.TimeRangeState;

import chart.ChartBarData;

/**
 * 主页统计面板的 ViewModel，承载计步/体重等多种图表的数据拉取与聚合逻辑。
 */
public class MainStatisticsViewModel extends BaseViewModel {

    /** 图表数据提供者 */
    public final DataStore repository = new DataStore(3);

    /** 时间维度：0 为周，1 为月，其余为年 */
    public final MutableLiveData<Integer> periodMode = new MutableLiveData<>(0);
    /** 当前选中的数据类型 */
    public final MutableLiveData<Integer> dataType = new MutableLiveData<>(0);
    /** 运动记录类型筛选，-1 表示全部 */
    public final MutableLiveData<Integer> sourceFilter = new MutableLiveData<>(-1);

    /** 相对当前周期的前后翻页偏移量 */
    public final MutableLiveData<Integer> periodOffset = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);
 
    /**
     * Written last by publishResults and loadWeightChart, so an observer of this field sees
     * maxValue and summaryText already updated for the same period.
     */
    public final MutableLiveData<List<ChartBarData>> chartEntries = new MutableLiveData<>(new ArrayList<>());
    /** 汇总卡片数据 */
    public final MutableLiveData<StatisticsSummary> summary = new MutableLiveData<>(new StatisticsSummary());
    
    /** 范围标签，描述当前统计的起止日期 */
    public final MutableLiveData<String> rangeLabel = new MutableLiveData<>("");
    /** 图表纵轴的最大值 */
    public final MutableLiveData<Integer> maxValue = new MutableLiveData<>(10000);
    
    /**
     * Holds the peak value as text: formatValue of the maximum for most types, the heaviest weight
     * plus "kg" for type 3, or an empty string when there is no weight.
     */
    public final MutableLiveData<String> summaryText = new MutableLiveData<>("");
    public final MutableLiveData<TimeRangeState> periodState = new MutableLiveData<>(new TimeRangeState());

    /**
     * These are the same LiveData objects as the fields above, not copies, so a setValue through
     * either name reaches the observers of both.
     */
    public final MutableLiveData<List<ChartBarData>> chartEntriesView = chartEntries;
    public final MutableLiveData<StatisticsSummary> summaryView = summary;
    public final MutableLiveData<String> rangeLabelView = rangeLabel;
    public final MutableLiveData<Integer> maxValueView = maxValue;
    public final MutableLiveData<String> summaryTextView = summaryText;
    /** 每日计步目标 */
    public final int dailyGoal;
    /** 运动时长（分钟）目标 */
    public final int minuteThreshold;
    /** 运动次数目标 */
    public final int countThreshold;
    /**
     * Shared by the summary text and the bar labels; it uses the default locale and its fraction
     * digits are capped in the constructor.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public MainStatisticsViewModel(@NonNull Application application) {
        super(application);
        // Two fraction digits, so a type 1 total of 1234 formats as 12.34 after division by 100.
        numberFormat.setMaximumFractionDigits(2);
        // 读取用户设定的各项目标
        dailyGoal = UserManager.getInstance().getStepGoal(application);
        minuteThreshold = UserManager.getInstance().getExerciseMinutesGoal(application);
        countThreshold = UserManager.getInstance().getExerciseCountGoal(application);
    }

    /**
     * 按当前 state 发起一次图表刷新，根据 periodMode 分别按周、月、年统计。
     */
    public final void reload() {
        // A null mode or type falls back to 0, which means the week view of daily steps.
        int mode = periodMode.getValue() != null ? periodMode.getValue() : 0;
        int currentType = dataType.getValue() != null ? dataType.getValue() : 0;
        if (mode == 0) {
            int offset = periodOffset.getValue() != null ? periodOffset.getValue() : 0;
            final String[] weekDates = new String[7];
            for (int i = 0; i < 7; i++) {
                // dayOffset runs from offset*7-6 to offset*7. With offset 0 that is -6..0, and
                // with offset -1 it is -13..-7, so each page is the seven days before the previous
                // one.
                int dayOffset = offset * 7 + (i - 6);
                weekDates[i] = StepUtils.getDateOffsetYmd(dayOffset);
            }
            // The label endpoints use the same offsets as weekDates[0] and weekDates[6].
            rangeLabel.setValue(StepUtils.getDateOffsetChinese(offset * 7 - 6) + "-" + StepUtils.getDateOffsetChinese(offset * 7));
            // Types 0, 1 and 2 (and any negative type) all come from the daily step count through
            // convertValue.
            if (currentType <= 2) {
                // 这些类型均由每日步数换算
                StepDatabaseHelper stepDataSource = (StepDatabaseHelper) repository.source;
                // When no StepDatabaseHelper is set, an empty list makes every day read 0 steps.
                final CopyOnWriteArrayList<StepPerDayModel> weekData = stepDataSource != null
                        ? stepDataSource.getStepsByDates(weekDates) : new CopyOnWriteArrayList<>();
                final StatisticsSummary summaryValue = new StatisticsSummary();
                final List<ChartBarData> bars = new ArrayList<>();
                int total = 0;
                int metDays = 0;
                int topValue = 0;
                String topDate = "";
                for (String date : weekDates) {
                    int rawSteps = findStepsForDate(weekData, date);
                    int value = convertValue(rawSteps, currentType);
                    total += value;
                    // The goal test uses raw steps rather than the converted value, so metDays is
                    // the same for types 0, 1 and 2.
                    if (rawSteps >= dailyGoal) {
                        metDays++;
                    }
                    // Strict > keeps the earliest day on a tie. A week of zeros leaves topValue 0
                    // and topDate "", so no date appears in the summary.
                    if (value > topValue) {
                        topValue = value;
                        topDate = date;
                    }
                    bars.add(createEntry(date, value, currentType));
                }
                // 7 is the divisor for the average, so days without data pull the average down.
                fillPeriodSummary(summaryValue, currentType, total, metDays, topValue, topDate, 7);
                publishResults(bars, summaryValue, topValue, currentType);
            } else if (currentType == 3) {
                loadWeightChart(weekDates);
            } else {
                // 运动类型：按时间范围查询运动记录
                long startMs = StepUtils.parseDateMillis(weekDates[0]);
                // The end bound is the start of the day after the last shown day (offset*7+1), so
                // records late on that last day fall inside the range.
                long endMs = StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(offset * 7 + 1));
                fillRangeStats(currentType, weekDates, startMs, endMs);
            }
        } else if (mode == 1) {
            int offset = periodOffset.getValue() != null ? periodOffset.getValue() : 0;
            Calendar cal = Calendar.getInstance();
            // Setting day 1 before adding months keeps the result on the first of the target
            // month; on the 31st, adding -1 month would otherwise land on a clamped day such as
            // the 28th.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, offset);
            clearTimeOfDay(cal);
            long startMs = cal.getTimeInMillis();
            // 28 to 31, depending on the target month and year.
            int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            String[] dateStrings = new String[daysInMonth];
            Calendar dayCursor = (Calendar) cal.clone();
            for (int i = 0; i < daysInMonth; i++) {
                // Keys use the yyyy/MM/dd pattern, and findStepsForDate compares them by string
                // equality, so stored dates must use the same pattern.
                dateStrings[i] = StepUtils.formatDate(dayCursor.getTimeInMillis(), "yyyy/MM/dd");
                dayCursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            Calendar nextCal = (Calendar) cal.clone();
            nextCal.add(Calendar.MONTH, 1);
            String rangeFormat = resString(2131820949);
            rangeLabel.setValue(StepUtils.formatDate(startMs, rangeFormat) + "-"
                    + StepUtils.formatDate(nextCal.getTimeInMillis() - 1, rangeFormat));
            if (currentType <= 2) {
                String monthKey = StepUtils.formatDate(startMs, "yyyy/MM");
                // One query by the "yyyy/MM" key fetches the month, and each day is then matched
                // from that list.
                List<StepPerDayModel> monthData = repository.queryStepPerDayList(monthKey);
                StatisticsSummary summaryValue = new StatisticsSummary();
                List<ChartBarData> bars = new ArrayList<>();
                int total = 0;
                int maxStepVal = 0;
                String maxDate = "";
                int metDays = 0;
                for (int i = 0; i < daysInMonth; i++) {
                    String date = dateStrings[i];
                    int rawSteps = findStepsForDate(monthData, date);
                    int value = convertValue(rawSteps, currentType);
                    total += value;
                    if (rawSteps >= dailyGoal) {
                        metDays++;
                    }
                    if (value > maxStepVal) {
                        maxStepVal = value;
                        maxDate = date;
                    }
                    bars.add(createEntry(date, value, currentType));
                }
                fillPeriodSummary(summaryValue, currentType, total, metDays, maxStepVal, maxDate, daysInMonth);
                publishResults(bars, summaryValue, maxStepVal, currentType);
            } else if (currentType == 3) {
                loadWeightChart(dateStrings);
            } else {
                long endMs = nextCal.getTimeInMillis();
                fillRangeStats(currentType, dateStrings, startMs, endMs);
            }
        } else {
            int offset = periodOffset.getValue() != null ? periodOffset.getValue() : 0;
            Calendar cal = Calendar.getInstance();
            // January 1 exists in every year, so adding years after these sets keeps the start on
            // the first day of the target year.
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            clearTimeOfDay(cal);
            cal.add(Calendar.YEAR, offset);
            long startMs = cal.getTimeInMillis();
            Calendar yearCal = (Calendar) cal.clone();
            yearCal.add(Calendar.YEAR, 1);
            String rangeFormat = resString(2131820949);
            rangeLabel.setValue(StepUtils.formatDate(startMs, rangeFormat) + "-"
                    + StepUtils.formatDate(yearCal.getTimeInMillis() - 1, rangeFormat));
            if (currentType <= 2) {
                int year = cal.get(Calendar.YEAR);
                StatisticsSummary summaryValue = new StatisticsSummary();
                List<ChartBarData> bars = new ArrayList<>();
                int total = 0;
                int maxStepVal = 0;
                String maxMonth = "";
                int goalMonths = 0;
                // Twelve queries are made, one per month, each with the same "yyyy/MM" key used by
                // the month view.
                for (int month = 1; month <= 12; month++) {
                    String monthKey = String.format("%04d/%02d", year, month);
                    List<StepPerDayModel> monthData = repository.queryStepPerDayList(monthKey);
                    int monthTotal = 0;
                    int dayActive = 0;
                    // Every returned row counts toward the month, whatever its date string, and a
                    // null list gives a total of 0.
                    if (monthData != null) {
                        for (StepPerDayModel item : monthData) {
                            monthTotal += item.stepCount;
                            if (item.stepCount >= dailyGoal) {
                                dayActive++;
                            }
                        }
                    }
                    // The month total is converted in one call, so for type 1 rounding happens
                    // once per month, not once per day.
                    int value = convertValue(monthTotal, currentType);
                    total += value;
                    // goalMonths counts months in which at least one day reached dailyGoal; it is
                    // passed as metDays below.
                    if (dayActive > 0) {
                        goalMonths++;
                    }
                    if (value > maxStepVal) {
                        maxStepVal = value;
                        maxMonth = formatMonthLabel(month);
                    }
                    // createEntry sets the axis label to the first-of-month key, and the next line
                    // replaces it with the month label.
                    ChartBarData bar = createEntry(String.format("%04d/%02d/01", year, month), value, currentType);
                    bar.label = formatMonthLabel(month);
                    bars.add(bar);
                }
                // A count of 12 makes fillPeriodSummary choose the per-month strings and divide
                // the average by 12.
                fillPeriodSummary(summaryValue, currentType, total, goalMonths, maxStepVal, maxMonth, 12);
                publishResults(bars, summaryValue, maxStepVal, currentType);
            } else if (currentType == 3) {
                // Twelve yyyy/MM/01 keys are what switches loadWeightChart into year mode.
                String[] monthDates = new String[12];
                for (int month = 1; month <= 12; month++) {
                    monthDates[month - 1] = String.format("%04d/%02d/01", cal.get(Calendar.YEAR), month);
                }
                loadWeightChart(monthDates);
            } else {
                long endMs = yearCal.getTimeInMillis();
                int year = cal.get(Calendar.YEAR);
                // 运动类型：取全年运动记录后按月汇总
                StepDatabaseHelper stepDataSource = (StepDatabaseHelper) repository.source;
                List<StepsCountModel> yearRecords;
                if (stepDataSource != null) {
                    // The whole year is fetched once and then sorted into months below; a null
                    // list leaves every month at 0.
                    yearRecords = stepDataSource.queryStepsCountList(startMs, endMs);
                } else {
                    yearRecords = null;
                }
                StatisticsSummary summaryValue = new StatisticsSummary();
                List<ChartBarData> bars = new ArrayList<>();
                String maxMonth = "";
                int total = 0;
                int goalMonths = 0;
                int activeMonths = 0;
                int maxMonthValue = 0;
                for (int month = 1; month <= 12; month++) {
                    int monthTotal = 0;
                    if (yearRecords != null) {
                        // -1 keeps every record; any other value keeps only records whose
                        // getType() equals it.
                        int activeFilter = sourceFilter.getValue() != null ? sourceFilter.getValue() : -1;
                        for (StepsCountModel m : yearRecords) {
                            if (activeFilter == -1 || m.getType() == activeFilter) {
                                // Calendar.MONTH is zero-based, hence month - 1. Each record is
                                // assigned by its start time only, and the full list is scanned
                                // once for each of the 12 months.
                                Calendar recordCal = Calendar.getInstance();
                                recordCal.setTimeInMillis(m.startTime);
                                if (recordCal.get(Calendar.YEAR) == year && recordCal.get(Calendar.MONTH) == month - 1) {
                                    monthTotal += extractValue(m, currentType);
                                }
                            }
                        }
                    }
                    total += monthTotal;
                    if (monthTotal > 0) activeMonths++;
                    // Month totals are tested against the same thresholds that fillRangeStats
                    // applies to single days.
                    if (isGoalReached(currentType, monthTotal)) goalMonths++;
                    if (monthTotal > maxMonthValue) {
                        maxMonth = formatMonthLabel(month);
                        maxMonthValue = monthTotal;
                    }
                    ChartBarData bar = createEntry(String.format("%04d/%02d/01", year, month), monthTotal, currentType);
                    bar.label = formatMonthLabel(month);
                    bars.add(bar);
                }
                // goalMonths and activeMonths fill the metDays and activeDays slots, and 12
                // selects the per-month strings.
                fillSummary(summaryValue, currentType, total, goalMonths, activeMonths, maxMonthValue, maxMonth, 12);
                publishResults(bars, summaryValue, maxMonthValue, currentType);
            }
        }
    }

    /**
     * 加载体重走势，从 boday_record 里取给定日期范围内的体重记录画柱。
     */
    public final void loadWeightChart(String[] days) {
        // days must be non-empty and in yyyy/MM/dd form; the query starts at the first key.
        long globalStart = StepUtils.parseDateMillis(days[0]);
        // 86,400,000 ms is one day, so the bound reaches the end of the last key's day.
        long globalEnd = StepUtils.parseDateMillis(days[days.length - 1]) + 86400000L;
        // Length 12 is the year signal. reload otherwise passes 7 keys for a week or 28 to 31 for
        // a month.
        if (days.length == 12) {
            // Year mode: the keys are the months' first days, so the last one stands for all of
            // December and the query runs to the end of the year.
            Calendar yearEnd = Calendar.getInstance();
            yearEnd.setTimeInMillis(globalStart);
            yearEnd.add(Calendar.YEAR, 1);
            globalEnd = yearEnd.getTimeInMillis();
        }
        CopyOnWriteArrayList<BodyRecordModel> records;
        StepDatabaseHelper stepDataSource = (StepDatabaseHelper) repository.source;
        // Without a StepDatabaseHelper the list stays empty, so every bar is 0 and both summary
        // values show "--".
        if (stepDataSource != null) {
            records = new CopyOnWriteArrayList<>();
            if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                android.database.sqlite.SQLiteDatabase db = stepDataSource.getDatabase();
                if (db != null) {
                    // Only rows with target_type = 2 inside the open interval (globalStart,
                    // globalEnd) are read, newest target_time first.
                    String sql = "SELECT * FROM boday_record WHERE target_type = 2 AND target_time > " + globalStart + " AND target_time < " + globalEnd + " ORDER BY target_time DESC";
                    android.database.Cursor cursor = db.rawQuery(sql, null);
                    // Rows are copied in the order they are read. A later put for the same day
                    // replaces the earlier one, so in day mode the kept value is the last row read
                    // for that day.
                    while (cursor != null && cursor.moveToNext()) {
                        BodyRecordModel model = new BodyRecordModel();
                        model.readFromCursor(cursor);
                        records.add(model);
                        StepUtils.logStepInfo("getWeightWeekList:" + model);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else {
            records = new CopyOnWriteArrayList<>();
        }
        final CopyOnWriteArrayList<BodyRecordModel> weightList = records;
        StatisticsSummary summaryValue = new StatisticsSummary();
        // Weight shows only two summary lines, with the third and fourth hidden.
        summaryValue.firstTitle = resString(2131821072);
        summaryValue.secondTitle = resString(2131821073);
        summaryValue.showThird = false;
        summaryValue.showFourth = false;
        // Initialize daily map
        java.util.LinkedHashMap<String, Float> dailyWeights = new java.util.LinkedHashMap<>();
        for (String date : days) {
            java.text.SimpleDateFormat inputSdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
            java.text.SimpleDateFormat outputSdf = new java.text.SimpleDateFormat("MM/dd", java.util.Locale.getDefault());

            try {
                java.util.Date d = inputSdf.parse(date);
                outputSdf.format(d);
            } catch (Exception e) {
            }

            // Every key starts at 0 so a day or month with no record still gets an empty bar.
            dailyWeights.put(date, 0f);
        }

        float maxW = 0f;
        float minW = Float.MAX_VALUE;
        for (BodyRecordModel m : weightList) {
            float val = 0f;
            // An empty or unparsable value gives 0, which is left out of max and min but is still
            // stored for its day.
            if (!TextUtils.isEmpty(m.value)) {
                try {
                    val = Float.parseFloat(m.value);
                } catch (NumberFormatException e) {
                }
            }
            String recordDate = StepUtils.formatDate(m.timestamp, "yyyy/MM/dd");
            // In year mode the keys are yyyy/MM/01, so every record goes to its month's first-day
            // key.
            String monthDate = StepUtils.formatDate(m.timestamp, "yyyy/MM") + "/01";
            // Week and month views match the exact day key. In year mode each record falls through
            // to its month's yyyy/MM/01 key.
            if (days.length != 12 && dailyWeights.containsKey(recordDate)) {
                dailyWeights.put(recordDate, val);
            } else if (dailyWeights.containsKey(monthDate)) {
                // Within a month the heaviest value wins: 70.5 followed by 71.2 keeps 71.2.
                dailyWeights.put(monthDate, Math.max(dailyWeights.get(monthDate), val));
            }
            // Only positive weights feed max and min, and minW stays at Float.MAX_VALUE when there
            // are none, which produces "--".
            if (val > 0) {
                maxW = Math.max(maxW, val);
                if (val < minW) minW = val;
            }
        }
        summaryValue.firstValue = maxW > 0 ? numberFormat.format(maxW) + "kg" : "--";
        summaryValue.secondValue = minW < Float.MAX_VALUE ? numberFormat.format(minW) + "kg" : "--";

        // Build chart
        List<ChartBarData> entry = new ArrayList<>();
        for (Map.Entry<String, Float> e : dailyWeights.entrySet()) {
            String date = e.getKey();
            float val = e.getValue();
            // Heights are tenths of a kilogram: 65.37 kg rounds to 654, on the same scale as max
            // below.
            int height = val > 0 ? Math.round(val * 10f) : 0;
            java.text.SimpleDateFormat inputSdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
            java.text.SimpleDateFormat outputSdf = new java.text.SimpleDateFormat("MM/dd", java.util.Locale.getDefault());
            // If parsing fails, the raw key stays as the label.
            String displayLabel = date;
            try {
                java.util.Date d = inputSdf.parse(date);
                displayLabel = outputSdf.format(d);
            } catch (Exception ex) {
            }
            // The label is MM/dd, so in year mode a bar reads like "03/01".
            ChartBarData item = new ChartBarData(displayLabel, height, getApplication().getResources().getColor(2131099985), displayLabel);
            item.valueText = val > 0 ? numberFormat.format(val) + "kg" : "";
            entry.add(item);
        }
        // 100 is the axis maximum when no weight exists, the same fallback publishResults uses.
        int max = maxW > 0 ? Math.round(maxW * 10f) : 100;
        summary.setValue(summaryValue);
        maxValue.setValue(max);
        summaryText.setValue(maxW > 0 ? numberFormat.format(maxW) + "kg" : "");
        chartEntries.setValue(entry);
    }

    /**
     * 按日期逐天汇总运动记录：累计总量，并统计有数据的天数与达成目标的天数。
     */
    public final void fillRangeStats(int currentType, String[] dates, long startMillis, long endMillis) {
        // Stays null without a StepDatabaseHelper, which makes every day total 0.
        List<StepsCountModel> allRecords = null;
        StepDatabaseHelper stepDataSource = (StepDatabaseHelper) repository.source;
        if (stepDataSource != null) {
            allRecords = stepDataSource.queryStepsCountList(startMillis, endMillis);
        }
        final List<StepsCountModel> finalRecords = allRecords;
        StatisticsSummary summaryValue = new StatisticsSummary();
        List<ChartBarData> bars = new ArrayList<>();
        int total = 0;
        int maxValue = 0;
        String maxDate = "";
        int activeDays = 0;
        int goalDays = 0;
        // Records are matched to a day by formatting startTime as yyyy/MM/dd, so a session that
        // crosses midnight counts only on its start day.
        for (String date : dates) {
            int dayTotal = 0;
            if (finalRecords != null) {
                int activeFilter = sourceFilter.getValue() != null ? sourceFilter.getValue() : -1;
                for (StepsCountModel m : finalRecords) {
                    if (activeFilter == -1 || m.getType() == activeFilter) {
                        String recordDate = StepUtils.formatDate(m.startTime, "yyyy/MM/dd");
                        if (date.equals(recordDate)) {
                            dayTotal += extractValue(m, currentType);
                        }
                    }
                }
            }
            total += dayTotal;
            if (dayTotal > 0) activeDays++;
            // activeDays counts any day above zero, and goalDays uses isGoalReached, which for
            // types 5 and 6 needs the user's threshold.
            if (isGoalReached(currentType, dayTotal)) goalDays++;
            // Strict > keeps the earliest day when two days tie for the maximum.
            if (dayTotal > maxValue) { maxValue = dayTotal; maxDate = date; }
            bars.add(createEntry(date, dayTotal, currentType));
        }
        // The number of dates becomes the divisor; from reload it is 7 or the month length, so the
        // per-day strings are used here.
        fillSummary(summaryValue, currentType, total, goalDays, activeDays, maxValue, maxDate, dates.length);
        publishResults(bars, summaryValue, maxValue, currentType);
    }

    // ============================================================
    //  辅助方法
    // ============================================================

    /** 根据数据类型从 StepsCountModel 提取数值 */
    public final int extractValue(StepsCountModel m, int type) {
        // Duration is divided by 60,000 with truncation: 150,000 becomes 2 minutes.
        if (type == 5) {
            // 时长按分钟计
            return (int) (m.duration / 60000L);
        }
        int result = 0;
        if (type == 6) {
            // 次数：recordType 为 5 的记录取其中记录的数字，否则每条记录算 1 次
            if (m.recordType == 5) {
                String extra = m.distanceText;
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        // Everything except digits and '-' is stripped, so "12 reps" gives 12.
                        // "-3" gives -3, which is not above 0 and so falls back to 1, and a parse
                        // failure leaves 0 with the same result.
                        result = Integer.parseInt(extra.replaceAll("[^0-9-]", ""));
                    } catch (Exception e) {
                    }
                }
                if (result > 0) {
                    return result;
                }
            }
            // Any record without a positive parsed count adds exactly one.
            return 1;
        }
        // 其余类型从 calories 字符串解析数值
        String str = m.calories;
        if (!TextUtils.isEmpty(str)) {
            // All non-digits are removed before parsing, so "320 kcal" gives 320. A digit string
            // too long for int throws, is caught, and gives 0.
            String numStr = str.replaceAll("[^0-9]", "");
            if (!TextUtils.isEmpty(numStr)) {
                try { return Integer.parseInt(numStr); } catch (NumberFormatException e) { }
            }
        }
        return 0;
    }

    /**
     * Fills the card for exercise types: 5 is shown as duration, 6 as count, and any other type
     * uses the default case. count 12 switches the wording from per-day to per-month.
     */
    public final void fillSummary(StatisticsSummary summaryValue, int currentType, int total, int metDays, int activeDays, int maxValue, String maxDate, int count) {
        // maxDate is empty when no period had a positive total, and then no parentheses are added.
        String maxDateDisplay = maxDate.isEmpty() ? "" : "(" + maxDate + ")";
        switch (currentType) {
            case 5:
                summaryValue.firstTitle = resString(2131821084);
                summaryValue.firstValue = formatMinutes(total);
                summaryValue.secondTitle = resString(2131821071);
                // The average uses integer division over every period, including empty ones: 95
                // minutes over 7 days gives 13 minutes.
                summaryValue.secondValue = formatMinutes(count == 0 ? 0 : total / count);
                summaryValue.thirdTitle = resString(2131821066);
                // Types 5 and 6 report metDays, the goal count, while the default case reports
                // activeDays, the periods with any data.
                summaryValue.thirdValue = metDays + (count == 12 ? resString(2131821092) : resString(2131821087));
                summaryValue.fourthTitle = resString(count == 12 ? 2131821074 : 2131821075) + maxDateDisplay;
                summaryValue.fourthValue = formatMinutes(maxValue);
                break;

            case 6:
                summaryValue.firstTitle = resString(2131821080);
                summaryValue.firstValue = total + resString(2131821086);
                summaryValue.secondTitle = resString(2131821069);
                summaryValue.secondValue = (count == 0 ? 0 : total / count) + resString(2131821086);
                summaryValue.thirdTitle = resString(2131821066);
                summaryValue.thirdValue = metDays + (count == 12 ? resString(2131821092) : resString(2131821087));
                summaryValue.fourthTitle = resString(count == 12 ? 2131821077 : 2131821079) + maxDateDisplay;
                summaryValue.fourthValue = maxValue + resString(2131821086);
                break;

            default:
                summaryValue.firstTitle = resString(2131821083);
                summaryValue.firstValue = total + resString(2131821089);
                summaryValue.secondTitle = resString(2131821068);
                summaryValue.secondValue = (count == 0 ? 0 : total / count) + resString(2131821089);
                summaryValue.thirdTitle = resString(2131821067);
                summaryValue.thirdValue = activeDays + (count == 12 ? resString(2131821092) : resString(2131821087));
                summaryValue.fourthTitle = (count == 12 ? resString(2131821077) : resString(2131821076)) + maxDateDisplay;
                summaryValue.fourthValue = maxValue + resString(2131821089);
                break;
        }
    }

    /**
     * Fills the card for step-based types 0, 1 and 2. Type 1 values arrive scaled by 100 and are
     * divided back here, while the other types print as plain integers.
     */
    public final void fillPeriodSummary(StatisticsSummary summaryValue, int currentType, int total, int metDays, int maxValue, String maxDate, int count) {
        final String unit = currentType == 0
                ? resString(2131821094)
                : resString(currentType == 2 ? 2131821089 : 2131821090);
        summaryValue.firstTitle = currentType == 0 ? resString(2131821085)
                : resString(currentType == 2 ? 2131821081 : 2131821082);
        // 类型 1 的数值放大了 100 倍，展示时还原并保留两位小数
        summaryValue.firstValue = (currentType == 1 ? numberFormat.format(total / 100f) : String.valueOf(total)) + unit;
        summaryValue.secondTitle = resString(2131821070);
        if (currentType == 1) {
            // Dividing by count*100 gives the unscaled average: 1234 over 7 days is about 1.76.
            summaryValue.secondValue = numberFormat.format(count == 0 ? 0f : total / (count * 100f)) + unit;
        } else {
            // Integer division: 10,000 over 7 days prints 1428.
            summaryValue.secondValue = (count == 0 ? 0 : total / count) + unit;
        }
        summaryValue.thirdTitle = resString(2131821066);
        // resString picks the per-month suffix when count is 12 and the per-day suffix otherwise.
        summaryValue.thirdValue = metDays + resString(count == 12 ? 2131821092 : 2131821087);
        summaryValue.fourthTitle = resString(count == 12 ? 2131821077 : 2131821078) + (maxDate.isEmpty() ? "" : "(" + maxDate + ")");
        summaryValue.fourthValue = (currentType == 1 ? numberFormat.format(maxValue / 100f) : String.valueOf(maxValue)) + unit;
    }

    /** 把分钟数格式化为「小时+分钟」文字 */
    public final String formatMinutes(int totalMinutes) {
        // Zero or negative minutes return a fixed string rather than a number.
        if (totalMinutes <= 0) return StepApplication.getInstance().getString(2131821951);
        if (totalMinutes < 60) return totalMinutes + resString(2131821091);
        // 135 minutes gives 2 hours and 15 minutes, while 120 prints only the hour part because m
        // is 0.
        int h = totalMinutes / 60, m = totalMinutes % 60;
        return m == 0 ? h + resString(2131821088)
                : h + resString(2131821088) + m + resString(2131821091);
    }

    public final String formatMonthLabel(int month) {
        // The month number, from 1 to 12, is passed as the format argument of the string resource.
        return getApplication().getString(2131821065, month);
    }

    /** 把每日步数按类型换算成可比较的整数值，类型 1 放大 100 倍以保留两位小数。 */
    public final int convertValue(int raw, int type) {
        // Types other than 1 and 2 return the raw step count unchanged.
        if (type == 0) return raw;
        if (type == 2) {
            return AppUtils.stepsToCalories(raw);
        }
        // Kilometres are scaled by 100 and rounded so two decimals fit in an int: 1.234 km becomes
        // 123.
        if (type == 1) return Math.round(AppUtils.stepsToKm(raw) * 100f);
        return raw;
    }

    /**
     * A null list gives 0. The search is linear and the first row with an equal date wins, so a
     * duplicate date keeps its first count.
     */
    public final int findStepsForDate(List<StepPerDayModel> list, String date) {
        if (list == null) return 0;
        for (StepPerDayModel m : list) {
            if (date.equals(m.date)) return m.stepCount;
        }
        return 0;
    }

    /** 时长、次数类型需达到用户目标，其余类型有数据即算达标。 */
    public final boolean isGoalReached(int type, int value) {
        // A threshold of 0 or below means the goal is never counted as reached.
        if (type == 5) return minuteThreshold > 0 && value >= minuteThreshold;
        if (type == 6) return countThreshold > 0 && value >= countThreshold;
        return value > 0;
    }

    /** 生成带格式化数值文字的图表条目 */
    public final ChartBarData createEntry(String axisLabel, int value, int type) {
        // value is the bar height, on the same scale as maxValue, and axisLabel is passed for both
        // text arguments.
        ChartBarData item = new ChartBarData(axisLabel, value, getApplication().getResources().getColor(2131099985), axisLabel);
        item.valueText = formatValue(value, type);
        return item;
    }

    /** 把内部数值按类型格式化成带单位的文字。 */
    public final String formatValue(int value, int type) {
        // Type 1 divides by 100 (123 prints as 1.23), type 5 goes through formatMinutes, and types
        // without a branch, such as 3 and 4, print as a bare number.
        if (type == 0) {
            return value + resString(2131821094);
        } else if (type == 2) {
            return value + resString(2131821089);
        } else if (type == 1) {
            return numberFormat.format(value / 100f) + resString(2131821090);
        } else if (type == 5) {
            return formatMinutes(value);
        } else if (type == 6) {
            return value + resString(2131821086);
        } else if (type == 7) {
            return value + resString(2131821089);
        }
        return String.valueOf(value);
    }

    /** 把 Calendar 的时分秒毫秒归零，使其指向当天起点。 */
    public final Calendar clearTimeOfDay(Calendar cal) {
        // Only the time fields are reset and the date stays as it is; the same instance is
        // returned so calls can be chained.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 把最终聚合好的 entries/summary/maxValue/summaryText 一次性写回所有 LiveData。
     */
    public final void publishResults(List<ChartBarData> entries, StatisticsSummary content, int maxValue, int type) {
        // A maximum of 0 becomes 100 so the axis is never empty, but summaryText below still
        // formats the real 0.
        summary.setValue(content);
        this.maxValue.setValue(maxValue > 0 ? maxValue : 100);
        summaryText.setValue(formatValue(maxValue, type));
        // Last: the chart observer reads the maximum and summaryText when the entries arrive.
        chartEntries.setValue(entries);
    }

    /** 按资源 id 取字符串 */
    public final String resString(int resId) {
        // Strings are looked up through the Application, so they follow the app's current locale
        // resources.
        return getApplication().getString(resId);
    }
}

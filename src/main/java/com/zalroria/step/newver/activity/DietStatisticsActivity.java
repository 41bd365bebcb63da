/*
 * Shows the user's diet records in two modes: a statistics view and a month calendar view.
 * viewMode picks the mode and switchMode applies it. Each render method reads records through
 * getRecentRecords, which fetches from the repository once into cachedRecords and hands out
 * copies; onResume clears that cache so later renders query again. renderStats sums calories by
 * day, by the range in statsRange3, by meal type and by food name, and builds its bars and rows in
 * code. renderCalendar fills a 42-cell grid for selectedDate's month and lists that day's records.
 * dietTarget is reread from preferences before each render and drives the bar colours and the
 * on-target day count.
 */
package com.zalroria.step.newver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.DietRecordModel;

import app.dialog.MultiActionClickListener;

import j$.util.Map$_EL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.listeners.DietStatisticsClickListener;

import app.click.handlers.ProgressDialog2;

import app.health2.RecordComparator;

import app.click.handlers.MultiActivityClickListener;

import app.exercise.StepDatabaseHelper;

import app.health.AppUtils;

import app.log.StepUtils;

import text.TextFormatter;

/**
 * Fields are public, so the listener objects this activity passes itself to can read and change
 * them.
 */
public class DietStatisticsActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Set in onCreate from the application. While it is null, both render methods return at once
     * and getRecentRecords returns an empty list.
     */
    public StepDatabaseHelper repository;
    /**
     * Filled by renderStats with the whole cached list. Every statistics section of one render
     * iterates this same snapshot.
     */
    public ArrayList statsRecords;
    /**
     * Lazily filled by getRecentRecords. Null means the next call fetches from the repository
     * again.
     */
    public ArrayList cachedRecords;
    /**
     * False until the first onResume. That first resume only sets the flag, because onCreate has
     * already rendered; later resumes re-render.
     */
    public boolean resumed;
    public View statsView;
    public View calendarView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView monthLabel;
    public RecyclerView calendarGrid, recordList;
    public View emptyView;
    public TextView dateLabel;

    /**
     * Only 0 and 1 have their own branches in renderStats; any other value takes the month branch.
     */
    public int statsRange3 = 0; // 0=今日, 1=本周, 2=本月
    /**
     * A day counts as on target when its total is above zero and at most this value. The bar
     * scales also start from it.
     */
    public int dietTarget = 2000;
    /**
     * switchMode and onResume test only for 0; every other value shows the calendar.
     */
    public int viewMode = 0; // 0=stats, 1=calendar

    /**
     * Sets which month the calendar shows, which cell is highlighted and whose records are listed.
     * Calendar mode never moves it to the current date.
     */
    public Calendar selectedDate = Calendar.getInstance(); // 日历模式

    /**
     * The month number is not zero-padded, so the third month is labelled with a trailing "-3".
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-M", Locale.getDefault());

    public DietStatisticsActivity() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * Inflates the layout and caches view references, then shows the starting mode. repository and
     * dietTarget are set before either render path runs; each render returns early on a null
     * repository.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);

        findViewById(2131296441).setOnClickListener(new DietStatisticsClickListener(this, 0));
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(StepApplication.getInstance().getString(2131823051));
        // Adds the status bar height as top padding so that view's content sits below the status
        // bar.
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        repository = StepApplication.getInstance().getStatsHelper();
        // The cast assumes the stored preference is an Integer. The default matches the field's
        // initial 2000.
        dietTarget = (Integer) AppUtils.getPreference(this, "diet_target", 2000);

        subtitleView = (TextView) findViewById(2131296604);
        statsView = findViewById(2131297897);
        calendarView = findViewById(2131296629);
        monthLabel = (TextView) findViewById(2131296630);
        calendarGrid = (RecyclerView) findViewById(2131296628);
        recordList = (RecyclerView) findViewById(2131296631);
        emptyView = findViewById(2131296627);
        dateLabel = (TextView) findViewById(2131297592);

        // Seven columns, one per weekday, match the six-by-seven cell list that renderCalendar
        // builds.
        calendarGrid.setLayoutManager(new GridLayoutManager(this, 7));
        recordList.setLayoutManager(new LinearLayoutManager(this));

        // The subtitle may be absent from the layout, so it is null-checked before a listener is
        // attached.
        if (subtitleView != null) {
            subtitleView.setOnClickListener(new ProgressDialog2(this, 9));
        }

        View prevBtn = findViewById(2131296389);
        if (prevBtn != null) {
            prevBtn.setOnClickListener(new DietStatisticsClickListener(this, 1));
        }

        setupDateTabs();

        // 从intent判断初始模式
        boolean isCalendarMode = getIntent().getBooleanExtra("open_calendar_mode", false);
        // Calendar mode goes through switchMode, which also swaps titles and container visibility.
        // Stats mode calls renderStats directly and leaves those untouched.
        if (isCalendarMode) {
            viewMode = 1;
            switchMode();
        } else {
            renderStats();
        }
    }

    /**
     * All three range tabs share one MultiActionClickListener, which is given all three views. A
     * tab missing from the layout gets no listener.
     */
    private void setupDateTabs() {
        TextView tWeek = (TextView) findViewById(2131297775);
        TextView tMonth = (TextView) findViewById(2131297783);
        TextView tAll = (TextView) findViewById(2131297782);
        MultiActionClickListener l = new MultiActionClickListener(this, tWeek, tMonth, tAll, 6);
        if (tWeek != null) tWeek.setOnClickListener(l);
        if (tMonth != null) tMonth.setOnClickListener(l);
        if (tAll != null) tAll.setOnClickListener(l);
    }

    /**
     * Reloads the target first, so a value changed on another screen applies to the redraw. Only
     * the mode currently shown is rebuilt.
     */
    @Override
    public final void onResume() {
        super.onResume();
        dietTarget = (Integer) AppUtils.getPreference(this, "diet_target", 2000);
        if (resumed) {
            // Dropping the cache makes the next getRecentRecords call query the repository again
            // instead of reusing records from before the pause.
            cachedRecords = null;
            if (viewMode == 0) {
                renderStats();
            } else {
                renderCalendar();
            }
        } else {
            resumed = true;
        }
    }

    /**
     * Shows one container, hides the other and re-renders the one now visible. The title and
     * subtitle calls differ per mode.
     */
    public final void switchMode() {
        if (viewMode == 0) {
            androidx.activity.result.a.t(2131823051, titleView);
            androidx.activity.result.a.t(2131822903, subtitleView);
            statsView.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            renderStats();
        } else {
            androidx.activity.result.a.t(2131823391, titleView);
            androidx.activity.result.a.t(2131823362, subtitleView);
            statsView.setVisibility(View.GONE);
            calendarView.setVisibility(View.VISIBLE);
            renderCalendar();
        }
    }

    // ========== Rendering ==========

    public final void renderCalendar() {
        // Builds the grid as trailing days of the previous month, every day of this month, then
        // leading days of the next month, 42 cells in all, and then lists the selected day's
        // records. Returns before touching any view if the repository is missing.
        if (repository == null) return;
        dietTarget = (Integer) AppUtils.getPreference(this, "diet_target", 2000);
        monthLabel.setText(monthFormat.format(selectedDate.getTime()));

        // 构建日历网格数据
        List<CalendarDay> days = new ArrayList<>();
        // Works on a clone, so moving to day 1 leaves selectedDate unchanged.
        Calendar cal = (Calendar) selectedDate.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one gives the count of blank
        // leading cells in a Sunday-first grid; a month starting on Wednesday (4) gets 3.
        int firstDow = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0=周日
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 获取最近记录
        List<DietRecordModel> monthRecords = getRecentRecords(365);
        // The yyyyMMdd key in the default time zone compares calendar days and ignores the time of
        // day.
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Used as a set of days that have records; the stored value is always true.
        HashMap<String, Boolean> dayHasRecord = new HashMap<>();
        for (DietRecordModel r : monthRecords) {
            String key = keyFormat.format(new Date(r.time));
            dayHasRecord.put(key, true);
        }

        // 填充日历
        Calendar prevCal = (Calendar) cal.clone();
        prevCal.add(Calendar.MONTH, -1);
        int prevMaxDay = prevCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Counts down so the leading days come out in ascending order. With 3 leading cells and a
        // 28-day previous month, i goes 2, 1, 0, giving 26, 27 and 28. These cells get no date, so
        // they get no click listener and are never marked.
        for (int i = firstDow - 1; i >= 0; i--) {
            CalendarDay d = new CalendarDay();
            d.day = prevMaxDay - i;
            d.inMonth = false;
            days.add(d);
        }
        for (int d = 1; d <= maxDay; d++) {
            CalendarDay cd = new CalendarDay();
            cd.day = d;
            cd.inMonth = true;
            // Each in-month cell gets its own Calendar clone, so every cell holds a distinct date
            // for its click handler.
            Calendar dayCal = (Calendar) cal.clone();
            dayCal.set(Calendar.DAY_OF_MONTH, d);
            cd.date = dayCal;
            cd.hasRecord = dayHasRecord.containsKey(keyFormat.format(dayCal.getTime()));
            // Flags the cell whose year, month and day equal selectedDate; the adapter draws this
            // flag with the highlight background.
            if (selectedDate.get(Calendar.YEAR) == dayCal.get(Calendar.YEAR)
                    && selectedDate.get(Calendar.MONTH) == dayCal.get(Calendar.MONTH)
                    && selectedDate.get(Calendar.DAY_OF_MONTH) == d) {
                cd.isToday = true;
            }
            days.add(cd);
        }
        // 填充下月
        int total = days.size();
        // Six rows of seven. At most 6 leading cells plus 31 days makes 37, so at least 5 cells
        // always remain. Example: 3 leading plus 31 days is 34, giving next-month days 1 to 8.
        int remaining = 42 - total;
        for (int i = 1; i <= remaining; i++) {
            CalendarDay d = new CalendarDay();
            d.day = i;
            d.inMonth = false;
            days.add(d);
        }

        // A new adapter on every render replaces the previous grid entirely.
        CalendarAdapter adapter = new CalendarAdapter(days);
        calendarGrid.setAdapter(adapter);

        // 渲染选中日期的记录
        renderRecordsForDate(selectedDate);
    }

    /**
     * Labels the date without a year, then keeps only the records whose yyyyMMdd key equals the
     * date's. The records come from the same cache as the grid, so once it is loaded no new query
     * is made.
     */
    private void renderRecordsForDate(Calendar date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        dateLabel.setText(dateFormat.format(date.getTime()));

        List<DietRecordModel> allRecords = getRecentRecords(365);
        ArrayList<DietRecordModel> dayRecords = new ArrayList<>();
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String targetKey = keyFormat.format(date.getTime());
        for (DietRecordModel r : allRecords) {
            String recKey = keyFormat.format(new Date(r.time));
            if (recKey.equals(targetKey)) {
                dayRecords.add(r);
            }
        }

        // Exactly one of the list and the empty view is visible after either branch.
        if (dayRecords.isEmpty()) {
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            RecordListAdapter recordAdapter = new RecordListAdapter(dayRecords);
            recordList.setAdapter(recordAdapter);
        }
    }

    /**
     * Every section works from the same statsRecords snapshot. The three summary numbers depend on
     * statsRange3; daysOnTarget, the meal breakdown and the food ranking cover every cached record
     * whatever the range.
     */
    public final void renderStats() {
        if (repository == null) return;
        dietTarget = (Integer) AppUtils.getPreference(this, "diet_target", 2000);
        // Integer.MAX_VALUE makes the limit in getRecentRecords equal the cache size, so this
        // takes the whole cache.
        statsRecords = (ArrayList) getRecentRecords(Integer.MAX_VALUE);

        // 统计
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        HashMap<String, Integer> dayCaloriesMap = new HashMap<>();
        for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
            String key = keyFormat.format(new Date(r.time));
            // getOrDefault with 0 starts a new day's sum at zero. The map ends up holding one
            // total per calendar day that has records.
            dayCaloriesMap.put(key, ((Integer) Map$_EL.getOrDefault(dayCaloriesMap, key, 0)).intValue()+ r.calories);
        }
        // Example with target 2000: days totalling 1800, 2000, 2500 and 0 give 2. The zero day
        // fails the greater-than-zero test and the 2500 day fails the target test.
        int daysOnTarget = 0;
        for (Map.Entry<String, Integer> e : dayCaloriesMap.entrySet()) {
            if (e.getValue() <= dietTarget && e.getValue() > 0) daysOnTarget++;
        }

        // 根据range显示对应合计和平均
        int rangeTotal, rangeAvg;
        long rangeStartMs;
        if (statsRange3 == 0) {
            // 今日总计
            rangeTotal = repository.getTodayDietCalories();
            // Only the day of this start counts (see dayCount below), so now stands for today.
            rangeStartMs = System.currentTimeMillis();
        } else if (statsRange3 == 1) {
            // 本周: 周一到今天
            Calendar weekStart = Calendar.getInstance();
            // The first day of the week is set before choosing Monday, so the Monday picked
            // belongs to the current Monday-to-Sunday week; on a Sunday the date moves back six
            // days instead of forward one.
            weekStart.setFirstDayOfWeek(Calendar.MONDAY);
            weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekStart.set(Calendar.HOUR_OF_DAY, 0);
            weekStart.set(Calendar.MINUTE, 0);
            weekStart.set(Calendar.SECOND, 0);
            long weekStartMs = weekStart.getTimeInMillis();
            int weekTotal = 0;
            for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                // Adds up every snapshot record timestamped at or after the week start.
                if (r.time >= weekStartMs) weekTotal += r.calories;
            }
            rangeTotal = weekTotal;
            rangeStartMs = weekStartMs;
        } else {
            // 本月: 1日到今天
            Calendar monthStart = Calendar.getInstance();
            // Moves to day 1 of the current month; the time fields below bring it to midnight.
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            monthStart.set(Calendar.HOUR_OF_DAY, 0);
            monthStart.set(Calendar.MINUTE, 0);
            monthStart.set(Calendar.SECOND, 0);
            long monthStartMs = monthStart.getTimeInMillis();
            int monthTotal = 0;
            for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                if (r.time >= monthStartMs) monthTotal += r.calories;
            }
            rangeTotal = monthTotal;
            rangeStartMs = monthStartMs;
        }
        // Counts distinct days with records inside the selected range, so the average divides the
        // range total by that count.
        // The yyyy-MM-dd keys sort by date, so a day is in range when its key is not before the
        // range start's.
        String rangeStartKey = keyFormat.format(new Date(rangeStartMs));
        int dayCount = 0;
        for (String day : dayCaloriesMap.keySet()) {
            if (day.compareTo(rangeStartKey) >= 0) dayCount++;
        }
        // Integer division truncates: 4201 calories over 3 recorded days shows 1400. No recorded
        // days gives 0 rather than dividing by zero.
        rangeAvg = dayCount > 0 ? rangeTotal / dayCount : 0;
        ((TextView) findViewById(2131297727)).setText(String.valueOf(rangeTotal));
        ((TextView) findViewById(2131297712)).setText(String.valueOf(rangeAvg));
        ((TextView) findViewById(2131297718)).setText(String.valueOf(daysOnTarget));

        // The container is cleared first, so repeated renders replace the bars instead of adding
        // to them.
        LinearLayout weekBarsContainer = (LinearLayout) findViewById(2131296713);
        if (weekBarsContainer != null) {
            weekBarsContainer.removeAllViews();
            if (statsRange3 == 2) {
                // 本月：按天列出
                Calendar monthStart = Calendar.getInstance();
                // The current month's length gives one bar per day.
                int maxDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
                int[] monthVals = new int[maxDay];
                SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                HashMap<String, Integer> monthDayMap = new HashMap<>();
                for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                    String k = monthKeyFormat.format(new Date(r.time));
                    monthDayMap.put(k, ((Integer) Map$_EL.getOrDefault(monthDayMap, k, 0)).intValue()+ r.calories);
                }
                monthStart.set(Calendar.DAY_OF_MONTH, 1);
                // Walks from day 1, one day per step, so index i holds day i+1's total; days
                // without records stay 0.
                for (int i = 0; i < maxDay; i++) {
                    monthVals[i] = ((Integer) Map$_EL.getOrDefault(monthDayMap, monthKeyFormat.format(monthStart.getTime()), 0)).intValue();
                    monthStart.add(Calendar.DAY_OF_YEAR, 1);
                }
                // The scale starts at the target and grows only if some day exceeds it. With
                // target 2000 and a 2500 peak, a 1250 day is drawn at half height.
                int monthMax = dietTarget;
                for (int v : monthVals) if (v > monthMax) monthMax = v;
                for (int i = 0; i < maxDay; i++) {
                    // Labels days 1, 6, 11, 16, 21, 26 and 31 plus the last day; a 30-day month
                    // shows 1, 6, 11, 16, 21, 26 and 30.
                    String lbl = (i % 5 == 0 || i == maxDay - 1) ? String.valueOf(i + 1) : "";
                    addBar(weekBarsContainer, monthVals[i], monthMax, lbl,
                            monthVals[i] > 0 && monthVals[i] <= dietTarget);
                }
            } else if (statsRange3 == 1) {
                // 本周：周一至周日按天显示
                int[] weekVals = new int[7];
                // Monday-first order, matching weekVals, which is filled starting from this week's
                // Monday.
                String[] weekLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                HashMap<String, Integer> recentMap = new HashMap<>();
                for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                    String key = weekFormat.format(new Date(r.time));
                    recentMap.put(key, ((Integer) Map$_EL.getOrDefault(recentMap, key, 0)).intValue()+ r.calories);
                }
                Calendar weekCal = Calendar.getInstance();
                // 从周一开始（int: Calendar.MONDAY=2, SUNDAY=1）
                int todayDow = weekCal.get(Calendar.DAY_OF_WEEK); // 1=Sun,2=Mon,...7=Sat
                // Maps DAY_OF_WEEK to days since Monday: Monday (2) gives 0, Tuesday (3) gives 1,
                // Saturday (7) gives 5, Sunday (1) gives 6.
                int mondayOffset = (todayDow + 5) % 7; // 距离周一的天数
                weekCal.add(Calendar.DAY_OF_YEAR, -mondayOffset);
                // Reads seven consecutive days from Monday; days later in the week with no records
                // get 0.
                for (int i = 0; i < 7; i++) {
                    weekVals[i] = ((Integer) Map$_EL.getOrDefault(recentMap, weekFormat.format(weekCal.getTime()), 0)).intValue();
                    weekCal.add(Calendar.DAY_OF_YEAR, 1);
                }
                int maxVal = dietTarget;
                for (int v : weekVals) if (v > maxVal) maxVal = v;
                for (int i = 0; i < 7; i++) {
                    addBar(weekBarsContainer, weekVals[i], maxVal, weekLabels[i],
                            weekVals[i] > 0 && weekVals[i] <= dietTarget);
                }
            } else {
                // 今日：按餐次统计
                int[] mealVals = new int[4];
                // Breakfast, lunch, dinner and snack, in mealType order 0 to 3.
                String[] mealLabels = {"早餐", "午餐", "晚餐", "加餐"};
                Calendar todayStart = Calendar.getInstance();
                todayStart.set(Calendar.HOUR_OF_DAY, 0);
                todayStart.set(Calendar.MINUTE, 0);
                todayStart.set(Calendar.SECOND, 0);
                long startMs = todayStart.getTimeInMillis();
                for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                    // Only today's records with a meal type from 0 to 3 are counted; any other
                    // type would fall outside mealVals.
                    if (r.time >= startMs && r.mealType >= 0 && r.mealType < 4) {
                        mealVals[r.mealType] += r.calories;
                    }
                }
                // A floor of 500 keeps one small meal from filling the full height; a 200-calorie
                // meal alone is drawn at 40 percent.
                int mealMaxCal = 500;
                for (int v : mealVals) if (v > mealMaxCal) mealMaxCal = v;
                for (int i = 0; i < 4; i++) {
                    // Passing false leaves the colour to addBar's comparison of each meal's total
                    // with dietTarget.
                    addBar(weekBarsContainer, mealVals[i], mealMaxCal, mealLabels[i], false);
                }
            }
        }

        // ========== 餐次占比 ==========
        LinearLayout mealBreakdown = (LinearLayout) findViewById(2131297221);
        // The meal breakdown spans every snapshot record, not just the selected range.
        if (mealBreakdown != null) {
            mealBreakdown.removeAllViews();
            int[] meals = new int[4];
            // Names and colours are parallel arrays indexed by mealType.
            String[] mealNames = {"🌅 早餐", "☀️ 午餐", "🌙 晚餐", "🍪 加餐"};
            int[] mealColors = {
                    StepUtils.parseColor("#FFB74D"),
                    StepUtils.parseColor("#FF6B35"),
                    StepUtils.parseColor("#5C6BC0"),
                    StepUtils.parseColor("#26A69A")
            };
            int totalAllMeals = 0;
            for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                if (r.mealType >= 0 && r.mealType < 4) {
                    meals[r.mealType] += r.calories;
                    totalAllMeals += r.calories;
                }
            }
            // A zero total shows the placeholder instead; this also keeps the percentage division
            // below from dividing by zero.
            if (totalAllMeals == 0) {
                TextView noData = new TextView(this);
                noData.setText(StepApplication.getInstance().getString(2131823346));
                noData.setTextColor(Color.GRAY);
                noData.setGravity(Gravity.CENTER);
                noData.setPadding(0, 20, 0, 20);
                mealBreakdown.addView(noData);
            } else {
                for (int i = 0; i < 4; i++) {
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, 8, 0, 8);
                    TextView label = new TextView(this);
                    label.setText(mealNames[i]);
                    label.setTextSize(14);
                    label.setWidth(AppUtils.dpToPx(this, 80));
                    row.addView(label);
                    LinearLayout barBg = new LinearLayout(this);
                    barBg.setLayoutParams(new LinearLayout.LayoutParams(0,
                            AppUtils.dpToPx(this, 12), 1));
                    barBg.setBackgroundColor(StepUtils.parseColor("#EEEEEE"));
                    View barFill = new View(this);
                    // Integer percentage, truncated: 300 of 1200 gives 25. Truncation can leave
                    // the four bars summing to less than 100.
                    int pct = totalAllMeals > 0 ? meals[i] * 100 / totalAllMeals : 0;
                    LinearLayout.LayoutParams fillLp = new LinearLayout.LayoutParams(0, -1);
                    // Zero width plus weights splits the grey track, so the fill covers pct
                    // percent and the empty view takes the rest.
                    fillLp.weight = pct;
                    barFill.setLayoutParams(fillLp);
                    barFill.setBackgroundColor(mealColors[i]);
                    barBg.addView(barFill);
                    View barEmpty = new View(this);
                    LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(0, -1);
                    emptyLp.weight = 100 - pct;
                    barEmpty.setLayoutParams(emptyLp);
                    barBg.addView(barEmpty);
                    row.addView(barBg);
                    TextView calLabel = new TextView(this);
                    // The calorie count is followed by a unit taken from a string resource.
                    calLabel.setText(meals[i] + StepApplication.getInstance().getString(2131823715));
                    calLabel.setTextSize(12);
                    calLabel.setTextColor(Color.GRAY);
                    calLabel.setPadding(AppUtils.dpToPx(this, 8), 0, 0, 0);
                    row.addView(calLabel);
                    mealBreakdown.addView(row);
                }
            }
        }

        // ========== 最常吃的食物 ==========
        LinearLayout topFoods = (LinearLayout) findViewById(2131297875);
        // Ranks foods by name across every snapshot record.
        if (topFoods != null) {
            topFoods.removeAllViews();
            // Each entry is {number of records, sum of calories} for one food name.
            HashMap<String, int[]> foodStats = new HashMap<>();
            for (DietRecordModel r : (ArrayList<DietRecordModel>) statsRecords) {
                String name = r.foodName;
                // Records with no name, or an empty one, are left out of the ranking.
                if (name == null || name.isEmpty()) continue;
                // A new array is created only for an unseen name; an existing one is updated in
                // place and stored again under the same key.
                int[] stat = (int[]) Map$_EL.getOrDefault(foodStats, name, new int[]{0, 0});
                stat[0]++;
                stat[1] += r.calories;
                foodStats.put(name, stat);
            }
            if (foodStats.isEmpty()) {
                TextView noData = new TextView(this);
                noData.setText(StepApplication.getInstance().getString(2131823372));
                noData.setTextColor(Color.GRAY);
                noData.setGravity(Gravity.CENTER);
                noData.setPadding(0, 20, 0, 20);
                topFoods.addView(noData);
            } else {
                java.util.ArrayList<java.util.Map.Entry<String, int[]>> list =
                        new java.util.ArrayList<>(foodStats.entrySet());
                // The order comes from RecordComparator.sportsOrder; at most the first five
                // entries after sorting are shown.
                java.util.Collections.sort(list, RecordComparator.sportsOrder);
                int maxShow = Math.min(5, list.size());
                for (int i = 0; i < maxShow; i++) {
                    java.util.Map.Entry<String, int[]> e = list.get(i);
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(0, 8, 0, 8);
                    TextView rank = new TextView(this);
                    rank.setText(String.valueOf(i + 1));
                    rank.setTextSize(14);
                    // The first three ranks use the accent colour; the rest are grey.
                    rank.setTextColor(i < 3 ? StepUtils.parseColor("#FF6B35") : Color.GRAY);
                    rank.setWidth(AppUtils.dpToPx(this, 24));
                    row.addView(rank);
                    TextView name = new TextView(this);
                    name.setText(e.getKey());
                    name.setTextSize(14);
                    name.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
                    row.addView(name);
                    TextView stats = new TextView(this);
                    // Shows the record count, a string resource, the calorie sum, then the unit
                    // string.
                    stats.setText(e.getValue()[0] + StepApplication.getInstance().getString(2131823431)
                            + e.getValue()[1] + StepApplication.getInstance().getString(2131823715));
                    stats.setTextSize(12);
                    stats.setTextColor(Color.GRAY);
                    row.addView(stats);
                    topFoods.addView(row);
                }
            }
        }
    }

    /**
     * Height is value / maxVal of 120dp, with a 2dp minimum so empty days still show a stub; 1000
     * of 2000 gives 60dp. Colour checks run in order: isBottom gives green, above dietTarget gives
     * orange, any positive value gives amber, and zero or less gives grey.
     */
    public final void addBar(LinearLayout container, int value, int maxVal, String label, boolean isBottom) {
        LinearLayout barContainer = new LinearLayout(this);
        // Zero width with weight 1 makes every bar slot take an equal share of the container.
        barContainer.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
        barContainer.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps bars of different heights on a common baseline.
        barContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        View bar = new View(this);
        int barHeight = Math.max((int) ((float) value / maxVal * AppUtils.dpToPx(this, 120)),
                AppUtils.dpToPx(this, 2));
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                AppUtils.dpToPx(this, 8), barHeight);
        barLp.bottomMargin = AppUtils.dpToPx(this, 4);
        bar.setLayoutParams(barLp);

        if (isBottom) {
            bar.setBackgroundColor(StepUtils.parseColor("#4CAF50"));
        } else if (value > dietTarget) {
            bar.setBackgroundColor(StepUtils.parseColor("#FF6B35"));
        } else if (value > 0) {
            bar.setBackgroundColor(StepUtils.parseColor("#FFB74D"));
        } else {
            bar.setBackgroundColor(StepUtils.parseColor("#EEEEEE"));
        }
        barContainer.addView(bar);

        // An empty label adds no text view, as with unlabelled month days.
        if (!label.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText(label);
            tv.setTextSize(9);
            tv.setTextColor(Color.GRAY);
            barContainer.addView(tv);
        }
        container.addView(barContainer);
    }

    // ========== Helpers ==========

    public final List<DietRecordModel> getRecentRecords(int days) {
        // Returns a new list holding the first min(days, cached size) records, so callers can
        // change it without touching the cache. The cache is filled from getDietRecords(365) on
        // first use and kept until onResume clears it. A null repository or a limit of zero or
        // less gives an empty list.
        if (repository == null) return new ArrayList<>();
        if (cachedRecords == null) {
            // The cast assumes the repository returns an ArrayList.
            cachedRecords = (ArrayList) repository.getDietRecords(365);
        }
        int limit = Math.min(days, cachedRecords.size());
        if (limit <= 0) return new ArrayList<>();
        return new ArrayList<>(cachedRecords.subList(0, limit));
    }

    // ========== Adapter ==========

    public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {
        /**
         * The adapter draws the CalendarDay cells that renderCalendar builds, each one a plain
         * TextView; this field holds the enclosing activity.
         */
        public final DietStatisticsActivity activity = DietStatisticsActivity.this;
        public List<CalendarDay> days;

        public CalendarAdapter(List<CalendarDay> days) { this.days = days; }

        /**
         * Cells are squares a seventh of the grid's width, so 1008px gives 144px cells. Before the
         * grid is laid out its width is 0, and 48dp is used instead.
         */
        @Override
        @NonNull
        public final CalendarAdapter.DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int v) {
            TextView tv = new TextView(parent.getContext());
            int w = parent.getWidth() / 7;
            if (w <= 0) w = AppUtils.dpToPx(parent.getContext(), 48);
            tv.setLayoutParams(new ViewGroup.LayoutParams(w, w));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            return new DayViewHolder(tv);
        }

        /**
         * Text colour and background are set on every bind because holders are recycled and would
         * otherwise keep a previous cell's look. Out-of-month cells use light text, the flagged
         * cell gets a background resource with white text, and the others are transparent.
         */
        @Override
        public final void onBindViewHolder(@NonNull DayViewHolder holder, int pos) {
            CalendarDay day = days.get(pos);
            holder.dayText.setText(String.valueOf(day.day));

            if (!day.inMonth) {
                holder.dayText.setTextColor(StepUtils.parseColor("#CCCCCC"));
            } else {
                holder.dayText.setTextColor(StepUtils.parseColor("#333333"));
            }

            if (day.isToday) {
                holder.dayText.setBackgroundResource(2131099991);
                holder.dayText.setTextColor(Color.WHITE);
            } else if (day.hasRecord) {
                holder.dayText.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.dayText.setBackgroundColor(Color.TRANSPARENT);
            }

            if (day.inMonth && day.date != null) {
                // Only in-month cells that carry a date receive a click listener; it is given the
                // adapter, the day and the value 2.
                holder.itemView.setOnClickListener(new MultiActivityClickListener(this, day, 2));
            }
        }

        @Override
        public final int getItemCount() { return days.size(); }

        /**
         * The item view is itself the TextView, so the cast in the constructor always matches.
         */
        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView dayText;
            public DayViewHolder(View itemView) { super(itemView); dayText = (TextView) itemView; }
        }
    }

    /**
     * One grid cell. date, hasRecord and isToday are set only for in-month cells, so padding cells
     * have a null date.
     */
    public static final class CalendarDay {
        public int day;
        public boolean inMonth;
        public boolean hasRecord;
        public boolean isToday;
        public Calendar date;
    }

    /**
     * Lists one day's records in the order they have in the cache.
     */
    public final class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordViewHolder> {
        public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        public List<DietRecordModel> records;

        public RecordListAdapter(List<DietRecordModel> records) { this.records = records; }

        /**
         * The parent is passed for layout parameters but not attached, because the RecyclerView
         * attaches rows itself.
         */
        @Override
        @NonNull
        public final RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int v) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131493075, parent, false);
            return new RecordViewHolder(view);
        }

        /**
         * Meal types 0 to 3 map to their own string resources; any other value gets a fallback
         * string.
         */
        @Override
        public final void onBindViewHolder(@NonNull RecordViewHolder holder, int pos) {
            DietRecordModel r = records.get(pos);
            holder.timeText.setText(timeFormat.format(new Date(r.time)));
            String mealName;
            switch (r.mealType) {
                case 0: mealName = StepApplication.getInstance().getString(2131823541); break;
                case 1: mealName = StepApplication.getInstance().getString(2131822742); break;
                case 2: mealName = StepApplication.getInstance().getString(2131822902); break;
                case 3: mealName = StepApplication.getInstance().getString(2131822820); break;
                default: mealName = StepApplication.getInstance().getString(2131823156); break;
            }
            holder.typeText.setText(mealName);
            holder.foodText.setText(r.foodName);
            TextFormatter.setValueText(new StringBuilder(), r.calories, 2131823715, holder.caloriesText);
        }

        @Override
        public final int getItemCount() { return records.size(); }

        /**
         * The four child views are looked up once per holder and reused on every bind.
         */
        public final class RecordViewHolder extends RecyclerView.ViewHolder {
            public TextView timeText, typeText, foodText, caloriesText;
            public RecordViewHolder(View v) {
                super(v);
                timeText = (TextView) v.findViewById(2131297477);
                typeText = (TextView) v.findViewById(2131297474);
                foodText = (TextView) v.findViewById(2131297472);
                caloriesText = (TextView) v.findViewById(2131297471);
            }
        }
    }

}

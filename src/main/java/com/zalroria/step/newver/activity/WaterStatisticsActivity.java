/*
 * Shows water-intake statistics for a week, month or year that starts at baseCalendar, plus a
 * month calendar and the records of a selected day. refreshStatistics pulls records through
 * dataRepository and sums the amounts per yyyyMMdd day key. It then fills one value per bar slot,
 * writes the summary cards and rebuilds the bar and label rows as new views. refreshCalendar
 * builds a 42-cell, Sunday-first grid for selectedCalendar's month, marks days that have any
 * record, and then calls refreshDayRecords to list that day's entries. shiftPeriod moves
 * baseCalendar by one unit of the current mode and redraws; onCreate must bind every view first,
 * since both refresh methods write to those views.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.WaterRecordModel;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import app.listeners.WaterStatsClickListener;
import app.listeners.WaterPeriodTabListener;
import app.click.handlers.MultiActivityClickListener;
import app.click.handlers.MultiDialogClickListener;
import text.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterStatisticsActivity extends BaseActivity {
    private static final int WEEK_MODE = 0;
    private static final int MONTH_MODE = 1;
    public TextView prevButton;
    public TextView titleView;
    public View headerView;
    public View footerView;
    public TextView weekModeButton;
    public TextView monthModeButton;
    public TextView yearModeButton;
    public TextView rangeLabel;
    public TextView totalValueView;
    public LinearLayout barContainer;
    public LinearLayout labelContainer;
    public TextView averageView;
    public TextView achievedPercentView;
    public TextView reachedDaysView;
    public TextView maxView;
    public TextView peakDateView;
    public TextView monthTitleView;
    public RecyclerView calendarGrid;
    public RecyclerView recordList;
    public View emptyView;
    public TextView selectedDateView;
    /**
     * Daily target used to count reached days; onCreate replaces the 2000 default with the stored
     * water_target preference, which also defaults to 2000.
     */
    public int waterTarget = 2000;
    public int periodOffset = 0;
    // 0 shows the statistics, 1 the calendar; WaterStatsClickListener flips it.
    public int calendarOffset = 0;
    // 0=周, 1=月, 其他=年
    public int viewMode = WEEK_MODE;

    public StepDatabaseHelper dataRepository;

    /**
     * Start of the displayed period. It begins at the current time, so the first week view starts
     * today, and shiftPeriod moves it by whole weeks, months or years.
     */
    public Calendar baseCalendar = Calendar.getInstance();
    /**
     * Date whose month the calendar shows and whose records are listed; it also decides which cell
     * gets the today style.
     */
    public Calendar selectedCalendar = Calendar.getInstance();
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Calendar month title: four-digit year and unpadded month.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-M", Locale.getDefault());

    public static final int DEFAULT_MODE = WEEK_MODE;

    // 日历数据项
    public static final class CalendarCell {
        /**
         * Null for the padding cells from the neighbouring months, so those cells get no click
         * listener.
         */
        public Calendar date;
        public int dayNumber;
        public boolean inMonth;
        /**
         * Set for the selected date, which need not be the current day.
         */
        public boolean today;
        /**
         * True when at least one record falls on this day, whatever its amount.
         */
        public boolean reached;

    }

    /**
     * Returns without touching any view while dataRepository is null. Otherwise it builds a new
     * cell list and a new adapter on each call, then refreshes the record list for
     * selectedCalendar.
     */
    public final void refreshCalendar() {
        if (dataRepository == null) return;
        monthTitleView.setText(monthFormat.format(selectedCalendar.getTime()));
        Calendar calendar = selectedCalendar;
        List<CalendarCell> cells = new ArrayList<>();
        // Cloned so that setting the day to 1 leaves selectedCalendar unchanged.
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 1=Sunday
        // Grid columns start on Sunday: a month whose first day is a Wednesday (DAY_OF_WEEK 4)
        // gets three leading cells.
        int startIndex = (firstDayOfWeek - 1); // 0-based start
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 查询最近365天的数据，构建日期到是否有记录的映射
        List<WaterRecordModel> records = dataRepository.getRecentRecords(365);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Any record on a day marks that day; amounts and waterTarget play no part here, and
        // repeated days just overwrite the same key.
        java.util.Map<String, Boolean> dayReachedMap = new java.util.HashMap<>();
        for (WaterRecordModel r : records) {
            String key = sdf.format(new Date(r.time));
            dayReachedMap.put(key, true);
        }
        // 填充月前置空位
        Calendar prevMonth = (Calendar) cal.clone();
        prevMonth.add(Calendar.MONTH, -1);
        int daysInPrev = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Leading cells count up to the previous month's last day: with three of them and a 31-day
        // previous month, i = 0, 1, 2 give 29, 30, 31.
        for (int i = 0; i < startIndex; i++) {
            CalendarCell cell = new CalendarCell();
            cell.dayNumber = daysInPrev - (startIndex - 1 - i);
            cell.date = null;
            cell.inMonth = false;
            cells.add(cell);
        }
        // 填充本月
        for (int day = 1; day <= daysInMonth; day++) {
            CalendarCell cell = new CalendarCell();
            cell.dayNumber = day;
            cell.inMonth = true;
            // Cloned per day so every cell keeps its own Calendar; each keeps selectedCalendar's
            // time of day, which the yyyyMMdd key ignores.
            Calendar cellDate = (Calendar) cal.clone();
            cellDate.set(Calendar.DAY_OF_MONTH, day);
            cell.date = cellDate;
            // 根据当天是否有记录标记
            String key = sdf.format(cellDate.getTime());
            cell.reached = dayReachedMap.containsKey(key);
            // 选中的日期标记今日样式
            if (selectedCalendar.get(Calendar.YEAR) == cellDate.get(Calendar.YEAR)
                    && selectedCalendar.get(Calendar.MONTH) == cellDate.get(Calendar.MONTH)
                    && selectedCalendar.get(Calendar.DAY_OF_MONTH) == day) {
                // Every cell here lies in selectedCalendar's own month, so only the day-of-month
                // test can differ.
                cell.today = true;
            }
            cells.add(cell);
        }
        // 填充月后置，补齐6行*7列=42格
        int tail = 42 - cells.size();
        for (int i = 0; i < tail; i++) {
            CalendarCell cell = new CalendarCell();
            cell.dayNumber = i + 1;
            cell.inMonth = false;
            cells.add(cell);
        }
        // A fresh adapter replaces the old one rather than updating it.
        CalendarAdapter adapter = new CalendarAdapter(cells);
        calendarGrid.setAdapter(adapter);
        // 刷新底部记录列表
        refreshDayRecords(selectedCalendar);
    }

    /**
     * Lists the records whose yyyyMMdd key equals day's key and shows the date as MM-dd. It needs
     * dataRepository to be set; refreshCalendar reaches this only after its own null check.
     */
    public final void refreshDayRecords(Calendar day) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd", Locale.getDefault());
        selectedDateView.setText(df.format(day.getTime()));
        // 准备日期key
        List<WaterRecordModel> allRecent = dataRepository.getRecentRecords(365);
        List<WaterRecordModel> dayRecords = new ArrayList<>();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dk = key.format(day.getTime());
        for (WaterRecordModel r : allRecent) {
            String rk = key.format(new Date(r.time));
            if (rk.equals(dk)) {
                dayRecords.add(r);
            }
        }
        // With no matches the list is hidden and keeps its last adapter. Otherwise a new adapter
        // shows the matches in the order the repository returned them.
        if (dayRecords.isEmpty()) {
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            RecordAdapter recordAdapter = new RecordAdapter(dayRecords);
            recordList.setAdapter(recordAdapter);
        }
    }

    /**
     * Returns early while dataRepository is null. The steps run in order: fetch records, sum per
     * day, fill per-slot values, write the summary cards, then rebuild the chart views.
     */
    public final void refreshStatistics() {
        if (dataRepository == null) return;
        // 1) 获取数据
        List<WaterRecordModel> records = dataRepository.getRecentRecords(daysBackTo(baseCalendar));
        Calendar start = (Calendar) baseCalendar.clone();
        Calendar end = (Calendar) start.clone();
        int slots;
        String[] axisLabels;
        if (viewMode == WEEK_MODE) {
            // Week: seven consecutive days, base through base + 6, labelled by seven fixed string
            // resources.
            end.add(Calendar.DAY_OF_YEAR, 6);
            slots = 7;
            axisLabels = new String[]{getString(2131821232), getString(2131821469), getString(2131821147), getString(2131821732), getString(2131823769), getString(2131821493), getString(2131820905)};
        } else if (viewMode == MONTH_MODE) {
            // Month: end is the day before the same date next month, and slots is end's day of
            // month. A base on the 1st of a 31-day month gives an end on the 31st and 31 slots
            // labelled 1 to 31.
            end.add(Calendar.MONTH, 1);
            end.add(Calendar.DAY_OF_YEAR, -1);
            slots = end.get(Calendar.DAY_OF_MONTH);
            axisLabels = new String[slots];
            for (int i = 0; i < slots; i++) axisLabels[i] = String.valueOf(i + 1);
        } else {
            // Year: end is the day before the same date a year later; twelve slots, one per month,
            // each with a fixed string label.
            end.add(Calendar.YEAR, 1);
            end.add(Calendar.DAY_OF_YEAR, -1);
            slots = 12;
            axisLabels = new String[]{getString(2131821037), getString(2131820900), getString(2131821096), getString(2131820785), getString(2131821132), getString(2131821039), getString(2131821038), getString(2131820786), getString(2131821235), getString(2131821201), getString(2131821200), getString(2131820879)};
        }
        // range label
        SimpleDateFormat rangeFmt = new SimpleDateFormat("M/d", Locale.getDefault());
        // Shows start and end as unpadded month/day values joined by a dash.
        rangeLabel.setText(rangeFmt.format(baseCalendar.getTime()) + "-" + rangeFmt.format(end.getTime()));
        // 2) 日总量
        java.util.Map<String, Integer> dayMl = new java.util.HashMap<>();
        SimpleDateFormat keyFmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        for (WaterRecordModel r : records) {
            String k = keyFmt.format(new Date(r.time));
            // Records on the same day add up: 500 and 300 at any times that day give 800 under one
            // key.
            Integer v = dayMl.containsKey(k) ? dayMl.get(k) : 0;
            dayMl.put(k, v + r.amount);
        }
        int[] values;
        // In year mode the daily average and the target count days, not the month totals.
        int yearDays = 0;
        int yearDaysWithData = 0;
        int yearReachedDays = 0;
        if (viewMode == WEEK_MODE) {
            // Week and month read one day's sum per slot, moving a cloned cursor one day at a
            // time; a day without records gives 0.
            values = new int[7];
            Calendar loop = (Calendar) baseCalendar.clone();
            for (int i = 0; i < 7; i++) {
                String k = keyFmt.format(loop.getTime());
                values[i] = dayMl.containsKey(k) ? dayMl.get(k) : 0;
                loop.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else if (viewMode == MONTH_MODE) {
            values = new int[slots];
            Calendar loop = (Calendar) baseCalendar.clone();
            for (int i = 0; i < slots; i++) {
                String k = keyFmt.format(loop.getTime());
                values[i] = dayMl.containsKey(k) ? dayMl.get(k) : 0;
                loop.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            values = new int[12];
            Calendar loop = (Calendar) baseCalendar.clone();
            for (int i = 0; i < 12; i++) {
                // Each year slot sums dim days starting at the cursor's date, where dim is the
                // length of the cursor's month. It also counts, for the cards, the days with data
                // and the days at or above waterTarget.
                int dim = loop.getActualMaximum(Calendar.DAY_OF_MONTH);
                int sum = 0;
                Calendar d = (Calendar) loop.clone();
                for (int j = 0; j < dim; j++) {
                    String k = keyFmt.format(d.getTime());
                    int dayValue = dayMl.containsKey(k) ? dayMl.get(k) : 0;
                    sum += dayValue;
                    if (dayValue > 0) yearDaysWithData++;
                    if (dayValue >= waterTarget) yearReachedDays++;
                    d.add(Calendar.DAY_OF_YEAR, 1);
                }
                // With a base on January 1, yearDays ends as 365 or 366.
                yearDays += dim;
                values[i] = sum;
                loop.add(Calendar.MONTH, 1);
            }
        }
        // 3) 统计卡片
        int total = 0;
        int daysWithData = 0;
        int reached = 0;
        int maxVal = 0;
        int maxIndex = 0;
        // daysWithData counts only slots with a positive total, and reached counts slots at or
        // above waterTarget. In year mode each slot is a month total, so both counts are
        // replaced below by the days counted in the loop above.
        for (int i = 0; i < values.length; i++) {
            total += values[i];
            if (values[i] > 0) daysWithData++;
            if (values[i] >= waterTarget) reached++;
            // Strict > keeps the first slot on ties; when every slot is 0, maxVal and maxIndex
            // both stay 0.
            if (values[i] > maxVal) {
                maxVal = values[i];
                maxIndex = i;
            }
        }
        // yearDays is positive only in year mode, since every month adds at least 28 days; the
        // same test picks the day-based percentage below, where 73 reached days of 365 give 20.
        if (yearDays > 0) {
            daysWithData = yearDaysWithData;
            reached = yearReachedDays;
        }
        // The average is over days with data, not all days: 3000 ml over 2 active days of a week
        // gives 1500. Integer division truncates.
        int avg = daysWithData > 0 ? total / daysWithData : 0;
        // Truncated percentage over all slots (days in year mode): 3 of 7 gives 42.
        int percent = yearDays > 0 ? reached * 100 / yearDays : values.length > 0 ? (reached * 100 / values.length) : 0;
        totalValueView.setText(String.valueOf(total));
        averageView.setText(String.valueOf(avg));
        achievedPercentView.setText(percent + "%");
        reachedDaysView.setText(String.valueOf(reached));
        maxView.setText(String.valueOf(maxVal));
        // 峰值日期：根据模式替换 maxIndex 的含义
        Calendar peak = (Calendar) baseCalendar.clone();
        if (viewMode == WEEK_MODE) {
            peak.add(Calendar.DAY_OF_YEAR, maxIndex);
        } else if (viewMode == MONTH_MODE) {
            peak.add(Calendar.DAY_OF_YEAR, maxIndex);
        } else {
            peak.add(Calendar.MONTH, maxIndex);
        }
        SimpleDateFormat peakFmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        peakDateView.setText(peakFmt.format(peak.getTime()));
        // When no slot is positive, waterTarget becomes both the chart scale and the axis label.
        int maxForChart = maxVal > 0 ? maxVal : waterTarget;
        // 4) 渲染图表
        barContainer.removeAllViews();
        labelContainer.removeAllViews();
        int teal = StepUtils.parseColor("#20C997");
        // values and axisLabels have the same length in every mode, so the loop draws one column
        // and one label per slot.
        for (int i = 0; i < values.length && i < axisLabels.length; i++) {
            // 柱体包裹到等宽容器中
            LinearLayout col = new LinearLayout(this);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Width 0 with weight 1 splits barContainer evenly among the columns; the labels use
            // the same weight so each one sits under its bar. setMargins takes pixels.
            LinearLayout.LayoutParams colParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            colParam.setMargins(4, 0, 4, 0);
            col.setLayoutParams(colParam);

            View bar = new View(this);
            int barWidth = AppUtils.dpToPx(this, 20);
            // Height scales linearly to 180 dp at maxForChart: 500 against a maximum of 2000 gives
            // a quarter of 180 dp, truncated to whole pixels.
            int barHeight = maxForChart > 0 ? (int) (values[i] / (float) maxForChart * (AppUtils.dpToPx(this, 180))) : 0;
            // A positive value never draws shorter than 4 dp, so small amounts stay visible; zero
            // keeps zero height.
            if (barHeight < AppUtils.dpToPx(this, 4) && values[i] > 0) {
                barHeight = AppUtils.dpToPx(this, 4);
            }
            LinearLayout.LayoutParams barParam = new LinearLayout.LayoutParams(barWidth, barHeight);

            bar.setLayoutParams(barParam);
            bar.setBackgroundColor(teal);
            col.addView(bar);
            barContainer.addView(col);

            // 横轴标签
            TextView tv = new TextView(this);
            tv.setText(axisLabels[i]);
            tv.setTextSize(10f);
            tv.setTextColor(StepUtils.parseColor("#999999"));
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            labelContainer.addView(tv);
        }
        // 纵轴最大值标签
        TextView maxValueAxisLabel = findViewById(R.id.max_value_axis_label);
        if (maxValueAxisLabel != null) {
            maxValueAxisLabel.setText(String.valueOf(maxForChart));
        }
    }

    /**
     * Whole days elapsed since from, truncated, plus two, and never below 365. A base 10 days ago
     * gives 12, which is raised to 365; 400 days ago gives 402; a future base gives a negative
     * count and so 365.
     */
    private int daysBackTo(Calendar from) {
        long diff = System.currentTimeMillis() - from.getTimeInMillis();
        int days = (int) (diff / (24L * 60 * 60 * 1000)) + 2;
        return Math.max(365, days);
    }

    /**
     * Moves baseCalendar by direction units of the current mode (-1 in month mode goes back one
     * month), then redraws the statistics; the calendar is not refreshed here.
     */
    public final void shiftPeriod(int direction) {
        if (viewMode == WEEK_MODE) {
            // Adding whole weeks keeps baseCalendar's weekday.
            baseCalendar.add(Calendar.WEEK_OF_YEAR, direction);
        } else if (viewMode == MONTH_MODE) {
            baseCalendar.add(Calendar.MONTH, direction);
        } else {
            baseCalendar.add(Calendar.YEAR, direction);
        }
        refreshStatistics();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492967);
        // Must be set before the refreshStatistics call at the end, which otherwise returns
        // without drawing.
        dataRepository = StepApplication.getInstance().getStatsHelper();
        // The cast expects an Integer for this key; a value of any other type throws
        // ClassCastException.
        waterTarget = (Integer) AppUtils.getPreference(this, "water_target", 2000);
        View pb = findViewById(R.id.sportRecordDetailPreviousButton);
        pb.setOnClickListener(new WaterPeriodTabListener(this, 0));
        titleView = findViewById(R.id.title);
        titleView.setText(StepApplication.getInstance().getString(2131822965));
        View statusPadding = findViewById(R.id.sfa_state_holder);
        // Pushes the content below the status bar when the layout has this holder.
        if (statusPadding != null) {
            statusPadding.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
        prevButton = findViewById(2131296604);
        headerView = findViewById(R.id.sportRecordDetailTableHeaderRow);
        footerView = findViewById(R.id.sportRecordDetailListFooterArea);
        weekModeButton = findViewById(R.id.wsmButtonWeek);
        monthModeButton = findViewById(R.id.wsmButtonMonth);
        yearModeButton = findViewById(R.id.wsmButtonYear);
        rangeLabel = findViewById(R.id.wsmDateRangeLabel);
        totalValueView = findViewById(R.id.wsmTotalMl);
        barContainer = findViewById(R.id.wsmChartBars);
        labelContainer = findViewById(R.id.wsmChartLabels);
        averageView = findViewById(R.id.wsmAverageDailyValue);
        achievedPercentView = findViewById(R.id.wsmAchievedPercent);
        reachedDaysView = findViewById(R.id.wsmReachedDaysValue);
        maxView = findViewById(R.id.wsmMaxValue);
        peakDateView = findViewById(R.id.wsmPeakDate);
        monthTitleView = findViewById(R.id.wsmMonthTitle);
        calendarGrid = findViewById(R.id.wsmCalendarGrid);
        recordList = findViewById(R.id.wsmDayList);
        emptyView = findViewById(R.id.wsmEmpty);
        selectedDateView = findViewById(R.id.wsmSelectedDate);

        // init lists
        calendarGrid.setLayoutManager(new GridLayoutManager(this, 7));
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // 按钮点击
        prevButton.setOnClickListener(new WaterStatsClickListener(this, 0));
        // One listener instance serves all three mode buttons.
        WaterPeriodTabListener wl = new WaterPeriodTabListener(this, 1);
        weekModeButton.setOnClickListener(wl);
        monthModeButton.setOnClickListener(wl);
        yearModeButton.setOnClickListener(wl);
        findViewById(R.id.wsmPrevWeek).setOnClickListener(new WaterStatsClickListener(this, 1));
        findViewById(R.id.wsmNextWeek).setOnClickListener(new WaterPeriodTabListener(this, 2));
        findViewById(R.id.add_water).setOnClickListener(new WaterStatsClickListener(this, 2));
        // Only the statistics are drawn at start; the calendar grid has no adapter until
        // refreshCalendar runs.
        refreshStatistics();
    }


    /**
     * Binds the 42 CalendarCell items from refreshCalendar to square TextViews; it keeps the list
     * it is given.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {
        public final WaterStatisticsActivity activity = WaterStatisticsActivity.this;
        public List<CalendarCell> cells;

        public CalendarAdapter(List<CalendarCell> cells) {
            this.cells = cells;
        }

        @NonNull
        @Override
        public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Square cells a seventh of the grid's width: 700 px gives 100 px each.
            int size = parent.getWidth() / 7; // fallback below when the parent has no width yet
            if (size <= 0) size = AppUtils.dpToPx(parent.getContext(), 48);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            return new CalendarHolder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
            CalendarCell cell = cells.get(position);
            holder.dayText.setText(String.valueOf(cell.dayNumber));
            // 颜色
            if (cell.inMonth) {
                holder.dayText.setTextColor(StepUtils.parseColor("#333333"));
            } else {
                holder.dayText.setTextColor(StepUtils.parseColor("#CCCCCC"));
            }
            // today wins over reached. All three branches set the background, since a recycled
            // TextView may still carry an earlier cell's background.
            if (cell.today) {
                holder.dayText.setBackgroundResource(2131099991);
                holder.dayText.setTextColor(0xFFFFFFFF);
            } else if (cell.reached) {
                holder.dayText.setBackgroundColor(0x00000000);
                holder.dayText.setTextColor(StepUtils.parseColor("#20C997"));
            } else {
                holder.dayText.setBackgroundColor(0x00000000);
            }
            if (cell.inMonth && cell.date != null) {
                // Only in-month cells with a date get a listener, which receives this adapter, the
                // cell and code 6.
                holder.itemView.setOnClickListener(new MultiActivityClickListener(this, cell, 6));
            }
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }


        public final class CalendarHolder extends RecyclerView.ViewHolder {
            public TextView dayText;

            public CalendarHolder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder creates a TextView as the item view.
                dayText = (TextView) itemView;
            }
        }
    }

    /**
     * Lists one day's water records. Each row shows the HH:mm time, the drink name for waterType
     * and the amount formatted with a string resource; a tap goes to a MultiDialogClickListener
     * with the record and code 9.
     */
    public final class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordHolder> {
        public final WaterStatisticsActivity activity = WaterStatisticsActivity.this;
        public List<WaterRecordModel> records;
        public SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.getDefault());

        public RecordAdapter(List<WaterRecordModel> r) {
            this.records = r;
        }

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false so that RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(2131493076, parent, false);
            return new RecordHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            WaterRecordModel rec = records.get(position);
            holder.timeView.setText(tf.format(new Date(rec.time)));
            String remark = StepUtils.getDrinkName(rec.waterType);
            holder.descriptionView.setText(remark);
            TextFormatter.setValueText(new StringBuilder(), rec.amount, 2131822922, holder.amountView);
            holder.itemView.setOnClickListener(new MultiDialogClickListener(this, rec, 9));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }


        public final class RecordHolder extends RecyclerView.ViewHolder {
            public TextView timeView;
            public TextView descriptionView;
            public TextView amountView;

            public RecordHolder(@NonNull View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused on every bind.
                timeView = itemView.findViewById(R.id.item_wsm_time);
                descriptionView = itemView.findViewById(R.id.item_wsm_desc);
                amountView = itemView.findViewById(R.id.item_wsm_amount);
            }
        }
    }
}

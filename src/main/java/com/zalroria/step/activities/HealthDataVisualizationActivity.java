/*
 * Shows health records for a chosen time window as summary cards, trend charts and text insights,
 * on one screen with three tabs and four time-range chips. onCreate finds and styles the views,
 * builds the tabs and chips, then calls setTimeRange to fix the window and refreshData to fill the
 * selected tab. refreshData either redraws from RecordCache when it already holds the current
 * range, or queues a LoadDataTask on a single-thread executor, guarded by the loading flag and a
 * request counter. populateTab draws tab 0 (cards, health score, insight list), tab 1 (line, bar
 * and pie charts) or tab 2 (updateInsights text and history list), and all of these read data
 * through the cache getters, which return empty lists until a cache exists. setTimeRange clears
 * the cache and the last-drawn markers, so the window must be set before any refresh that should
 * reload.
 */
package com.zalroria.step.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.ExerciseRecord;
import com.zalroria.step.models.HeartRateRecord;
import com.zalroria.step.models.ProfessionalWeightRecord;

import app.click.handlers.MultiDialogClickListener;
import app.exercise.BloodGlucoseDao;
import app.exercise.BloodPressureDao;
import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;
import app.exercise.HeartRateRecordDao;
import app.exercise.WeightRecordDao;
import app.health.UserPrefs;
import app.health2.ActionClickListener2;
import app.health2.BloodPressureExtractor;
import app.health2.BloodPressureValueExtractor;
import app.health2.ChartRangeClickListener;
import app.health2.DashboardNavClickListener;
import app.health2.GlucoseValueExtractor;
import app.health2.GlucoseValueGetter;
import app.health2.HeartRateFilter;
import app.health2.LoadDataTask;
import app.health2.TabSelectionListener;
import app.training.TrainingSummary;
import text.TextFormatter;

import j$.util.Collection$_EL;




import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 健康数据可视化页面
 */
public class HealthDataVisualizationActivity extends AppCompatActivity {
    public HealthDataVisualizationActivity() {
        new SimpleDateFormat("MM", Locale.getDefault());
    }

    /**
     * Builds the screen in a fixed order: data access objects and profile first, then view lookups
     * and chart styling, then tabs and chips, then listeners, and finally setTimeRange followed by
     * refreshData. That last pair must stay after the chip and tab setup, because setTimeRange
     * walks the chip group and refreshData reads the selected tab and the range dates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_visualization);
        // One database helper backs all five data access objects created next; exerciseStore
        // receives the BloodGlucoseDao and summaryStore the ExerciseDao.
        this.appComponent = new HealthDatabaseHelper(this);

        this.viewModel = new WeightRecordDao(appComponent);
        this.bloodPressureStore = new BloodPressureDao(appComponent);
        this.heartRateStore = new HeartRateRecordDao(appComponent);
        this.exerciseStore = new BloodGlucoseDao(appComponent);
        this.summaryStore = new ExerciseDao(appComponent);

        // The profile store is kept as a field because getHeightMeters reads the height from it on
        // each call.
        this.profileRepo = UserPrefs.getInstance(this);
        this.profileId = this.profileRepo.getUserId();


        Intent intent = getIntent();
            // Missing extras fall back to 0 for data_type and 1 for time_range; startActivity
            // below sets only data_type, so screens opened through it start on chip index 1.
            this.dataType = intent.getIntExtra("data_type", DEFAULT_VALUE);
            this.timeRange = intent.getIntExtra("time_range", 1); // 1=月
            int type = this.dataType;
            // Maps dataType to a title resource: 0 blood_pressure_report, 1 heart_rate_report, 2
            // blood_glucose_report, 3 real_time_metrics, 4 educational_training_report, 5
            // sound_recording_report; any other value gives an empty title. With the default 0 the
            // title is the blood pressure report.
            setTitle(type != 0 ? (type != 1 ? (type != 2 ? (type != 3 ? type != 4 ? type != 5 ? "" : getString(R.string.sound_recording_report) : getString(R.string.educational_training_report) : getString(R.string.real_time_metrics)) : getString(R.string.blood_glucose_report)) : getString(R.string.heart_rate_report)) : getString(R.string.blood_pressure_report));

            this.tabLayout = (TabLayout) findViewById(R.id.dashboard_tab_layout);

            ScrollView content=(ScrollView)  findViewById(R.id.rl_content);

            this.chipGroup = (ChipGroup) findViewById(R.id.time_range_chip_group);

            this.summaryPanel = (View) findViewById(R.id.summary_panel);
            this.trendsPanel = (View) findViewById(R.id.trends_panel);
            this.insightsPanel = (View) findViewById(R.id.insights_panel);

            this.weightCard = (CardView) findViewById(R.id.weight_card);
            this.bloodPressureCard = (CardView) findViewById(R.id.blood_pressure_card);
            this.heartRateCard = (CardView) findViewById(R.id.heart_rate_card);
            this.glucoseCard = (CardView) findViewById(R.id.glucose_card);
            this.activityCard = (CardView) findViewById(R.id.activity_card);
            this.scoreText  = (TextView) findViewById(R.id.score_text);
            this.scoreBar = (ProgressBar) findViewById(R.id.score_bar);
            this.insightsList = (RecyclerView) findViewById(R.id.insights_list);
            // A layout manager is needed before an adapter can lay out rows; populateTab and
            // updateInsights replace the adapters of insightsList and historyList on each draw.
            this.insightsList.setLayoutManager(new LinearLayoutManager(this));

            this.weightChart = (LineChart) findViewById(R.id.weight_chart);
            this.bloodPressureChart = (LineChart) findViewById(R.id.blood_pressure_chart);
            this.heartRateChart = (LineChart) findViewById(R.id.heart_rate_chart);
            this.glucoseChart = (LineChart) findViewById(R.id.glucose_chart);
            this.activityChart = (BarChart) findViewById(R.id.activity_chart);
            this.compositionChart = (PieChart) findViewById(R.id.composition_chart);
            LineChart lineChart = this.weightChart;
            String string = getString(R.string.weight_trend);
            Color.rgb(104, 241, 175);
            // The four line charts share styleLineChart, so an axis or gesture change there
            // applies to all of them; the bar and pie charts are configured inline below.
            styleLineChart(lineChart, string);
            LineChart lineChart2 = this.bloodPressureChart;
            String string2 = getString(R.string.blood_pressure_trend);
            Color.rgb(255, 152, 150);
            styleLineChart(lineChart2, string2);
            LineChart lineChart3 = this.heartRateChart;
            String string3 = getString(R.string.heart_rate_trend);
            Color.rgb(255, 193, 7);
            styleLineChart(lineChart3, string3);
            LineChart lineChart4 = this.glucoseChart;
            String string4 = getString(R.string.glucose_trend);
            Color.rgb(54, 162, 235);
            styleLineChart(lineChart4, string4);
            BarChart barChart = this.activityChart;
            String string5 = getString(R.string.activity_frequency);
            // Bar chart setup follows styleLineChart except that pinch zoom stays off and the left
            // axis is pinned at 0, so daily training minutes always start from a zero baseline.
            barChart.getDescription().setText(string5);
            barChart.getDescription().setTextColor(-16777216);
            barChart.getDescription().setTextSize(12.0f);
            barChart.setTouchEnabled(true);
            barChart.setDragEnabled(true);
            barChart.setScaleEnabled(true);
            barChart.setPinchZoom(false);

            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);

            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // Granularity 1 keeps x labels on whole numbers, matching the integer day indexes that
            // populateTab uses as bar x values.
            xAxis.setGranularity(1f);

            YAxis axisLeft = barChart.getAxisLeft();
            axisLeft.setDrawGridLines(true);
            axisLeft.setAxisMinimum(0.0f);

            barChart.getAxisRight().setEnabled(false);
            barChart.getLegend().setEnabled(true);
            PieChart pieChart = this.compositionChart;
            String string6 = getString(R.string.exercise_type_distribution);
            pieChart.getDescription().setText(string6);
            pieChart.getDescription().setTextColor(-16777216);
            pieChart.getDescription().setTextSize(12.0f);
            // Percent mode shows each slice as its share of the total, so the percentages taken
            // from ExerciseStats are scaled to sum to 100, and the single placeholder slice of 100
            // fills the whole chart.
            pieChart.setUsePercentValues(true);
            pieChart.setDrawHoleEnabled(true);

            pieChart.setHoleColor(-1);

            pieChart.setCenterText(StepApplication.getInstance().getString(R.string.percent));

            pieChart.setCenterTextSize(16.0f);

            pieChart.setDrawCenterText(true);
            pieChart.setRotationAngle(0.0f);
            pieChart.setRotationEnabled(true);

            pieChart.setHighlightPerTapEnabled(true);
            pieChart.getLegend().setEnabled(true);
            pieChart.getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
            pieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            pieChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            pieChart.getLegend().setDrawInside(false);
            this.summaryText = (TextView) findViewById(R.id.summary_text);
            this.trendsText = (TextView) findViewById(R.id.trends_text);
            this.insightsText = (TextView) findViewById(R.id.insights_text);
            this.adviceText = (TextView) findViewById(R.id.advice_text);

            this.historyList = (RecyclerView) findViewById(R.id.history_list);
        this.historyList .setLayoutManager(new LinearLayoutManager(this));
            TabLayout src = this.tabLayout;
            // Tab order defines the positions that showTabPanel and populateTab switch on: 0
            // summary, 1 trends, 2 insights.
            src.addTab(src.newTab().setText(StepApplication.getInstance().getString(R.string.data_summary)));

            TabLayout src2 = this.tabLayout;
            src2.addTab(src2.newTab().setText(StepApplication.getInstance().getString(R.string.trend_analysis)));

            TabLayout src3 = this.tabLayout;
            src3.addTab(src3.newTab().setText(StepApplication.getInstance().getString(R.string.health_insights)));

            // Chip order must match the cases in setTimeRange: 0 week, 1 month, 2 quarter, 3 year;
            // each chip's listener is given its own index.
            String[] TIME_RANGE_OPTIONS = new String[]{getString(R.string.time_range_week), getString(R.string.time_range_month), getString(R.string.time_range_quarter), getString(R.string.time_range_year)};
            for (int i = 0; i < 4; i++) {
                Chip chip = new Chip(this);
                chip.setText(TIME_RANGE_OPTIONS[i]);
                chip.setCheckable(true);
                chip.setCheckedIconVisible(false);
                chip.setOnClickListener(new ActionClickListener2(this, i, 0));
                // Only the chip whose index equals the incoming range starts checked; a time_range
                // outside 0 to 3 leaves all four unchecked.
                if (i == this.timeRange) {
                    chip.setChecked(true);
                }
                this.chipGroup.addView(chip);
            }

            // The summary panel is shown before the tab listener is attached, so this initial call
            // does not go through TabSelectionListener.
            showTabPanel(0);
            this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

            // Weight, heart rate and activity cards get ChartRangeClickListener with indexes 0, 1
            // and 2; the blood pressure and glucose cards get DashboardNavClickListener with
            // indexes 0 and 1.
            this.weightCard.setOnClickListener(new ChartRangeClickListener(this,  0));

            this.bloodPressureCard.setOnClickListener(new DashboardNavClickListener(this, 0));

            this.heartRateCard.setOnClickListener(new ChartRangeClickListener(this,  1));

            this.glucoseCard.setOnClickListener(new DashboardNavClickListener(this,  1));

            this.activityCard.setOnClickListener(new ChartRangeClickListener(this, 2));
            // setTimeRange sets rangeStart and rangeEnd and clears the cache, so the refreshData
            // that follows starts a load on first launch: lastTab and lastRange are -1 and no
            // cache exists yet.
            setTimeRange(this.timeRange);
            refreshData();

    }

    /**
     * Shutting down the single worker stops new tasks; a task already running or queued is allowed
     * to finish, while a refreshData after this point would have its task rejected by the
     * executor.
     */
    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public static final int DEFAULT_VALUE = 0;

    public int dataType = 0;
    public int timeRange = 1;
    /**
     * Used by HistoryAdapter to show each history row's date as two-digit month and day separated
     * by a slash.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    /**
     * lastTab and lastRange record the tab and range last drawn from the cache; -1 means nothing
     * drawn, which makes the equality check in refreshData fail so a redraw happens.
     */
    public int lastTab =-1;
    public int lastRange =-1;


    public HealthDatabaseHelper appComponent;


    public WeightRecordDao  viewModel;
    public BloodPressureDao bloodPressureStore;
    public HeartRateRecordDao heartRateStore;
    public BloodGlucoseDao exerciseStore;
    public ExerciseDao summaryStore;
    public UserPrefs profileRepo;
    public String  profileId;


    public LineChart weightChart;
    public LineChart bloodPressureChart;
    public LineChart heartRateChart;
    public LineChart glucoseChart;
    public BarChart activityChart;

    public PieChart compositionChart;
    public TabLayout tabLayout;
    public ChipGroup chipGroup;
    public CardView weightCard;
    public CardView bloodPressureCard;
    public CardView heartRateCard;
    public CardView glucoseCard;
    public CardView activityCard;

    public TextView scoreText;
    public ProgressBar scoreBar;
    public RecyclerView insightsList;
    public TextView summaryText;
    public TextView trendsText;
    public TextView insightsText;
    public TextView adviceText;
    public RecyclerView historyList;
    public View summaryPanel;
    public View trendsPanel;
    public View insightsPanel;
    /**
     * Window bounds set only by setTimeRange; getRangeDays and the bar chart day buckets read
     * them, so they must be set before either runs.
     */
    public Date rangeStart;
    public Date rangeEnd;

    /**
     * Snapshot of one range's records plus exercise statistics; each list starts as an immutable
     * empty list, so any list that is not reassigned still reads as empty rather than null.
     * summary has no starting value, which getSummary covers.
     */
    public static final class RecordCache {
        public List<ProfessionalWeightRecord> weights = Collections.emptyList();
        public List<BloodPressureRecord> bloodPressures = Collections.emptyList();
        public List<HeartRateRecord> heartRates = Collections.emptyList();
        public List<BloodGlucoseRecord> glucoses = Collections.emptyList();
        public List<ExerciseRecord> exercises = Collections.emptyList();
        public ExerciseDao.ExerciseStats summary;
    }

    /**
     * cache and cacheRange together decide a cache hit in refreshData; setTimeRange resets both,
     * and cacheRange -1 never equals a valid range.
     */
    public RecordCache cache;
    public int cacheRange = -1;
    /**
     * One worker thread, so load tasks run one after another in submission order and never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile so a value written on one thread is seen by another; refreshData refuses to start a
     * second load while it is true, and within this class only setLoading changes it.
     */
    public volatile boolean loading = false;
    /**
     * Incremented by refreshData for each new task and by setTimeRange; an id handed to a task
     * equals this field only while no later refresh or range change has happened.
     */
    public long requestId = 0;



    /**
     * Disables the tab bar and each time-range chip while a load is pending and re-enables them
     * when called with false; it touches views, so it has to run on the UI thread.
     */
    public final void setLoading(boolean isLoading) {
        loading = isLoading;
        tabLayout.setEnabled(!isLoading);
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View c = chipGroup.getChildAt(i);
            c.setEnabled(!isLoading);
        }

    }
    /**
     * Decides how to bring the current tab up to date. With tab 1 and range 1 already drawn,
     * nothing happens; with a cache for range 1 but tab 2 selected, tab 2 is drawn at once from
     * the cache; with no usable cache and no load pending, a new request id is taken, controls are
     * locked and a LoadDataTask is queued.
     */
    public final void refreshData() {
        int tab = tabLayout.getSelectedTabPosition();
        // getSelectedTabPosition returns -1 when no tab is selected, which is treated here as the
        // summary tab.
        if (tab < 0) tab = 0;
        // Skips the redraw when the same tab and range were last drawn from the cache;
        // setTimeRange resets both markers to -1, so a range change always gets past this check.
        if (tab==lastTab && timeRange==lastRange) return;
        if (cache != null  && cacheRange == timeRange) {
            populateTab(tab);
            // The markers are updated only on this cache path; the load path in this method leaves
            // them as they are.
            lastTab = tab;lastRange = timeRange;
            return;
        }
        // A request made while a load is pending is dropped, not queued, and this method does not
        // retry it.
        if (loading) return;
        long id = ++requestId;
       // The task receives the range bounds, request id, range and tab as they are now;
       // setTimeRange assigns new Date objects rather than changing these, so a later range change
       // does not alter what this task was built with.
       LoadDataTask task = new LoadDataTask(this,rangeStart,rangeEnd,id,timeRange,tab);
        setLoading(true);
        executor.execute(task);
    }

    // Profile height is stored in centimetres; falls back to 1.75 m when unset
    public final double getHeightMeters() {
        // Example: a stored 170 returns 1.7, while 0 or a negative value takes the default, so a
        // missing height still yields a usable BMI.
        double height = profileRepo.getProfile().height;
        if (height > 0.0) {
            return height / 100.0;
        }
        return 1.75;
    }

    /**
     * The record getters read from the cache and return an empty list while no cache exists, such
     * as before the first load completes or after setTimeRange clears it; callers need no null
     * checks but must still check the size before indexing.
     */
    public final  List<ExerciseRecord>  getExerciseRecords() {
        return cache != null ? cache.exercises : Collections.emptyList();
    }

    public final List<ProfessionalWeightRecord>  getWeightRecords() {
        return cache != null ? cache.weights : Collections.emptyList();
    }
    public final List<BloodPressureRecord>  getBloodPressureRecords() {
        return cache != null ? cache.bloodPressures : Collections.emptyList();

    }
    public final  List<HeartRateRecord>  getHeartRateRecords() {
        return cache != null ? cache.heartRates : Collections.emptyList();

    }
    public final  List<BloodGlucoseRecord> getGlucoseRecords() {
        return cache != null ? cache.glucoses : Collections.emptyList();
    }
    /**
     * Falls back to a fresh ExerciseStats, built on each call, when there is no cache or the cache
     * has no summary, so callers never receive null.
     */
    public final  ExerciseDao.ExerciseStats getSummary() {
        if (cache != null && cache.summary != null) {
            return cache.summary;
        }
        return new ExerciseDao.ExerciseStats();
    }


    /**
     * Sets a window ending now: 0 goes back 7 days, 1 one month, 2 three months, 3 one year; any
     * other value leaves start equal to end, which makes getRangeDays return 1. It then syncs the
     * chip checks and invalidates the cache and draw markers, so the next refreshData must load
     * afresh.
     */
    public final void setTimeRange(int range) {
        this.timeRange = range;
        Calendar calendar = Calendar.getInstance();
        rangeEnd = calendar.getTime();
        switch (range) {
            case 0:
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                break;
            case 1:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, -3);
                break;
            case 3:
                calendar.add(Calendar.YEAR, -1);
                break;
        }
        rangeStart = calendar.getTime();
        // Each child is cast to Chip, so the chip group must hold only the chips added in
        // onCreate.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (i == range) {
              chip.setChecked(true);
            } else chip.setChecked(false);

        }
        lastTab = -1;
        lastRange = -1;
        cache = null;
        cacheRange = -1;
        // Bumping requestId here makes ids handed out before the range change differ from the
        // current value, even when no new load has been started yet.
        requestId++;
    }

    /**
     * Inclusive day count: whole days between the bounds plus one. Example: the week range spans 7
     * days, so this returns 8, and a 30-day month returns 31. It is the divisor for per-week
     * exercise frequency and cannot be zero once setTimeRange has run, because start is never
     * after end.
     */
    public final int getRangeDays() {
        return (int) ((rangeEnd.getTime() - rangeStart.getTime()) / (24 * 60 * 60 * 1000)) + 1;
    }

    /**
     * Classifies one glucose reading. A non-mmol unit is converted by multiplying by 0.0555 and
     * re-entering with MMOL_L, so the recursion is one level deep; a null unit counts as mmol and
     * a null timing as non-fasting. Fasting readings use cutoffs 6.1 and 7.0, other timings 7.8
     * and 11.1. Example: 126 in another unit becomes 6.993, which for a fasting reading is under
     * 7.0 and returns the prediabetes string.
     */
    public final String getGlucoseStatus(double value, BloodGlucoseRecord.GlucoseUnit unit, BloodGlucoseRecord.MeasurementTiming timing) {

        double mmol = value;
        if (unit != BloodGlucoseRecord.GlucoseUnit.MMOL_L && unit != null) {
            mmol = value * 0.0555;
            return getGlucoseStatus(mmol, BloodGlucoseRecord.GlucoseUnit.MMOL_L, timing);
        }

        if (timing == BloodGlucoseRecord.MeasurementTiming.FASTING) {
            if (mmol < 6.1) {
                return StepApplication.getInstance().getString(R.string.normal);
            } else if (mmol < 7.0) {
                return StepApplication.getInstance().getString(R.string.prediabetes);
            } else {
                return StepApplication.getInstance().getString(R.string.diabetes);
            }
        } else {
            if (mmol < 7.8) {
                return StepApplication.getInstance().getString(R.string.normal);
            } else if (mmol < 11.1) {
                return StepApplication.getInstance().getString(R.string.prediabetes);
            } else {
                return StepApplication.getInstance().getString(R.string.diabetes);
            }
        }
    }


    /**
     * Fills the insights tab: summary text, trend text, nutrition recommendations, advice text and
     * the history list, each rebuilt from the cache getters on every call.
     */
    public final void updateInsights() {
        StringBuilder sb = new StringBuilder();
        sb.append(StepApplication.getInstance().getString(R.string.medium_risk));


        List<ExerciseRecord> exerciseRecords = getExerciseRecords();
        List<ProfessionalWeightRecord> weightRecords = getWeightRecords();

        // The weight sentence needs more than five exercise and more than five weight records;
        // within it, more than ten exercise records together with weightDecreasing selects
        // R.string.privately, otherwise R.string.bonz.
        if (exerciseRecords.size() > 5 && weightRecords.size() > 5) {
            sb.append(StepApplication.getInstance().getString(R.string.reduce_weight));

            // weightDecreasing is true when element 0 is lighter than the last element, so its
            // meaning depends on the order in which the cache stores the list.
            boolean weightDecreasing = weightRecords.get(0).weight < weightRecords.get(weightRecords.size() - 1).weight;
            if (exerciseRecords.size() > 10 && weightDecreasing) {
                TextFormatter.appendString(R.string.privately, sb);
            } else {
                TextFormatter.appendString(R.string.bonz, sb);
            }
        }

        List<BloodPressureRecord> bpRecords = getBloodPressureRecords();
        if (exerciseRecords.size() > 3 && bpRecords.size() > 3) {
            TextFormatter.appendString(R.string.cardiovascular_health, sb);
        }

        List<HeartRateRecord> heartRateRecords = getHeartRateRecords();
        if (heartRateRecords.size() > 3) {
            sb.append(StepApplication.getInstance().getString(R.string.hrv));
            // Averages the extractor's values over the records that pass HeartRateFilter; if none
            // pass, the average is 0 and the lowest rating is chosen. Example: an average of 25 is
            // above 20 but not above 30, so good_state is appended.
            double hrv = Collection$_EL.stream(heartRateRecords)
                    .filter(HeartRateFilter.instance)
                    .mapToDouble(GlucoseValueExtractor.heartRateExtractor)
                    .average()
                    .orElse(0);
            if (hrv > 30) {
                TextFormatter.appendString(R.string.excellent, sb);
            } else if (hrv > 20) {
                TextFormatter.appendString(R.string.good_state, sb);
            } else {
                TextFormatter.appendString(R.string.needs_improvement, sb);
            }
        }

        summaryText.setText(sb.toString());

        sb = new StringBuilder();
        sb.append(StepApplication.getInstance().getString(R.string.changes_last_period));

        List<ProfessionalWeightRecord> weightRecords1 = getWeightRecords();
        if (weightRecords1.size() >= 2) {
            double first = weightRecords1.get(0).weight;
            double last = weightRecords1.get(weightRecords1.size() - 1).weight;
            // change is the first element minus the last. Example: 72.0 and 70.5 give 1.5, which
            // is above 1 and positive, so change_up is appended; 70.8 and 70.5 give 0.3 and the
            // stable text.
            double change = first - last;
            sb.append(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.format_string), change));
            if (Math.abs(change) > 1) {
                sb.append(change > 0 ? getString(R.string.change_up) : getString(R.string.change_down));
            } else {
                TextFormatter.appendString(R.string.weight_stable, sb);
            }
        }

        List<BloodPressureRecord> bpRecords1 = getBloodPressureRecords();
        if (bpRecords1.size() >= 2) {
            int first = bpRecords1.get(0).systolicPressure;
            int last = bpRecords1.get(bpRecords1.size() - 1).systolicPressure;
            // Same first-minus-last rule for systolic pressure with a threshold of 10: a change of
            // exactly 10 counts as stable, 11 appends decline and -11 appends pressure_improved.
            int change = first - last;
            sb.append(String.format(StepApplication.getInstance().getString(R.string.format_string_1), change));
            if (Math.abs(change) > 10) {
                sb.append(change > 0 ? getString(R.string.decline) : getString(R.string.pressure_improved));
            } else {
                TextFormatter.appendString(R.string.bp_stable, sb);
            }
        }

        List<ExerciseRecord> exerciseRecords1 = getExerciseRecords();
        if (exerciseRecords1.size() > 0) {
            // Integer division gives whole times per week. Example: 12 records with getRangeDays
            // returning 32 gives 84 / 32 = 2, which is below 3, so the consistency text is
            // appended.
            int exerciseFrequency = (exerciseRecords1.size() * 7) / getRangeDays();
            sb.append(String.format(StepApplication.getInstance().getString(R.string.times_per_week), exerciseFrequency));
            if (exerciseFrequency >= 3) {
                TextFormatter.appendString(R.string.good_exercise_habits, sb);
            } else {
                TextFormatter.appendString(R.string.adjust_exercise_consistency, sb);
            }
        }

        trendsText.setText(sb.toString());

        sb = new StringBuilder();
        sb.append(StepApplication.getInstance().getString(R.string.nutrition_recommendations));

        ArrayList<String> recommendations = new ArrayList<>();
        int abnormalCount = 0;

        List<ProfessionalWeightRecord> weightRecords2 = getWeightRecords();

        // BMI uses element 0's weight. Example at 1.75 m: 70 kg gives 22.9 and adds nothing, 50 kg
        // gives 16.3 and the below-18.5 tip, 80 kg gives 26.1 and the above-25 tip.
        if (!weightRecords2.isEmpty()) {
            double heightMeters = getHeightMeters();
            double weight = weightRecords2.get(0).weight;

            double bmi = weight / (heightMeters * heightMeters);

            if (bmi < 18.5) {
                TextFormatter.addTip(R.string.number_of_diseases, recommendations);
                abnormalCount++;
            } else if (bmi > 25) {
                TextFormatter.addTip(R.string.zero, recommendations);
                abnormalCount++;
            }
        }

        List<BloodPressureRecord> bpRecords2 = getBloodPressureRecords();
        if (!bpRecords2.isEmpty()) {
            BloodPressureRecord bp = bpRecords2.get(0);
            // Either value at or above its limit counts, so 142/85 and 130/92 both add the tip.
            if (bp.systolicPressure >= 140 || bp.diastolicPressure >= 90) {
                recommendations.add(StepApplication.getInstance().getString(R.string.zero_1));
                abnormalCount++;
            }
        }

        List<ExerciseRecord> exerciseRecords2 = getExerciseRecords();
        // Runs even with no exercise records: 0 * 7 divided by the day count is 0, so an empty
        // list adds the water-intake tip and raises abnormalCount.
        int exerciseFrequency = (exerciseRecords2.size() * 7) / getRangeDays();
        if (exerciseFrequency < 2) {
            recommendations.add(StepApplication.getInstance().getString(R.string.increase_daily_water_intake));
            abnormalCount++;
        }


        List<BloodGlucoseRecord> glucoseRecords = getGlucoseRecords();
        if (!glucoseRecords.isEmpty()) {
            // Only mmol/L readings above 7 are checked, and the loop stops at the first match, so
            // this adds at most one recommendation however many readings qualify.
            for (BloodGlucoseRecord glucose : glucoseRecords) {
                if (glucose.value > 7 && glucose.unit == BloodGlucoseRecord.GlucoseUnit.MMOL_L) {
                    recommendations.add(StepApplication.getInstance().getString(R.string.control_carbohydrate_intake));
                    abnormalCount++;
                    break;
                }
            }
        }

        // With nothing abnormal, two fixed strings are shown; otherwise the count is formatted
        // into the warning and each recommendation follows on its own line, numbered from 1.
        if (abnormalCount == 0) {
            sb.append(StepApplication.getInstance().getString(R.string.indicators_within_normal_range));
            sb.append(StepApplication.getInstance().getString(R.string.zero_2));
        } else {
            sb.append(String.format(StepApplication.getInstance().getString(R.string.healthy_eating_habit_warning), abnormalCount));
            for (int i = 0; i < recommendations.size(); i++) {
                sb.append(String.format("%d. %s\n", i + 1, recommendations.get(i)));
            }
        }

        insightsText.setText(sb.toString());

        sb = new StringBuilder();
        sb.append(StepApplication.getInstance().getString(R.string.intelligent_health_advice));


        List<ExerciseRecord> All = getExerciseRecords();

        profileRepo.getProfile();
        // TrainingSummary.summarize receives every cached exercise record; its tipIds, when
        // present and non-empty, become bullet lines under the routine heading.
        TrainingSummary.Result plan = TrainingSummary.summarize(All);

        if (plan.tipIds != null && !plan.tipIds.isEmpty()) {

            TextFormatter.appendString(R.string.routine_schemes, sb);

            for (String item : plan.tipIds) {
                androidx.activity.result.a.x(sb, "• ", item, "\n");
            }

            sb.append("\n");
        }

        List<ProfessionalWeightRecord> weightRecords3 = getWeightRecords();
        if (!weightRecords3.isEmpty() && weightRecords3.size() > 1) {
            double oldestWeight = weightRecords3.get(0).weight;
            double newestWeight = weightRecords3.get(weightRecords3.size() - 1).weight;
            // Here the first-minus-last difference must exceed 0.5; for example 71.0 and 70.2 give
            // 0.8 and add the three weight-related strings.
            double weightChange = oldestWeight - newestWeight;

            if (weightChange > 0.5) {
                sb.append(StepApplication.getInstance().getString(R.string.weight_view));
                sb.append(StepApplication.getInstance().getString(R.string.cardio));
                sb.append(StepApplication.getInstance().getString(R.string.nutrition_plan));
            }
        }


        // These four strings are appended on every call, whatever the data holds.
        sb.append(StepApplication.getInstance().getString(R.string.walk));
        sb.append(StepApplication.getInstance().getString(R.string.we_have_service_2));
        sb.append(StepApplication.getInstance().getString(R.string.six_hours));
        sb.append(StepApplication.getInstance().getString(R.string.tec));

        adviceText.setText(sb.toString());


        // The history list gets one to three items: the assessment item always, a workout item
        // when exercise records exist, and a diet item when any blood pressure or heart rate
        // record exists; each carries the time at which it was built.
        List<HistoryItem> historyItems = new ArrayList<>();

        historyItems.add(new HistoryItem(getString(R.string.health_initial_assessment), getString(R.string.data_collection_and_health_status_assessment), new Date()));

        List<ExerciseRecord> workoutRecords = getExerciseRecords();

        if (!workoutRecords.isEmpty()) {
            historyItems.add(new HistoryItem(getString(R.string.sports_training_planning), String.format(StepApplication.getInstance().getString(R.string.completed_workouts), workoutRecords.size()), new Date()));
        }

        List<BloodPressureRecord> bpRecords3 = getBloodPressureRecords();
        List<HeartRateRecord> heartRateRecords1 = getHeartRateRecords();

        if (!bpRecords3.isEmpty() || !heartRateRecords1.isEmpty()) {
            historyItems.add(new HistoryItem(getString(R.string.diet_adjustment_program), getString(R.string.fine_tune_nutritional_plans), new Date()));
        }

        // A new adapter replaces the previous one on each call rather than updating it.
        HistoryAdapter adapter = new HistoryAdapter(historyItems);
        historyList.setAdapter(adapter);

    }

    /**
     * Shared line chart styling: description text, touch, drag, scale and pinch zoom, a bottom x
     * axis without grid lines, a left axis with thin grid lines, the right axis off and the legend
     * on. populateTab turns the heart rate chart's right axis back on when HRV data exists.
     */
    public final void styleLineChart(LineChart chart, String title) {
        // 设置描述
     chart.getDescription().setText(title);
        chart.getDescription().setTextColor(-16777216);
        chart.getDescription().setTextSize(12.0f);
        chart.setTouchEnabled(true);
     chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
     chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
     chart.setGridBackgroundColor(-1);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
     xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
     // Label count 7 with granularity 1 keeps roughly seven labels on whole-number positions,
     // whatever the number of points.
     xAxis.setLabelCount(7);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
     axisLeft.setGridColor(-3355444);
        axisLeft.setGridLineWidth(0.5f);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(true);
    }

    /**
     * Hides all three panels before showing one, so exactly one is visible for indexes 0 to 2 and
     * none for any other index.
     */
    public final void showTabPanel(int index) {
        this.summaryPanel.setVisibility(View.GONE);
        this.trendsPanel.setVisibility(View.GONE);
        this.insightsPanel.setVisibility(View.GONE);
        switch (index) {
            case 0:
                this.summaryPanel.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.trendsPanel.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.insightsPanel.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }

    }

    /**
     * Draws one tab from cached data: 0 fills the cards, health score and insight cards, 1
     * rebuilds each chart, 2 hands off to updateInsights. Each case re-reads the getters, so it
     * shows what the cache holds at call time, or the empty states when there is none.
     */
    public final void populateTab(int index) {

        showTabPanel(index);
        switch (index) {
            case 0:
                List<ProfessionalWeightRecord> weightRecords = getWeightRecords();
                // The value views are looked up inside each card's own layout, so every card
                // layout must contain the ids used here.
                TextView valueText = (TextView) ((View) this.weightCard).findViewById(R.id.current_value);
                TextView changeText = (TextView) ((View) this.weightCard).findViewById(R.id.trend_indicator);
                TextView statusText = (TextView) ((View) this.weightCard).findViewById(R.id.status_text);
                if (!weightRecords.isEmpty()) {
                    // Element 0 is shown as the current value and change compares it with the last
                    // element. Example: 71.2 against 70.0 gives +1.2, takes the change > 0 colour
                    // and, being over 0.5, shows bai_jin; a single record shows "--" with the bai
                    // text.
                    ProfessionalWeightRecord current = weightRecords.get(0);
                    valueText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.format_string_2), current.weight));
                    if (weightRecords.size() > 1) {
                        double change = current.weight - weightRecords.get(weightRecords.size() - 1).weight;
                        changeText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.format_string_3), change));
                        changeText.setTextColor(change > 0 ? -65536 : -16711936);
                        if (Math.abs(change) > 0.5) {
                            statusText.setText(change > 0 ? StepApplication.getInstance().getString(R.string.bai_jin) : StepApplication.getInstance().getString(R.string.light_reduction));
                        } else {
                            androidx.activity.result.a.t(R.string.stable, statusText);
                        }
                    } else {
                    changeText.setText("--");
                        statusText.setText(StepApplication.getInstance().getString(R.string.bai));
                    }
                } else {
                    valueText.setText("--");
                    changeText.setText("--");
                    statusText.setText(StepApplication.getInstance().getString(R.string.no_data));
                }
                List<BloodPressureRecord> bloodPressureRecords = getBloodPressureRecords();
                TextView systolicText = (TextView) ((View) this.bloodPressureCard).findViewById(R.id.blood_pressure_value);
                TextView statusText2 = (TextView) ((View) this.bloodPressureCard).findViewById(R.id.blood_pressure_status);
                TextView averageText = (TextView) ((View) this.bloodPressureCard).findViewById(R.id.blood_pressure_average);
                if (!bloodPressureRecords.isEmpty()) {
                    BloodPressureRecord bp = bloodPressureRecords.get(0);
                    systolicText.setText(String.format(Locale.getDefault(), "%d/%d", bp.systolicPressure, bp.diastolicPressure));
                    // Checks run top down and the first match wins. Examples: 115/75 gives normal,
                    // 125/78 ti_month, 125/85 increase because 85 fails the under-80 test, 185/100
                    // psoas, and 150/95 falls through to ti.
                    if (bp.systolicPressure < 120 && bp.diastolicPressure < 80) {
                        statusText2.setText(StepApplication.getInstance().getString(R.string.normal));
                    } else if (bp.systolicPressure < 130 && bp.diastolicPressure < 80) {
                        statusText2.setText(StepApplication.getInstance().getString(R.string.ti_month));
                    } else if (bp.systolicPressure < 140 && bp.diastolicPressure < 90) {
                        statusText2.setText(StepApplication.getInstance().getString(R.string.increase));
                    } else if (bp.systolicPressure >= 180 || bp.diastolicPressure >= 120) {
                        statusText2.setText(StepApplication.getInstance().getString(R.string.psoas));
                    } else {
                        statusText2.setText(StepApplication.getInstance().getString(R.string.ti));
                    }
                    // Both averages cover all cached readings and are passed to the logical format
                    // as two doubles; this branch runs only with a non-empty list, so the 0
                    // fallbacks are not reached here.
                    double avgSystolic = Collection$_EL.stream(bloodPressureRecords)
                            .mapToInt(BloodPressureExtractor.systolicExtractor)
                            .average().orElse(0.0);
                    double avgDiastolic = Collection$_EL.stream(bloodPressureRecords)
                                .mapToInt(BloodPressureValueExtractor.diastolicValue)
                                .average()
                                .orElse(0.0);
                        averageText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.logical),avgSystolic, avgDiastolic));

                    } else {
                        systolicText.setText("--");
                        statusText2.setText(StepApplication.getInstance().getString(R.string.no_data));
                        averageText.setText("--");
                    }
                    List<HeartRateRecord> heartRateRecords = getHeartRateRecords();
                    TextView heartRateText = (TextView) this.heartRateCard.findViewById(R.id.heart_rate_value);
                    TextView heartRateAverageText = (TextView) this.heartRateCard.findViewById(R.id.heart_rate_average);
                    TextView heartRateStatusText = (TextView) this.heartRateCard.findViewById(R.id.heart_rate_status);
                    if (!heartRateRecords.isEmpty()) {
                        HeartRateRecord heartRate = heartRateRecords.get(0);
                        heartRateText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.beats_per_minute), heartRate.quality));
                        double avgHeartRate = Collection$_EL.stream(heartRateRecords)
                                .mapToInt(BloodPressureValueExtractor.heartRateValue)
                                .average()
                                .orElse(0.0);
                        heartRateAverageText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.bpm), avgHeartRate));
                        // hrvScore is nullable and the thresholds are strict: 31 is excellent, 30
                        // and 21 are good, 20 needs improvement.
                        if (heartRate.hrvScore!=null) {
                            if (heartRate.hrvScore > 30) {
                                heartRateStatusText.setText(StepApplication.getInstance().getString(R.string.excellent_heart_function));
                                heartRateStatusText.setTextColor(-16711936);
                            } else if (heartRate.hrvScore > 20) {
                                heartRateStatusText.setText(StepApplication.getInstance().getString(R.string.good_heart_function));
                                heartRateStatusText.setTextColor(-256);
                            } else {
                                heartRateStatusText.setText(StepApplication.getInstance().getString(R.string.heart_function_needs_improvement));
                                heartRateStatusText.setTextColor(-65536);
                            }
                        } else {
                        androidx.activity.result.a.t(R.string.hrv_data, heartRateStatusText);
                        }
                } else {
                    heartRateText.setText("--");
                    heartRateAverageText.setText("--");
                    heartRateStatusText.setText(StepApplication.getInstance().getString(R.string.no_data));
                }
                List<BloodGlucoseRecord> glucoseRecords = getGlucoseRecords();
                TextView glucoseValueText = (TextView) this.glucoseCard.findViewById(R.id.glucose_value);
                TextView glucoseAverageText = (TextView) this.glucoseCard.findViewById(R.id.glucose_average);
                TextView glucoseStatusText = (TextView) this.glucoseCard.findViewById(R.id.glucose_status);
                if (!glucoseRecords.isEmpty()) {
                    BloodGlucoseRecord latestGlucose = glucoseRecords.get(0);
                    glucoseValueText.setText(String.format(Locale.getDefault(), "%.1f %s", latestGlucose.value, latestGlucose.unit));
                    // The average is taken with GlucoseValueGetter over all readings and is
                    // labelled with the latest reading's unit.
                    double avgGlucose = Collection$_EL.stream(glucoseRecords)
                            .mapToDouble(GlucoseValueGetter.instance)
                    .average().orElse(0.0);
                    glucoseAverageText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.average_value), avgGlucose, latestGlucose.unit));
                    // Status comes from getGlucoseStatus using the latest reading's own unit and
                    // timing.
                    glucoseStatusText.setText(getGlucoseStatus(latestGlucose.value, latestGlucose.unit, latestGlucose.timing));
                } else {
                    glucoseValueText.setText("--");
                    glucoseAverageText.setText("--");
                    glucoseStatusText.setText(StepApplication.getInstance().getString(R.string.no_data));
                }
                List<ExerciseRecord> exerciseRecords = getExerciseRecords();
                ExerciseDao.ExerciseStats summary = getSummary();
                TextView activityFrequencyText = (TextView) this.activityCard.findViewById(R.id.activity_frequency);
                TextView activityDurationText = (TextView) this.activityCard.findViewById(R.id.activity_duration);
                TextView activityCaloriesText = (TextView) this.activityCard.findViewById(R.id.activity_calories);
            // Activity card texts come from the cached ExerciseStats count, total duration and
            // total calories, or from a fresh ExerciseStats when none is cached.
            activityFrequencyText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.weekly_training_count), summary.count));
                activityDurationText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.average_duration_minutes_week), summary.totalDuration));

                activityCaloriesText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.calories_week), summary.totalCalories));
                // Health score: each available factor (BMI, latest blood pressure, exercise
                // frequency, latest heart rate) adds 5 to 25 points, and the sum is divided by the
                // number of factors with integer division; with no factors the score is 50.
                int healthScore = 0;
                List<ProfessionalWeightRecord> weightList = getWeightRecords();
                int factorCount = 0;
                if (!weightList.isEmpty()) {
                    profileRepo.getProfile();
                    double height = getHeightMeters();
                    double weight = weightList.get(0).weight;
                    double bmi = weight / (height * height);
                    // Example at 1.75 m: 70 kg is 22.9, inside 18.5 to 24.9, so 25 points; 78 kg
                    // is 25.5, inside the wider 17.0 to 27.9 band, so 20.
                    if (bmi >= 18.5 && bmi <= 24.9) {
                        healthScore += 25;
                    } else if (bmi >= 17.0 && bmi <= 27.9) {
                        healthScore += 20;
                    } else {
                        healthScore += 10;
                    }
                    factorCount++;
                }

                List<BloodPressureRecord> bpList = getBloodPressureRecords();
                if (!bpList.isEmpty()) {
                    BloodPressureRecord bp = bpList.get(0);
                    if (bp.systolicPressure < 120 && bp.diastolicPressure < 80) {
                        healthScore += 25;
                    } else if (bp.systolicPressure < 140 && bp.diastolicPressure < 90) {
                        healthScore += 15;
                    } else {
                        healthScore += 5;
                    }
                    factorCount++;
                }

                int exerciseCount = getSummary().count;
                if (exerciseCount > 0) {
                    // Uses the summary's count rather than the record list size. Example: a count
                    // of 8 over a week window, where getRangeDays is 8, gives 56 / 8 = 7 and 25
                    // points.
                    int exerciseFrequency = (exerciseCount * 7) / getRangeDays();
                    if (exerciseFrequency >= 3) {
                        healthScore += 25;
                    } else if (exerciseFrequency >= 2) {
                        healthScore += 15;
                    } else {
                        healthScore += 10;
                    }
                    factorCount++;
                }

                List<HeartRateRecord> heartRateList = getHeartRateRecords();
                if (!heartRateList.isEmpty()) {
                    HeartRateRecord hr = heartRateList.get(0);
                    if (hr.hrvScore!=null) {
                        if (hr.hrvScore > 30) {
                            healthScore += 25;
                        } else if (hr.hrvScore > 20) {
                            healthScore += 15;
                        } else {
                            healthScore += 5;
                        }
                    } else {
                        // A heart rate record without hrvScore still counts as a factor and is
                        // worth 10 points.
                        healthScore += 10;
                    }
                    factorCount++;
                }

                // Example: BMI worth 25 plus blood pressure worth 15 over two factors gives 40 / 2
                // = 20.
                int finalScore = factorCount > 0 ? (healthScore / factorCount) : 50;
                this.scoreText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.health_score_value), finalScore));
                this.scoreBar.setProgress(finalScore);
                // The bar is tinted green from 80, yellow from 60 and red below that; SRC_IN
                // applies the colour only where the drawable has pixels.
                if (finalScore >= 80) {
                    this.scoreBar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                } else if (finalScore >= 60) {
                    this.scoreBar.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
                } else {
                    this.scoreBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }

                // Key insight cards are added only for good results: at least three sessions per
                // week, a weight difference of at most 0.5 between the first and last record, and
                // a latest blood pressure below 120/80.
                ArrayList<InsightCard> keyInsights = new ArrayList<>();
                List<ExerciseRecord> exerciseRecords2 = getExerciseRecords();
                if (exerciseRecords2.size() > 0) {
                    int exerciseFreq = (exerciseRecords2.size() * 7) / getRangeDays();
                    if (exerciseFreq >= 3) {
                        String title = getString(R.string.training_compliance);
                        String type = getString(R.string.good_health_habits);
                        String data = StepApplication.getInstance().getString(R.string.training_details);
                        // The range phrase follows timeRange: 0 last_week, 1 last_month, 2
                        // last_season, 3 last_year, anything else inner_time; the format then
                        // receives the phrase, the record count and the weekly frequency in that
                        // order.
                        data = String.format(data, timeRange == 0 ? StepApplication.getInstance().getString(R.string.last_week) : (timeRange == 1 ? StepApplication.getInstance().getString(R.string.last_month) : (timeRange == 2 ? StepApplication.getInstance().getString(R.string.last_season) : (timeRange == 3 ? StepApplication.getInstance().getString(R.string.last_year) : StepApplication.getInstance().getString(R.string.inner_time)))), exerciseRecords2.size(), exerciseFreq);

                        keyInsights.add(new InsightCard(title, type, data));
                    }
                }

                List<ProfessionalWeightRecord> weightList2 = getWeightRecords();
                if (weightList2.size() >= 2) {
                    double startWeight = weightList2.get(0).weight;
                    double endWeight = weightList2.get(weightList2.size() - 1).weight;
                    double weightChange = Math.abs(startWeight - endWeight);
                    if (weightChange <= 0.5) {
                        String title = getString(R.string.weight_stable_title);
                        String type = getString(R.string.well_managed_weight);
                        String data =StepApplication.getInstance().getString(R.string.weight_stability);
                        data = String.format(Locale.getDefault(), data, weightChange);

                        keyInsights.add(new InsightCard(title, type, data));
                    }
                }

                List<BloodPressureRecord> bpList2 = getBloodPressureRecords();
                if (!bpList2.isEmpty()) {
                    BloodPressureRecord bp = bpList2.get(0);
                    if (bp.systolicPressure < 120 && bp.diastolicPressure < 80) {
                        String title =
                                getString(R.string.blood_pressure_status);
                        String type =
                                getString(R.string.blood_pressure_normal);
                        String data = StepApplication.getInstance().getString(R.string.blood_pressure);
                        data = String.format(data, bp.systolicPressure, bp.diastolicPressure);

                        keyInsights.add(new InsightCard(title, type, data));
                    }
                }
                // Every card carries status positive from the InsightCard constructor, so
                // EntryAdapter colours each indicator through the positive case.
                EntryAdapter adapter = new EntryAdapter(keyInsights);
                this.insightsList.setAdapter(adapter);
                return;
            case 1:
                // Points are plotted in reverse list order: x = 0 holds the last list element and
                // the highest x holds element 0. Example: records [a, b, c] plot c, b, a at x 0,
                // 1, 2.
                List<ProfessionalWeightRecord> startWeightList = getWeightRecords();
                ArrayList<Entry> weightEntries = new ArrayList<>();
                for (int i = 0; i < startWeightList.size(); i++) {
                    weightEntries.add(new Entry(i, (float) startWeightList.get(startWeightList.size() - 1 - i).weight));
                }
                String weightLabel = getString(R.string.weight_kg);
                LineDataSet weightDataSet = new LineDataSet(weightEntries, weightLabel);
                weightDataSet.setColor(Color.rgb(104, 241, 175));
            weightDataSet.setCircleColor(Color.rgb(104, 241, 175));
                weightDataSet.setLineWidth(2.0f);
                weightDataSet.setCircleRadius(4.0f);
                weightDataSet.setDrawCircleHole(false);
                weightDataSet.setValueTextSize(10.0f);
                // Only the weight line is filled under the curve, with alpha 50 on the 0 to 255
                // scale.
                weightDataSet.setDrawFilled(true);
                weightDataSet.setFillAlpha(50);
                weightDataSet.setFillColor(Color.rgb(104, 241, 175));
                LineDataSet[] weightDataArray = {weightDataSet};
                LineData weightLineData = new LineData(weightDataArray);
                this.weightChart.setData(weightLineData);
            this.weightChart.invalidate();
                List<BloodPressureRecord> bpRecords = getBloodPressureRecords();
                ArrayList<Entry> systolicEntries = new ArrayList<>();
                ArrayList<Entry> diastolicEntries = new ArrayList<>();
                // Systolic and diastolic share one x index per record, so the two lines line up
                // reading by reading.
                for (int i2 = 0; i2 < bpRecords.size(); i2++) {
                    BloodPressureRecord bp2 = bpRecords.get(bpRecords.size() - 1 - i2);
                    systolicEntries.add(new Entry(i2, bp2.systolicPressure));
                    diastolicEntries.add(new Entry(i2, bp2.diastolicPressure));
                }
                String systolicLabel = getString(R.string.systolic_mmhg);
                LineDataSet systolicDataSet = new LineDataSet(systolicEntries, systolicLabel);
                systolicDataSet.setColor(-65536);
                systolicDataSet.setCircleColor(-65536);
                systolicDataSet.setLineWidth(2.0f);
                systolicDataSet.setCircleRadius(4.0f);
                String diastolicLabel = getString(R.string.diastolic_mmhg);
                LineDataSet diastolicDataSet = new LineDataSet(diastolicEntries, diastolicLabel);
                diastolicDataSet.setColor(-16776961);
            diastolicDataSet.setCircleColor(-16776961);
                diastolicDataSet.setLineWidth(2.0f);
                diastolicDataSet.setCircleRadius(4.0f);
                LineDataSet[] bpDataArray = {systolicDataSet, diastolicDataSet};
                LineData bpLineData = new LineData(bpDataArray);
                this.bloodPressureChart.setData(bpLineData);
            this.bloodPressureChart.invalidate();
                List<HeartRateRecord> heartRateList1 = getHeartRateRecords();
                ArrayList<Entry> heartRateEntries = new ArrayList<>();
                ArrayList<Entry> hrvEntries = new ArrayList<>();
                for (int i3 = 0; i3 < heartRateList1.size(); i3++) {
                    HeartRateRecord hr2 = heartRateList1.get(heartRateList1.size() - 1 - i3);
                    heartRateEntries.add(new Entry(i3, hr2.quality));
                    // HRV points are added only for records with a score, at the same x as their
                    // heart rate point, so the HRV line can have fewer points than the heart rate
                    // line and joins across the skipped positions.
                    if (hr2.hrvScore!=null) {
                        hrvEntries.add(new Entry(i3, hr2.hrvScore.floatValue()));
                    }
                }
                String heartRateLabel = getString(R.string.heart_rate_mhart);
                LineDataSet heartRateDataSet = new LineDataSet(heartRateEntries, heartRateLabel);
                heartRateDataSet.setColor(Color.rgb(255, 193, 7));
            heartRateDataSet.setCircleColor(Color.rgb(255, 193, 7));
                heartRateDataSet.setLineWidth(2.0f);
                heartRateDataSet.setCircleRadius(4.0f);
                heartRateDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                LineDataSet[] heartRateDataArray = {heartRateDataSet};
                LineData heartRateLineData = new LineData(heartRateDataArray);
                // The HRV set is bound to the right axis, which styleLineChart disabled, so that
                // axis is enabled only when such a set exists.
                if (!hrvEntries.isEmpty()) {
                    String hrvLabel = getString(R.string.rmservitude);
                    LineDataSet hrvDataSet = new LineDataSet(hrvEntries, hrvLabel);
                    hrvDataSet.setColor(Color.rgb(255, 99, 132));
                hrvDataSet.setCircleColor(Color.rgb(255, 99, 132));
                    hrvDataSet.setLineWidth(2.0f);
                    hrvDataSet.setCircleRadius(4.0f);
                    hrvDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    this.heartRateChart.getAxisRight().setEnabled(true);
                    heartRateLineData.addDataSet(hrvDataSet);
                }
                this.heartRateChart.setData(heartRateLineData);
            this.heartRateChart.invalidate();
                List<BloodGlucoseRecord> glucoseRecords2 = getGlucoseRecords();
                ArrayList<Entry> glucoseEntries = new ArrayList<>();
                for (int i4 = 0; i4 < glucoseRecords2.size(); i4++) {
                    glucoseEntries.add(new Entry(i4, (float) glucoseRecords2.get(glucoseRecords2.size() - 1 - i4).value));
                }
                String glucoseLabel = getString(R.string.glucose_mmol_L);
                LineDataSet glucoseDataSet = new LineDataSet(glucoseEntries, glucoseLabel);
                glucoseDataSet.setColor(Color.rgb(54, 162, 235));
            glucoseDataSet.setCircleColor(Color.rgb(54, 162, 235));
                glucoseDataSet.setLineWidth(2.0f);
                glucoseDataSet.setCircleRadius(4.0f);
                glucoseDataSet.setDrawCircleHole(false);
                glucoseDataSet.setValueTextSize(10.0f);
                glucoseDataSet.setDrawFilled(false);
                LineDataSet[] glucoseDataArray = {glucoseDataSet};
                LineData glucoseLineData = new LineData(glucoseDataArray);
                this.glucoseChart.setData(glucoseLineData);
            this.glucoseChart.invalidate();
                ExerciseDao.ExerciseStats summary1 = getSummary();
                List<ExerciseRecord> exerciseRecords3 = getExerciseRecords();
                Calendar cal = Calendar.getInstance();
                // Bars cover at most 30 days from rangeStart: a quarter or year window is cut to
                // its first 30 days, while a week gets 8 bars from getRangeDays.
                int dayCount = Math.min(getRangeDays(), 30);
                float[] dailyTraining = new float[dayCount];
                for (ExerciseRecord exercise : exerciseRecords3) {
                    if (exercise.startTime!=null && exercise.durationMinutes!=null) {
                        cal.setTime(exercise.startTime);
                        // Whole days since rangeStart pick the bar. Example: a session starting 2
                        // days and 5 hours after rangeStart adds its minutes to index 2; sessions
                        // whose index falls outside 0 to dayCount - 1 are skipped, as are those
                        // missing a start time or a duration.
                        int dayIndex = (int) ((exercise.startTime.getTime() - rangeStart.getTime()) / (24 * 60 * 60 * 1000));
                        if (dayIndex >= 0 && dayIndex < dayCount) {
                            dailyTraining[dayIndex] += exercise.durationMinutes;
                        }
                    }
                }
                ArrayList<BarEntry> exerciseEntries = new ArrayList<>();
                for (int i5 = 0; i5 < dayCount; i5++) {
                    exerciseEntries.add(new BarEntry(i5, dailyTraining[i5]));
                }
                String exerciseLabel = getString(R.string.training_time_minutes);
                BarDataSet exerciseDataSet = new BarDataSet(exerciseEntries, exerciseLabel);
                exerciseDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
                BarDataSet[] exerciseDataArray = {exerciseDataSet};
                BarData exerciseBarData = new BarData(exerciseDataArray);
                float barWidth = 0.8f;
                exerciseBarData.setBarWidth(barWidth);
                this.activityChart.setData(exerciseBarData);
            this.activityChart.invalidate();
                ArrayList<PieEntry> compositionEntries = new ArrayList<>();
                // Only categories with a positive percentage get a slice; if none qualify, one
                // placeholder slice of 100 labelled no_sports_records fills the chart.
                if (summary1.aerobicPercent > 0.0) {
                    String aerobicLabel = getString(R.string.aerobic_movement);
                    compositionEntries.add(new PieEntry((float) summary1.aerobicPercent, aerobicLabel));
                }

                if (summary1.strengthPercent > 0.0) {
                    String strengthLabel = getString(R.string.strength_training);
                    compositionEntries.add(new PieEntry((float) summary1.strengthPercent, strengthLabel));
                }

                if (summary1.flexibilityPercent > 0.0) {
                    String flexibilityLabel = getString(R.string.flexible_sport);
                    compositionEntries.add(new PieEntry((float) summary1.flexibilityPercent, flexibilityLabel));
                }

                if (summary1.ballSkillsPercent > 0.0) {
                    String ballLabel = getString(R.string.ball_skills);
                    compositionEntries.add(new PieEntry((float) summary1.ballSkillsPercent, ballLabel));
                }

                if (compositionEntries.isEmpty()) {
                    String emptyLabel = getString(R.string.no_sports_records);
                    compositionEntries.add(new PieEntry(100.0f, emptyLabel));
                }
                PieDataSet compositionDataSet = new PieDataSet(compositionEntries, "");
                compositionDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                compositionDataSet.setValueTextSize(12.0f);
                compositionDataSet.setValueTextColor(-1);

                PieData compositionData = new PieData(compositionDataSet);
                this.compositionChart.setData(compositionData);
            this.compositionChart.invalidate();
                return;
            case 2:
                updateInsights();
                return;
            default:

                return;
        }

    }


    /**
     * Adapter for the history rows built in updateInsights; it binds title, subtitle and the
     * month/day date from the activity's dateFormat, and gives each row's action button a
     * MultiDialogClickListener built from the holder, the item and 1.
     */
    public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        public final HealthDataVisualizationActivity activity = HealthDataVisualizationActivity.this;
        public List<HistoryItem> items;

        public HistoryAdapter(List<HistoryItem> items) {
            this.items = items;

        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView add the row itself, while
            // the parent still supplies the layout parameters.
            View view = getLayoutInflater().inflate(R.layout.history_item, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            HistoryItem item = this.items.get(position);
            holder.titleView.setText(item.title);
            holder.subtitleView.setText(item.subtitle);
            holder.dateView.setText(HealthDataVisualizationActivity.this.dateFormat.format(item.date));
            holder.actionButton.setOnClickListener(new MultiDialogClickListener(holder, item, 1));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Holds the four view lookups so each bind reuses them instead of searching the row layout
         * again.
         */
        public final class HistoryViewHolder extends RecyclerView.ViewHolder {
            public final HistoryAdapter adapter = HistoryAdapter.this;
            public TextView titleView;
            public TextView subtitleView;
            public TextView dateView;
            public MaterialButton actionButton;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title_text);
                this.subtitleView = (TextView) itemView.findViewById(R.id.description_text);
                this.dateView = (TextView) itemView.findViewById(R.id.date_text);
                this.actionButton = (MaterialButton) itemView.findViewById(R.id.action_button);
            }
        }
    }

    /**
     * Adapter for the key insight cards; title, subtitle and body are bound directly and the
     * indicator colour is chosen from the card's status.
     */
    public final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryViewHolder> {
        public List<InsightCard> entries;

        public EntryAdapter(List<InsightCard> entries) {
            this.entries = entries;
        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.insight_item, parent, false);
            return new EntryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EntryViewHolder holder, int position) {
            InsightCard card = this.entries.get(position);
            holder.titleView.setText(card.title);
            holder.subtitleView.setText(card.subtitle);
            holder.valueView.setText(card.body);
            int accentColor = -7829368; // default gray
            // A switch on a String calls equals on it, so a null status would throw; the
            // InsightCard constructor sets a non-null value.
            switch (card.status) {
                case "positive":
                    accentColor = -16711936; // green
                    break;
                case "neutral":
                    accentColor = -16776961; // blue
                    break;
                case "negative":
                    accentColor = -65536; // red
                    break;
                default:
                    accentColor = -7829368; // gray

                    break;
            }
            holder.indicatorView.setBackgroundColor(accentColor);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public final class EntryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
            public TextView valueView;
            public View indicatorView;

            /**
             * In the insight_item layout, subtitleView reads title_text and valueView reads
             * description_text, while the title comes from insight_title.
             */
            public EntryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.insight_title);
                subtitleView = itemView.findViewById(R.id.title_text);
                valueView = itemView.findViewById(R.id.description_text);
                indicatorView = itemView.findViewById(R.id.color_indicator);
            }
        }
    }

    /**
     * Plain holder for one key insight; the constructor fixes status to positive, so any other
     * status must be assigned to the field afterwards.
     */
    public static final class InsightCard {
        public String title;
       public String subtitle;
        public String body ;
        public String status;

        public InsightCard(String title, String subtitle, String body) {
            this.title = title;
            this.subtitle = subtitle;
           this.body = body;
            this.status = "positive";
        }
    }

    /**
     * Plain holder for one history row; the date is formatted only when the row is bound.
     */
    public static final class HistoryItem {
        public String title;
      public String subtitle;
        public Date date;

        public HistoryItem(String title, String subtitle, Date date) {
            this.title = title;
            this.subtitle = subtitle;
           this.date = date;
        }
    }

    /**
     * Opens this screen for a data type; the data_type extra selects the title in onCreate, and
     * with no time_range extra the month range is used.
     */
    public static void startActivity(Activity activity, int dataType) {
        Intent intent = new Intent(activity, HealthDataVisualizationActivity.class);
        intent.putExtra("data_type", dataType);
        activity.startActivity(intent);
    }
}

/*
 * Shows a seven-day health dashboard. On a single background thread it reads weight, blood
 * pressure, heart rate, glucose and exercise records and the active training plan into one shared
 * DashboardState. From these it derives statuses, trends, insights and a score out of 100, then
 * posts updateUI to the main thread, which fills the cards, the line charts, the score pie and the
 * insight and tip lists. The five loaders must run before updateDataFlags, buildInsights and
 * computeHealthScore, which read what the loaders wrote, and all of that must finish before
 * updateUI reads the state. Loads are queued from onCreate, onResume, pull-to-refresh and a tap on
 * the insight count; every load reuses the same executor and the same state object.
 */
package com.zalroria.step.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.ChartOffsetUpdater;
import charts.ChartStyles;
import charts.SortComparators;
import app.health2.HealthDashboardMenuListener;
import app.health2.RecordComparator;
import app.exercise.BloodGlucoseDao;
import app.exercise.BloodPressureDao;
import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;
import app.exercise.HeartRateRecordDao;
import app.exercise.StepDatabaseHelper;
import app.exercise.TrainingPlan;
import app.exercise.WeightRecordDao;
import logging.LogUtils;
import activity.ActivityLists;
import app.health.UserPrefs;
import text.TextFormatter;
import app.training.TrainingSummary;
import app.log.StepUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.ExerciseRecord;
import com.zalroria.step.models.HeartRateRecord;
import com.zalroria.step.models.ProfessionalWeightRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the views, the record DAOs and one DashboardState. Writes to the state happen on the
 * executor thread, and reads for display happen on the main thread after the load posts updateUI
 * with runOnUiThread.
 */
public class HealthDashboardActivity extends AppCompatActivity {

    // Core dependencies
    private HealthDatabaseHelper healthClient;
    /**
     * Each DAO is built in onCreate on the one HealthDatabaseHelper, so the helper has to be
     * created before them. Every query the loaders make passes userId, startDate and endDate.
     */
    private WeightRecordDao weightRepository;
    private BloodPressureDao bloodPressureRepository;
    private HeartRateRecordDao heartRateRepository;
    private BloodGlucoseDao glucoseRepository;
    private ExerciseDao exerciseRepository;
    /**
     * Supplies the user id for every query, plus the profile height in centimetres, the age and
     * the user name that are read during loads and display.
     */
    private UserPrefs userSession;
    /**
     * Provides the context for the temporary charts built in updateUI, the colour arrays indexed
     * there, the axis formatters and the line and empty-state styling helpers.
     */
    private ChartStyles chartStyles;
    
    // UI components
    private View backButton;
    private TextView headerText;
    private TextView greetingText;
    private TextView dateText;
    private PieChart scoreChart;
    private TextView scoreValueText;
    private TextView scoreStatusText;
    private TextView insightCountText;
    private View weightCard;
    private View bloodPressureCard;
    private View heartRateCard;
    private View activityCard;
    private View glucoseCard;
    private TextView weightValueText;
    private TextView bmiText;
    private TextView weightTrendText;
    private TextView systolicText;
    private TextView bpStatusText;
    private TextView bpTrendText;
    private TextView heartRateText;
    private TextView heartRateStatusText;
    private TextView heartRateTrendText;
    private TextView exerciseCountText;
    private TextView exerciseDurationText;
    private TextView dietText;
    private TextView glucoseValueText;
    private TextView glucoseStatusText;
    private TextView glucoseTrendText;
    private LineChart weightChart;
    private LineChart bloodPressureChart;
    private LineChart heartRateChart;
    private LineChart glucoseChart;
    private RecyclerView insightsList;
    private RecyclerView tipsList;
    private View tipsCard;
    private View tipsDivider;
    /**
     * refreshData turns its spinner on, and each queued load turns it off on the main thread once
     * loading has finished.
     */
    public SwipeRefreshLayout refreshLayout;
    private FloatingActionButton addButton;
    
    // Dashboard state
    public DashboardState state;
    
    // Execution context / formatters (values initialized in onCreate)
    private String userId;
    /**
     * Lower bound of every repository query; onCreate sets it to seven days before creation and
     * nothing else reassigns it.
     */
    private Date startDate;
    /**
     * Upper bound of every query. It is set in onCreate and reset to the current time by each
     * refreshData; the loaders then read it on the executor thread.
     */
    private Date endDate;
    private SimpleDateFormat dateFormat;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Created in onCreate as a single-thread executor and shut down in onDestroy. Each load,
     * wherever it was started, is queued here.
     */
    public ExecutorService executor;

    // Internal mutable state for dashboard
    public static final class DashboardState {
        /**
         * Plain holder with package-level fields, so the loaders, the score code and the insight
         * code write it directly and updateUI reads it afterwards. Each record list is replaced by
         * its loader with the repository's result, and the loaders read index 0 as the newest
         * record. Boxed fields stay null until a matching record is seen; updateUI shows no-data
         * texts for the null ones it checks.
         */
        ArrayList<ProfessionalWeightRecord> weightRecords = new ArrayList<>();
        ArrayList<BloodPressureRecord> bloodPressureRecords = new ArrayList<>();
        ArrayList<HeartRateRecord> heartRateRecords = new ArrayList<>();
        ArrayList<BloodGlucoseRecord> glucoseRecords = new ArrayList<>();
        /**
         * Starts null, unlike the other lists, and is first assigned by loadExerciseData, which
         * also counts its size.
         */
        ArrayList<ExerciseRecord> exerciseRecords;

        /**
         * Weight of the record at index 0 of weightRecords; updateUI shows the weight card values
         * only when this is non-null.
         */
        Double latestWeight;
        /**
         * Computed from latestWeight and the profile height in centimetres, and set only when the
         * height is positive. It feeds the BMI score factor.
         */
        Double bmi;
        /**
         * BMI stored on the newest weight record itself, shown beside the computed bmi in the
         * weight card.
         */
        Double recordBmi;
        /**
         * Newest minus oldest weight, set only when there are at least two weight records. A
         * positive value means a gain and colours the change text red.
         */
        Double weightChange;
        String weightTrend;
        /**
         * Systolic and diastolic values of the newest blood-pressure record. The blood-pressure
         * score factor is counted only when both are non-null.
         */
        Integer systolic;
        Integer diastolic;
        String bpStatus;
        String bpTrend;
        Integer heartRate;
        String heartRateStatus;
        String heartRateTrend;
        /**
         * Holds the newest heart-rate record's hrvScore. It drives the HRV status text and the
         * fourth score factor.
         */
        Double restingHeartRate;
        Double bloodGlucose;
        String glucoseStatus;
        String glucoseTrend;
        /**
         * Display name of the newest glucose record's unit, or the literal mmol/L text when that
         * record has no unit.
         */
        String glucoseUnit;

        /**
         * Set to true by updateDataFlags for each non-empty record list. updateUI pairs each flag
         * with its own emptiness check before drawing a chart.
         */
        boolean hasWeightData = false;
        boolean hasBloodPressureData = false;
        boolean hasHeartRateData = false;
        boolean hasGlucoseData = false;

        /**
         * exerciseCount is the size of the exercise record list; minutes and calories are totals
         * from the DAO's stats for the same window.
         */
        int exerciseCount;
        int exerciseMinutes;
        int exerciseCalories;

        /**
         * True when the stats helper returned a training plan. dietName and the two item counts
         * then come from that plan's parsed weekly list.
         */
        boolean hasDietPlan;
        String dietName;
        int dietItemCount;
        int dietItemsChecked;

        /**
         * Percentage of available points, kept within 0 to 100 by computeHealthScore.
         */
        int healthScore;
        /**
         * Points for each factor; a factor that could not be scored stays null. exercisePoints is
         * always set, because exercise is always scored.
         */
        Integer bmiPoints;
        Integer bloodPressurePoints;
        Integer exercisePoints;
        Integer hrvPoints;
        /**
         * Number of scored factors, from 1 to 4; updateUI shows it as a fraction of 4.
         */
        int factorCount;
        /**
         * Rebuilt by buildInsights on each load and read by updateUI for the insights adapter.
         */
        ArrayList<Insight> insights;

        // Read by the summary dialog of HealthDashboardMenuListener. No loader fills them yet, so
        // the dialog shows 0 minutes and the other values as unknown.
        public int sleepMinutes;
        public Integer bodyFat;
        public Integer leanMass;
        public Integer waterIntake;
        public Integer vo2Max;
    }

    /**
     * One row of the insights list. The level is one of the literals positive, warning or neutral
     * as passed by buildInsights, and InsightAdapter maps it to a bar colour.
     */
    private static final class Insight {
        String title;
        String message;
        String level;

        Insight(String title, String message, String level) {
            this.title = title;
            this.message = message;
            this.level = level;
        }
    }
    
    /**
     * One row of the tips list: title, detail and a status text, bound to three text views by
     * TipAdapter.
     */
    private static final class Tip {
        String title;
        String detail;
        String meta;

        Tip(String title, String detail, String meta) {
            this.title = title;
            this.detail = detail;
            this.meta = meta;
        }
    }

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters here: dependencies, dates and state first, then views, then
        // listeners, and the first load last, so the load never reads an unset field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_dashboard);

        // 设置状态栏颜色与图标
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists from API 21, hence the outer version check.
            Window window = getWindow();
            
            // Status bar color
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_health_color));
            
            // Set dark icons
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so it sits under a second
                // check. OR-ing the flag into the current value keeps any visibility flags already
                // set on the decor view.
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // set dark icons
                decorView.setSystemUiVisibility(flags);
            }
        }

        // Initialize dependencies and helpers
        healthClient = new HealthDatabaseHelper(this);
        // Every DAO shares healthClient, which is created just above.
        weightRepository = new WeightRecordDao(healthClient);
        bloodPressureRepository = new BloodPressureDao(healthClient);
        heartRateRepository = new HeartRateRecordDao(healthClient);
        glucoseRepository = new BloodGlucoseDao(healthClient);
        exerciseRepository = new ExerciseDao(healthClient);
        userSession = UserPrefs.getInstance(this);
        chartStyles = new ChartStyles(this);
        // Read once at creation; a later change of user id is not picked up by refreshes of this
        // instance.
        userId = userSession.getUserId();
        endDate = new Date();
        Calendar cal = Calendar.getInstance();
        // The seven-day window starts when the activity is created; refreshes and resumes move
        // its end to the moment of the refresh, so records entered meanwhile are read.
        cal.add(Calendar.DAY_OF_YEAR, -7); // Default to the last 7 days
        startDate = cal.getTime();
        // The pattern comes from a string resource, so each locale can choose its own layout. It
        // is used below for the header date.
        dateFormat = new SimpleDateFormat(getString(R.string.date_format_dashboard), Locale.getDefault());
        // One thread, so a load started from onCreate and a load from a refresh run one after the
        // other. Both write to the same state object.
        executor = Executors.newSingleThreadExecutor();
        // Created before any load is queued, so the loaders and updateUI always find a state
        // object.
        state = new DashboardState();

        // Initialize view references
        backButton = findViewById(R.id.backButton);
        headerText = findViewById(R.id.headerText);
        greetingText = findViewById(R.id.greetingText);
        dateText = findViewById(R.id.dateText);
        scoreChart = findViewById(R.id.scoreChart);
        scoreValueText = findViewById(R.id.scoreValueText);
        scoreStatusText = findViewById(R.id.scoreStatusText);
        insightCountText = findViewById(R.id.insightCountText);
        weightCard = findViewById(R.id.weightCard);
        bloodPressureCard = findViewById(R.id.bloodPressureCard);
        heartRateCard = findViewById(R.id.heartRateCard);
        activityCard = findViewById(R.id.activityCard);
        glucoseCard = findViewById(R.id.glucoseCard);
        // These views are looked up inside their card. A card lacking one of these ids leaves the
        // field null, and updateUI would then throw when setting its text.
        weightValueText = weightCard.findViewById(R.id.weightValueText);
        bmiText = weightCard.findViewById(R.id.bmiText);
        weightTrendText = weightCard.findViewById(R.id.weightTrendText);
        systolicText = bloodPressureCard.findViewById(R.id.systolicText);
        bpStatusText = bloodPressureCard.findViewById(R.id.bpStatusText);
        bpTrendText = bloodPressureCard.findViewById(R.id.bpTrendText);
        heartRateText = heartRateCard.findViewById(R.id.heartRateText);
        heartRateStatusText = heartRateCard.findViewById(R.id.heartRateStatusText);
        heartRateTrendText = heartRateCard.findViewById(R.id.heartRateTrendText);
        exerciseCountText = activityCard.findViewById(R.id.exerciseCountText);
        exerciseDurationText = activityCard.findViewById(R.id.exerciseDurationText);
        dietText = activityCard.findViewById(R.id.dietText);
        glucoseValueText = glucoseCard.findViewById(R.id.glucoseValueText);
        glucoseStatusText = glucoseCard.findViewById(R.id.glucoseStatusText);
        glucoseTrendText = glucoseCard.findViewById(R.id.glucoseTrendText);
        weightChart = findViewById(R.id.weightChart);
        bloodPressureChart = findViewById(R.id.bloodPressureChart);
        heartRateChart = findViewById(R.id.heartRateChart);
        glucoseChart = findViewById(R.id.glucoseChart);
        insightsList = findViewById(R.id.insightsList);
        tipsList = findViewById(R.id.tipsList);
        tipsCard = findViewById(R.id.tipsCard);
        tipsDivider = findViewById(R.id.tipsDivider);
        refreshLayout = findViewById(R.id.refreshLayout);
        addButton = findViewById(R.id.addButton);

        // 设置列表
        insightsList.setLayoutManager(new LinearLayoutManager(this));
        insightsList.setNestedScrollingEnabled(false);
        tipsList.setLayoutManager(new LinearLayoutManager(this));
        tipsList.setNestedScrollingEnabled(false);
        
        // Populate basic text fields
        String nickname = userSession.getProfile().userName;
        String resolvedNick = nickname != null ? nickname : getString(R.string.nickname_placeholder);
        greetingText.setText(StepApplication.getInstance().getString(R.string.greeting_prefix) + resolvedNick);
        // The header shows the creation-time end date; refreshData moves endDate but does not
        // rewrite this text.
        dateText.setText(dateFormat.format(endDate));
        
        // 初始化图表 / Initialize charts
        setupChart(weightChart, getString(R.string.insight_title_weight), Color.rgb(51, 181, 229));
        setupChart(bloodPressureChart, getString(R.string.blood_pressure), Color.rgb(255, 99, 132));
        setupChart(heartRateChart, getString(R.string.dataset_heart_rate), Color.rgb(255, 193, 7));
        setupChart(glucoseChart, getString(R.string.blood_glucose), Color.rgb(54, 162, 235));

        // Set up click listeners
        if (headerText != null) headerText.setText(R.string.health_dashboard_title);
        if (backButton != null) backButton.setOnClickListener(v -> finish());
        // Tapping the insight count starts the same reload as pull-to-refresh.
        if (insightCountText != null) insightCountText.setOnClickListener(v -> refreshData());
        
        // Pull-to-refresh
        refreshLayout.setOnRefreshListener(this::refreshData);
        
        // 添加按钮点击事件
        addButton.setOnClickListener(v -> showAddDataOptions());
        
        // 设置卡片点击事件
        bloodPressureCard.setOnClickListener(v -> navigateToBloodPressureDetail());
        heartRateCard.setOnClickListener(v -> navigateToHeartRateDetail());
        // The same listener class also serves the add button, with 1 instead of 3. It receives
        // this activity, whose state its summary dialog reads.
        activityCard.setOnClickListener(new app.health2.HealthDashboardMenuListener(this, 3));
        glucoseCard.setOnClickListener(v -> navigateToGlucoseDetail());
        findViewById(R.id.bodyCompositionButton).setOnClickListener(v -> ProfessionalWeightRecordActivity.startActivity(this));
        findViewById(R.id.healthReportButton).setOnClickListener(v -> HealthDataVisualizationActivity.startActivity(this, 3));

        // The weight card is hidden from the start. updateUI fills its text views but never
        // changes its visibility.
        if (weightCard != null) {
            weightCard.setVisibility(View.GONE);
        }

        // 加载数据
        executor.execute(() -> {
            // First load at creation. onResume follows onCreate and queues a second load behind
            // this one on the same thread, so the dashboard is loaded twice at startup.
            loadAllHealthData();
            // Turns the spinner off on the main thread. It is posted after the updateUI call that
            // loadAllHealthData posts, so it runs after the screen has been filled.
            runOnUiThread(() -> refreshLayout.setRefreshing(false));
        });
    }
    
    @Override
    protected void onDestroy() {
        // After shutdown, a queued or running load still completes, but any new submission is
        // refused.
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
    
    @Override
    protected void onResume() {
        // Runs on every return to this screen, so records added elsewhere within the query window
        // appear without a manual refresh.
        super.onResume();
        // 刷新数据
        refreshData();
    }
    
    /**
     * Load all health data
     */
    private void loadAllHealthData() {
        // Runs on the executor thread. The loaders come first, because updateDataFlags,
        // buildInsights and computeHealthScore read the fields they set; those three do not read
        // one another's output. Only updateUI touches views, so it is posted to the main thread
        // last.
        loadWeightData();
        loadBloodPressureData();
        loadHeartRateData();
        loadBloodGlucoseData();
        loadExerciseData();
        
        updateDataFlags();
        buildInsights();
        computeHealthScore();
        
        // 在主线程更新UI
        runOnUiThread(this::updateUI);
    }
    
    /**
     * Load weight data
     */
    public void loadWeightData() {
        // Read weight data from the database
        ArrayList<ProfessionalWeightRecord> records = (ArrayList<ProfessionalWeightRecord>) weightRepository.getRecordsInRange(userId, startDate, endDate);
        // The cast needs the DAO to return an ArrayList; any other List type would throw
        // ClassCastException. The same holds for every loader below.
        state.weightRecords = records;
        
        // With no records, none of the weight fields are written here.
        if (!state.weightRecords.isEmpty()) {
            // Get the most recent record
            ProfessionalWeightRecord latestRecord = state.weightRecords.get(0);
            state.latestWeight = latestRecord.weight;
            state.recordBmi = latestRecord.bmi;
            
            // Calculate weight change
            if (state.weightRecords.size() > 1) {
                ProfessionalWeightRecord oldestRecord = state.weightRecords.get(state.weightRecords.size() - 1);
                // For example, a newest weight of 71.0 and an oldest of 70.5 give +0.5.
                state.weightChange = latestRecord.weight - oldestRecord.weight;
                // A change within ±0.2 counts as stable. The +0.5 above gives the gain text, and
                // −0.3 would give the loss text.
                if (Math.abs(state.weightChange) > 0.2) {
                    state.weightTrend = state.weightChange > 0
                            ? StepApplication.getInstance().getString(R.string.trend_gain)
                            : StepApplication.getInstance().getString(R.string.trend_lose);
                } else {
                    state.weightTrend = StepApplication.getInstance().getString(R.string.trend_stable);
                }
            }
            
            // Calculate BMI from the user's height
            double height = userSession.getProfile().height; // cm
            // bmi is set only for a positive height, which also keeps the division below away from
            // zero.
            if (height > 0) {
                // For example, 175 cm becomes 1.75 m, so 70 kg gives 70 / 3.0625 ≈ 22.9.
                double heightInMeters = height / 100.0;
                state.bmi = latestRecord.weight / (heightInMeters * heightInMeters);
            }
        }
    }
    
    /**
     * Load blood pressure data
     */
    public void loadBloodPressureData() {
        // Read blood pressure data from the database
        List<BloodPressureRecord> records =
            bloodPressureRepository.findRecords(userId, startDate, endDate);
        // Same cast rule as for the weight list.
        state.bloodPressureRecords = (ArrayList<BloodPressureRecord>) records;
        
        if (!state.bloodPressureRecords.isEmpty()) {
            BloodPressureRecord latestRecord = state.bloodPressureRecords.get(0);
            // Both readings decide the status below, tested in this order: under 120 and 80 is
            // normal; under 130 with diastolic under 80 is elevated; systolic 180 or diastolic 120
            // and up is emergency; systolic 140 or diastolic 90 and up is high; anything else is
            // stage 1. For example, 125/78 is elevated, 135/85 stage 1, 150/95 high and 185/100
            // emergency.
            state.systolic = latestRecord.systolicPressure;
            state.diastolic = latestRecord.diastolicPressure;
            
            // Analyze the blood pressure status
            state.bpStatus = (state.systolic < 120 && state.diastolic < 80)
                    ? StepApplication.getInstance().getString(R.string.bp_status_normal)
                    : (state.systolic < 130 && state.diastolic < 80)
                    ? StepApplication.getInstance().getString(R.string.bp_status_elevated)
                    : (state.systolic >= 140 || state.diastolic >= 90)
                    ? (state.systolic >= 180 || state.diastolic >= 120)
                    ? StepApplication.getInstance().getString(R.string.bp_status_emergency)
                    : StepApplication.getInstance().getString(R.string.label_high_blood_pressure)
                    : StepApplication.getInstance().getString(R.string.bp_status_high_stage1);
            
            // Calculate trend
            if (state.bloodPressureRecords.size() > 1) {
                double avgSystolic = state.bloodPressureRecords.stream().mapToInt(r -> r.systolicPressure).average().orElse(0);
                double avgDiastolic = state.bloodPressureRecords.stream().mapToInt(r -> r.diastolicPressure).average().orElse(0);
            // With two records the trend is the insufficient-data text. From three records on,
            // only the newest and oldest systolic values decide: newest 135 against oldest 120 is
            // a gap of 15, so worsened; a gap of exactly 10 stays stable.
            if (state.bloodPressureRecords.size() < 3) {
                state.bpTrend = StepApplication.getInstance().getString(R.string.label_insufficient_data);
            }else if (state.bloodPressureRecords.get(0).systolicPressure
                        - state.bloodPressureRecords.get(state.bloodPressureRecords.size()-1).systolicPressure >10) {
                    // The list is newest first, so a newest reading more than 10 above the oldest
                    // is a rise.
                    state.bpTrend = StepApplication.getInstance().getString(R.string.trend_worsened);
            } else if (state.bloodPressureRecords.get(state.bloodPressureRecords.size()-1).systolicPressure
                        - state.bloodPressureRecords.get(0).systolicPressure >10) {
                    // For example, an oldest reading of 132 against a newest of 118 is a fall of
                    // 14, which gives the improved text.
                    state.bpTrend = StepApplication.getInstance().getString(R.string.trend_improved);
            } else {
                    state.bpTrend = StepApplication.getInstance().getString(R.string.bp_trend_stable);
                }
            }
        } else {
            // With these fields cleared, updateUI shows the no-data texts and computeHealthScore
            // leaves blood pressure out. buildInsights then adds no blood-pressure insight,
            // because the status is null.
            state.systolic = null;
            state.diastolic = null;
            state.bpStatus = null;
            state.bpTrend = null;
        }
    }

    /**
     * Counts the exercise records in the window, takes minutes and calories from the DAO's stats
     * for the same window, then reads the active training plan to fill the plan progress fields.
     */
    public void loadExerciseData() {
        List<ExerciseRecord> exerciseRecords = exerciseRepository.queryRecords(userId, startDate, endDate);
        state.exerciseRecords = (ArrayList<ExerciseRecord>) exerciseRecords;
        ExerciseDao.ExerciseStats stats = exerciseRepository.computeStats(userId, startDate, endDate);
        // The count comes from the record list, while minutes and calories come from computeStats;
        // these are two separate queries over the same user and window.
        state.exerciseCount = state.exerciseRecords.size();
            state.exerciseMinutes = stats.totalDuration;
            state.exerciseCalories = stats.totalCalories;

        // Any exception while reading or parsing the plan is logged and sets the four plan fields
        // to their no-plan values, so the load still continues to insights and the score.
        try {
            // Load the active plan
            StepDatabaseHelper statsHelperTmp = null;
            // With no application instance or no stats helper, activePlan stays null and the
            // no-plan branch runs.
            if (StepApplication.getInstance() != null) {
                statsHelperTmp = StepApplication.getInstance().getStatsHelper();
            }
            final StepDatabaseHelper statsHelper = statsHelperTmp;

            TrainingPlan activePlan = null;
            if (statsHelper != null) {
                activePlan = statsHelper.getTrainingPlan();
            }

            if (activePlan != null) {
                state.hasDietPlan = true;
                state.dietName = activePlan.planName;

                // Count the plan items and the completed ones
                List<ActivityLists.Item> weeklyPlan = activePlan.parseWeeklyPlan();
                // Counts plan rows and completed rows. These two counts feed both the nutrition
                // insight and the plan text on the activity card.
                int totalItems = 0;
                int checkedItems = 0;

                for (int i = 0; i < weeklyPlan.size(); i++) {
                    ActivityLists.Item item = weeklyPlan.get(i);
                    // Null entries and headers are skipped, so totalItems counts only plan rows; a
                    // header followed by five day rows gives 5.
                    if (item == null || item.isHeader) {
                        continue;
                    }
                    totalItems++;
                    // isDayCompleted is called with the item's 1-based position in the parsed
                    // list.
                    boolean completed = activePlan.isDayCompleted(i + 1);
                    if (completed) {
                        checkedItems++;
                    }
                }

                state.dietItemCount = totalItems;
                state.dietItemsChecked = checkedItems;
            } else {
                state.hasDietPlan = false;
                state.dietName = null;
                state.dietItemCount = 0;
                state.dietItemsChecked = 0;
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            state.hasDietPlan = false;
            state.dietName = null;
            state.dietItemCount = 0;
            state.dietItemsChecked = 0;
        }

        userSession.getProfile();
        TrainingSummary.summarize(exerciseRecords);
    }
    
    /**
     * Load blood glucose data
     */
    public void loadBloodGlucoseData() {
        // Read blood glucose data from the database
        List<BloodGlucoseRecord> records =
            glucoseRepository.queryByUser(userId, startDate, endDate);
        // Same cast rule as the other loaders.
        state.glucoseRecords = (ArrayList<BloodGlucoseRecord>) records;
        
        if (!state.glucoseRecords.isEmpty()) {
            BloodGlucoseRecord latestRecord = state.glucoseRecords.get(0);
            // bloodGlucose keeps the raw value in the record's own unit; only the status and the
            // trend use the mmol/L form.
            state.bloodGlucose = latestRecord.value;
            
            // 转换为mmol/L单位（如果是mg/dL）
            double glucoseValue = latestRecord.value;
            BloodGlucoseRecord.GlucoseUnit unit = latestRecord.unit;
            // A record with no unit is shown as mmol/L and is also treated as mmol/L below, since
            // only MG_DL is converted.
            state.glucoseUnit = (unit != null ? unit.getDisplayName() : "mmol/L");
            
            // 分析血糖状态
            BloodGlucoseRecord.MeasurementTiming timing = latestRecord.timing;
            // Multiplying by 0.0555 turns mg/dL into mmol/L; for example, 126 mg/dL becomes about
            // 6.99 mmol/L.
            double normalizedGlucose = unit == BloodGlucoseRecord.GlucoseUnit.MG_DL // mg/dL
                        ? glucoseValue * 0.0555
                        : glucoseValue;
            
                // Fasting readings use cut-offs of 6.1 and 7.0. Every other timing, including a
                // null one, uses 7.8 and 11.1. So the 6.99 above is elevated when fasting and
                // normal otherwise.
                state.glucoseStatus = (timing == BloodGlucoseRecord.MeasurementTiming.FASTING)
                        ? normalizedGlucose < 6.1
                        ? StepApplication.getInstance().getString(R.string.bp_status_normal)
                        : normalizedGlucose < 7.0
                        ? StepApplication.getInstance().getString(R.string.trend_elevated)
                        : StepApplication.getInstance().getString(R.string.label_risk)
                        : normalizedGlucose < 7.8
                        ? StepApplication.getInstance().getString(R.string.bp_status_normal)
                        : normalizedGlucose < 11.1
                        ? StepApplication.getInstance().getString(R.string.trend_elevated)
                        : StepApplication.getInstance().getString(R.string.label_risk);
            
            // 计算趋势
            if (state.glucoseRecords.size() > 1) {
                double avgGlucose = state.glucoseRecords.stream().mapToDouble(r -> r.value).average().orElse(0);
                // The difference uses the values converted to mmol/L. A gap strictly greater than
                // 1.0 mmol/L between the first and last record is needed to leave the stable text.
                if (state.glucoseRecords.size() < 3) {
                    // Two records give the insufficient-data text. From three records on, only the
                    // newest and oldest converted values are compared.
                    state.glucoseTrend = StepApplication.getInstance().getString(R.string.label_insufficient_data);
                }else if (toMmolPerLitre(state.glucoseRecords.get(0))
                        - toMmolPerLitre(state.glucoseRecords.get(state.glucoseRecords.size()-1)) >1.0) {
                    // Newest first, as for blood pressure: a newest value above the oldest is a rise.
                    state.glucoseTrend = StepApplication.getInstance().getString(R.string.glucose_trend_worsened);
                } else if (toMmolPerLitre(state.glucoseRecords.get(state.glucoseRecords.size()-1))
                        - toMmolPerLitre(state.glucoseRecords.get(0)) >1.0) {
                    // For example, an oldest 9.0 mmol/L against a newest 7.5 is a fall of 1.5,
                    // which gives the improved text; a fall of exactly 1.0 stays stable.
                    state.glucoseTrend = StepApplication.getInstance().getString(R.string.glucose_trend_improved);
                } else {
                    state.glucoseTrend = StepApplication.getInstance().getString(R.string.glucose_trend_stable);
                }
            }
        }
    }
    
    /**
     * Uses the same conversion as the status check and the glucose chart, so status, trend and
     * plotted values are compared in one unit; for example, 180 mg/dL gives 9.99.
     */
    private static double toMmolPerLitre(BloodGlucoseRecord record) {
        return record.unit == BloodGlucoseRecord.GlucoseUnit.MG_DL ? record.value * 0.0555 : record.value;
    }

    /**
     * Load heart rate data
     */
    public void loadHeartRateData() {
        // Read heart rate data from the database
        List<HeartRateRecord> records =
            heartRateRepository.queryRecords(userId, startDate, endDate);
        // Same cast rule as the other loaders.
        state.heartRateRecords = (ArrayList<HeartRateRecord>) records;
        
        if (!state.heartRateRecords.isEmpty()) {
            HeartRateRecord latestRecord = state.heartRateRecords.get(0);
            // heartRate takes the record's quality field. The card text, the trend and the chart
            // all read that same field.
            state.heartRate = latestRecord.quality;

            // When hrvScore is null, the status is not set here and computeHealthScore leaves the
            // HRV factor out.
            state.restingHeartRate= latestRecord.hrvScore;
            if (state.restingHeartRate != null) {
                // Analyze HRV status against an age-based threshold
                int age = userSession.getProfile().age;
                // The threshold drops with age: under 30 it is 40.0, under 50 it is 30.0,
                // otherwise 25.0. At age 35 the threshold is 30.0, so 36.0 and up is excellent,
                // 24.0 and up is normal and below that needs attention; an hrvScore of 28 is
                // normal. At exactly age 30 the threshold is 30.0, not 40.0.
                double threshold = (age < 30) ? 40.0 : (age < 50) ? 30.0 : 25.0;
                
                state.heartRateStatus = (state.restingHeartRate >= threshold * 1.2)
                        ? StepApplication.getInstance().getString(R.string.hrv_status_excellent)
                        : (state.restingHeartRate >= threshold * 0.8)
                        ? StepApplication.getInstance().getString(R.string.hrv_status_normal)
                        : StepApplication.getInstance().getString(R.string.hrv_status_needs_attention);
            }
            
            // 计算平均实时心率趋势
            if (state.heartRateRecords.size() > 1) {
                // Same shape as the blood-pressure trend, but a gap of more than 5 in quality
                // between the newest and the oldest record is needed to leave the stable text; two
                // records give the insufficient-data text.
                if (state.heartRateRecords.size() < 3) {
                    state.heartRateTrend = StepApplication.getInstance().getString(R.string.label_insufficient_data);
                }else if (state.heartRateRecords.get(0).quality
                        - state.heartRateRecords.get(state.heartRateRecords.size()-1).quality >5) {
                    state.heartRateTrend = StepApplication.getInstance().getString(R.string.trend_faster);
                } else if (state.heartRateRecords.get(state.heartRateRecords.size()-1).quality
                        - state.heartRateRecords.get(0).quality >5) {
                    state.heartRateTrend = StepApplication.getInstance().getString(R.string.trend_slower);
                }else {
                    state.heartRateTrend = StepApplication.getInstance().getString(R.string.heart_rate_trend_stable);
                }
            }
        }
    }
    
    /**
     * Update UI state flags
     */
    public void updateDataFlags() {
        // Sets a flag for each list the loaders filled with at least one record.
        if (!state.weightRecords.isEmpty()) {
            state.hasWeightData = true;
        }
        if (!state.bloodPressureRecords.isEmpty()) {
            state.hasBloodPressureData = true;
        }
        if (!state.heartRateRecords.isEmpty()) {
            state.hasHeartRateData = true;
        }
        if (!state.glucoseRecords.isEmpty()) {
            state.hasGlucoseData = true;
        }
    }
    
    /**
     * 计算健康分数
     */
    public void computeHealthScore() {
        // Each available factor adds up to 25 points to totalScore and 25 to maxScore, and the
        // score is total over max as a percentage, so a missing factor neither helps nor hurts.
        int totalScore = 0;
        int maxScore = 0;
        int factorCount = 0;
        
        Integer bmiScore = null;
        Integer bpScore = null;
        Integer hrvScore = null;

        // BMI 评分 (25分)
        if (state.bmi != null) {
            // A BMI from 18.5 to 24.9 scores 25; otherwise 17.0 to 27.9 scores 18; anything else
            // scores 10. For example, 22.9 gives 25, 26.0 gives 18 and 16.5 gives 10.
            int score = state.bmi >= 18.5 && state.bmi <= 24.9 ? 25 :
                       state.bmi >= 17.0 && state.bmi <= 27.9 ? 18 : 10;
            bmiScore = score;
            totalScore += score;
            maxScore += 25;
            factorCount++;
        }
        
        // 血压评分 (25分)
        if (state.systolic != null && state.diastolic != null) {
            // Under 120 and 80 gives 25; under 140 and 90 gives 18; anything else gives 8. For
            // example, 125/78 gives 18.
            int score = state.systolic < 120 && state.diastolic < 80 ? 25 :
                       state.systolic < 140 && state.diastolic < 90 ? 18 : 8;
            bpScore = score;
            totalScore += score;
            maxScore += 25;
            factorCount++;
        }
        
        // Exercise score (25 points)
        int exerciseScore;
        // Exercise is scored even with zero sessions, so factorCount is at least 1 and maxScore at
        // least 25, which keeps the division below away from zero.
        if (state.exerciseCount >= 3) {
            exerciseScore = 25;
        } else if (state.exerciseCount >= 2) {
            exerciseScore = 18;
        } else if (state.exerciseCount >= 1) {
            exerciseScore = 12;
        } else {
            exerciseScore = 5;
        }
        totalScore += exerciseScore;
        maxScore += 25;
        factorCount++;
        
        // HRV 评分 (25分)
        if (state.restingHeartRate != null) {
            // An hrvScore above 30 gives 25, above 20 gives 18, otherwise 10; for example, 28
            // gives 18.
            hrvScore = state.restingHeartRate > 30 ? 25 :
                    state.restingHeartRate > 20 ? 18 : 10;
            totalScore += hrvScore;
            maxScore += 25;
            factorCount++;
        }

        // 计算最终分数
        if (factorCount > 0) {
            // For example, BMI 25 plus blood pressure 18 plus exercise with two sessions 18 plus
            // HRV 18 makes 79 of 100, which gives 79. With exercise alone at one session, 12 of 25
            // gives 48. Rounding the float and clamping keep the result within 0 to 100.
            state.healthScore = Math.max(0, Math.min(100, Math.round(totalScore * 100.0f / maxScore)));
        } else {
            state.healthScore = 50;
        }
        // Stores each factor's points for other readers of the state; null marks a factor that was
        // not scored.
        state.bmiPoints = bmiScore;
        state.bloodPressurePoints = bpScore;
        state.exercisePoints = exerciseScore;
        state.hrvPoints = hrvScore;
        state.factorCount = factorCount;
        String scoreStatus = state.healthScore >= 80 ? StepApplication.getInstance().getString(R.string.health_status_EXCELLENT) :
                state.healthScore >= 60 ? StepApplication.getInstance().getString(R.string.trend_good) :
                state.healthScore >= 40 ? StepApplication.getInstance().getString(R.string.trend_fair) :
                        StepApplication.getInstance().getString(R.string.label_needs_improvement);
    }

    /**
     * Builds a new list on each load, in a fixed order: weight, then activity, nutrition, blood
     * pressure and heart rate. Activity and nutrition always add one entry, so the list never has
     * fewer than two rows.
     */
    public void buildInsights() {
        ArrayList<Insight> insightList = new ArrayList<>();

        // weightChange is set only with two or more weight records, so a single record gives no
        // weight insight.
        if (state.weightChange != null) {
            String level = "neutral";
            String message;
            // The insight uses a wider band than the trend text in loadWeightData. A change of 0.5
            // reads as a gain there but as stable here. Above 1.0, a gain is a warning and a loss
            // is positive.
            if (Math.abs(state.weightChange) > 1.0) {
                if (state.weightChange > 0) {
                    // The absolute value goes into the template, so the number is never negative;
                    // the increased or decreased wording carries the direction.
                    message = String.format(Locale.getDefault(), getString(R.string.insight_weight_increased), Math.abs(state.weightChange));
                    level = "warning";
                } else {
                    message = String.format(Locale.getDefault(), getString(R.string.insight_weight_decreased), Math.abs(state.weightChange));
                    level = "positive";
                }
            } else {
                message = getString(R.string.insight_weight_stable);
                level = "positive";
            }
            insightList.add(new Insight(
                getString(R.string.insight_title_weight),
                message,
                level));
        }

        // Three or more sessions is positive, one or two is a warning that quotes the count, and
        // none is a warning without a number. These bands match the full and partial exercise
        // scores.
        if (state.exerciseCount >= 3) {
            insightList.add(new Insight(
                getString(R.string.insight_title_activity),
                String.format(StepApplication.getInstance().getString(R.string.insight_activity_good), state.exerciseCount),
                "positive"));
        } else if (state.exerciseCount >= 1) {
            insightList.add(new Insight(
                getString(R.string.insight_title_activity),
                String.format(StepApplication.getInstance().getString(R.string.insight_activity_partial), state.exerciseCount),
                "warning"));
        } else {
            insightList.add(new Insight(
                getString(R.string.insight_title_activity),
                getString(R.string.insight_activity_none),
                "warning"));
        }

        // Needs a plan with at least one non-header row, which also keeps the division below away
        // from zero.
        if (state.hasDietPlan && state.dietItemCount > 0) {
            // For example, 3 of 5 rows done gives 0.6, which is positive; 2 of 5 gives 0.4, which
            // is a warning.
            float completionRate = (float) state.dietItemsChecked / state.dietItemCount;
            // A null or blank plan name falls back to the default plan title in the message.
            String name = (state.dietName == null || state.dietName.trim().isEmpty())
                ? getString(R.string.plan_default_title)
                : state.dietName;
            String message = String.format(
                Locale.getDefault(),
                StepApplication.getInstance().getString(R.string.diet_plan_progress),
                name,
                state.dietItemsChecked,
                state.dietItemCount);
            String level = completionRate >= 0.6f ? "positive" : "warning";
            insightList.add(new Insight(getString(R.string.insight_title_nutrition), message, level));
        } else {
            insightList.add(new Insight(
                getString(R.string.insight_title_nutrition),
                getString(R.string.insight_diet_missing),
                "warning"));
        }

        // A null bpStatus fails both equality tests and enters the first branch, where the null
        // check adds nothing, so there is no blood-pressure insight without data. Otherwise the
        // literal texts decide: a status equal to the normal literal adds the positive insight, a
        // status containing the hypertension text adds the warning, and any other status adds
        // nothing. These branches fire only when the resource texts in bpStatus match these
        // literals.
        if (!"正常".equals(state.bpStatus) && !"Normal".equalsIgnoreCase(state.bpStatus)) {
            if (state.bpStatus != null
                && (state.bpStatus.contains("高血压")
                    || state.bpStatus.toLowerCase(Locale.getDefault()).contains("hypertension"))) {
                insightList.add(new Insight(
                    getString(R.string.insight_title_blood_pressure),
                    getString(R.string.insight_bp_high),
                    "warning"));
            }
        } else {
            insightList.add(new Insight(
                getString(R.string.insight_title_blood_pressure),
                getString(R.string.insight_bp_normal),
                "positive"));
        }

        // Matches heartRateStatus against the literal excellent and needs-attention texts. A
        // normal status or a null status adds no heart-rate insight.
        if ("优秀".equals(state.heartRateStatus) || "Excellent".equalsIgnoreCase(state.heartRateStatus)) {
            insightList.add(new Insight(
                getString(R.string.insight_title_heart_rate),
                getString(R.string.insight_hr_excellent),
                "positive"));
        } else if ("需要关注".equals(state.heartRateStatus) || "Needs attention".equalsIgnoreCase(state.heartRateStatus)) {
            insightList.add(new Insight(
                getString(R.string.insight_title_heart_rate),
                getString(R.string.insight_hr_attention),
                "warning"));
        }

        // Replaces the previous list with one assignment; updateUI reads it after the load posts
        // to the main thread.
        state.insights = insightList;
    }
    
    /**
     * Update UI rendering
     */
    public void updateUI() {
        // 更新健康评分
        scoreValueText.setText(state.healthScore + "/100");
        
        // 设置评分状态
        String statusKey;
        // Collects one text for each problem found, in the order exercise, blood pressure, heart
        // rate, glucose. Only the first entry appears in the status line.
        ArrayList<String> factors = new ArrayList<>();
        
        // 分析健康因素
        if (state.exerciseCount < 3) {
            // Fewer than three sessions adds the exercise entry; three is also the count that
            // earns the full exercise score.
            TextFormatter.addTip(2131823692, factors);
        }
        if (state.bpStatus != null
                && (state.bpStatus.contains("高血压")
                || state.bpStatus.toLowerCase(Locale.getDefault()).contains("hypertension"))) {
            TextFormatter.addTip(2131823646, factors);
        }
        if ("需要关注".equals(state.heartRateStatus) || "Needs attention".equalsIgnoreCase(state.heartRateStatus)) {
            TextFormatter.addTip(2131823683, factors);
        }
        // Like the insight checks, this matches glucoseStatus against literal texts, so the factor
        // is added only when the status equals one of them.
        if (state.glucoseStatus != null && ("异常".equals(state.glucoseStatus) || "Abnormal".equalsIgnoreCase(state.glucoseStatus))) {
            TextFormatter.addTip(2131823687, factors);
        }
        
        // With no factors the line shows the all-normal label. Otherwise the template gets the
        // good level for a score of 80 and up, or the attention level below that, plus the first
        // factor. A score of 79 with only the exercise factor uses the attention level.
        statusKey = factors.isEmpty()
                ? StepApplication.getInstance().getString(R.string.label_all_metrics_normal)
                : getString(R.string.score_detail_template,
                        getString(state.healthScore >= 80 ? R.string.score_level_good : R.string.score_level_attention),
                        factors.get(0));
        scoreStatusText.setText(statusKey);
        
        if (insightCountText != null) {
            StringBuilder sb = new StringBuilder();
            TextFormatter.appendString(2131823488, sb);
            // factorCount is between 1 and 4 here; BMI and exercise alone give 2/4.
            sb.append(state.factorCount).append("/4");
            insightCountText.setText(sb.toString());
        }
        
        // 设置饼形图数据
        // 清除饼形图的no data提示
        scoreChart.setNoDataText("");
        // An empty, transparent no-data text keeps the chart blank until data is set further down.
        scoreChart.setNoDataTextColor(Color.TRANSPARENT);
        
        // 确保饼形图的基本设置
        scoreChart.getDescription().setEnabled(false);
        scoreChart.getLegend().setEnabled(false);
        scoreChart.setDrawEntryLabels(false);
        scoreChart.setUsePercentValues(false);
        scoreChart.setDrawCenterText(true);
        scoreChart.setRotationEnabled(false);
        scoreChart.setHighlightPerTapEnabled(false);
        
        // 创建健康评分饼形图
        PieChart pieChart = new PieChart(chartStyles.context);
        // The pie data is built on a temporary PieChart made with the chart styles' context. Only
        // its data is handed to scoreChart, and scoreChart's centre text, size and colour are set
        // after that.
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Two slices, the score and the rest, which always add up to 100. The clamp in
        // computeHealthScore keeps the second slice non-negative; a score of 79 gives 79 and 21.
        pieEntries.add(new PieEntry(state.healthScore, ""));
        pieEntries.add(new PieEntry(100 - state.healthScore, ""));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        ArrayList<Integer> pieColors = new ArrayList<>();
        // The first colour goes to the score slice: green for 80 and up, amber for 60 to 79, red
        // below. The grey added after it colours the remainder, because setColors follows the
        // entry order.
        if (state.healthScore >= 80) {
            pieColors.add(Color.rgb(76, 175, 80));
        } else if (state.healthScore >= 60) {
            pieColors.add(Color.rgb(255, 193, 7));
        } else {
            pieColors.add(Color.rgb(244, 67, 54));
        }
        pieColors.add(Color.rgb(238, 238, 238));
        pieDataSet.setColors(pieColors);
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(2f);
        pieChart.setData(new PieData(pieDataSet));
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraLeftOffset(5f);
        pieChart.setExtraTopOffset(10f);
        pieChart.setExtraRightOffset(5f);
        pieChart.setExtraBottomOffset(5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(65f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(chartStyles.context.getString(R.string.health_score_center_text, state.healthScore));
        pieChart.setCenterTextSize(16f);
        pieChart.setCenterTextColor(state.healthScore >= 80 ? Color.rgb(76, 175, 80)
                : state.healthScore >= 60 ? Color.rgb(255, 193, 7) : Color.rgb(244, 67, 54));
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.getLegend().setEnabled(false);

        // 设置数据到scoreChart
        scoreChart.setData(pieChart.getData());
            
        // 设置中心文本
        scoreChart.setCenterText(state.healthScore + "\n/100");
        scoreChart.setCenterTextSize(18f);
            
        // 根据分数设置中心文本颜色
        if (state.healthScore >= 80) {
            scoreChart.setCenterTextColor(Color.rgb(76, 175, 80)); // 绿色
        } else if (state.healthScore >= 60) {
            scoreChart.setCenterTextColor(Color.rgb(255, 193, 7)); // 黄色
        } else {
            scoreChart.setCenterTextColor(Color.rgb(244, 67, 54)); // 红色
        }
        
        // Redraws the score chart with the data and centre text just set.
        scoreChart.invalidate();
        
        // 更新体重数据（包含BMI）
        if (state.latestWeight != null) {
            // 更新体重数值
            weightValueText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.weight_value_format), state.latestWeight));
            
            // 显示体重变化
            if (state.weightChange != null) {
                // This view shows the weight change, not BMI: red for any gain, green for zero or
                // a loss.
                bmiText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.weight_change_display), state.weightChange));
                bmiText.setTextColor(state.weightChange > 0 ? Color.RED : Color.GREEN);
            }
            
            // 设置趋势文本（BMI信息）
            if (state.recordBmi != null) {
                // With a stored BMI both values appear, the computed one as 0.0 when the height is
                // missing; for example, a stored 23.1 and a computed 22.9.
                weightTrendText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.bmi_calculation), state.recordBmi, state.bmi != null ? state.bmi : 0.0));
            } else if (state.bmi != null) {
                weightTrendText.setText(String.format(Locale.getDefault(), getString(R.string.bmi_format),
                    state.bmi, state.weightTrend != null ? state.weightTrend : getString(R.string.data_status_normal)));
            } else {
                // With neither BMI value, only the trend text is shown, or the normal-status text
                // when there are fewer than two records and so no trend.
                weightTrendText.setText(state.weightTrend != null ? state.weightTrend : getString(R.string.data_status_normal));
            }
        } else {
            // Reached when no weight record has been loaded; every weight text switches to its
            // no-data wording.
            weightValueText.setText(getString(R.string.no_data_value));
            bmiText.setText(getString(R.string.label_no_data));
            bmiText.setTextColor(StepUtils.parseColor("#94A3B8"));
            weightTrendText.setText(getString(R.string.data_status_no_data));
        }
        
        // 更新血压数据
        if (state.systolic != null && state.diastolic != null) {
            systolicText.setText(String.format("%d/%d", state.systolic, state.diastolic));
            // The fallbacks cover a null status or trend, as when there is only one record and no
            // trend was computed.
            bpStatusText.setText(state.bpStatus != null ? state.bpStatus : StepApplication.getInstance().getString(R.string.bp_status_normal));
            bpTrendText.setText(state.bpTrend != null ? state.bpTrend : StepApplication.getInstance().getString(R.string.trend_stable));
        } else {
            systolicText.setText(getString(R.string.no_data_value));
            bpStatusText.setText(getString(R.string.label_no_data));
            bpTrendText.setText(getString(R.string.trend_message_no_data));
        }
        
        // 更新心率数据
        if (state.heartRate != null) {
            heartRateText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.heart_rate_format), state.heartRate));
            heartRateStatusText.setText(state.heartRateStatus != null ? state.heartRateStatus : StepApplication.getInstance().getString(R.string.bp_status_normal));
            heartRateTrendText.setText(state.heartRateTrend != null ? state.heartRateTrend : StepApplication.getInstance().getString(R.string.trend_stable));
        } else {
            heartRateText.setText(getString(R.string.no_data_value));
            heartRateStatusText.setText(getString(R.string.label_no_data));
            heartRateTrendText.setText(getString(R.string.hr_trend_no_data));
        }
        
        // 更新运动数据
        exerciseCountText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.exercise_count_format), state.exerciseCount));
        exerciseDurationText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.exercise_stats_format), state.exerciseMinutes, state.exerciseCalories));

        // Uses the same condition as the nutrition insight, so the card and the insight agree on
        // whether a plan exists.
        if (state.hasDietPlan && state.dietItemCount > 0) {
            dietText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(R.string.diet_plan_format),
                    state.dietItemsChecked, state.dietItemCount));
        } else {
            dietText.setText(getString(R.string.diet_plan_none));
        }
        
        // 更新血糖数据
        if (state.bloodGlucose != null) {
            // A stored mmol/L name is swapped for the localized default unit text; other units
            // show their display name as is. The value is not converted, so a 126 mg/dL reading
            // shows 126.0 with the mg/dL name.
            String unit = "mmol/L".equals(state.glucoseUnit) ? getString(R.string.glucose_unit_default) : state.glucoseUnit;
            glucoseValueText.setText(String.format(Locale.getDefault(), "%.1f %s",
                    state.bloodGlucose, unit));
            glucoseStatusText.setText(state.glucoseStatus != null ? state.glucoseStatus : StepApplication.getInstance().getString(R.string.bp_status_normal));
            glucoseTrendText.setText(state.glucoseTrend != null ? state.glucoseTrend : StepApplication.getInstance().getString(R.string.trend_stable));
        } else {
            glucoseValueText.setText(getString(R.string.no_data_value));
            glucoseStatusText.setText(getString(R.string.label_no_data));
            glucoseTrendText.setText(getString(R.string.glucose_trend_no_data));
        }
        
        // 更新体重图表
        if (state.hasWeightData && !state.weightRecords.isEmpty()) {
            // The chart is shown only when both the flag and the list say there is data; otherwise
            // the branch at the end hides it.
            weightChart.setVisibility(View.VISIBLE);
            // This is the state's own list, so the sort below reorders state.weightRecords in
            // place. The heart-rate chart copies its list before sorting instead.
            ArrayList<ProfessionalWeightRecord> weightRecords = state.weightRecords;
            // The temporary chart is where the datasets, axes and legend are configured; only its
            // data reaches weightChart further down.
            LineChart styledChart = new LineChart(chartStyles.context);
            if (weightRecords.isEmpty()) {
                chartStyles.showEmptyState(styledChart, chartStyles.context.getString(R.string.weight_chart_empty));
            } else {
                ArrayList<Entry> weightEntries = new ArrayList<>();
                ArrayList<Entry> bmiEntries = new ArrayList<>();
                ArrayList<Entry> recordBmiEntries = new ArrayList<>();
                // After sorting, each record's x value is its position, so the x axis runs from 0
                // to size − 1 in comparator order.
                Collections.sort(weightRecords, RecordComparator.weightOrder);
                double profileHeight = userSession.getProfile().height / 100.0;
                double heightSquared = profileHeight > 0 ? profileHeight * profileHeight : 3.0625;
                for (int i = 0; i < weightRecords.size(); i++) {
                    ProfessionalWeightRecord record = weightRecords.get(i);
                    weightEntries.add(new Entry(i, (float) record.weight));
                    // BMI from the profile height, or from 1.75 m when no height is set
                    bmiEntries.add(new Entry(i, (float) (record.weight / heightSquared)));
                    // Stored BMI points are added only for records that have one, with that
                    // record's x, so gaps still line up with the weight line.
                    if (record.bmi != null) {
                        recordBmiEntries.add(new Entry(i, record.bmi.floatValue()));
                    }
                }
                LineDataSet weightSet = new LineDataSet(weightEntries, chartStyles.context.getString(R.string.dataset_weight));
                // Indexes 0 to 2 of WEIGHT_COLORS are read, so the array needs at least three
                // entries.
                int[] weightColors = ChartStyles.WEIGHT_COLORS;
                int weightColor = weightColors[0];
                weightSet.setColor(weightColor);
                weightSet.setCircleColor(weightColor);
                weightSet.setLineWidth(3f);
                weightSet.setCircleRadius(5f);
                weightSet.setDrawCircleHole(false);
                weightSet.setValueTextSize(10f);
                weightSet.setDrawFilled(true);
                weightSet.setFillAlpha(30);
                weightSet.setFillColor(weightColor);

                LineDataSet bmiSet = new LineDataSet(bmiEntries, "BMI");
                int bmiColor = weightColors[1];
                bmiSet.setColor(bmiColor);
                bmiSet.setCircleColor(bmiColor);
                bmiSet.setLineWidth(2f);
                bmiSet.setCircleRadius(4f);
                bmiSet.setDrawCircleHole(true);
                bmiSet.setCircleHoleRadius(2f);
                bmiSet.setValueTextSize(9f);
                bmiSet.enableDashedLine(10f, 5f, 0f);
                // The computed BMI goes on the right axis, because its values sit far below body
                // weights in kilograms.
                bmiSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

                LineData data = new LineData(weightSet, bmiSet);
                if (!recordBmiEntries.isEmpty()) {
                    LineDataSet recordBmiSet = new LineDataSet(recordBmiEntries, chartStyles.context.getString(R.string.dataset_bmi));
                    int recordBmiColor = weightColors[2];
                    recordBmiSet.setColor(recordBmiColor);
                    recordBmiSet.setCircleColor(recordBmiColor);
                    recordBmiSet.setLineWidth(2f);
                    recordBmiSet.setCircleRadius(3f);
                    recordBmiSet.setDrawCircleHole(false);
                    recordBmiSet.setValueTextSize(8f);
                    recordBmiSet.enableDashedLine(5f, 3f, 0f);
                    recordBmiSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    data.addDataSet(recordBmiSet);
                }
                styledChart.setData(data);
                styledChart.getDescription().setText(StepApplication.getInstance().getString(R.string.chart_description_weight));
                styledChart.getDescription().setTextSize(12f);
                styledChart.setTouchEnabled(true);
                styledChart.setDragEnabled(true);
                styledChart.setScaleEnabled(true);
                styledChart.setPinchZoom(true);
                styledChart.setDrawGridBackground(false);

                XAxis xAxis = styledChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setValueFormatter(chartStyles.new WeightAxisFormatter(weightRecords));

                YAxis leftAxis = styledChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setGridColor(Color.LTGRAY);
                leftAxis.setAxisMinimum(0f);

                YAxis rightAxis = styledChart.getAxisRight();
                rightAxis.setEnabled(true);
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMinimum(0f);

                Legend legend = styledChart.getLegend();
                legend.setEnabled(true);
                legend.setForm(Legend.LegendForm.CIRCLE);
                legend.setTextSize(12f);
            }
            // Hands over the LineData only. The axis, legend and description settings above belong
            // to styledChart, while weightChart keeps those from setupChart.
            weightChart.setData(styledChart.getData());
            weightChart.invalidate();
        } else {
            weightChart.setVisibility(View.GONE);
        }
        
        // 更新血压图表
        if (state.hasBloodPressureData && !state.bloodPressureRecords.isEmpty()) {
            bloodPressureChart.setVisibility(View.VISIBLE);
            ArrayList<BloodPressureRecord> pressureRecords = state.bloodPressureRecords;
            LineChart styledChart = new LineChart(chartStyles.context);
            if (pressureRecords.isEmpty()) {
                chartStyles.showEmptyState(styledChart, chartStyles.context.getString(R.string.bp_chart_empty));
            } else {
                ArrayList<Entry> systolicEntries = new ArrayList<>();
                ArrayList<Entry> diastolicEntries = new ArrayList<>();
                ArrayList<Entry> pulseEntries = new ArrayList<>();
                // Sorts the state's own list in place, using the comparator from SortComparators
                // rather than RecordComparator.
                Collections.sort(pressureRecords, SortComparators.bloodPressureOrder);
                for (int i = 0; i < pressureRecords.size(); i++) {
                    BloodPressureRecord record = pressureRecords.get(i);
                    systolicEntries.add(new Entry(i, record.systolicPressure));
                    diastolicEntries.add(new Entry(i, record.diastolicPressure));
                    // A pulse point is added only when the record has a pulse, at that record's x,
                    // so it stays aligned with its pressure reading.
                    if (record.pulse != null) {
                        pulseEntries.add(new Entry(i, record.pulse.intValue()));
                    }
                }
                LineDataSet systolicSet = new LineDataSet(systolicEntries, chartStyles.context.getString(R.string.dataset_systolic));
                // Indexes 0 to 2 of BLOOD_PRESSURE_COLORS are read, so the array needs at least
                // three entries; the last argument of applyLineStyle is true only for the pulse
                // set.
                int[] pressureColors = ChartStyles.BLOOD_PRESSURE_COLORS;
                chartStyles.applyLineStyle(systolicSet, pressureColors[0], false);
                LineDataSet diastolicSet = new LineDataSet(diastolicEntries, chartStyles.context.getString(R.string.dataset_diastolic));
                chartStyles.applyLineStyle(diastolicSet, pressureColors[1], false);

                LineData data = new LineData(systolicSet, diastolicSet);
                if (!pulseEntries.isEmpty()) {
                    LineDataSet pulseSet = new LineDataSet(pulseEntries, chartStyles.context.getString(R.string.dataset_pulse));
                    chartStyles.applyLineStyle(pulseSet, pressureColors[2], true);
                    pulseSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    data.addDataSet(pulseSet);
                }
                styledChart.setData(data);
                styledChart.getDescription().setText(StepApplication.getInstance().getString(R.string.chart_description_blood_pressure));
                styledChart.getDescription().setTextSize(12f);
                styledChart.setTouchEnabled(true);
                styledChart.setDragEnabled(true);
                styledChart.setScaleEnabled(true);
                styledChart.setPinchZoom(true);

                XAxis xAxis = styledChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setValueFormatter(chartStyles.new BloodPressureAxisFormatter(pressureRecords));

                YAxis leftAxis = styledChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setGridColor(Color.LTGRAY);
                // The left axis spans 40 to 200 for the pressures, and the right axis spans 40 to
                // 120 for the pulse set bound to it.
                leftAxis.setAxisMinimum(40f);
                leftAxis.setAxisMaximum(200f);

                YAxis rightAxis = styledChart.getAxisRight();
                rightAxis.setEnabled(true);
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMinimum(40f);
                rightAxis.setAxisMaximum(120f);

                Legend legend = styledChart.getLegend();
                legend.setEnabled(true);
                legend.setForm(Legend.LegendForm.LINE);
                legend.setTextSize(12f);

                // Reference lines for the systolic ranges
                YAxis limitAxis = styledChart.getAxisLeft();
                // Reference lines at 120, 140 and 160 on the pressure axis. Like the axis
                // settings, they are added to styledChart.
                LimitLine normalLine = new LimitLine(120f, chartStyles.context.getString(R.string.limit_line_normal));
                normalLine.setLineColor(Color.GREEN);
                normalLine.setLineWidth(1f);
                normalLine.enableDashedLine(10f, 10f, 0f);
                normalLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                normalLine.setTextSize(10f);
                limitAxis.addLimitLine(normalLine);

                LimitLine stage1Line = new LimitLine(140f, chartStyles.context.getString(R.string.bp_status_high_stage1));
                stage1Line.setLineColor(Color.YELLOW);
                stage1Line.setLineWidth(1f);
                stage1Line.enableDashedLine(10f, 10f, 0f);
                stage1Line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                stage1Line.setTextSize(10f);
                limitAxis.addLimitLine(stage1Line);

                LimitLine highLine = new LimitLine(160f, chartStyles.context.getString(R.string.label_high_blood_pressure));
                highLine.setLineColor(Color.RED);
                highLine.setLineWidth(1f);
                highLine.enableDashedLine(10f, 10f, 0f);
                highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                highLine.setTextSize(10f);
                limitAxis.addLimitLine(highLine);
            }
            // As with the weight chart, only the LineData moves to bloodPressureChart.
            bloodPressureChart.setData(styledChart.getData());
            bloodPressureChart.invalidate();
        } else {
            // Besides hiding the chart, this replaces the trend text set earlier in this method
            // with the pending-record text.
            bloodPressureChart.setVisibility(View.GONE);
            bpTrendText.setText(getString(R.string.status_pending_record));
        }
        
        // 更新心率图表
        if (state.hasHeartRateData && !state.heartRateRecords.isEmpty()) {
            heartRateChart.setVisibility(View.VISIBLE);
            
            // 创建心率数据
            ArrayList<HeartRateRecord> sortedRecords = new ArrayList<>(state.heartRateRecords);
            // Sorting a copy leaves state.heartRateRecords in the order the loader received it.
            Collections.sort(sortedRecords, RecordComparator.heartRateOrder);
            
            ArrayList<Entry> entries = new ArrayList<>();
            
            for (int i = 0; i < sortedRecords.size(); i++) {
                HeartRateRecord record = sortedRecords.get(i);
                // The y value is the record's quality field, the same field shown on the card and
                // used for the trend.
                entries.add(new Entry(i, record.quality));
            }
            
            String hrLabel = getString(R.string.dataset_heart_rate);
            LineDataSet set = new LineDataSet(entries, hrLabel);
            set.setColor(Color.rgb(255, 193, 7));
            set.setLineWidth(1.8f);
            set.setDrawValues(false);
            set.setDrawCircles(false);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            
            LineData data = new LineData(set);
            // This chart's data set is styled here directly, with no values, no circles and a
            // cubic curve, and set straight on heartRateChart.
            heartRateChart.setData(data);
            heartRateChart.invalidate();
        } else {
            heartRateChart.setVisibility(View.GONE);
            // Replaces the trend text set earlier in this method with the no-record text.
            heartRateTrendText.setText(getString(R.string.status_no_record));
        }
        
        // 更新血糖图表
        if (state.hasGlucoseData && !state.glucoseRecords.isEmpty()) {
            glucoseChart.setVisibility(View.VISIBLE);
            ArrayList<BloodGlucoseRecord> glucoseRecords = state.glucoseRecords;
            LineChart styledChart = new LineChart(chartStyles.context);
            if (glucoseRecords.isEmpty()) {
                chartStyles.showEmptyState(styledChart, chartStyles.context.getString(R.string.glucose_chart_empty));
            } else {
                // 按测量时间分组
                HashMap<BloodGlucoseRecord.MeasurementTiming, List<Entry>> timingEntries = new HashMap<>();
                // Sorts the state's own list in place before grouping.
                Collections.sort(glucoseRecords, RecordComparator.bloodGlucoseOrder);
                
                for (int i = 0; i < glucoseRecords.size(); i++) {
                    BloodGlucoseRecord record = glucoseRecords.get(i);
                    // A record with no timing is grouped with the RANDOM readings.
                    BloodGlucoseRecord.MeasurementTiming timing = record.timing != null ? 
                        record.timing : BloodGlucoseRecord.MeasurementTiming.RANDOM;
                    
                    if (!timingEntries.containsKey(timing)) {
                        timingEntries.put(timing, new ArrayList<>());
                    }
                    
                    // 转换单位
                    double value = record.value;
                    if (record.unit == BloodGlucoseRecord.GlucoseUnit.MG_DL) {
                        value = value * 0.0555; // mg/dL to mmol/L
                    }
                    
                    // x is the position in the whole sorted list, not within the group, so every
                    // timing group keeps its place on the shared axis, with gaps between its
                    // points.
                    timingEntries.get(timing).add(new Entry(i, (float) value));
                }
                
                LineData data = new LineData();
                int colorIndex = 0;
                
                // HashMap iteration order is unspecified, so which group gets which colour can
                // change between loads. The modulo wraps the colour index when there are more
                // groups than colours.
                for (Map.Entry<BloodGlucoseRecord.MeasurementTiming, List<Entry>> entry : timingEntries.entrySet()) {
                    if (!entry.getValue().isEmpty()) {
                        String label;
                        // Before-meal and after-meal timings share one label each, but the map
                        // keeps each timing as its own group, so two data sets can show the same
                        // legend text.
                        switch (entry.getKey()) {
                            case FASTING:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_fasting);
                                break;
                            case BEFORE_BREAKFAST:
                            case BEFORE_LUNCH:
                            case BEFORE_DINNER:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_before_meal);
                                break;
                            case AFTER_BREAKFAST_1H:
                            case AFTER_BREAKFAST_2H:
                            case AFTER_LUNCH_1H:
                            case AFTER_LUNCH_2H:
                            case AFTER_DINNER_1H:
                            case AFTER_DINNER_2H:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_after_meal);
                                break;
                            case BEDTIME:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_bedtime);
                                break;
                            case RANDOM:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_random);
                                break;
                            default:
                                label = StepApplication.getInstance().getString(R.string.measurement_timing_other);
                                break;
                        }
                        
                        LineDataSet set = new LineDataSet(entry.getValue(), label);
                        int color = ChartStyles.GLUCOSE_COLORS[colorIndex % ChartStyles.GLUCOSE_COLORS.length];
                        set.setColor(color);
                        set.setCircleColor(color);
                        set.setLineWidth(2.5f);
                        set.setCircleRadius(4f);
                        set.setDrawCircleHole(false);
                        set.setValueTextSize(9f);
                        set.setHighLightColor(Color.RED);
                        set.setHighlightEnabled(true);
                        
                        data.addDataSet(set);
                        colorIndex++;
                    }
                }
                
                styledChart.setData(data);
                styledChart.getDescription().setText(StepApplication.getInstance().getString(R.string.chart_description_glucose));
                styledChart.getDescription().setTextSize(12f);
                styledChart.setTouchEnabled(true);
                styledChart.setDragEnabled(true);
                styledChart.setScaleEnabled(true);
                styledChart.setPinchZoom(true);

                XAxis xAxis = styledChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setValueFormatter(chartStyles.new GlucoseAxisFormatter(glucoseRecords));

                YAxis leftAxis = styledChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setGridColor(Color.LTGRAY);
                // The axis spans 2 to 15 mmol/L, matching the converted values plotted above.
                leftAxis.setAxisMinimum(2f);
                leftAxis.setAxisMaximum(15f);
                styledChart.getAxisRight().setEnabled(false);

                Legend legend = styledChart.getLegend();
                legend.setEnabled(true);
                legend.setTextSize(12f);

                // Reference lines for the fasting ranges
                YAxis limitAxis = styledChart.getAxisLeft();
                // 6.1 and 7.0 are the same fasting cut-offs used for the status in
                // loadBloodGlucoseData.
                LimitLine normalLine = new LimitLine(6.1f, chartStyles.context.getString(R.string.limit_line_fasting_normal));
                normalLine.setLineColor(Color.GREEN);
                normalLine.setLineWidth(1f);
                normalLine.enableDashedLine(10f, 10f, 0f);
                normalLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                normalLine.setTextSize(9f);
                limitAxis.addLimitLine(normalLine);

                LimitLine highLine = new LimitLine(7.0f, chartStyles.context.getString(R.string.limit_line_fasting_high));
                highLine.setLineColor(Color.RED);
                highLine.setLineWidth(1f);
                highLine.enableDashedLine(10f, 10f, 0f);
                highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                highLine.setTextSize(9f);
                limitAxis.addLimitLine(highLine);
            }
            // As with the other charts, only the LineData moves to glucoseChart.
            glucoseChart.setData(styledChart.getData());
            glucoseChart.invalidate();
        } else {
            glucoseChart.setVisibility(View.GONE);
            // Replaces the trend text set earlier in this method with the no-record text.
            glucoseTrendText.setText(getString(R.string.glucose_status_no_record));
        }
        
        // 更新健康洞察
        if (state.insights != null) {
            // A new adapter is built for each update, bound to the list just made by
            // buildInsights.
            InsightAdapter insightAdapter = new InsightAdapter(state.insights);
            insightsList.setAdapter(insightAdapter);
        }

        // 更新推荐
        ArrayList<Tip> tips = new ArrayList<>();

        // Plan errors are logged and leave the tips list empty, which hides the tips card below.
        try {
            StepDatabaseHelper statsHelper1 = null;
            if (StepApplication.getInstance() != null) {
                statsHelper1 = StepApplication.getInstance().getStatsHelper();
            }
            final StepDatabaseHelper statsHelper = statsHelper1;

            TrainingPlan activePlan = null;
            if (statsHelper != null) {
                activePlan = statsHelper.getTrainingPlan();
            }
            if (activePlan != null) {
                // Calendar numbers Sunday as 1 through Saturday as 7; this maps Monday to 1 and
                // Sunday to 7, so Wednesday (4) becomes 3.
                int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                int dayOfWeek = today == Calendar.SUNDAY ? 7 : today - 1;

                ActivityLists.Item dayData = activePlan.getDayPlan(dayOfWeek);
                // A missing day or a header row gives no tip.
                if (dayData != null && !dayData.isHeader) {
                    String planTitle = dayData.label;
                    if (planTitle == null || planTitle.trim().isEmpty()) {
                        planTitle = getString(R.string.plan_default_workout);
                    }
                    int intensity = dayData.level;
                    // A positive level fills the intensity template with the title and the level;
                    // zero or less shows the title alone.
                    String detail = intensity > 0
                        ? getString(R.string.plan_intensity_detail, planTitle, intensity)
                        : planTitle;
                    // The status text reflects whether the plan marks today's day number as
                    // completed.
                    String meta = activePlan.isDayCompleted(dayOfWeek)
                        ? getString(R.string.plan_status_completed)
                        : getString(R.string.plan_status_pending);
                    tips.add(new Tip(
                        getString(R.string.insight_title_today_plan),
                        detail,
                        meta));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
        // There is at most one tip, today's plan entry.
        boolean hasPlan = !tips.isEmpty();
        if (tipsCard != null) {
            tipsCard.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        }
        if (tipsDivider != null) {
            tipsDivider.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        }
        // With no plan, the list keeps whatever adapter it had, but its card and divider are
        // hidden.
        if (hasPlan && tipsList != null) {
            TipAdapter tipAdapter = new TipAdapter(tips);
            tipsList.setAdapter(tipAdapter);
        }

    }

    /**
     * 设置图表样式
     */
    private void setupChart(LineChart chart, String label, int color) {
        // Gives a line chart a bare, non-interactive look: no description, no axis labels, no
        // grid, no right axis and no legend, with touch, drag and zoom turned off.
        chart.getDescription().setEnabled(false);
        // 设置图表的基本属性，确保没有数据时显示隐藏的提示
        chart.setNoDataText("");
        chart.setNoDataTextColor(Color.TRANSPARENT);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        
        // Configure the axes
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setDrawLabels(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        
        // Hide the legend
        chart.getLegend().setEnabled(false);
        
        // post queues the updater on the view's message queue, so it runs after the current call
        // returns rather than during setup.
        chart.post(new ChartOffsetUpdater(chart));
    }

    /**
     * Insight list adapter
     */
    private class InsightAdapter extends RecyclerView.Adapter<InsightAdapter.InsightViewHolder> {
        /**
         * Holds the list it was given; updateUI builds a new adapter for each new list.
         */
        private List<Insight> insights;
        
        public InsightAdapter(List<Insight> insights) {
            this.insights = insights;
        }
        
        @NonNull
        @Override
        public InsightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent and false takes layout parameters from the RecyclerView
            // while leaving the attaching to it.
            View view = getLayoutInflater().inflate(R.layout.item_insight, parent, false);
            return new InsightViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull InsightViewHolder holder, int position) {
            Insight insight = insights.get(position);
            holder.titleText.setText(insight.title);
            holder.messageText.setText(insight.message);
            
            // Set the level indicator color based on the insight level
            int levelColor;
            // The level is one of the three literals that buildInsights passes; any other value
            // falls through to grey. A null level would throw in a String switch, and
            // buildInsights never passes null.
            switch (insight.level) {
                case "positive":
                    levelColor = Color.GREEN;
                    break;
                case "warning":
                    levelColor = Color.rgb(255, 152, 0); // 橙色
                    break;
                case "neutral":
                    levelColor = Color.BLUE;
                    break;
                default:
                    levelColor = Color.GRAY;
                    break;
            }
            holder.levelBar.setBackgroundColor(levelColor);
        }
        
        @Override
        public int getItemCount() {
            return insights.size();
        }

        class InsightViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView messageText;
            View levelBar;
            
            public InsightViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                messageText = itemView.findViewById(R.id.messageText);
                levelBar = itemView.findViewById(R.id.levelBar);
            }
        }
    }

    private class TipAdapter extends RecyclerView.Adapter<TipAdapter.TipViewHolder> {
        /**
         * Holds the list it was given; updateUI creates a new adapter only when there is a tip to
         * show.
         */
        private List<Tip> tips;

        public TipAdapter(List<Tip> tips) {
            this.tips = tips;
        }

        @NonNull
        @Override
        public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_tip, parent, false);
            return new TipViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
            // Each Tip field goes to its own view: the title, the detail and the completed or
            // pending status.
            Tip tip = tips.get(position);
            holder.titleText.setText(tip.title);
            holder.detailText.setText(tip.detail);
            holder.metaText.setText(tip.meta);
        }

        @Override
        public int getItemCount() {
            return tips.size();
        }

        class TipViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView detailText;
            TextView metaText;

            public TipViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tipTitleText);
                detailText = itemView.findViewById(R.id.tipDetailText);
                metaText = itemView.findViewById(R.id.tipMetaText);
            }
        }
    }

    /**
     * Reload data and refresh the UI
     */
    private void refreshData() {
        // Called on the main thread by onResume, pull-to-refresh and the insight count. It shows
        // the spinner, moves endDate to now and queues a full load behind any load already
        // waiting; startDate stays where onCreate put it.
        refreshLayout.setRefreshing(true);
        endDate = new Date();
        executor.execute(() -> {
            loadAllHealthData();
            // Turns the spinner off after the posted updateUI, on the main thread.
            runOnUiThread(() -> refreshLayout.setRefreshing(false));
        });
    }

    /**
     * Display data-entry options (blood pressure, heart rate, glucose, a run)
     */
    private void showAddDataOptions() {
        // Builds a menu listener with 1 and calls its onClick right away, as if the add button's
        // own listener had been tapped.
        new HealthDashboardMenuListener(this, 1).onClick(addButton);
    }
    
    /**
     * 导航到血压详情页面
     */
    private void navigateToBloodPressureDetail() {
        // Each detail launcher passes this activity and one VitalSignsActivity type constant;
        // onResume reloads the dashboard on return.
        VitalSignsActivity.launch(this, VitalSignsActivity.TYPE_BLOOD_PRESSURE);
    }
    
    /**
     * 导航到心率详情页面
     */
    private void navigateToHeartRateDetail() {
        VitalSignsActivity.launch(this, VitalSignsActivity.TYPE_HEART_RATE);
    }
    
    /**
     * 导航到运动详情页面
     */
    private void navigateToExerciseDetail() {
    }
    
    /**
     * 导航到血糖详情页面
     */
    private void navigateToGlucoseDetail() {
        VitalSignsActivity.launch(this, VitalSignsActivity.TYPE_BLOOD_GLUCOSE);
    }

    /**
     * Build a localized value label for UI components.
     */
    public String buildValueLabel(String label, Integer score, String unit) {
        // A null score gives the unknown template filled with the label only. Otherwise the
        // template takes the label, the score and the unit in that order; a label of Water with
        // 1500 and ml fills all three slots.
        if (score == null) {
            return getString(R.string.health_dashboard_value_unknown, label);
        }
        return getString(R.string.health_dashboard_value_with_unit, label, score, unit);
    }
}

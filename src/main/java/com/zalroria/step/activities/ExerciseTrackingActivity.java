/*
 * Lets a user enter, edit or live-track one workout and save it as a record through ExerciseDao.
 * onCreate reads the mode from the "tracking_mode" extra, builds the tabs and panels for that
 * mode, and then either loads an existing row by "record_id" (edit) or starts a new record stamped
 * with the user id and start time. The start and stop buttons drive a one-second tick loop posted
 * on timerText, which fills the live panel with simulated distance, speed, heart rate and
 * calories. The add button copies the form and the sets list into currentRecord and inserts or
 * updates it. The sets list belongs to the inner adapter, whose rows write edits straight into
 * their Segment objects. updateSummary turns the record into an intensity figure, tips and chips
 * on the summary panel.
 */
package com.zalroria.step.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.ExerciseRecord;

import app.exercise.ExerciseDao;
import app.exercise.HealthDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.health.AppUtils;
import app.health.UserPrefs;

import app.health2.StringCallback;

public class ExerciseTrackingActivity extends AppCompatActivity {

    // Intent 参数
    public static final int MODE_REAL_TIME = 0;
    /**
     * Manual mode is also the fallback when the intent carries no mode; manual and edit share the
     * manual panel and the same tab-position mapping.
     */
    public static final int MODE_MANUAL = 1;
    /**
     * Edit mode fills the form from the row named by the "record_id" extra instead of creating a
     * new record.
     */
    public static final int MODE_EDIT = 2;

    /**
     * Read once in onCreate; the tab set, the tab-to-panel mapping, the stop button's panel switch
     * and the manual-entry chip all branch on it.
     */
    public int trackingMode = MODE_MANUAL;

    /**
     * Besides insert and update, its dbHelper is queried directly to load the record in edit mode.
     */
    private ExerciseDao recordDao;
    private UserPrefs userSession;
    /**
     * Null only in edit mode when the id is missing or matches no row; the add button,
     * readFormIntoRecord and updateSummary then do nothing.
     */
    private ExerciseRecord currentRecord;

    private TabLayout tabLayout;

    // 实时追踪面板
    public View realTimePanel;
    private TextView timerText;
    private TextView distanceText;
    private TextView speedText;
    private TextView caloriesText;
    private TextView heartRateText;
    private MaterialButton startButton;
    public MaterialButton stopButton;
    private MaterialButton finishButton;
    private ProgressBar heartRateBar;

    /**
     * tracking is true from start until stop, and paused is true only within that span; the start
     * button's three-way toggle reads both.
     */
    public boolean tracking = false;
    public boolean paused = false;
    /**
     * startTime is an elapsedRealtime base that is moved forward by each pause's length, so now
     * minus startTime counts only running time. Example: start at 10000 ms, pause at 40000, resume
     * at 55000, so startTime becomes 25000; at 70000 the elapsed time is 45000 ms and shows
     * 00:00:45.
     */
    public long startTime = 0;
    public long pausedAt = 0;

    // 手动录入面板
    public View manualPanel;
    private Spinner typeSpinner;
    private TextInputEditText nameInput;
    private TextInputEditText durationInput;
    private TextInputEditText distanceInput;
    private Spinner intensitySpinner;
    private TextInputEditText caloriesInput;
    private TextInputEditText heartRateInput;
    private TextInputEditText noteInput;

    // 动作集面板
    public View extraPanel;
    private RecyclerView setsList;
    private MaterialButton addSetButton;
    /**
     * Its sets list is what readFormIntoRecord copies into the record; in edit mode it is replaced
     * by the record's own segments list.
     */
    public ExerciseEntryAdapter setAdapter;

    // 摘要面板
    public View auxPanel;
    private TextView intensityText;
    private TextView metText;
    private TextView tipsText;
    private ChipGroup chipGroup;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    private String title = "";

    // 实时数据
    private double distanceKm = 0.0;
    /**
     * heartRate holds the latest simulated sample, from 120 to 159 bpm.
     */
    private int heartRate = 0;
    /**
     * Starts at 0 and minHeartRate at 999, so the first sample replaces both extremes.
     */
    private int maxHeartRate = 0;
    private int minHeartRate = 999;
    /**
     * Grows by one entry per tick and is never cleared while the screen lives.
     */
    private ArrayList<Integer> heartRateHistory = new ArrayList<>();
    /**
     * One shared instance, so removeCallbacks can cancel a pending tick before reposting; two
     * posted chains would tick twice per second.
     */
    private final Runnable tickRunnable = this::tickTimer;

    // 对外启动方法
    public static void startExerciseTracking(Activity context, ExerciseRecord.ExerciseType type) {
        // Always opens manual mode; the type travels as its enum name and onCreate turns it back
        // with valueOf.
        Intent intent = new Intent(context, ExerciseTrackingActivity.class);
        intent.putExtra("tracking_mode", MODE_MANUAL);
        intent.putExtra("exercise_type", type.name());
        context.startActivityForResult(intent, 2001);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_tracking);


        // 初始化数据库
        recordDao = new ExerciseDao(new HealthDatabaseHelper(this));
        // Supplies the user id stamped on new records and the profile age used for the heart-rate
        // bar.
        userSession = UserPrefs.getInstance(this);

        // 获取Intent参数
        trackingMode = getIntent().getIntExtra("tracking_mode", MODE_MANUAL);

        // An unknown mode value leaves the title empty, gets the three-tab layout and shows no
        // panel at first.
        switch (trackingMode) {
            case MODE_REAL_TIME:
                title = "Real-time workout tracking";
                break;
            case MODE_MANUAL:
                title = "Manual workout entry";
                break;
            case MODE_EDIT:
                title = "Edit workout record";
                break;
        }

        // 应用状态栏设置
        this.setTitle(title);
        View topBar = findViewById(R.id.top_bar);
        // The bar's top padding grows by the status bar height so its content sits below the
        // status bar.
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        // This button only closes the screen; saving happens through add_button.
        findViewById(R.id.save).setOnClickListener(v -> {
            finish();
        });
        // 查询视图引用
        tabLayout = findViewById(R.id.tab_layout);
        ScrollView scrollView = findViewById(R.id.scroll_view);

        // 实时追踪面板
        realTimePanel = findViewById(R.id.real_time_panel);
        timerText = findViewById(R.id.timer_text);
        distanceText = findViewById(R.id.distance_text);
        speedText = findViewById(R.id.speed_text);
        caloriesText = findViewById(R.id.calories_text);
        heartRateText = findViewById(R.id.heart_rate_text);
        startButton = findViewById(R.id.start_button);
        stopButton = findViewById(R.id.stop_button);
        finishButton = findViewById(R.id.finish_button);
        heartRateBar = findViewById(R.id.heart_rate_bar);

        // 手动录入面板
        manualPanel = findViewById(R.id.manual_panel);
        typeSpinner = findViewById(R.id.type_spinner);
        nameInput = findViewById(R.id.name_input);
        durationInput = findViewById(R.id.duration_input);
        distanceInput = findViewById(R.id.distance_input);
        intensitySpinner = findViewById(R.id.intensity_spinner);
        caloriesInput = findViewById(R.id.calories_input);
        heartRateInput = findViewById(R.id.heart_rate_input);
        noteInput = findViewById(R.id.note_input);

        // 实时追踪数据的初始显示
        timerText.setText("00:00:00");
        distanceText.setText("0.00 km");
        speedText.setText("0.0 km/h");
        caloriesText.setText("0 千卡");
        heartRateText.setText("-- bpm");

// 初始化类型下拉框
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        // Items are added in values() order, so spinner position equals enum ordinal;
        // values()[position] and setSelection(ordinal) rely on this.
        for (ExerciseRecord.ExerciseType type : ExerciseRecord.ExerciseType.values()) {
            typeAdapter.add(type.getDisplayName());
        }
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

// 初始化强度下拉框
        ArrayAdapter<String> intensityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        // Same ordinal-equals-position rule as the type spinner, used by readFormIntoRecord and
        // the edit-mode prefill.
        for (ExerciseRecord.IntensityLevel intensity : ExerciseRecord.IntensityLevel.values()) {
            intensityAdapter.add(intensity.getDisplayName());
        }
        intensityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intensitySpinner.setAdapter(intensityAdapter);

// 设置类型选择监听器
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the type reshapes the form and, for strength training, jumps to the
                // sets tab.
                ExerciseRecord.ExerciseType selectedType = ExerciseRecord.ExerciseType.values()[position];
                updateCategoryViews(selectedType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 动作集面板
        extraPanel = findViewById(R.id.sets_panel);
        setsList = findViewById(R.id.sets_list);
        addSetButton = findViewById(R.id.add_set_button);
        setAdapter = new ExerciseEntryAdapter();
        setsList.setLayoutManager(new LinearLayoutManager(this));
        setsList.setAdapter(setAdapter);

        // 摘要面板
        auxPanel = findViewById(R.id.aux_panel);
        intensityText = findViewById(R.id.intensity_text);
        metText = findViewById(R.id.met_text);
        tipsText = findViewById(R.id.tips_text);
        chipGroup = findViewById(R.id.chip_group);

        // 根据模式配置 UI
        if (trackingMode == MODE_REAL_TIME) {
            // 实时追踪只有两个页签
            tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.exercise_type)));
            // Real-time mode has two tabs: position 0 shows no panel and position 1 the live
            // panel. The summary panel is reached through the stop button.
            tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.exercise_real_time)));
        } else {
            // Three tabs here: manual form at 0, sets at 1, live tracking at 2.
            tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.exercise_manual)));
            tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.exercise_sets)));
            tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.exercise_real_time)));
        }

        // 隐藏所有面板
        realTimePanel.setVisibility(View.GONE);
        manualPanel.setVisibility(View.GONE);
        extraPanel.setVisibility(View.GONE);
        auxPanel.setVisibility(View.GONE);

        // 根据模式显示对应面板
        switch (trackingMode) {
            // The initial panel is set here because TabLayout selects the first added tab on its
            // own before the listener below is attached.
            case MODE_REAL_TIME:
                realTimePanel.setVisibility(View.VISIBLE);
                break;

            // Edit and manual both open on the manual form.
            case MODE_EDIT:
            case MODE_MANUAL:
                manualPanel.setVisibility(View.VISIBLE);
                // 默认显示手动页签
                break;
        }


        // 标签页切换监听
        tabLayout.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                // Called only when the selection changes, including selections made in code by
                // updateCategoryViews.
                int position = tab.getPosition();
                // 根据模式确定实际面板显示顺序
                if (trackingMode == MODE_REAL_TIME) {
                    // 实时模式：0=类型, 1=跟踪, 2=摘要
                    realTimePanel.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    auxPanel.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                } else {
                    // 其他模式：0=手动, 1=额外, 2=跟踪, 3=摘要
                    manualPanel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    extraPanel.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    realTimePanel.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                    auxPanel.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
            }
        });

        // 开始按钮点击事件
        startButton.setOnClickListener(v -> {
            // Three states: not tracking starts, tracking and running pauses, paused resumes.
            if (!tracking) {
                // 开始追踪
                tracking = true;
                // The base is reset on each start, but distanceKm and the heart-rate figures keep
                // their values from any earlier run.
                startTime = SystemClock.elapsedRealtime();
                startButton.setText(StepApplication.getInstance().getString(R.string.pause));
                startButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.amber_500)));
                stopButton.setText(StepApplication.getInstance().getString(R.string.exercise_stop));
                stopButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);

                // 启动模拟计时器（实际应用中应该使用GPS等真实数据）
                timerText.removeCallbacks(tickRunnable);
                // Removing first keeps a single tick chain; the first update comes one second
                // after the press.
                timerText.postDelayed(tickRunnable, 1000);

                Toast.makeText(this, R.string.exercise_started, Toast.LENGTH_SHORT).show();
            } else if (!paused) {
                // 暂停追踪
                paused = true;
                // The pending tick still fires once, sees paused and returns without reposting, so
                // the loop stops until resume.
                pausedAt = SystemClock.elapsedRealtime();
                startButton.setText(StepApplication.getInstance().getString(R.string.resume));
                startButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green_500)));

                Toast.makeText(this, R.string.exercise_stopped, Toast.LENGTH_SHORT).show();
            } else {
                // 恢复追踪
                paused = false;
                // Shifts the base by the pause length so the paused time is left out of the clock.
                startTime += SystemClock.elapsedRealtime() - pausedAt;
                startButton.setText(StepApplication.getInstance().getString(R.string.pause));
                startButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.amber_500)));

                // 恢复计时器
                timerText.removeCallbacks(tickRunnable);
                // Restarts the loop that the paused tick ended.
                timerText.postDelayed(tickRunnable, 1000);

                Toast.makeText(this, R.string.exercise_started, Toast.LENGTH_SHORT).show();
            }
        });

        // 停止按钮点击事件
        stopButton.setOnClickListener(v -> {
            // Clearing paused here and tracking in stopTracking makes the next pending tick return
            // without reposting, which ends the loop.
            paused = false;

            // 根据模式切换到摘要面板
            if (trackingMode == MODE_REAL_TIME) {
                // 实时模式：显示摘要面板
                realTimePanel.setVisibility(View.GONE);
                auxPanel.setVisibility(View.VISIBLE);
            } else {
                // 其他模式：直接显示摘要面板
                manualPanel.setVisibility(View.GONE);
                // In the other modes every panel but the summary is hidden, whatever tab is
                // selected.
                extraPanel.setVisibility(View.GONE);
                realTimePanel.setVisibility(View.GONE);
                auxPanel.setVisibility(View.VISIBLE);
            }

            // 更新摘要信息
            updateSummary();

            // 结束追踪：隐藏停止按钮，显示完成按钮
            stopTracking();
        });

        // 完成按钮点击事件
        finishButton.setOnClickListener(v -> {
        });

        // 添加动作集按钮
        addSetButton.setOnClickListener(v -> {
            // Appends a blank row to the shared list that readFormIntoRecord later copies into the
            // record.
            setAdapter.sets.add(new ExerciseRecord.Segment(setAdapter.sets.size() + 1, 0.0D, 0));
            if (currentRecord != null) currentRecord.computeScore();
            // A full refresh; positions of existing rows do not change, only one is added at the
            // end.
            setAdapter.notifyDataSetChanged();


        });

        findViewById(R.id.add_button).setOnClickListener(v -> {
            // The whole form goes into the record (endTime is fixed on the first press, updatedAt
            // changes on every press). A record without a row id is inserted, which gives it
            // one; later presses and edit mode update that row.
            readFormIntoRecord();
            // Reached only in edit mode when no record was loaded.
            if (currentRecord == null) return;
            boolean saved = currentRecord.timestamp > 0
                    ? recordDao.updateRecord(currentRecord)
                    : recordDao.insertRecord(currentRecord) != -1;
            // A failed insert (-1) or update shows no message.
            if (saved) {
                Toast.makeText(this, R.string.exercise_record_saved, Toast.LENGTH_SHORT).show();
            }
        });

        // Resets only the form fields; currentRecord, the sets list and the live figures keep
        // their values.
        findViewById(R.id.clear_button).setOnClickListener(v -> {


            typeSpinner.setSelection(0);
            nameInput.setText( "");
            durationInput.setText( "");
            distanceInput.setText( "");
            intensitySpinner.setSelection(0);
            caloriesInput.setText( "");
            heartRateInput.setText( "");
            noteInput.setText( "");

        });

        // 检查Intent传递的记录
        if (trackingMode == MODE_EDIT) {
            // 编辑模式：获取记录ID
            long recordId = getIntent().getLongExtra("record_id", -1);

            // -1 is the default for a missing extra, and then currentRecord stays null.
            if (recordId != -1) {
                // 加载现有记录
                ExerciseRecord record = null;
                // Selects every column of the row whose id matches; only the first result row is
                // used.
                Cursor cursor = recordDao.dbHelper.getReadableDatabase()
                        .query("exercise_records", null, "id = ?", new String[]{String.valueOf(recordId)}, null, null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    record = recordDao.fromCursor(cursor);
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
                currentRecord = record;

                if (currentRecord != null) {
                    // 显示现有数据
                    if (currentRecord.exerciseType != null) {
                        // Ordinal equals spinner position because the spinner was filled in
                        // values() order.
                        typeSpinner.setSelection(currentRecord.exerciseType.ordinal());
                    }
                    nameInput.setText(currentRecord.location);

                    if (currentRecord.durationMinutes != null) {
                        durationInput.setText(String.valueOf(currentRecord.durationMinutes));
                    }
                    if (currentRecord.distance != null) {
                        // Locale.US keeps a dot decimal separator, which Double.parseDouble in
                        // readFormIntoRecord reads back.
                        distanceInput.setText(String.format(Locale.US, "%.2f", currentRecord.distance));
                    }
                    if (currentRecord.intensityLevel != null) {
                        intensitySpinner.setSelection(currentRecord.intensityLevel.ordinal());
                    }
                    if (currentRecord.repetitions != null) {
                        // The calories field shows repetitions, the same field readFormIntoRecord
                        // writes it to, so a save round-trips.
                        caloriesInput.setText(String.valueOf(currentRecord.repetitions));
                    }
                    if (currentRecord.averageHeartRate != null) {
                        heartRateInput.setText(String.valueOf(currentRecord.averageHeartRate));
                    }
                    noteInput.setText(currentRecord.summary);

                    // 加载动作集
                    if (currentRecord.segments != null && !currentRecord.segments.isEmpty()) {
                        // Adapter and record now share one list object, so row edits change the
                        // record's segments directly.
                        setAdapter.sets = currentRecord.segments;
                        setAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // 新建记录
            currentRecord = new ExerciseRecord();
            // The record's title holds the user id.
            currentRecord.title = userSession.getUserId();
            currentRecord.startTime = new Date();

            // 如果传递了运动类型，设置默认值
            String exerciseTypeName = getIntent().getStringExtra("exercise_type");
            // Only a valid enum name presets the type; a missing or unknown name leaves the
            // spinner at position 0.
            if (!TextUtils.isEmpty(exerciseTypeName)) {
                try {
                    ExerciseRecord.ExerciseType type = ExerciseRecord.ExerciseType.valueOf(exerciseTypeName);
                    currentRecord.exerciseType = type;
                    typeSpinner.setSelection(type.ordinal());

                    // 根据类型显示相应的UI组件
                    updateCategoryViews(type);
                } catch (IllegalArgumentException e) {
                    // 忽略无效类型名称
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 结束追踪并恢复按钮状态
    private void stopTracking() {
        // The pending tick sees tracking false and stops the loop without reposting.
        tracking = false;
        startButton.setText(StepApplication.getInstance().getString(R.string.start));
        startButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.accent_green)));
        stopButton.setText(StepApplication.getInstance().getString(R.string.exercise_stop));
        stopButton.setVisibility(View.GONE);
        // After a stop, only start and the finish button are shown.
        finishButton.setVisibility(View.VISIBLE);

        Toast.makeText(this, R.string.exercise_tracking_finished, Toast.LENGTH_SHORT).show();
    }

    // 模拟计时器（实际应用中应该使用真实数据）
    private void tickTimer() {
        // Returning without a repost is what ends the loop on pause or stop.
        if (!tracking || paused) return;

        // Example: elapsed 3725000 ms gives total 3725 s, so h=1, m=2, s=5 and the text reads
        // 01:02:05.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        int total = (int) (elapsed / 1000);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));

        // 模拟距离增加 (每次更新增加0.01公里)
        distanceKm += 0.01;
        // Distance grows a fixed 0.01 km per tick, so it follows the tick count, not the clock.
        distanceText.setText(String.format(Locale.getDefault(), "%.2f km", distanceKm));

        // 模拟速度计算 (假设v=d/t)
        double speed = 0;
        // Example: after 36 ticks, 0.36 km over about 0.01 h gives 36.0 km/h.
        double hours = (SystemClock.elapsedRealtime() - startTime) / 3600000.0;
        // The guard avoids dividing by zero; at zero hours the speed shows 0.0.
        if (hours > 0) {
            speed = distanceKm / hours;
        }
        speedText.setText(String.format(Locale.getDefault(), "%.1f km/h", speed));

        // 模拟心率变化
        heartRate = 120 + (int) (Math.random() * 40);
        heartRateHistory.add(heartRate);
        maxHeartRate = Math.max(maxHeartRate, heartRate);
        minHeartRate = Math.min(minHeartRate, heartRate);
        heartRateText.setText(heartRate + " bpm");

        // 更新心率进度条
        int maxHr = 220 - userSession.getProfile().age;
        // Example: age 30 gives maxHr 190, and a heart rate of 152 fills the bar to 80.
        double percentage = (double) heartRate / maxHr * 100;
        heartRateBar.setProgress((int) percentage);

        // 模拟热量计算 (每小时420千卡)
        userSession.getProfile();
        // Example: elapsed 1800000 ms is half an hour, so 210 kcal are shown.
        caloriesText.setText((int) (elapsed / 3600000.0 * 420.0) + " 千卡");

        // 定时更新 (每秒一次)
        timerText.postDelayed(tickRunnable, 1000);
    }

    // 更新摘要信息
    public void updateSummary() {
        // Called from the stop button and after a set row is removed; the text fields refresh even
        // when the summary panel is hidden.
        if (currentRecord == null) return;

        // 计算体力消耗指数
        double intensityIndex = currentRecord.computeIntensity();
        // The record's intensity score is shown with one decimal as a mark out of 10.
        intensityText.setText(String.format(Locale.getDefault(), "%.1f/10", intensityIndex));

        // 计算代谢当量 (MET)
        double met = currentRecord.computeScore();
        // The score is shown as the MET value.
        metText.setText(String.format(Locale.getDefault(), "%.1f", met));

        // 生成建议
        List<String> tips = new ArrayList<>();
        double intensityScore = currentRecord.computeIntensity();
        // Above 8 adds the two rest and hydration tips, below 4 the two increase tips; 4 to 8
        // inclusive adds none.
        if (intensityScore > 8.0) {
            tips.add(StepApplication.getInstance().getString(R.string.tip_high_intensity_rest));
            tips.add(StepApplication.getInstance().getString(R.string.tip_high_intensity_hydrate));
        } else if (intensityScore < 4.0) {
            tips.add(StepApplication.getInstance().getString(R.string.tip_low_intensity_increase));
            tips.add(StepApplication.getInstance().getString(R.string.tip_low_intensity_duration));
        }

        // 平均心率占最大心率的百分比
        if (currentRecord.averageHeartRate != null && currentRecord.maxHeartRate != null) {
            // Example: average 171 with maximum 180 gives 95%, which is over 90 and adds the high
            // heart-rate tip.
            double heartRatePercent = (double) currentRecord.averageHeartRate / currentRecord.maxHeartRate * 100.0;
            if (heartRatePercent > 90.0) {
                tips.add(StepApplication.getInstance().getString(R.string.tip_heart_rate_high));
            } else if (heartRatePercent < 60.0 && currentRecord.exerciseType != null && currentRecord.exerciseType.getCategory().equals("Aerobic exercise")) {
                tips.add(StepApplication.getInstance().getString(R.string.tip_heart_rate_low));
            }
        }

        // 按运动类别给出建议
        if (currentRecord.exerciseType != null) {
            // The category strings must match getCategory exactly; any other category adds no
            // category tip.
            switch (currentRecord.exerciseType.getCategory()) {
                case "Flexibility training":
                    tips.add(StepApplication.getInstance().getString(R.string.tip_flexibility));
                    break;
                case "Strength training":
                    // Strength training with fewer than three segments, or none, gets the sets
                    // tip.
                    if (currentRecord.segments == null || currentRecord.segments.size() < 3) {
                        tips.add(StepApplication.getInstance().getString(R.string.tip_strength_sets));
                    }
                    break;
                case "Aerobic exercise":
                    // A null duration adds no tip; only a set value below 30 minutes does.
                    if (currentRecord.durationMinutes != null && currentRecord.durationMinutes < 30) {
                        tips.add(StepApplication.getInstance().getString(R.string.tip_aerobic_duration));
                    }
                    break;
                default:
                    break;
            }
        }

        if (currentRecord.effort != null && currentRecord.effort.getScore() >= 6) {
            tips.add(StepApplication.getInstance().getString(R.string.tip_exertion_recovery));
        }

        // Each tip gets its own bullet line; with no tips the text is empty.
        StringBuilder sb = new StringBuilder();
        for (String tip : tips) {
            sb.append("• ").append(tip).append("\n");
        }
        tipsText.setText(sb.toString());

        // 添加标签
        chipGroup.removeAllViews();

        // The group was emptied just above, so repeated calls rebuild the chips instead of
        // stacking them.
        if (currentRecord.participants != null) {
            for (ExerciseRecord.Participant p : currentRecord.participants) {
                Chip chip = new Chip(this);
                chip.setText(p.role);

                chip.setChipIcon(getDrawable(R.drawable.ic_person));
                chipGroup.addView(chip);
            }
        }

        // The manual-entry tag shows only in manual mode, not in edit mode.
        if (trackingMode == MODE_MANUAL) {
            Chip solo = new Chip(this);
            solo.setText(StepApplication.getInstance().getString(R.string.manual_entry_tag));
            solo.setChipBackgroundColorResource(R.color.accent_amber);
            chipGroup.addView(solo);
        }
    }

    // 从表单读取数据到记录
    private void readFormIntoRecord() {
        if (currentRecord == null) return; // 防止空指针异常

        // 从表单读取运动类型
        ExerciseRecord.ExerciseType type = ExerciseRecord.ExerciseType.values()[typeSpinner.getSelectedItemPosition()];
        // Spinner position maps to enum ordinal, as set up in onCreate.
        currentRecord.exerciseType = type;

        // 读取地点/标题
        currentRecord.location = nameInput.getText().toString().trim();

        // 读取持续时间
        String durationStr = durationInput.getText().toString().trim();
        // Empty fields keep the record's previous value; parseInt and parseDouble throw
        // NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(durationStr)) {
            currentRecord.durationMinutes = Integer.parseInt(durationStr);
        }

        // 读取距离
        String distanceStr = distanceInput.getText().toString().trim();
        if (!TextUtils.isEmpty(distanceStr)) {
            currentRecord.distance = Double.parseDouble(distanceStr);
        }

        // 读取强度
        if (intensitySpinner.getSelectedItemPosition() >= 0) {
            // A position of -1 means no selection, so the intensity is left as it was.
            ExerciseRecord.IntensityLevel intensity = ExerciseRecord.IntensityLevel.values()[intensitySpinner.getSelectedItemPosition()];
            currentRecord.intensityLevel = intensity;
        }

        // 读取热量
        String caloriesStr = caloriesInput.getText().toString().trim();
        // The calories field is stored in repetitions, matching how edit mode fills it.
        if (!TextUtils.isEmpty(caloriesStr)) {
            currentRecord.repetitions = Integer.parseInt(caloriesStr);
        }

        // 读取心率
        String heartRateStr = heartRateInput.getText().toString().trim();
        if (!TextUtils.isEmpty(heartRateStr)) {
            currentRecord.averageHeartRate = Integer.parseInt(heartRateStr);
        }

        // 读取备注
        currentRecord.summary = noteInput.getText().toString().trim();

        // 添加动作集数据
        List<ExerciseRecord.Segment> sets = setAdapter.sets;
        // With no rows the record's segments are left untouched, so removing every row does not
        // clear them.
        if (!sets.isEmpty()) {
            currentRecord.segments = sets;

            // 计算总重量和总次数 - 使用distance*repeats的乘积作为重量的替代指标
            double totalWeight = 0;
            int totalReps = 0;
            for (ExerciseRecord.Segment item : sets) {
                // Example: sets 20.0×10 and 25.0×8 give a total weight of 400.0 and 18 reps.
                totalWeight += item.distance * item.repeats;
                totalReps += item.repeats;
            }
            currentRecord.averageSpeed = totalWeight; // 用平均速度存储总重量
            currentRecord.cadence = totalReps; // 用步频存储总次数
        }

        // 生成摘要和费力指标
        currentRecord.computeScore();
        // Set on the first save only; later saves keep it, while updatedAt changes on each one.
        if (currentRecord.endTime == null) {
            currentRecord.endTime = new Date();
        }
        currentRecord.updatedAt = new Date();
    }

    // 根据运动类型更新相关视图
    public void updateCategoryViews(ExerciseRecord.ExerciseType type) {
        // 查询类型和持续时间容器视图
        View typeContainer = findViewById(R.id.type_container);
        // Both containers are looked up on each call rather than cached in fields.
        View durationContainer = findViewById(R.id.duration_container);

        // Matches the same exact category strings as updateSummary; unknown categories show both
        // containers.
        switch (type.getCategory()) {
            case "Strength training":
                // 力量训练需要显示重复次数和动作集
                typeContainer.setVisibility(View.GONE);
                durationContainer.setVisibility(View.VISIBLE);

                // Only the other modes have the sets tab at position 1; in real-time mode that
                // position is the live tab.
                if (trackingMode != MODE_REAL_TIME) {
                    // Selecting it fires the tab listener, which hides the manual form and shows
                    // the sets panel.
                    TabLayout.Tab setsTab = tabLayout.getTabAt(1);
                    if (setsTab != null) {
                        setsTab.select();
                    }
                }
                break;

            case "Aerobic exercise":
                // 有氧运动需要显示距离、配速等
                typeContainer.setVisibility(View.VISIBLE);
                durationContainer.setVisibility(View.VISIBLE);
                // Aerobic shows both containers, the same as the default case.
                break;

            case "Flexibility training":
                // 柔韧性训练不需要特殊指标
                typeContainer.setVisibility(View.GONE);
                // Flexibility hides both containers.
                durationContainer.setVisibility(View.GONE);
                break;

            default:
                typeContainer.setVisibility(View.VISIBLE);
                durationContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each row is bound to one Segment in sets, and its text watchers write edits straight into
     * that object.
     */
    public class ExerciseEntryAdapter extends RecyclerView.Adapter<ExerciseEntryAdapter.SetViewHolder> {
        /**
         * Starts empty for new records; edit mode swaps in the loaded record's list.
         */
        public List<ExerciseRecord.Segment> sets = new ArrayList<>();
        @Override
        public void onBindViewHolder(@NonNull SetViewHolder holder, int position) {
            ExerciseRecord.Segment item = sets.get(position);

            // 设置序号
            holder.setNumberText.setText(StepApplication.getInstance().getString(R.string.exercise_set_number) + (position + 1));

            // 设置重量 (使用distance字段作为重量)
            if (item.distance > 0) {
                // Only positive values are written into the field, so a fresh zero row shows the
                // input's hint.
                holder.weightInput.setText(String.valueOf(item.distance));
            }

            // 设置次数 (使用repeats字段)
            if (item.repeats > 0) {
                holder.repsInput.setText(String.valueOf(item.repeats));
            }

            // 设置休息时间
            if (item.restSeconds > 0) {
                holder.restInput.setText(String.valueOf(item.restSeconds));
            }

            // 删除按钮点击事件
            holder.removeButton.setOnClickListener(v -> {
                // The live adapter position is used because earlier removals shift rows after this
                // bind.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    sets.remove(pos);

                    notifyItemRemoved(pos);
                    // Rebinds the rows after the removed one so their numbers close the gap.
                    notifyItemRangeChanged(pos, sets.size());

                    // 重新计算总重量和总次数的代码
                    if (currentRecord != null) currentRecord.computeScore();
                    // Refreshes the tips, for example the strength tip that depends on the segment
                    // count.
                    updateSummary();
                }
            });

            // 处理文本变化
            holder.bindTextListener(holder.weightInput, v ->
            {
                // Empty text keeps the old weight; partial input such as "." fails to parse and
                // also keeps it.
                if (!TextUtils.isEmpty(v)) {
                    try {
                        item.distance = Double.parseDouble(v);
                    } catch (NumberFormatException e) {
                        // 输入尚不完整，保留原值
                    }
                }
            });
            holder.bindTextListener(holder.repsInput, s ->
                    {
                        if (!TextUtils.isEmpty(s)) {
                            // Empty text keeps the previous rep count.
                            item.repeats = Integer.parseInt(s);
                        }
                    }
            );
            holder.bindTextListener(holder.restInput, s ->
                    {
                        if (!TextUtils.isEmpty(s)) {
                            // Empty text keeps the previous rest time.
                            item.restSeconds = Integer.parseInt(s);
                        }
                    }
            );
        }

        @NonNull
        @Override
        public SetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemViewType) {
            // Inflated against the parent for layout parameters but not attached, since
            // RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.item_exercise_set, parent, false);
            return new SetViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return sets.size();
        }

        /**
         * Holds one row's views; a recycled holder is rebound to a different Segment.
         */
        public class SetViewHolder extends RecyclerView.ViewHolder {
            TextView setNumberText;
            TextInputEditText weightInput;
            TextInputEditText repsInput;
            TextInputEditText restInput;
            MaterialButton removeButton;

            public SetViewHolder(@NonNull View itemView) {
                super(itemView);
                setNumberText = itemView.findViewById(R.id.set_number_text);
                weightInput = itemView.findViewById(R.id.weight_input);
                repsInput = itemView.findViewById(R.id.reps_input);
                restInput = itemView.findViewById(R.id.rest_input);
                removeButton = itemView.findViewById(R.id.remove_button);
            }
            /**
             * The EditText's tag stores its current watcher so a rebind can remove it first;
             * otherwise a recycled row would keep writing into the previous row's Segment as well.
             */
            private void bindTextListener(TextInputEditText editText, StringCallback callback) {
                Object previous = editText.getTag();
                if (previous instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) previous);
                }
                TextChangeWatcher watcher = new TextChangeWatcher(callback);
                // The tag is set before the watcher is added, so the tag always names the attached
                // watcher.
                editText.setTag(watcher);
                editText.addTextChangedListener(watcher);
            }
        }
    }
}

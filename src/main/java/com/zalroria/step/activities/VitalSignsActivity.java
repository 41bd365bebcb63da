/*
 * Drives an Android screen for entering a new blood pressure, heart rate or blood glucose reading,
 * or for editing a stored one. onCreate reads the type, edit flag and row id from the launching
 * Intent, then builds the views, attaches listeners and, in edit mode, queries the row by id and
 * copies its values into the inputs. Spinner adapters list each enum's display names in values()
 * order, so loading selects by ordinal and building maps a position back with values()[position].
 * The shared calendar holds the measurement time shown in the date field and stamped on every
 * built record. The build methods turn the inputs into a record model; the save methods insert it
 * or update it by id in the matching SQLite table, and setSaving locks the controls while a save
 * is flagged.
 */
package com.zalroria.step.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.HeartRateRecord;

import app.exercise.BloodGlucoseDao;
import app.exercise.BloodPressureDao;
import app.exercise.HeartRateRecordDao;
import app.exercise.HealthDatabaseHelper;

import app.health.UserPrefs;
import app.health2.VitalSignsClickListener;
import app.health2.VitalSignsDateListener;
import app.health2.VitalSignsSaveListener;
import app.health2.VitalSignsTabListener;
import logging.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 体征数据记录页面
 * 
 * 支持血压、心率和血糖三种体征数据的录入
 * 根据传入的体征数据类型显示相应的输入控件
 */
public class VitalSignsActivity extends AppCompatActivity  {
    
    // 体征数据类型
    public static final int TYPE_BLOOD_PRESSURE = 0;
    /**
     * The three type values also serve as tab indexes: initViews adds the tabs in this same order
     * and calls getTabAt(vitalSignType). Changing a value or the tab order would select the wrong
     * tab for a type.
     */
    public static final int TYPE_HEART_RATE = 1;
    public static final int TYPE_BLOOD_GLUCOSE = 2;
    
    // 当前体征数据类型
    public int vitalSignType = TYPE_BLOOD_PRESSURE;
    
    // 是否为编辑模式
    public boolean isEditMode = false;
    
    // 要编辑的记录ID
    public long recordId = -1;
    
    // 数据库助手
    public HealthDatabaseHelper dbHelper;
    /**
     * All three DAOs share the one helper. This screen reads each DAO's dbHelper to query and
     * write directly, and uses the DAO only to map a Cursor to a record and a record to
     * ContentValues.
     */
    public BloodPressureDao bloodPressureDao;
    public HeartRateRecordDao heartRateRecordDao;
    public BloodGlucoseDao bloodGlucoseDao;
    // 用户配置管理器
    public UserPrefs configManager;
    
    // 日期时间格式化
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    
    // 日历实例
    public Calendar calendar;
    
    // UI控件
    public TabLayout tabLayout;
    /**
     * dateEditText only displays the calendar through updateDateText. The build methods read the
     * time from calendar, not from this text.
     */
    public TextInputEditText dateEditText;
    public Button dateTimeButton;
    public TextInputEditText commentEditText;
    public Button saveButton;
    public Button cancelButton;
    
    // 各体征数据的输入区域
    public View bloodPressureLayout;
    /**
     * At most one of these three sections is visible at a time, as set by updateSectionVisibility.
     * The build and load methods still use every section's fields whatever is visible.
     */
    public View heartRateLayout;
    public View bloodGlucoseLayout;
    
    // 血压控件
    public TextInputEditText systolicValueEditText;
    public TextInputEditText diastolicValueEditText;
    public TextInputEditText bpHeartRateEditText;
    /**
     * Each of these spinners gets an adapter filled from an enum's values() in order, so adapter
     * position i is the enum constant with ordinal i. StressSpinner is filled from
     * BloodPressureRecord.CuffSize and is read back as a CuffSize.
     */
    public Spinner postureSpinner;
    public Spinner usedarmSpinner;
    public Spinner StressSpinner;
    public TextInputEditText bpDeviceEditText;
    public TextInputEditText bp1ValueEditText;
    /**
     * symptomsLayout is filled in code with one CheckBox per BloodPressureRecord.Symptom, and each
     * box's tag holds its enum constant. Loading and building match boxes to symptoms through that
     * tag, not through position.
     */
    public LinearLayout symptomsLayout;
    
    // 心率控件
    public TextInputEditText avgHeartRateEditText;
    public TextInputEditText minHeartRateEditText;
    public TextInputEditText maxHeartRateEditText;
    public TextInputEditText avgHrvEditText;
    public TextInputEditText restingHrEditText;
    public TextInputEditText sdnnEditText;
    public TextInputEditText rmssdEditText;
    public TextInputEditText vo2MaxEditText;
    public TextInputEditText hrDurationEditText;
    public Spinner heartRateActivitySpinner;
    public Spinner heartRatePostureSpinner;
    public Spinner heartRateBreathingSpinner;
    public TextInputEditText breathingRateEditText;
    
    // 血糖控件
    public TextInputEditText bloodGlucoseValueEditText;
    /**
     * The same ordinal rule applies to the glucose spinners: position i maps to values()[i] of
     * GlucoseUnit, MeasurementTiming, MealTiming, ActivityLevel and IllnessState.
     */
    public Spinner bloodGlucoseUnitSpinner;
    public Spinner bloodGlucoseMeasurementTypeSpinner;
    public Spinner bloodGlucoseMealTimeSpinner;
    public TextInputEditText bgFastingMinEditText;
    public TextInputEditText bgFastingMaxEditText;
    public TextInputEditText bgDailyAverageEditText;
    public TextInputEditText bgDailyMinEditText;
    public TextInputEditText bgDailyMaxEditText;
    public Spinner bgActivityLevelSpinner;
    public TextInputEditText bgInsulinSensitivityEditText;
    public TextInputEditText bgData1EditText;
    public Spinner bgIllnessStateSpinner;
    public TextInputEditText bgCarbToInsulinEditText;
    public TextInputEditText bgCheckIntervalEditText;
    public TextInputEditText bgFrequencyEditText;

    /**
     * 启动体征数据记录页面 (用于创建新记录)
     *
     * @param activity 调用的活动
     * @param vitalSignType 体征数据类型
     */
    public static void launch(Activity activity, int vitalSignType) {
        // The Intent carries only the type and an explicit false edit flag. No record_id extra is
        // added, so onCreate falls back to -1 for the id.
        Intent intent = new Intent(activity, VitalSignsActivity.class);
        intent.putExtra("vital_sign_type", vitalSignType);
        intent.putExtra("is_edit_mode", false); // 明确标记为新建模式
        // The screen is started for a result with request code 1001, so the calling activity gets
        // that code back in its result callback.
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * The setup order matters. The helper, DAOs, prefs and calendar come first, then the Intent
     * extras, then initViews, because it selects a tab by vitalSignType. setupListeners then needs
     * the view fields, and loading needs both the views and the DAOs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vital_signs);
        
        // 初始化数据库助手和DAO
        dbHelper = new HealthDatabaseHelper(this);
        // Each DAO is built over the same helper, so all three tables are reached through one
        // SQLiteOpenHelper instance.
        bloodPressureDao = new BloodPressureDao(dbHelper);
        heartRateRecordDao = new HeartRateRecordDao(dbHelper);
        bloodGlucoseDao = new BloodGlucoseDao(dbHelper);
        
        // 初始化配置管理器
        configManager = UserPrefs.getInstance(this);
        
        // 初始化日历
        calendar = Calendar.getInstance();
        
        // 获取传入的体征数据类型
        Intent intent = getIntent();
        // These are the defaults for missing extras: no type gives blood pressure, no flag gives
        // new-record mode, and no id gives -1. In edit mode an id of -1 matches no row in the
        // query, so the form stays empty.
        vitalSignType = intent.getIntExtra("vital_sign_type", TYPE_BLOOD_PRESSURE);
        isEditMode = intent.getBooleanExtra("is_edit_mode", false);
        recordId = intent.getLongExtra("record_id", -1);
        
        // 设置标题
        String title = isEditMode ? "Edit " : "Record ";
        // An unknown type matches no case, so the title stays just "Edit " or "Record ". initViews
        // then finds no tab for it, and updateSectionVisibility leaves every section hidden.
        switch (vitalSignType) {
            case TYPE_BLOOD_PRESSURE:
                title += "Blood Pressure";
                break;
            case TYPE_HEART_RATE:
                title += "Heart Rate";
                break;
            case TYPE_BLOOD_GLUCOSE:
                title += "Blood Glucose";
                break;
        }
        // setTitle sets the activity title shown in the app bar, if one is present.
        setTitle(title);
        
        // 初始化UI控件
        initViews();
        
        // 设置事件监听器
        setupListeners();

        // 根据模式处理不同逻辑
        if (isEditMode) {
            // 编辑模式，加载记录并填充控件
            loadAndDisplayRecord();
        } else {
            // 新建模式，使用当前时间
            calendar = Calendar.getInstance();
            // New-record mode takes a fresh current time and shows it. The same calendar is later
            // stamped onto the built record as its measurement time.
            updateDateText();
        }
    }
    
    /**
     * executor is an instance field created with the activity, so it exists here. shutdown lets
     * tasks already queued finish but rejects any new ones.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
    
    /**
     * 显示日期选择对话框
     */
    public final void showDatePicker() {
        // The dialog opens on the calendar's current date. Calendar.MONTH is zero-based, as
        // DatePickerDialog expects, so the month is passed through without adjustment. The picked
        // date goes to VitalSignsDateListener, which is given this activity.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new VitalSignsDateListener(this),
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }
    /**
     * All three sections are hidden first, then only the one for the given type is shown. For a
     * type outside 0 to 2 the empty default leaves all three hidden.
     */
    public final void updateSectionVisibility(int vitalSignType) {
        bloodPressureLayout.setVisibility(View.GONE);
        heartRateLayout.setVisibility(View.GONE);
        bloodGlucoseLayout.setVisibility(View.GONE);
        switch (vitalSignType) {
            case TYPE_BLOOD_PRESSURE:
                this.bloodPressureLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_HEART_RATE:
                this.heartRateLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_BLOOD_GLUCOSE:
                this.bloodGlucoseLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        // 初始化标签栏
        tabLayout = findViewById(R.id.tab_layout);
        
        // 初始化布局
        ScrollView contentLayout = findViewById(R.id.content_layout);
        // 初始化公共控件
        dateEditText = findViewById(R.id.date_edit_text);
        // These controls are shared by all three types: the date field, the date/time button, the
        // comment field and the save and cancel buttons. setSaving later toggles some of them.
        dateTimeButton = findViewById(R.id.date_time_button);
        commentEditText = findViewById(R.id.comment_edit_text);
        saveButton = findViewById(R.id.save_button);
        cancelButton = findViewById(R.id.cancel_button);
        
        // 初始化各体征数据区域
        bloodPressureLayout = findViewById(R.id.blood_pressure_layout);
        // 初始化血压控件
        systolicValueEditText = findViewById(R.id.systolic_value_edit_text);
        diastolicValueEditText = findViewById(R.id.diastolic_value_edit_text);
        bpHeartRateEditText = findViewById(R.id.bp_heart_rate_edit_text);
        postureSpinner = findViewById(R.id.posture_spinner);
        usedarmSpinner = findViewById(R.id.usedarm_spinner);
        StressSpinner = findViewById(R.id.stress_spinner);
        bpDeviceEditText = findViewById(R.id.bp_device_edit_text);
        bp1ValueEditText = findViewById(R.id.bp1_value_edit_text);
        CheckBox firstCheckBox = findViewById(R.id.bp_check_box_first);
        CheckBox secondCheckBox = findViewById(R.id.bp_check_box_second);
        symptomsLayout = findViewById(R.id.symptoms_layout);
        
        // 初始化心率布局和控件
        heartRateLayout = findViewById(R.id.heart_rate_layout);
        avgHeartRateEditText = findViewById(R.id.avg_heart_rate_edit_text);
        minHeartRateEditText = findViewById(R.id.min_heart_rate_edit_text);
        maxHeartRateEditText = findViewById(R.id.max_heart_rate_edit_text);
        avgHrvEditText = findViewById(R.id.avg_hrv_edit_text);
        restingHrEditText = findViewById(R.id.resting_hr_edit_text);
        sdnnEditText = findViewById(R.id.sdnn_edit_text);
        rmssdEditText = findViewById(R.id.rmssd_edit_text);
        vo2MaxEditText = findViewById(R.id.vo2max_edit_text);
        hrDurationEditText = findViewById(R.id.heart_rate_duration_edit_text);
        heartRateActivitySpinner = findViewById(R.id.heart_rate_activity_spinner);
        heartRatePostureSpinner = findViewById(R.id.heart_rate_posture_spinner);
        heartRateBreathingSpinner = findViewById(R.id.heart_rate_breathing_spinner);
        breathingRateEditText = findViewById(R.id.breathing_rate_edit_text);
        
        // 初始化血糖布局和控件
        bloodGlucoseLayout = findViewById(R.id.blood_glucose_layout);
        bloodGlucoseValueEditText = findViewById(R.id.blood_glucose_value_edit_text);
        bloodGlucoseUnitSpinner = findViewById(R.id.blood_glucose_unit_spinner);
        bloodGlucoseMeasurementTypeSpinner = findViewById(R.id.blood_glucose_measurement_type_spinner);
        bloodGlucoseMealTimeSpinner = findViewById(R.id.blood_glucose_meal_time_spinner);
        bgFastingMinEditText = findViewById(R.id.bg_fasting_min_edit_text);
        bgFastingMaxEditText = findViewById(R.id.bg_fasting_max_edit_text);
        bgDailyAverageEditText = findViewById(R.id.bg_daily_average_edit_text);
        bgDailyMinEditText = findViewById(R.id.bg_daily_min_edit_text);
        bgDailyMaxEditText = findViewById(R.id.bg_daily_max_edit_text);
        bgActivityLevelSpinner = findViewById(R.id.bg_activity_level_spinner);
        bgInsulinSensitivityEditText = findViewById(R.id.bg_insulin_sensitivity_edit_text);
        bgData1EditText = findViewById(R.id.bg_data1_edit_text);
        bgIllnessStateSpinner = findViewById(R.id.bg_illness_state_spinner);
        bgCarbToInsulinEditText = findViewById(R.id.bg_carb_to_insulin_edit_text);
        bgCheckIntervalEditText = findViewById(R.id.bg_check_interval_edit_text);
        bgFrequencyEditText = findViewById(R.id.bg_frequency_edit_text);
        
        // 初始化血压姿势Spinner
        ArrayAdapter<String> posAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        // Adding names in values() order is what lets
        // postureSpinner.setSelection(posture.ordinal()) and Posture.values()[position]
        // round-trip. Reordering the adapter or the enum alone would break that mapping.
        for (BloodPressureRecord.Posture position : BloodPressureRecord.Posture.values()) {
            posAdapter.add(position.getDisplayName());
        }

        posAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postureSpinner.setAdapter(posAdapter);

        // 初始化血压测量部位Spinner
        ArrayAdapter<String> usedarmAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        // The arm spinner follows the same rule: position equals MeasuredArm ordinal.
        for (BloodPressureRecord.MeasuredArm location : BloodPressureRecord.MeasuredArm.values()) {
            usedarmAdapter.add(location.getDisplayName());
        }

        usedarmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        usedarmSpinner.setAdapter(usedarmAdapter);

        // 设置状态下拉框选项
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        // The names come from CuffSize, and the adapter goes into StressSpinner. Load and build
        // both treat that spinner's position as a CuffSize ordinal.
        for (BloodPressureRecord.CuffSize state : BloodPressureRecord.CuffSize.values()) {
            stateAdapter.add(state.getDisplayName());
        }

        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        StressSpinner.setAdapter(stateAdapter);

        // 设置血压症状复选框
        symptomsLayout.removeAllViews();
        // symptomsLayout is cleared on the line above, so the layout holds exactly one box per
        // Symptom and any boxes from the layout file are dropped. The tag set here is read back as
        // a Symptom in both loadAndDisplayRecord and buildBloodPressureRecord.
        for (BloodPressureRecord.Symptom symptom : BloodPressureRecord.Symptom.values()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(symptom.getDisplayName());
            checkBox.setTag(symptom);
            symptomsLayout.addView(checkBox);
        }
        
        // 设置心率相关Spinner
        // 设置心率活动类型下拉框选项
        ArrayAdapter<String> heartRateActivityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);

        // The activity-type spinner lists HeartRateRecord.ActivityType names by ordinal, for the
        // same round-trip as the blood pressure spinners.
        for (HeartRateRecord.ActivityType activityType : HeartRateRecord.ActivityType.values()) {
            heartRateActivityAdapter.add(activityType.getDisplayName());
        }

        heartRateActivityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        heartRateActivitySpinner.setAdapter(heartRateActivityAdapter);

        // 心率姿势下拉选项
        ArrayAdapter<String> heartRatePostureAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (HeartRateRecord.Posture posture : HeartRateRecord.Posture.values()) {
            heartRatePostureAdapter.add(posture.getDisplayName());
        }

        heartRatePostureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        heartRatePostureSpinner.setAdapter(heartRatePostureAdapter);

        // 设置呼吸模式下拉框选项
        ArrayAdapter<String> breathingAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (HeartRateRecord.BreathingPattern mode : HeartRateRecord.BreathingPattern.values()) {
            breathingAdapter.add(mode.getDisplayName());
        }

        breathingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        heartRateBreathingSpinner.setAdapter(breathingAdapter);
        
        // 初始化血糖单位Spinner
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        // The unit spinner's positions follow GlucoseUnit.values(), so a stored unit is restored
        // with setSelection(unit.ordinal()).
        for (BloodGlucoseRecord.GlucoseUnit unit : BloodGlucoseRecord.GlucoseUnit.values()) {
            unitAdapter.add(unit.getDisplayName());
        }

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodGlucoseUnitSpinner.setAdapter(unitAdapter);

        // 初始化测量方式Spinner
        ArrayAdapter<String> measurementTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (BloodGlucoseRecord.MeasurementTiming type : BloodGlucoseRecord.MeasurementTiming.values()) {
            measurementTypeAdapter.add(type.getDisplayName());
        }

        measurementTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodGlucoseMeasurementTypeSpinner.setAdapter(measurementTypeAdapter);

        // 初始化餐前餐后Spinner
        ArrayAdapter<String> mealTimeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (BloodGlucoseRecord.MealTiming mealTime : BloodGlucoseRecord.MealTiming.values()) {
            mealTimeAdapter.add(mealTime.getDisplayName());
        }

        mealTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodGlucoseMealTimeSpinner.setAdapter(mealTimeAdapter);

        // 初始化活动级别Spinner
        ArrayAdapter<String> activityLevelAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (BloodGlucoseRecord.ActivityLevel level : BloodGlucoseRecord.ActivityLevel.values()) {
            activityLevelAdapter.add(level.getDisplayName());
        }

        activityLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bgActivityLevelSpinner.setAdapter(activityLevelAdapter);

        // 初始化疾病状态Spinner
        ArrayAdapter<String> illnessStateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);

        for (BloodGlucoseRecord.IllnessState state : BloodGlucoseRecord.IllnessState.values()) {
            illnessStateAdapter.add(state.getDisplayName());
        }

        illnessStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bgIllnessStateSpinner.setAdapter(illnessStateAdapter);
        
        // 添加标签页
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.bp)));
        // The tabs are added in blood pressure, heart rate, blood glucose order, so tab index
        // equals the TYPE_ constants. The labels come from the application-wide context through
        // StepApplication.getInstance().
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.hr)));
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.bg)));
        
        // 设置默认选中的标签页
        TabLayout.Tab tab = tabLayout.getTabAt(vitalSignType);
        // getTabAt returns null for an index outside the added tabs, so an unknown type selects
        // nothing instead of throwing.
        if (tab != null) {
            tab.select();
        }
        
        // 根据当前类型显示对应的输入区域
        updateSectionVisibility(vitalSignType);
    }
    
    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        // 标签页切换监听器
        tabLayout.addOnTabSelectedListener(new VitalSignsTabListener(this));

        // 日期选择按钮点击事件
        dateTimeButton.setOnClickListener(new VitalSignsSaveListener(this, 0));
        
        // 时间选择按钮事件
        dateEditText.setOnClickListener(new VitalSignsClickListener(this, 0));

        // 保存按钮点击事件
        saveButton.setOnClickListener(new VitalSignsSaveListener(this, 1));

        // 取消按钮点击事件
        cancelButton.setOnClickListener(new VitalSignsClickListener(this, 1));
    }

    /**
     * This runs only in edit mode. For the current type it queries the one row whose id equals
     * recordId, converts it with the DAO, and fills that type's inputs and the comment. When no
     * row matches, nothing is changed. Optional values are written only when non-null, so their
     * fields keep their empty defaults.
     */
    private void loadAndDisplayRecord() {
        BloodGlucoseRecord bgRecord;
        HeartRateRecord hrRecord;
        BloodPressureRecord bpRecord;

        switch (vitalSignType) {
            case TYPE_BLOOD_PRESSURE:
                BloodPressureDao bpDao = this.bloodPressureDao;
                long recordId = this.recordId;
                // A readable database is enough for this lookup. The helper opens or creates the
                // database on first use.
                SQLiteDatabase db = bpDao.dbHelper.getReadableDatabase();

                // Passing null columns returns every column, which the DAO's cursorToRecord reads.
                // The id is bound as a string argument instead of being concatenated into the
                // clause.
                Cursor cursor = db.query("blood_pressure_records",
                        null,
                        "id = ?",
                        new String[]{String.valueOf(recordId)},
                        null, null, null);

                // moveToFirst returns false on an empty result, such as an id of -1. The record
                // then stays null and the form is left as initViews built it.
                if (cursor != null && cursor.moveToFirst()) {
                    bpRecord = bpDao.cursorToRecord(cursor);
                } else {
                    bpRecord = null;
                }
                // The cursor is closed once the record has been converted, before any view is
                // touched, and only when the query returned one.
                if (cursor != null) cursor.close();

                if (bpRecord != null) {
                    // Only a non-null time replaces the calendar and refreshes the date text.
                    // Otherwise calendar keeps the time it was given in onCreate.
                    if (bpRecord.measurementTime != null) {
                        calendar.setTime(bpRecord.measurementTime);
                        updateDateText();
                    }
                    
                    // Systolic and diastolic are written without a null check, unlike heartRate
                    // below, which is tested for null first.
                    systolicValueEditText.setText(String.valueOf(bpRecord.systolicPressure));
                    diastolicValueEditText.setText(String.valueOf(bpRecord.diastolicPressure));
                    
                    if (bpRecord.heartRate != null) {
                        bpHeartRateEditText.setText(String.valueOf(bpRecord.heartRate));
                    }
                    
                    if (bpRecord.posture != null) {
                        // setSelection by ordinal relies on the adapter being filled from
                        // Posture.values() in order. An ordinal past the adapter's end would not
                        // match any listed item.
                        postureSpinner.setSelection(bpRecord.posture.ordinal());
                    }
                    
                    if (bpRecord.measuredArm != null) {
                        usedarmSpinner.setSelection(bpRecord.measuredArm.ordinal());
                    }
                    
                    if (bpRecord.cuffSize != null) {
                        StressSpinner.setSelection(bpRecord.cuffSize.ordinal());
                    }
                    
                    bpDeviceEditText.setText(bpRecord.deviceName);
                    bp1ValueEditText.setText(String.valueOf(bpRecord.formatVersion));
                    commentEditText.setText(bpRecord.comment);

                    List<BloodPressureRecord.Symptom> savedSymptoms = bpRecord.symptoms;
                    // Boxes are only updated when the stored list has entries. With a null or
                    // empty list every box keeps the unchecked state it was created with. contains
                    // compares each box's Symptom tag against the saved list.
                    if (savedSymptoms != null && !savedSymptoms.isEmpty()) {
                        for (int i = 0; i < symptomsLayout.getChildCount(); i++) {
                            View child = symptomsLayout.getChildAt(i);
                            if (child instanceof CheckBox) {
                                CheckBox checkBox = (CheckBox) child;
                                checkBox.setChecked(savedSymptoms.contains((BloodPressureRecord.Symptom) checkBox.getTag()));
                            }
                        }
                    }
                }
                break;
                
            case TYPE_HEART_RATE:
                HeartRateRecordDao hrDao = this.heartRateRecordDao;
                long hrRecordId = this.recordId;
                SQLiteDatabase hrDb = hrDao.dbHelper.getReadableDatabase();

                Cursor cursor1 = hrDb.query("heart_rate_records",
                        null, "id = ?",
                        new String[]{String.valueOf(hrRecordId)}, null, null, null);

                if (cursor1 != null && cursor1.moveToFirst()) {
                    hrRecord = hrDao.fromCursor(cursor1);
                } else {
                    hrRecord = null;
                }
                // As with blood pressure, a missing row leaves hrRecord null and the heart rate
                // inputs untouched.
                if (cursor1 != null) cursor1.close();

                if (hrRecord != null) {
                    if (hrRecord.recordedAt != null) {
                        calendar.setTime(hrRecord.recordedAt);
                        updateDateText();
                    }
                    
                    // 平均心率
                    avgHeartRateEditText.setText(String.valueOf(hrRecord.quality));
                    // 最小心率
                    if (hrRecord.minHeartRate != null) {
                        minHeartRateEditText.setText(String.valueOf(hrRecord.minHeartRate));
                    }
                    // 最大心率
                    if (hrRecord.maxHeartRate != null) {
                        maxHeartRateEditText.setText(String.valueOf(hrRecord.maxHeartRate));
                    }
                    if (hrRecord.stressScore != null) {
                        avgHrvEditText.setText(String.valueOf(hrRecord.stressScore));
                    }
                    if (hrRecord.avgHeartRate != null) {
                        restingHrEditText.setText(String.valueOf(hrRecord.avgHeartRate));
                    }
                    if (hrRecord.vo2Max != null) {
                        sdnnEditText.setText(String.valueOf(hrRecord.vo2Max));
                    }
                    if (hrRecord.hrvScore != null) {
                        rmssdEditText.setText(String.valueOf(hrRecord.hrvScore));
                    }
                    if (hrRecord.skinTemperature != null) {
                        vo2MaxEditText.setText(String.valueOf(hrRecord.skinTemperature));
                    }
                    if (hrRecord.heartRate != null) {
                        hrDurationEditText.setText(String.valueOf(hrRecord.heartRate));
                    }
                    // The three heart rate spinners are restored by ordinal, the inverse of
                    // values()[position] in buildHeartRateRecord.
                    if (hrRecord.activity != null) {
                        heartRateActivitySpinner.setSelection(hrRecord.activity.ordinal());
                    }
                    if (hrRecord.posture != null) {
                        heartRatePostureSpinner.setSelection(hrRecord.posture.ordinal());
                    }
                    if (hrRecord.breathingPattern != null) {
                        heartRateBreathingSpinner.setSelection(hrRecord.breathingPattern.ordinal());
                    }
                    if (hrRecord.respiratoryRate != null) {
                        breathingRateEditText.setText(String.valueOf(hrRecord.respiratoryRate));
                    }
                    commentEditText.setText(hrRecord.comment);
                }
                break;
                
            // The glucose branch repeats the same query, convert, close and fill steps against
            // blood_glucose_records.
            case TYPE_BLOOD_GLUCOSE:
                BloodGlucoseDao bgDao = this.bloodGlucoseDao;
                long bgRecordId = this.recordId;
                SQLiteDatabase bgDb = bgDao.dbHelper.getReadableDatabase();

                Cursor cursor5 = bgDb.query("blood_glucose_records",
                        null, "id = ?",
                        new String[]{String.valueOf(bgRecordId)}, null, null, null);

                if (cursor5 != null && cursor5.moveToFirst()) {
                    bgRecord = bgDao.fromCursor(cursor5);

                } else {
                    bgRecord = null;
                }
                if (cursor5 != null) cursor5.close();

                if (bgRecord != null) {
                    if (bgRecord.measuredAt != null) {
                        calendar.setTime(bgRecord.measuredAt);
                        updateDateText();
                    }
                    
                    bloodGlucoseValueEditText.setText(String.valueOf(bgRecord.value));
                    
                    if (bgRecord.unit != null) {
                        bloodGlucoseUnitSpinner.setSelection(bgRecord.unit.ordinal());
                    }
                    
                    if (bgRecord.timing != null) {
                        bloodGlucoseMeasurementTypeSpinner.setSelection(bgRecord.timing.ordinal());
                    }

                    if (bgRecord.mealTiming != null) {
                        bloodGlucoseMealTimeSpinner.setSelection(bgRecord.mealTiming.ordinal());
                    }
                    
                    if (bgRecord.reading1 != null) {
                        bgFastingMinEditText.setText(String.valueOf(bgRecord.reading1));
                    }
                    
                    if (bgRecord.reading2 != null) {
                        bgFastingMaxEditText.setText(String.valueOf(bgRecord.reading2));
                    }
                    
                    // source and sourceDetail are strings and are set directly with no null check,
                    // while the numeric fields below are set only when non-null.
                    bgDailyAverageEditText.setText(bgRecord.source);
                    
                    bgDailyMinEditText.setText(bgRecord.sourceDetail);
                    
                    if (bgRecord.integerValue1 != null) {
                        bgDailyMaxEditText.setText(String.valueOf(bgRecord.integerValue1));
                    }

                    // 设置活动水平下拉框
                    if (bgRecord.activityLevel != null) {
                        bgActivityLevelSpinner.setSelection(bgRecord.activityLevel.ordinal());
                    }
                    
                    if (bgRecord.reading4 != null) {
                        bgInsulinSensitivityEditText.setText(String.valueOf(bgRecord.reading4));
                    }

                    if (bgRecord.integerValue2 != null) {
                        bgData1EditText.setText(String.valueOf(bgRecord.integerValue2));
                    }

                    // 设置疾病状态下拉框
                    if (bgRecord.illnessState != null) {
                        bgIllnessStateSpinner.setSelection(bgRecord.illnessState.ordinal());
                    }
                    
                    if (bgRecord.integerValue3 != null) {
                        bgCarbToInsulinEditText.setText(String.valueOf(bgRecord.integerValue3));
                    }

                    if (bgRecord.integerValue4 != null) {
                        bgCheckIntervalEditText.setText(String.valueOf(bgRecord.integerValue4));
                    }
                    
                    if (bgRecord.reading5 != null) {
                        bgFrequencyEditText.setText(String.valueOf(bgRecord.reading5));
                    }
                    
                    commentEditText.setText(bgRecord.comment);
                }
                break;
        }
    }

    /**
     * The pattern yyyy-MM-dd HH:mm keeps minutes and drops seconds in the shown text. The calendar
     * itself still holds full precision, and that is what the build methods store.
     */
    public final void updateDateText() {
        String formattedDate = dateFormat.format(calendar.getTime());
        dateEditText.setText(formattedDate);
    }


    /**
     * Turns the blood pressure inputs into a record for saveBloodPressureRecord. label gets the
     * user id from UserPrefs, and the row id is set only when editing a real record. Systolic and
     * diastolic are required: Integer.parseInt throws NumberFormatException on empty text or text
     * such as "120.5".
     */
    public final BloodPressureRecord buildBloodPressureRecord() {
        BloodPressureRecord record = new BloodPressureRecord();
        record.label = configManager.getUserId();
        // A new record never gets a recordId here, so the insert branch of the save method lets
        // SQLite assign one.
        if (isEditMode && recordId != -1) {
            record.recordId = recordId;
        }
        record.measurementTime = calendar.getTime();
        record.systolicPressure = Integer.parseInt(systolicValueEditText.getText().toString().trim());
        record.bodyTemperature = record.diastolicPressure + ((double) (record.systolicPressure - record.diastolicPressure) / 3);
        // Diastolic is parsed here, before the mean arterial pressure on the statement after the
        // formula comment is computed. With systolic 120 and diastolic 80 it gives 80 + (double)
        // 40 / 3 = 93.33, stored in bodyTemperature. The double cast keeps the fraction that
        // integer division would drop.
        record.diastolicPressure = Integer.parseInt(diastolicValueEditText.getText().toString().trim());
        // 平均动脉压 = 舒张压 + (收缩压 - 舒张压) / 3
        record.bodyTemperature = record.diastolicPressure + ((double) (record.systolicPressure - record.diastolicPressure) / 3);
        // Optional integers follow one pattern: an empty value, per TextUtils.isEmpty (null or
        // length 0), leaves the field unset. A non-empty but non-numeric value makes parseInt
        // throw.
        String heartRateStr = LogUtils.trimmedText(bpHeartRateEditText);
        if (!TextUtils.isEmpty(heartRateStr)) {
            record.heartRate = Integer.parseInt(heartRateStr);
        }
        // getSelectedItemPosition returns -1 when nothing is selected, and the guard skips the
        // enum lookup then. Any position within the adapter indexes values() directly because of
        // the shared ordering.
        if (postureSpinner.getSelectedItemPosition() >= 0) {
            record.posture = BloodPressureRecord.Posture.values()[postureSpinner.getSelectedItemPosition()];
        }
        if (usedarmSpinner.getSelectedItemPosition() >= 0) {
            record.measuredArm = BloodPressureRecord.MeasuredArm.values()[usedarmSpinner.getSelectedItemPosition()];
        }
        if (StressSpinner.getSelectedItemPosition() >= 0) {
            record.cuffSize = BloodPressureRecord.CuffSize.values()[StressSpinner.getSelectedItemPosition()];
        }
        record.deviceName = LogUtils.trimmedText(bpDeviceEditText);
        // The bp1 field is stored in formatVersion only when filled in; otherwise that field keeps
        // the record's default.
        String gestationalStr = LogUtils.trimmedText(bp1ValueEditText);
        if (!TextUtils.isEmpty(gestationalStr)) {
            record.formatVersion = Integer.parseInt(gestationalStr);
        }
        // The symptom list is built from every checked box's tag in layout order, so it matches
        // Symptom.values() order. It is always set, even when empty, so an edited record with all
        // boxes unchecked saves an empty list.
        List<BloodPressureRecord.Symptom> selectedSymptoms = new ArrayList<>();
        for (int i = 0; i < symptomsLayout.getChildCount(); i++) {
            View child = symptomsLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.isChecked()) {
                    BloodPressureRecord.Symptom symptom = (BloodPressureRecord.Symptom) checkBox.getTag();
                    selectedSymptoms.add(symptom);
                }
            }
        }
        record.symptoms = selectedSymptoms;
        record.comment = LogUtils.trimmedText(commentEditText);
        return record;
    }

    /**
     * Builds a HeartRateRecord from the heart rate inputs. The user id goes into note, and the
     * edit-mode row id into rowId, which saveHeartRateRecord uses as the update key. The average
     * heart rate field is required; the rest are optional.
     */
    public final HeartRateRecord buildHeartRateRecord() {
        HeartRateRecord record = new HeartRateRecord();
        record.note = configManager.getUserId();
        if (isEditMode && recordId != -1) {
            record.rowId = recordId;
        }
        record.recordedAt = calendar.getTime();
        // The average field must hold an integer: empty text or "72.5" makes parseInt throw
        // NumberFormatException.
        record.quality = Integer.parseInt(avgHeartRateEditText.getText().toString().trim());  // 使用avgHeartRateEditText作为平均心率

        // 最小心率
        String minHeartRateStr = LogUtils.trimmedText(minHeartRateEditText);
        if (!TextUtils.isEmpty(minHeartRateStr)) {
            record.minHeartRate = Integer.parseInt(minHeartRateStr);
        }

        // 最大心率
        String maxHeartRateStr = LogUtils.trimmedText(maxHeartRateEditText);
        if (!TextUtils.isEmpty(maxHeartRateStr)) {
            record.maxHeartRate = Integer.parseInt(maxHeartRateStr);
        }

        // 平均HRV
        String avgHrvStr = LogUtils.trimmedText(avgHrvEditText);
        if (!TextUtils.isEmpty(avgHrvStr)) {
            // Fields parsed with Double.parseDouble accept decimals such as "45.5". Non-numeric
            // text still throws NumberFormatException.
            record.stressScore = Double.parseDouble(avgHrvStr);
        }

        // 静息心率
        String restingHrStr = LogUtils.trimmedText(restingHrEditText);
        if (!TextUtils.isEmpty(restingHrStr)) {
            record.avgHeartRate = Integer.parseInt(restingHrStr);
        }

        // SDNN
        String sdnnStr = LogUtils.trimmedText(sdnnEditText);
        if (!TextUtils.isEmpty(sdnnStr)) {
            record.vo2Max = Double.parseDouble(sdnnStr);
        }

        // RMSSD
        String rmssdStr = LogUtils.trimmedText(rmssdEditText);
        if (!TextUtils.isEmpty(rmssdStr)) {
            record.hrvScore = Double.parseDouble(rmssdStr);
        }

        // VO2Max
        String vo2maxStr = LogUtils.trimmedText(vo2MaxEditText);
        if (!TextUtils.isEmpty(vo2maxStr)) {
            record.skinTemperature = Double.parseDouble(vo2maxStr);
        }

        // 持续时间
        String durationStr = LogUtils.trimmedText(hrDurationEditText);
        if (!TextUtils.isEmpty(durationStr)) {
            // The duration accepts a decimal and is rounded to the nearest whole number: "2.4"
            // gives 2 and "2.5" gives 3, since Math.round rounds halves up. The long result is
            // then narrowed to int.
            record.heartRate = (int) Math.round(Double.parseDouble(durationStr));
        }

        // 活动类型
        if (heartRateActivitySpinner.getSelectedItemPosition() >= 0) {
            record.activity = HeartRateRecord.ActivityType.values()[heartRateActivitySpinner.getSelectedItemPosition()];
        }

        // 姿势
        if (heartRatePostureSpinner.getSelectedItemPosition() >= 0) {
            record.posture = HeartRateRecord.Posture.values()[heartRatePostureSpinner.getSelectedItemPosition()];
        }

        // 呼吸模式
        if (heartRateBreathingSpinner.getSelectedItemPosition() >= 0) {
            record.breathingPattern = HeartRateRecord.BreathingPattern.values()[heartRateBreathingSpinner.getSelectedItemPosition()];
        }

        // 呼吸率
        String breathingStr = LogUtils.trimmedText(breathingRateEditText);
        if (!TextUtils.isEmpty(breathingStr)) {
            record.respiratoryRate = Double.parseDouble(breathingStr);
        }
        
        record.comment = LogUtils.trimmedText(commentEditText);
        
        return record;
    }


    /**
     * Builds a BloodGlucoseRecord from the glucose inputs. The user id goes into label, and in
     * edit mode the row id goes into timestamp, which saveBloodGlucoseRecord uses as the key for
     * its update. The glucose value is required and parsed as a double, so empty text throws
     * NumberFormatException.
     */
    public final BloodGlucoseRecord buildBloodGlucoseRecord() {
        BloodGlucoseRecord record = new BloodGlucoseRecord();
        record.label = configManager.getUserId();
        if (isEditMode && recordId != -1) {
            record.timestamp = recordId;
        }
        record.measuredAt = calendar.getTime();
        record.value = Double.parseDouble(bloodGlucoseValueEditText.getText().toString().trim());
        if (bloodGlucoseUnitSpinner.getSelectedItemPosition() >= 0) {
            record.unit = BloodGlucoseRecord.GlucoseUnit.values()[bloodGlucoseUnitSpinner.getSelectedItemPosition()];
        }
        if (bloodGlucoseMeasurementTypeSpinner.getSelectedItemPosition() >= 0) {
            record.timing = BloodGlucoseRecord.MeasurementTiming.values()[bloodGlucoseMeasurementTypeSpinner.getSelectedItemPosition()];
        }
        if (bloodGlucoseMealTimeSpinner.getSelectedItemPosition() >= 0) {
            record.mealTiming = BloodGlucoseRecord.MealTiming.values()[bloodGlucoseMealTimeSpinner.getSelectedItemPosition()];
        }
        String fastingMinStr = LogUtils.trimmedText(bgFastingMinEditText);
        if (!TextUtils.isEmpty(fastingMinStr)) {
            record.reading1 = Double.parseDouble(fastingMinStr);
        }
        String fastingMaxStr = LogUtils.trimmedText(bgFastingMaxEditText);
        if (!TextUtils.isEmpty(fastingMaxStr)) {
            record.reading2 = Double.parseDouble(fastingMaxStr);
        }
        // These two text fields are copied as strings with no emptiness check, so a blank input is
        // stored as whatever LogUtils.trimmedText returns for it.
        record.source = LogUtils.trimmedText(bgDailyAverageEditText);
        record.sourceDetail = LogUtils.trimmedText(bgDailyMinEditText);
        String dailyMaxStr = LogUtils.trimmedText(bgDailyMaxEditText);
        if (!TextUtils.isEmpty(dailyMaxStr)) {
            // integerValue1 through integerValue4 go through Integer.parseInt, so decimal input in
            // those fields throws. The reading fields use Double.parseDouble instead.
            record.integerValue1 = Integer.parseInt(dailyMaxStr);
        }
        if (bgActivityLevelSpinner.getSelectedItemPosition() >= 0) {
            record.activityLevel = BloodGlucoseRecord.ActivityLevel.values()[bgActivityLevelSpinner.getSelectedItemPosition()];
        }
        String insulinSensitivityStr = LogUtils.trimmedText(bgInsulinSensitivityEditText);
        if (!TextUtils.isEmpty(insulinSensitivityStr)) {
            record.reading4 = Double.parseDouble(insulinSensitivityStr);
        }
        String data1Str = LogUtils.trimmedText(bgData1EditText);
        if (!TextUtils.isEmpty(data1Str)) {
            record.integerValue2 = Integer.parseInt(data1Str);
        }
        if (bgIllnessStateSpinner.getSelectedItemPosition() >= 0) {
            record.illnessState = BloodGlucoseRecord.IllnessState.values()[bgIllnessStateSpinner.getSelectedItemPosition()];
        }
        String carbToInsulinStr = LogUtils.trimmedText(bgCarbToInsulinEditText);
        if (!TextUtils.isEmpty(carbToInsulinStr)) {
            record.integerValue3 = Integer.parseInt(carbToInsulinStr);
        }
        String checkIntervalStr = LogUtils.trimmedText(bgCheckIntervalEditText);
        if (!TextUtils.isEmpty(checkIntervalStr)) {
            record.integerValue4 = Integer.parseInt(checkIntervalStr);
        }
        String frequencyStr = LogUtils.trimmedText(bgFrequencyEditText);
        if (!TextUtils.isEmpty(frequencyStr)) {
            record.reading5 = Double.parseDouble(frequencyStr);
        }
        record.comment = LogUtils.trimmedText(commentEditText);
        return record;
    }

    /**
     * Writes the record to blood_pressure_records and returns whether the database changed. The
     * isEditMode parameter shadows the field, so the caller picks update or insert. A null record
     * returns false without touching the database.
     */
    public final boolean saveBloodPressureRecord(BloodPressureRecord record, boolean isEditMode) {
        if (record == null) return false;
        boolean success = false;
        if (isEditMode) {
            BloodPressureDao bpDao = this.bloodPressureDao;
            // The DAO turns the record into column values. The update then writes all of them over
            // the row whose id matches.
            ContentValues values = bpDao.toContentValues(record);
            SQLiteDatabase db = bpDao.dbHelper.getWritableDatabase();
            // The update matches by record.recordId. When no row has that id, such as the default -1,
            // rows is 0 and the method returns false.
            int rows = db.update("blood_pressure_records", values,
                    "id = ?", new String[]{String.valueOf(record.recordId)});
            if (rows > 0) {
                Log.d("BloodPressureDAO", LogUtils.newBuilder("Blood pressure record updated successfully, ID: ").append(record.recordId).toString());
                success = true;
            } else {
                Log.e("BloodPressureDAO", LogUtils.newBuilder("Failed to update blood pressure record, ID: ").append(record.recordId).toString());
            }
        } else {
            BloodPressureDao bpDao = this.bloodPressureDao;
            // SQLiteDatabase.insert returns -1 on failure. Only on success is the new row id
            // copied back into record.recordId, so the caller can read it after a true result.
            long result2 = bpDao.dbHelper.getWritableDatabase().insert("blood_pressure_records", null, bpDao.toContentValues(record));
            if (result2 != -1) {
                Log.d("BloodPressureDAO", "Blood pressure record inserted successfully, ID: " + result2);
                record.recordId = result2;
            } else {
                Log.e("BloodPressureDAO", "Failed to insert blood pressure record");
            }
            if (result2 != -1) {
                success = true;
            }
        }
        return success;
    }

    /**
     * This mirrors saveBloodPressureRecord for heart_rate_records, with rowId as the key: update
     * when isEditMode is true, insert otherwise, and true only when a row changed or was added.
     */
    public final boolean saveHeartRateRecord(HeartRateRecord record, boolean isEditMode) {
        if (record == null) return false;
        boolean success = false;
        if (isEditMode) {
            HeartRateRecordDao hrDao = this.heartRateRecordDao;
            ContentValues values = hrDao.toContentValues(record);
            SQLiteDatabase db = hrDao.dbHelper.getWritableDatabase();
            // This follows the same rule as the blood-pressure update: success only when at least
            // one row with record.rowId changed.
            int rows = db.update("heart_rate_records", values,
                    "id = ?", new String[]{String.valueOf(record.rowId)});
            if (rows > 0) {
                Log.d("HeartRateDAO", LogUtils.newBuilder("Heart rate record updated successfully, ID: ").append(record.rowId).toString());
                success = true;
            } else {
                Log.e("HeartRateDAO", LogUtils.newBuilder("Failed to update heart rate record, ID: ").append(record.rowId).toString());
            }
        } else {
            HeartRateRecordDao hrDao = this.heartRateRecordDao;
            // A return of -1 means the insert failed. record.rowId is updated only on success.
            long result2 = hrDao.dbHelper.getWritableDatabase().insert("heart_rate_records", null, hrDao.toContentValues(record));
            if (result2 != -1) {
                Log.d("HeartRateDAO", "Heart rate record inserted successfully, ID: " + result2);
                record.rowId = result2;
            } else {
                Log.e("HeartRateDAO", "Failed to insert heart rate record");
            }
            if (result2 != -1) {
                success = true;
            }
        }
        return success;
    }

    /**
     * This mirrors the other save methods for blood_glucose_records. Here the record's timestamp
     * field carries the row id, both as the update key and as the place the new id is stored after
     * an insert.
     */
    public final boolean saveBloodGlucoseRecord(BloodGlucoseRecord record, boolean isEditMode) {
        if (record == null) return false;
        boolean success = false;
        if (isEditMode) {
            BloodGlucoseDao bgDao = this.bloodGlucoseDao;
            ContentValues values = bgDao.toContentValues(record);
            SQLiteDatabase db = bgDao.dbHelper.getWritableDatabase();
            // A row is found only when timestamp holds the id that buildBloodGlucoseRecord copied
            // from recordId. Zero matched rows logs an error and returns false.
            int rows = db.update("blood_glucose_records", values,
                    "id = ?", new String[]{String.valueOf(record.timestamp)});
            if (rows > 0) {
                Log.d("BloodGlucoseDAO", LogUtils.newBuilder("Blood glucose record updated successfully, ID: ").append(record.timestamp).toString());
                success = true;
            } else {
                Log.e("BloodGlucoseDAO", LogUtils.newBuilder("Failed to update blood glucose record, ID: ").append(record.timestamp).toString());
            }
        } else {
            BloodGlucoseDao bgDao = this.bloodGlucoseDao;
            // A return of -1 means the insert failed. record.timestamp is updated only on success.
            long result2 = bgDao.dbHelper.getWritableDatabase().insert("blood_glucose_records", null, bgDao.toContentValues(record));
            if (result2 != -1) {
                Log.d("BloodGlucoseDAO", "Blood glucose record inserted successfully, ID: " + result2);
                record.timestamp = result2;
            } else {
                Log.e("BloodGlucoseDAO", "Failed to insert blood glucose record");
            }
            if (result2 != -1) {
                success = true;
            }
        }
        return success;
    }

    /**
     * The single worker thread runs submitted tasks one at a time in submission order. onDestroy
     * shuts it down, so no task can be submitted after the activity is gone.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile makes a write to isSaving on one thread visible to reads on any other thread, such
     * as the UI thread and the executor's worker.
     */
    public volatile boolean isSaving = false;
    /**
     * Passing true marks a save in progress and disables the tabs, save, cancel and date/time
     * button. Passing false re-enables them. These calls touch views, so they must run on the UI
     * thread.
     */
    public final void setSaving(boolean caseerror) {
        isSaving = caseerror;

        tabLayout.setEnabled(!caseerror);
        saveButton.setEnabled(!caseerror);
        cancelButton.setEnabled(!caseerror);
        dateTimeButton.setEnabled(!caseerror);
        // The save button's label switches to the status_saving string while saving and back to
        // button_save afterwards. Both strings come from the application context.
        saveButton.setText(caseerror ? StepApplication.getInstance().getString(R.string.status_saving) : StepApplication.getInstance().getString(R.string.button_save));
    }

}

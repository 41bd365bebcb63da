/*
 * Owns the SQLite schema for the health database. On first open, onCreate creates five record
 * tables (weight, blood pressure, heart rate, blood glucose, exercise) in a fixed order, then one
 * composite index per table on user_id plus that table's time column. The index step comes last
 * because each CREATE INDEX names a table that must already exist. An upgrade from version 1 only
 * adds the indexes; they use IF NOT EXISTS, so running that step again is harmless. Callers get
 * databases through the inherited getReadableDatabase/getWritableDatabase, which trigger onCreate
 * or onUpgrade as needed.
 */
package app.exercise;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 增强版数据库帮助类
 * 包含体重记录、血压记录、心率记录、血糖记录和运动记录表
 */
public final class HealthDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every log line from this class uses this tag. It differs from the class name, so logcat
     * filters must match this string.
     */
    private static final String TAG = "EnhancedDatabaseHelper";

    /**
     * The file lives in the app's database directory. Changing this name makes the helper open a
     * different, empty file; rows in the old file are not carried over.
     */
    private static final String DATABASE_NAME = "enhanced_health.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. A higher value
     * calls onUpgrade with the stored value as oldVersion. A fresh install runs only onCreate,
     * which already builds the full version-2 schema including the indexes.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The null CursorFactory selects the default cursor type. Constructing the helper does not
     * open the file; that happens on the first getReadableDatabase or getWritableDatabase call.
     */
    public HealthDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist. SQLiteOpenHelper wraps it in a
     * transaction, so if any CREATE statement throws, nothing is kept and the next open retries
     * the whole creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Creating enhanced health database tables");

        // 创建高级体重记录表
        createProfessionalWeightTable(db);

        // 创建血压记录表
        createBloodPressureTable(db);

        // 创建心率记录表
        createHeartRateTable(db);

        // 创建血糖记录表
        createBloodGlucoseTable(db);

        // 创建运动记录表
        createExerciseTable(db);

        // 创建索引
        createIndexes(db);
    }

    /**
     * Each migration step is guarded by the stored oldVersion. A database that skips several
     * versions therefore runs every step it crosses, in order, during one open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

        // 数据库升级逻辑
        if (oldVersion < 2) {
            // 从版本1升级时创建索引
            createIndexes(db);
        }
    }

    /**
     * 创建高级体重记录表
     */
    private void createProfessionalWeightTable(SQLiteDatabase db) {
        // Only user_id, record_date, record_time and weight are required. Unlike the other tables,
        // this one keeps date and time in two separate TEXT columns, and its index covers both in
        // that order. created_at is filled by SQLite at insert time, as UTC text in the form
        // YYYY-MM-DD HH:MM:SS.
        String createTable = "CREATE TABLE professional_weight_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT NOT NULL, " +
                "record_date TEXT NOT NULL, " +
                "record_time TEXT NOT NULL, " +
                "weight REAL NOT NULL, " +
                "body_fat_percentage REAL, " +
                "muscle_mass REAL, " +
                "bone_mass REAL, " +
                "body_water REAL, " +
                "visceral_fat_level INTEGER, " +
                "basal_metabolism INTEGER, " +
                "protein_rate REAL, " +
                "subcutaneous_fat REAL, " +
                "measurement_time_type TEXT, " +
                "measurement_device TEXT, " +
                "room_temperature REAL, " +
                "humidity REAL, " +
                "menstrual_cycle_day INTEGER, " +
                "sleep_quality INTEGER, " +
                "stress_level INTEGER, " +
                "hydration_status TEXT, " +
                "notes TEXT, " +
                "tags TEXT, " +
                "photo_url TEXT, " +
                "mood_score INTEGER, " +
                "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ")";

        // The statement has no IF NOT EXISTS, so it throws if the table is already present. It
        // must run only against a fresh database, as onCreate does.
        db.execSQL(createTable);
        Log.d(TAG, "Professional weight table created");
    }

    /**
     * 创建血压记录表
     */
    private void createBloodPressureTable(SQLiteDatabase db) {
        // The record time is a single record_datetime text column here. Both pressure readings are
        // required, and measurement_count becomes 1 when an insert leaves it out.
        String createTable = "CREATE TABLE blood_pressure_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT NOT NULL, " +
                "record_datetime TEXT NOT NULL, " +
                "systolic_pressure INTEGER NOT NULL, " +
                "diastolic_pressure INTEGER NOT NULL, " +
                "pulse_rate INTEGER, " +
                "mean_arterial_pressure REAL, " +
                "measurement_position TEXT, " +
                "arm_used TEXT, " +
                "cuff_size TEXT, " +
                "device_model TEXT, " +
                "measurement_count INTEGER DEFAULT 1, " +
                "before_rest_time INTEGER, " +
                "caffeine_intake_hours REAL, " +
                "exercise_hours_before REAL, " +
                "last_meal_hours REAL, " +
                "smoking_hours_before REAL, " +
                "alcohol_hours_before REAL, " +
                "symptoms TEXT, " +
                "medication_taken TEXT, " +
                "sleep_hours REAL, " +
                "stress_events TEXT, " +
                "room_temperature REAL, " +
                "noise_level TEXT, " +
                "notes TEXT, " +
                "tags TEXT, " +
                "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ")";

        db.execSQL(createTable);
        Log.d(TAG, "Blood pressure table created");
    }

    /**
     * 创建心率记录表
     */
    private void createHeartRateTable(SQLiteDatabase db) {
        // avg_heart_rate is the only required measurement. SQLite has no real boolean type, so the
        // two BOOLEAN columns hold integers and default to 0 when an insert omits them.
        String createTable = "CREATE TABLE heart_rate_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT NOT NULL, " +
                "record_start_time TEXT NOT NULL, " +
                "record_duration INTEGER, " +
                "avg_heart_rate INTEGER NOT NULL, " +
                "max_heart_rate INTEGER, " +
                "min_heart_rate INTEGER, " +
                "resting_heart_rate INTEGER, " +
                "rmssd REAL, " +
                "pnn50 REAL, " +
                "sdnn REAL, " +
                "stress_index REAL, " +
                "zone1_time INTEGER, " +
                "zone2_time INTEGER, " +
                "zone3_time INTEGER, " +
                "zone4_time INTEGER, " +
                "zone5_time INTEGER, " +
                "activity_type TEXT, " +
                "body_position TEXT, " +
                "breathing_pattern TEXT, " +
                "caffeine_intake BOOLEAN DEFAULT 0, " +
                "alcohol_intake BOOLEAN DEFAULT 0, " +
                "medication_taken TEXT, " +
                "sleep_hours REAL, " +
                "stress_events TEXT, " +
                "device_info TEXT, " +
                "raw_data_url TEXT, " +
                "notes TEXT, " +
                "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ")";

        // The ALTER must follow the CREATE, because it needs the table to exist. It appends tags
        // as the last column, so column positions here differ from the other tables; readers
        // should look columns up by name.
        db.execSQL(createTable);
        // HeartRateRecordDao reads and writes a tags column, as the other record tables have.
        db.execSQL("ALTER TABLE heart_rate_records ADD COLUMN tags TEXT");
        Log.d(TAG, "Heart rate table created");
    }

    /**
     * 创建血糖记录表
     */
    private void createBloodGlucoseTable(SQLiteDatabase db) {
        // glucose_unit is filled with the text mmol/L when an insert does not supply it. An
        // explicit null in the insert is stored as NULL instead.
        String createTable = "CREATE TABLE blood_glucose_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT NOT NULL, " +
                "record_datetime TEXT NOT NULL, " +
                "glucose_value REAL NOT NULL, " +
                "glucose_unit TEXT DEFAULT 'mmol/L', " +
                "measurement_timing TEXT, " +
                "fasting_hours REAL, " +
                "meal_relationship TEXT, " +
                "last_meal_carbs REAL, " +
                "last_meal_gi_score REAL, " +
                "meal_composition TEXT, " +
                "exercise_before_test TEXT, " +
                "exercise_intensity TEXT, " +
                "exercise_duration INTEGER, " +
                "insulin_dose REAL, " +
                "insulin_time_before INTEGER, " +
                "medication_list TEXT, " +
                "illness_status TEXT, " +
                "stress_level INTEGER, " +
                "menstrual_cycle_day INTEGER, " +
                "sleep_quality INTEGER, " +
                "hypoglycemia_symptoms TEXT, " +
                "hyperglycemia_symptoms TEXT, " +
                "ketone_level REAL, " +
                "notes TEXT, " +
                "device_info TEXT, " +
                "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ")";

        // As with the heart rate table, the tags column is added only after the CREATE, and it
        // lands at the end of the column list.
        db.execSQL(createTable);
        // BloodGlucoseDao reads and writes a tags column, as the other record tables have.
        db.execSQL("ALTER TABLE blood_glucose_records ADD COLUMN tags TEXT");
        Log.d(TAG, "Blood glucose table created");
    }

    /**
     * 创建运动记录表
     */
    private void createExerciseTable(SQLiteDatabase db) {
        // Only user_id and start_time are required, and tags is declared inline, so this table
        // needs no ALTER. created_at and updated_at both take their defaults only on insert; an
        // update leaves updated_at unchanged unless the update sets it.
        String createTable = "CREATE TABLE exercise_records (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "user_id TEXT NOT NULL, " +
                "start_time TEXT NOT NULL, " +
                "end_time TEXT, " +
                "duration INTEGER, " +
                "exercise_type TEXT, " +
                "exercise_name TEXT, " +
                "intensity TEXT, " +
                "location TEXT, " +
                "weather_condition TEXT, " +
                "distance REAL, " +
                "average_speed REAL, " +
                "max_speed REAL, " +
                "route_data TEXT, " +
                "elevation REAL, " +
                "average_heart_rate INTEGER, " +
                "max_heart_rate INTEGER, " +
                "min_heart_rate INTEGER, " +
                "resting_heart_rate INTEGER, " +
                "hr_zone1_time INTEGER, " +
                "hr_zone2_time INTEGER, " +
                "hr_zone3_time INTEGER, " +
                "hr_zone4_time INTEGER, " +
                "hr_zone5_time INTEGER, " +
                "exercise_sets TEXT, " +
                "total_weight REAL, " +
                "total_reps INTEGER, " +
                "one_rep_max REAL, " +
                "calories_burned INTEGER, " +
                "training_load REAL, " +
                "rpe_score TEXT, " +
                "training_stress_score REAL, " +
                "average_cadence INTEGER, " +
                "max_cadence INTEGER, " +
                "stride_length REAL, " +
                "vertical_ratio REAL, " +
                "ground_contact_time REAL, " +
                "temperature REAL, " +
                "humidity REAL, " +
                "sleep_hours_last_night INTEGER, " +
                "stress_level INTEGER, " +
                "energy_level INTEGER, " +
                "motivation_level INTEGER, " +
                "equipment TEXT, " +
                "shoes TEXT, " +
                "device_info TEXT, " +
                "goals TEXT, " +
                "personal_record BOOLEAN DEFAULT 0, " +
                "achievements TEXT, " +
                "recovery_heart_rate INTEGER, " +
                "recovery_score REAL, " +
                "recovery_metrics TEXT, " +
                "notes TEXT, " +
                "tags TEXT, " +
                "photos TEXT, " +
                "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
                "updated_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ")";

        db.execSQL(createTable);
        Log.d(TAG, "Exercise table created");
    }

    /**
     * 创建索引
     */
    public void createIndexes(SQLiteDatabase db) {
        // 体重记录索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_weight_user_date ON professional_weight_records(user_id, record_date, record_time)");

        // 血压记录索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_bp_user_datetime ON blood_pressure_records(user_id, record_datetime)");

        // 心率记录索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_hr_user_start_time ON heart_rate_records(user_id, record_start_time)");

        // 血糖记录索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_glucose_user_datetime ON blood_glucose_records(user_id, record_datetime)");

        // 运动记录索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_exercise_user_start_time ON exercise_records(user_id, start_time)");
    }
}

/*
 * Opens step_count.db and wraps each table in insert, query, update and delete methods. Each data
 * method first calls getDatabase, and when that gives null it returns an empty result (-1, 0,
 * null, false or an empty list) instead of throwing. Day and week windows come from dayStart and
 * weekStart as local midnights and are mostly half-open, from inclusive and to exclusive. Rows
 * become model objects through the models' readFromCursor or direct column reads, and every cursor
 * is closed by try-with-resources. Water deletes and updates also ask the widget to redraw, and a
 * finished session can tick off the active training plan's day.
 */
package app.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.widget.StepWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import activity.ActivityLists;

/**
 * The app's own database: sport sessions, daily steps, body measurements, water, diet, mood and
 * sleep records, training plans and the social feed. Every table keys its rows by "ID". Times are
 * epoch milliseconds; step_per_day is keyed by its yyyy/MM/dd date text.
 */
public class StepDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The name and version go to SQLiteOpenHelper; opening a file with a lower stored version
     * makes the helper call onUpgrade.
     */
    public static final String DB_NAME = "step_count.db";
    public static final int DB_VERSION = 1;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, a fixed length; dayStart steps by calendar days
     * instead, which can be 23 or 25 hours long across a daylight-saving change.
     */
    public static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    public StepDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs when the file is first created. IF NOT EXISTS on every table lets onUpgrade call this
     * again on an existing file without failing on tables that are already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // "boday_record" below is the exact table name that all the body record methods use, so
        // any rename has to change them together.
        db.execSQL("CREATE TABLE IF NOT EXISTS steps_count (ID INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, record_type INTEGER,"
                + " start_time INTEGER, duration INTEGER, count INTEGER, distance INTEGER, distance_text TEXT, calories TEXT,"
                + " note TEXT, summary TEXT, primary_metric TEXT, secondary_metric TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS step_per_day (ID INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, state INTEGER,"
                + " step_count INTEGER, date TEXT, backup1 INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS boday_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, target_type INTEGER,"
                + " target_name TEXT, target_value TEXT, unit TEXT, target_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sleep_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, sleep_time INTEGER,"
                + " wake_time INTEGER, duration INTEGER, quality INTEGER, note TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS water_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, amount INTEGER,"
                + " note TEXT, water_type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS diet_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, calories INTEGER,"
                + " food_name TEXT, note TEXT, meal_type INTEGER, weight REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mood_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, mood INTEGER,"
                + " note TEXT, reasons TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS training_plan (ID INTEGER PRIMARY KEY AUTOINCREMENT, goal_type INTEGER,"
                + " level_type INTEGER, plan_name TEXT, plan_desc TEXT, plan_tips TEXT, weekly_plan_json TEXT,"
                + " created_at INTEGER, is_active INTEGER, completed_days TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_feed (ID INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT,"
                + " avatar_res INTEGER, content TEXT, image_path TEXT, steps INTEGER, calories INTEGER, time INTEGER,"
                + " type INTEGER, like_count INTEGER, is_mock INTEGER)");
    }

    /**
     * Only tables missing from the file get created here; tables already present keep their old
     * columns and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * The writable database, or null when it can't be opened.
     */
    public final SQLiteDatabase getDatabase() {
        // getWritableDatabase throws SQLiteException when the file can't be opened or created;
        // catching it turns that into null, which every caller checks before touching the
        // database.
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e("StepDatabaseHelper", "open failed", e);
            return null;
        }
    }

    // ---------------------------------------------------------------- time helpers

    /** Local midnight of the day offsetDays away from today (0 = today, -1 = yesterday). */
    public static long dayStart(int offsetDays) {
        // The time fields are cleared before the day shift, so the result is always a local
        // midnight. Adding to DAY_OF_YEAR rolls over months and years: offset -1 on 1 January
        // gives midnight of 31 December of the year before. Offset 1 gives tomorrow's midnight,
        // the exclusive end of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        return calendar.getTimeInMillis();
    }

    /** Local midnight of this week's Monday. */
    public static long weekStart() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs Sunday = 1, Monday = 2 … Saturday = 7. Wednesday (4) steps back 4 - 2 =
        // 2 days; Sunday steps back 6, so the week counted is Monday through Sunday.
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        return dayStart(-back);
    }

    /** Plan day of a moment: Monday = 1 ... Sunday = 7. */
    public static int planDayOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) becomes 7 and every other day shifts down by one: Monday 2 → 1, Saturday 7 →
        // 6.
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /**
     * Turns each value into text with String.valueOf for selectionArgs; a null element becomes the
     * text "null", not SQL NULL. Numbers bound as text still compare numerically against INTEGER
     * columns because SQLite applies the column's numeric affinity to the other operand.
     */
    public static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Consecutive days, counted back from today, on which the table has at least one row whose
     * timeColumn falls on that local day. A day without a row ends the streak; when today has no
     * row yet the count starts at yesterday.
     */
    public final int getStreakDays(String table, String timeColumn) {
        // table and timeColumn are pasted into the SQL text, not bound as arguments, so they must
        // be names written in code.
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        HashSet<String> days = new HashSet<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try (Cursor cursor = db.rawQuery("SELECT " + timeColumn + " FROM " + table, null)) {
            while (cursor.moveToNext()) {
                // Each row is reduced to its local day key yyyyMMdd; the set keeps one key per
                // day, however many rows that day has.
                days.add(format.format(cursor.getLong(0)));
            }
        }
        Calendar day = Calendar.getInstance();
        // Skipping a today without rows keeps the streak from dropping to 0 before the first entry
        // of the day. Example: rows on yesterday, two days ago and four days ago, none today:
        // counting starts at yesterday, reaches 2 and stops at the empty third day. An empty table
        // gives 0.
        if (!days.contains(format.format(day.getTime()))) {
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        int streak = 0;
        while (days.contains(format.format(day.getTime()))) {
            streak++;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return streak;
    }

    // ---------------------------------------------------------------- steps_count

    public final long insert(ContentValues stepsCountValues) {
        // Returns the new row id, or -1 when the database can't be opened or the insert fails.
        SQLiteDatabase db = getDatabase();
        return db == null ? -1L : db.insert("steps_count", null, stepsCountValues);
    }

    /**
     * selection, selectionArgs and orderBy go straight to SQLiteDatabase.query, so null means no
     * filter or no order; every matching row becomes a StepsCountModel.
     */
    public final List<StepsCountModel> querySteps(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<StepsCountModel> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.query("steps_count", null, selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(new StepsCountModel().readFromCursor(cursor));
            }
        }
        return list;
    }

    /** Every session, newest first, with month headers flagged. */
    public final List<StepsCountModel> getAllRecords() {
        List<StepsCountModel> list = querySteps(null, null, "start_time DESC");
        // The list has to be newest first for the month flags to mark each month's first row.
        flagStepMonths(list);
        return list;
    }

    /** Sessions of one sport, newest first, with month headers flagged. */
    public final List<StepsCountModel> getRecordsByType(int type) {
        List<StepsCountModel> list = querySteps("type = ?", args(type), "start_time DESC");
        flagStepMonths(list);
        return list;
    }

    /** Every session, newest first. */
    public final List<StepsCountModel> getLatestRecords() {
        return querySteps(null, null, "start_time DESC");
    }

    /** Sessions that started in [startMillis, endMillis), oldest first. */
    public final List<StepsCountModel> queryStepsCountList(long startMillis, long endMillis) {
        // Half-open window: a session starting exactly at endMillis falls into the next window, so
        // back-to-back day windows never count it twice.
        return querySteps("start_time >= ? AND start_time < ?", args(startMillis, endMillis), "start_time ASC");
    }

    /** Sessions of one sport that started in [startMillis, endMillis), newest first. */
    public final List<StepsCountModel> queryRecords(int type, long startMillis, long endMillis) {
        return querySteps("type = ? AND start_time >= ? AND start_time < ?", args(type, startMillis, endMillis), "start_time DESC");
    }

    /** The sport ids that have at least one session. */
    public final HashSet<Integer> getSportTypes() {
        HashSet<Integer> types = new HashSet<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return types;
        }
        // DISTINCT gives each sport once, however many sessions it has.
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT type FROM steps_count", null)) {
            while (cursor.moveToNext()) {
                types.add(cursor.getInt(0));
            }
        }
        return types;
    }

    /**
     * Sets showMonth on the first model of each run of equal yyyy-MM months. The list must be
     * sorted by time so that a month forms one run: 30 March, 2 March, 28 February gives true,
     * false, true. An empty list is left as it is.
     */
    public static void flagStepMonths(List<StepsCountModel> list) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String previous = null;
        for (StepsCountModel model : list) {
            String month = format.format(model.startTime);
            model.showMonth = !month.equals(previous);
            previous = month;
        }
    }

    // ---------------------------------------------------------------- step_per_day

    public final StepPerDayModel findByDate(String date) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        // The date must be in the same yyyy/MM/dd text form as stored. If several rows share a
        // date, the highest ID wins through ID DESC with limit 1.
        try (Cursor cursor = db.query("step_per_day", null, "date = ?", args(date), null, null, "ID DESC", "1")) {
            return cursor.moveToFirst() ? new StepPerDayModel().readFromCursor(cursor) : null;
        }
    }

    /** The stored rows of the given dates, in date order. Dates without a row are skipped. */
    public final CopyOnWriteArrayList<StepPerDayModel> getStepsByDates(String[] dates) {
        // One lookup per date, so the result keeps the order of the dates array and is shorter
        // than it when some dates have no row.
        CopyOnWriteArrayList<StepPerDayModel> list = new CopyOnWriteArrayList<>();
        for (String date : dates) {
            StepPerDayModel model = findByDate(date);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    public final long insert(StepPerDayModel model) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1L;
        }
        // A time of 0 means unset and gets stamped with now; the id from a successful insert is
        // written back so a later update goes by ID.
        if (model.time == 0) {
            model.time = System.currentTimeMillis();
        }
        long id = db.insert("step_per_day", null, model.toContentValues());
        if (id > 0) {
            model.id = (int) id;
        }
        return id;
    }

    /** Writes the row of the model's date (by id when it has one). */
    public final int update(StepPerDayModel model) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        // Every update restamps time with now. With an id the one row is written; without one
        // every row carrying the model's date is overwritten. Returns the number of rows changed.
        model.time = System.currentTimeMillis();
        if (model.id > 0) {
            return db.update("step_per_day", model.toContentValues(), "ID = ?", args(model.id));
        }
        return db.update("step_per_day", model.toContentValues(), "date = ?", args(model.date));
    }

    // ---------------------------------------------------------------- boday_record

    public final long insertRecord(ContentValues bodyRecordValues) {
        SQLiteDatabase db = getDatabase();
        return db == null ? -1L : db.insert("boday_record", null, bodyRecordValues);
    }

    /**
     * Returns the number of rows changed, 0 when the id is unknown or the database can't be
     * opened.
     */
    public final int updateBodyRecord(ContentValues bodyRecordValues, int id) {
        SQLiteDatabase db = getDatabase();
        return db == null ? 0 : db.update("boday_record", bodyRecordValues, "ID = ?", args(id));
    }

    public final boolean deleteBodyRecord(int id) {
        SQLiteDatabase db = getDatabase();
        return db != null && db.delete("boday_record", "ID = ?", args(id)) > 0;
    }

    /** The newest record of a type, or null. */
    public final BodyRecordModel getLatestRecord(int type) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        // Rows with the same target_time are ordered by the higher ID, so the one inserted last
        // wins.
        try (Cursor cursor = db.query("boday_record", null, "target_type = ?", args(type), null, null,
                "target_time DESC, ID DESC", "1")) {
            return cursor.moveToFirst() ? new BodyRecordModel().readFromCursor(cursor) : null;
        }
    }

    /** Every record of a type, newest first, with month headers flagged. */
    public final ArrayList<BodyRecordModel> getBodyRecords(int type) {
        ArrayList<BodyRecordModel> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.query("boday_record", null, "target_type = ?", args(type), null, null,
                "target_time DESC, ID DESC")) {
            while (cursor.moveToNext()) {
                list.add(new BodyRecordModel().readFromCursor(cursor));
            }
        }
        // Same month flags as flagStepMonths, here on each record's timestamp, relying on the
        // newest-first order above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String previous = null;
        for (BodyRecordModel model : list) {
            String month = format.format(model.timestamp);
            model.showMonth = !month.equals(previous);
            previous = month;
        }
        return list;
    }

    // ---------------------------------------------------------------- water_record

    public static WaterRecordModel readWater(Cursor cursor) {
        WaterRecordModel model = new WaterRecordModel();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must come from a query of every water_record column.
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
        model.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        model.amount = cursor.getInt(cursor.getColumnIndexOrThrow("amount"));
        model.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        model.waterType = cursor.getString(cursor.getColumnIndexOrThrow("water_type"));
        return model;
    }

    /** Deletes and updates of water records refresh the home-screen widget's water. */
    public final boolean deleteWaterRecord(int id) {
        SQLiteDatabase db = getDatabase();
        boolean deleted = db != null && db.delete("water_record", "ID = ?", args(id)) > 0;
        // The widget refresh is asked for even when the delete changed nothing or the database was
        // missing.
        StepWidgetProvider.requestUpdate(StepApplication.getInstance());
        return deleted;
    }

    public final boolean updateWaterRecord(WaterRecordModel record) {
        SQLiteDatabase db = getDatabase();
        boolean updated = db != null && db.update("water_record", record.toContentValues(), "ID = ?", args(record.id)) > 0;
        StepWidgetProvider.requestUpdate(StepApplication.getInstance());
        return updated;
    }

    /** Records of today and the days-1 days before, newest first. */
    public final List<WaterRecordModel> getRecentRecords(int days) {
        ArrayList<WaterRecordModel> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        // dayStart(1 - days) goes back days - 1 midnights: days = 1 starts at today's midnight,
        // days = 7 six days earlier. There is no upper bound, so rows dated later than now are
        // included too.
        try (Cursor cursor = db.query("water_record", null, "time >= ?", args(dayStart(1 - days)), null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                list.add(readWater(cursor));
            }
        }
        return list;
    }

    /** Millilitres drunk today. */
    public final int getTodayWaterAmount() {
        return queryInt("SELECT SUM(amount) FROM water_record WHERE time >= ? AND time < ?", args(dayStart(0), dayStart(1)));
    }

    /** Number of drinks recorded today. */
    public final int getTodayCount() {
        return queryInt("SELECT COUNT(*) FROM water_record WHERE time >= ? AND time < ?", args(dayStart(0), dayStart(1)));
    }

    /**
     * Reads the first column of the first row; with no database or no row the result is 0.
     */
    public final int queryInt(String sql, String[] selectionArgs) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery(sql, selectionArgs)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    // ---------------------------------------------------------------- diet_record

    public final List<DietRecordModel> queryDiet(long fromMillis, long toMillis) {
        ArrayList<DietRecordModel> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.query("diet_record", null, "time >= ? AND time < ?", args(fromMillis, toMillis), null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                list.add(new DietRecordModel().readFromCursor(cursor));
            }
        }
        return list;
    }

    public final boolean deleteDietRecord(int id) {
        SQLiteDatabase db = getDatabase();
        return db != null && db.delete("diet_record", "ID = ?", args(id)) > 0;
    }

    /** Records of today and the days-1 days before, newest first. */
    public final List<DietRecordModel> getDietRecords(int days) {
        // Long.MAX_VALUE as the exclusive end keeps every row from the start midnight on, later
        // ones included.
        return queryDiet(dayStart(1 - days), Long.MAX_VALUE);
    }

    /** Today's records, newest first. */
    public final List<DietRecordModel> getTodayDietRecords() {
        // Today runs from today's midnight, inclusive, to tomorrow's, exclusive.
        return queryDiet(dayStart(0), dayStart(1));
    }

    /** Kilocalories eaten today. */
    public final int getTodayDietCalories() {
        return queryInt("SELECT SUM(calories) FROM diet_record WHERE time >= ? AND time < ?", args(dayStart(0), dayStart(1)));
    }

    public final int getTodayMealCount() {
        return queryInt("SELECT COUNT(*) FROM diet_record WHERE time >= ? AND time < ?", args(dayStart(0), dayStart(1)));
    }

    /** Entries since this week's Monday. */
    public final int getWeekMealCount() {
        // Counts entries from Monday's midnight up to tomorrow's midnight, so Monday through
        // today.
        return queryInt("SELECT COUNT(*) FROM diet_record WHERE time >= ? AND time < ?", args(weekStart(), dayStart(1)));
    }

    // ---------------------------------------------------------------- mood_record

    public final long insertMoodRecord(MoodRecordModel record) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1L;
        }
        // A successful insert writes its new row id back into the record, so it can be deleted by
        // id later.
        long id = db.insert("mood_record", null, record.toContentValues());
        if (id > 0) {
            record.id = (int) id;
        }
        return id;
    }

    public final boolean deleteMoodRecord(int id) {
        SQLiteDatabase db = getDatabase();
        return db != null && db.delete("mood_record", "ID = ?", args(id)) > 0;
    }

    public final MoodRecordModel getLatestMoodRecord() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        // Only the row with the latest time is read; ties among equal times are not ordered.
        try (Cursor cursor = db.query("mood_record", null, null, null, null, null, "time DESC", "1")) {
            return cursor.moveToFirst() ? new MoodRecordModel().readFromCursor(cursor) : null;
        }
    }

    /** Records of today and the days-1 days before, newest first. */
    public final List<MoodRecordModel> getRecordsForDays(int days) {
        ArrayList<MoodRecordModel> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.query("mood_record", null, "time >= ?", args(dayStart(1 - days)), null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                list.add(new MoodRecordModel().readFromCursor(cursor));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- sleep_record

    public final long insertSleepRecord(SleepRecord record) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1L;
        }
        // No ID is put, so AUTOINCREMENT assigns one and insert returns it.
        ContentValues values = new ContentValues();
        values.put("sleep_time", record.sleepTime);
        values.put("wake_time", record.wakeTime);
        values.put("duration", record.duration);
        values.put("quality", record.quality);
        values.put("note", record.note);
        long id = db.insert("sleep_record", null, values);
        if (id > 0) {
            record.id = id;
        }
        return id;
    }

    /** The record with the latest wake time, or null. */
    public final SleepRecord getLatestSleepRecord() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.query("sleep_record", null, null, null, null, null, "wake_time DESC", "1")) {
            return cursor.moveToFirst() ? new SleepRecord(cursor) : null;
        }
    }

    /** Records that ended today or in the days-1 days before, newest first. */
    public final List<SleepRecord> getRecentSleepRecords(int days) {
        ArrayList<SleepRecord> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        // Filtering on wake_time puts a night that began before the window but ended inside it
        // into the result.
        try (Cursor cursor = db.query("sleep_record", null, "wake_time >= ?", args(dayStart(1 - days)), null, null, "wake_time DESC")) {
            while (cursor.moveToNext()) {
                list.add(new SleepRecord(cursor));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- training_plan

    /** The active plan (the newest if several are marked active), or null. */
    public final TrainingPlan getTrainingPlan() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        // Only rows with is_active = 1 count; among several, the latest created_at wins, then the
        // higher ID.
        try (Cursor cursor = db.query("training_plan", null, "is_active = 1", null, null, null, "created_at DESC, ID DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TrainingPlan plan = new TrainingPlan();
            plan.planId = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
            plan.goalType = cursor.getInt(cursor.getColumnIndexOrThrow("goal_type"));
            plan.levelType = cursor.getInt(cursor.getColumnIndexOrThrow("level_type"));
            plan.planName = cursor.getString(cursor.getColumnIndexOrThrow("plan_name"));
            plan.planDesc = cursor.getString(cursor.getColumnIndexOrThrow("plan_desc"));
            plan.planTips = cursor.getString(cursor.getColumnIndexOrThrow("plan_tips"));
            plan.weeklyPlanJson = cursor.getString(cursor.getColumnIndexOrThrow("weekly_plan_json"));
            plan.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
            plan.isActive = cursor.getInt(cursor.getColumnIndexOrThrow("is_active"));
            String completed = cursor.getString(cursor.getColumnIndexOrThrow("completed_days"));
            // A NULL completed_days column becomes an empty string, so callers get text rather
            // than null.
            plan.completedDays = completed != null ? completed : "";
            return plan;
        }
    }

    public final int updatePlan(TrainingPlan plan) {
        SQLiteDatabase db = getDatabase();
        // Writes every column of toContentValues over the row whose ID is planId; returns the rows
        // changed.
        return db == null ? 0 : db.update("training_plan", plan.toContentValues(), "ID = ?", args(plan.planId));
    }

    /**
     * After a session of sportType that started at startMillis: when the active plan has that sport
     * on the session's weekday (and it is no rest day), that day is marked completed.
     */
    public final void updateTrainingPlan(long startMillis, int sportType) {
        TrainingPlan plan = getTrainingPlan();
        if (plan == null) {
            return;
        }
        // The weekday comes from the session's start, so a session started late on Sunday counts
        // for Sunday even when it ends on Monday.
        int planDay = planDayOf(startMillis);
        ActivityLists.Item day = plan.getDayPlan(planDay);
        // Nothing is written when there is no plan for the day, the day's item is a header, its
        // kind differs from the sport, or the day is already completed; the last check makes a
        // second session the same day a no-op.
        if (day == null || day.isHeader || day.kind != sportType || plan.isDayCompleted(planDay)) {
            return;
        }
        // The day is marked on the loaded plan object, and updatePlan then stores the whole row.
        plan.markDayCompleted(planDay);
        updatePlan(plan);
    }
}

/*
 * Maps HeartRateRecord objects to and from rows of the heart_rate_records table. toContentValues
 * turns a record into column values, and fromCursor turns a row back, using the same
 * column-to-field pairing in both directions, so every written column is read back into the field
 * it came from. queryRecords builds a user-filtered, newest-first query, converts each row through
 * fromCursor and drops rows that fail to convert. Timestamps are stored as text in one shared
 * yyyy-MM-dd HH:mm:ss format, and list fields are stored as JSON array strings.
 */
package app.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.step.models.HeartRateRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class HeartRateRecordDao {

    private static final String TAG = "HeartRateDAO";
    /**
     * Must match the table name created in HealthDatabaseHelper.createHeartRateTable.
     */
    private static final String TABLE_NAME = "heart_rate_records";

    public HealthDatabaseHelper dbHelper;
    /**
     * The pattern matches the text layout SQLite uses for CURRENT_TIMESTAMP, so default-filled
     * created_at values also parse. Locale.US keeps the digits ASCII. Every field is zero-padded
     * and fixed-width, so comparing the strings gives chronological order, which the range filter
     * in queryRecords depends on.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public HeartRateRecordDao(HealthDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 查询用户的心率记录（按开始时间倒序），可按开始时间范围过滤
     * @param userId 用户ID
     * @param startDate 开始日期，为null时不限制
     * @param endDate 结束日期，为null时不限制
     * @return 心率记录列表
     */
    public List<HeartRateRecord> queryRecords(String userId, Date startDate, Date endDate) {
        // Each ? placeholder is bound in the order its argument is appended below. userId fills
        // the first one; a null userId is rejected by Android's binding rather than matching NULL
        // rows.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<HeartRateRecord> records = new ArrayList<>();

        StringBuilder selection = new StringBuilder("user_id = ?");
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(userId);

        // Both bounds are inclusive text comparisons. For example, a row at 08:30:00 passes a
        // start bound of 08:30:00, and 14:00:00 passes an end bound of 14:00:00 on the same day.
        if (startDate != null) {
            selection.append(" AND ").append("record_start_time").append(" >= ?");
            selectionArgs.add(dateFormat.format(startDate));
        }

        if (endDate != null) {
            selection.append(" AND ").append("record_start_time").append(" <= ?");
            selectionArgs.add(dateFormat.format(endDate));
        }

        String[] argsArray = selectionArgs.toArray(new String[0]);

        // A null projection returns every column. This is needed because fromCursor looks up each
        // column by name and turns a missing column into a null record.
        Cursor cursor = db.query(
                TABLE_NAME,
                null,
                selection.toString(),
                argsArray,
                null, null,
                "record_start_time DESC"
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                HeartRateRecord record = fromCursor(cursor);
                // fromCursor returns null for rows it cannot convert. Such rows are skipped, so
                // the list can be shorter than the number of rows matched.
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        }

        Log.d(TAG, new StringBuilder("Retrieved ").append(records.size()).append(" heart rate records for user: ").append(userId).toString());
        return records;
    }

    /**
     * 将心率记录对象转换为ContentValues
     */
    public ContentValues toContentValues(HeartRateRecord record) {
        ContentValues values = new ContentValues();

        // user_id is filled from record.note. The column is NOT NULL, so an insert with a null
        // note is rejected.
        values.put("user_id", record.note);

        // A missing recordedAt is written as an explicit null rather than left out. The NOT NULL
        // record_start_time column then rejects the insert.
        if (record.recordedAt != null) {
            values.put("record_start_time", dateFormat.format(record.recordedAt));
        } else {
            values.put("record_start_time", (String) null);
        }

        putIntIfPresent(values, "record_duration", record.heartRate);
        // quality is written unconditionally, which satisfies the NOT NULL avg_heart_rate column.
        values.put("avg_heart_rate", Integer.valueOf(record.quality));
        // The max_heart_rate column takes minHeartRate and min_heart_rate takes maxHeartRate.
        // fromCursor applies the same pairing, so a stored value round-trips into the field it
        // came from.
        putIntIfPresent(values, "max_heart_rate", record.minHeartRate);
        putIntIfPresent(values, "min_heart_rate", record.maxHeartRate);
        putIntIfPresent(values, "resting_heart_rate", record.avgHeartRate);
        putDoubleIfPresent(values, "rmssd", record.hrvScore);
        putDoubleIfPresent(values, "pnn50", record.stressScore);
        putDoubleIfPresent(values, "sdnn", record.vo2Max);
        putDoubleIfPresent(values, "stress_index", record.skinTemperature);

        // 心率区间分析
        putIntIfPresent(values, "zone1_time", record.steps);
        putIntIfPresent(values, "zone2_time", record.calories);
        putIntIfPresent(values, "zone3_time", record.activeMinutes);
        putIntIfPresent(values, "zone4_time", record.sleepMinutes);
        putIntIfPresent(values, "zone5_time", record.floors);


        // 测量环境
        values.put("activity_type", record.activity != null ? record.activity.name() : null);
        values.put("body_position", record.posture != null ? record.posture.name() : null);
        values.put("breathing_pattern", record.breathingPattern != null ? record.breathingPattern.name() : null);
        // Booleans are stored as 1 or 0; fromCursor treats only 1 as true.
        values.put("caffeine_intake", record.manualEntry ? 1 : 0);
        values.put("alcohol_intake", record.verified ? 1 : 0);
        // A null or empty list is left out entirely, not stored as []. On an update the previous
        // column value therefore stays, and on an insert the column stays NULL, which reads back
        // as an unset field.
        if (record.tags != null && !record.tags.isEmpty()) {
            JSONArray jsonArray = new JSONArray(record.tags);
            values.put("medication_taken", jsonArray.toString());
        }

        // 生活方式因素
        putDoubleIfPresent(values, "sleep_hours", record.respiratoryRate);
        if (record.attachments != null && !record.attachments.isEmpty()) {
            JSONArray jsonArray = new JSONArray(record.attachments);
            values.put("stress_events", jsonArray.toString());
        }

        // 设备信息
        values.put("device_info", record.source);
        values.put("raw_data_url", record.comment);

        // 备注和标签
        values.put("notes", record.externalId);
        if (record.labels != null && !record.labels.isEmpty()) {
            JSONArray jsonArray = new JSONArray(record.labels);
            values.put("tags", jsonArray.toString());
        }

        // 系统字段
        if (record.createdAt != null) {
            values.put("created_at", dateFormat.format(record.createdAt));
        } else {
            values.put("created_at", (String) null);
        }

        return values;
    }

    /**
     * Leaving the key out means an insert stores the column default and an update leaves the
     * column untouched. A field set to null therefore never clears an existing value.
     */
    public void putIntIfPresent(ContentValues values, String column, Integer value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    public void putDoubleIfPresent(ContentValues values, String column, Double value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    /**
     * 从Cursor创建心率记录对象，出错时返回null
     */
    public HeartRateRecord fromCursor(Cursor cursor) {
        // Every lookup uses getColumnIndexOrThrow, so a missing column throws. The outer catch
        // turns that, or any other failure, into a null return for the whole row.
        try {
            HeartRateRecord record = new HeartRateRecord();

            record.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            record.note = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));

            // 基础信息
            String startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("record_start_time"));
            // A time that does not parse is logged and recordedAt stays unset; the rest of the
            // record is still built and returned.
            if (!TextUtils.isEmpty(startTimeStr)) {
                try {
                    record.recordedAt = dateFormat.parse(startTimeStr);
                } catch (ParseException e) {
                    Log.e(TAG, "Error parsing start time: " + startTimeStr, e);
                }
            }

            // Each nullable column is checked first because getInt and getDouble return 0 for
            // NULL. The check keeps an absent value distinct from a real zero.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("record_duration"))) {
                record.heartRate = cursor.getInt(cursor.getColumnIndexOrThrow("record_duration"));
            }
            // This read has no null check; it relies on the NOT NULL constraint of avg_heart_rate.
            record.quality = cursor.getInt(cursor.getColumnIndexOrThrow("avg_heart_rate"));
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("max_heart_rate"))) {
                record.minHeartRate = cursor.getInt(cursor.getColumnIndexOrThrow("max_heart_rate"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("min_heart_rate"))) {
                record.maxHeartRate = cursor.getInt(cursor.getColumnIndexOrThrow("min_heart_rate"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("resting_heart_rate"))) {
                record.avgHeartRate = cursor.getInt(cursor.getColumnIndexOrThrow("resting_heart_rate"));
            }

            if (!cursor.isNull(cursor.getColumnIndexOrThrow("rmssd"))) {
                record.hrvScore = cursor.getDouble(cursor.getColumnIndexOrThrow("rmssd"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("pnn50"))) {
                record.stressScore = cursor.getDouble(cursor.getColumnIndexOrThrow("pnn50"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("sdnn"))) {
                record.vo2Max = cursor.getDouble(cursor.getColumnIndexOrThrow("sdnn"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("stress_index"))) {
                record.skinTemperature = cursor.getDouble(cursor.getColumnIndexOrThrow("stress_index"));
            }

            if (!cursor.isNull(cursor.getColumnIndexOrThrow("zone1_time"))) {
                record.steps = cursor.getInt(cursor.getColumnIndexOrThrow("zone1_time"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("zone2_time"))) {
                record.calories = cursor.getInt(cursor.getColumnIndexOrThrow("zone2_time"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("zone3_time"))) {
                record.activeMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("zone3_time"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("zone4_time"))) {
                record.sleepMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("zone4_time"));
            }
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("zone5_time"))) {
                record.floors = cursor.getInt(cursor.getColumnIndexOrThrow("zone5_time"));
            }

            // 测量环境
            String activityStr = cursor.getString(cursor.getColumnIndexOrThrow("activity_type"));
            if (!TextUtils.isEmpty(activityStr)) {
                try {
                    record.activity = HeartRateRecord.ActivityType.valueOf(activityStr);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Invalid activity type: " + activityStr);
                }
            }

            String bodyPositionStr = cursor.getString(cursor.getColumnIndexOrThrow("body_position"));
            if (!TextUtils.isEmpty(bodyPositionStr)) {
                try {
                    record.posture = HeartRateRecord.Posture.valueOf(bodyPositionStr);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Invalid body position: " + bodyPositionStr);
                }
            }

            String breathingPatternStr = cursor.getString(cursor.getColumnIndexOrThrow("breathing_pattern"));
            if (!TextUtils.isEmpty(breathingPatternStr)) {
                try {
                    record.breathingPattern = HeartRateRecord.BreathingPattern.valueOf(breathingPatternStr);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Invalid breathing pattern: " + breathingPatternStr);
                }
            }

            record.manualEntry = cursor.getInt(cursor.getColumnIndexOrThrow("caffeine_intake")) == 1;
            record.verified = cursor.getInt(cursor.getColumnIndexOrThrow("alcohol_intake")) == 1;

            // Text that is not a JSON array falls back to a comma split with no trimming. For
            // example, a,b gives [a, b], while a JSON array of the same two strings gives the same
            // two items. The fallback list comes from Arrays.asList and is fixed-size.
            String medicationTaken = cursor.getString(cursor.getColumnIndexOrThrow("medication_taken"));
            if (!TextUtils.isEmpty(medicationTaken)) {
                try {
                    JSONArray jsonArray = new JSONArray(medicationTaken);
                    List<String> drugs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        drugs.add(jsonArray.getString(i));
                    }
                    record.tags = drugs;
                } catch (JSONException e) {
                    // 非JSON格式时按逗号分隔解析
                    record.tags = Arrays.asList(medicationTaken.split(","));
                }
            }

            // 生活方式因素
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("sleep_hours"))) {
                record.respiratoryRate = cursor.getDouble(cursor.getColumnIndexOrThrow("sleep_hours"));
            }

            String stressEvents = cursor.getString(cursor.getColumnIndexOrThrow("stress_events"));
            if (!TextUtils.isEmpty(stressEvents)) {
                try {
                    JSONArray jsonArray = new JSONArray(stressEvents);
                    List<String> events = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        events.add(jsonArray.getString(i));
                    }
                    record.attachments = events;
                } catch (JSONException e) {
                    record.attachments = Arrays.asList(stressEvents.split(","));
                }
            }

            // 设备信息
            record.source = cursor.getString(cursor.getColumnIndexOrThrow("device_info"));
            record.comment = cursor.getString(cursor.getColumnIndexOrThrow("raw_data_url"));

            // 备注和标签
            record.externalId = cursor.getString(cursor.getColumnIndexOrThrow("notes"));

            // The tags column exists only because the helper adds it with ALTER TABLE. Without
            // that column, getColumnIndexOrThrow throws and the whole row converts to null.
            String tags = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            if (!TextUtils.isEmpty(tags)) {
                try {
                    JSONArray jsonArray = new JSONArray(tags);
                    List<String> tagList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tagList.add(jsonArray.getString(i));
                    }
                    record.labels = tagList;
                } catch (JSONException e) {
                    record.labels = Arrays.asList(tags.split(","));
                }
            }

            // 系统字段
            String createdAtStr = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
            // A created_at filled in by SQLite's default has the same layout as dateFormat, so it
            // parses here as well.
            if (!TextUtils.isEmpty(createdAtStr)) {
                try {
                    record.createdAt = dateFormat.parse(createdAtStr);
                } catch (ParseException e) {
                    Log.e(TAG, "Error parsing created_at: " + createdAtStr, e);
                }
            }

            return record;

        } catch (Exception e) {
            Log.e(TAG, "Error creating HeartRateRecord from cursor", e);
            return null;
        }
    }
}

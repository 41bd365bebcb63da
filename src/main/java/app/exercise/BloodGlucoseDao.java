/*
 * Maps blood glucose records to and from rows of the blood_glucose_records SQLite table.
 * toContentValues flattens a record into column values: dates become strings in the shared
 * dateFormat pattern, enums become their name(), and list fields become JSON array strings, while
 * null numbers and empty lists are left out rather than written. fromCursor reverses this for the
 * cursor's current row, tolerating unknown enum names, unparseable dates and non-JSON lists, with
 * parseSymptoms handling the two symptom columns. queryByUser runs a filtered, newest-first query
 * and passes each row through fromCursor, keeping only the rows that build.
 */
package app.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import logging.LogUtils;

import com.zalroria.step.models.BloodGlucoseRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 血糖记录数据访问对象
 *
 * The columns map in order onto the record's fields: id -> timestamp, user_id -> label,
 * record_datetime -> measuredAt, glucose_value -> value, glucose_unit -> unit, measurement_timing
 * -> timing, fasting_hours -> reading1, meal_relationship -> mealTiming, last_meal_carbs ->
 * reading2, last_meal_gi_score -> reading3, meal_composition -> source, exercise_before_test ->
 * sourceDetail, exercise_intensity -> activityLevel, exercise_duration -> integerValue1,
 * insulin_dose -> reading4, insulin_time_before -> integerValue2, medication_list -> tags,
 * illness_status -> illnessState, stress_level -> integerValue3, menstrual_cycle_day ->
 * integerValue4, sleep_quality -> integerValue5, ketone_level -> reading5, notes -> note,
 * device_info -> comment, tags -> remarks, created_at -> recordTime.
 */
public final class BloodGlucoseDao {

    /**
     * Used only by queryByUser, to obtain a readable database.
     */
    public HealthDatabaseHelper dbHelper;
    /**
     * One pattern for every date column, used both to write and to parse, so stored strings
     * round-trip. Its zero-padded, year-to-second layout also makes plain string comparison in
     * queryByUser follow time order.
     */
    public SimpleDateFormat dateFormat;

    public BloodGlucoseDao(HealthDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // Locale.US keeps the digits and layout fixed whatever the device locale is, so a string
        // written under one locale parses the same way under another.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * 将 BloodGlucoseRecord 转换为 ContentValues
     */
    public final ContentValues toContentValues(BloodGlucoseRecord record) {
        // The id column is never put. Null fields are handled in two ways: dates, enums and
        // strings are put as explicit nulls, while null Double/Integer fields (through
        // putDouble/putInteger) and null or empty lists put no key at all. With ContentValues, an
        // update leaves absent columns unchanged but overwrites explicit nulls.
        ContentValues values = new ContentValues();

        values.put("user_id", record.label);
        values.put("record_datetime", record.measuredAt != null ? dateFormat.format(record.measuredAt) : null);
        values.put("glucose_value", record.value);
        // Enums are stored by name() and read back in fromCursor with valueOf. Renaming a constant
        // makes older rows read back with that field null, with a warning logged.
        values.put("glucose_unit", record.unit != null ? record.unit.name() : null);
        values.put("measurement_timing", record.timing != null ? record.timing.name() : null);

        // 空腹时间
        putDouble(values, "fasting_hours", record.reading1);

        // 餐食关系
        values.put("meal_relationship", record.mealTiming != null ? record.mealTiming.name() : null);

        // 上次饮食相关
        putDouble(values, "last_meal_carbs", record.reading2);
        putDouble(values, "last_meal_gi_score", record.reading3);
        values.put("meal_composition", record.source);

        // 运动相关
        values.put("exercise_before_test", record.sourceDetail);
        values.put("exercise_intensity", record.activityLevel != null ? record.activityLevel.name() : null);
        putInteger(values, "exercise_duration", record.integerValue1);

        // 药物/胰岛素
        putDouble(values, "insulin_dose", record.reading4);
        putInteger(values, "insulin_time_before", record.integerValue2);
        // Written as a JSON array string, for example a list of "a" and "b" becomes ["a","b"]. A
        // null or empty list puts no key.
        if (record.tags != null && !record.tags.isEmpty()) {
            values.put("medication_list", new JSONArray(record.tags).toString());
        }

        // 健康状态
        values.put("illness_status", record.illnessState != null ? record.illnessState.name() : null);
        putInteger(values, "stress_level", record.integerValue3);
        putInteger(values, "menstrual_cycle_day", record.integerValue4);
        putInteger(values, "sleep_quality", record.integerValue5);

        // 症状记录 - 转换为JSON
        if (record.hypoglycemiaSymptoms != null && !record.hypoglycemiaSymptoms.isEmpty()) {
            JSONArray symptomsArray = new JSONArray();
            for (BloodGlucoseRecord.HypoglycemiaSymptom symptom : record.hypoglycemiaSymptoms) {
                symptomsArray.put(symptom.name());
            }
            values.put("hypoglycemia_symptoms", symptomsArray.toString());
        }

        if (record.hyperglycemiaSymptoms != null && !record.hyperglycemiaSymptoms.isEmpty()) {
            JSONArray symptomsArray = new JSONArray();
            for (BloodGlucoseRecord.HyperglycemiaSymptom symptom : record.hyperglycemiaSymptoms) {
                symptomsArray.put(symptom.name());
            }
            values.put("hyperglycemia_symptoms", symptomsArray.toString());
        }

        // 特殊指标
        putDouble(values, "ketone_level", record.reading5);
        values.put("notes", record.note);
        values.put("device_info", record.comment);
        // Same JSON array form as medication_list, and the same read-back fallback in fromCursor.
        if (record.remarks != null && !record.remarks.isEmpty()) {
            values.put("tags", new JSONArray(record.remarks).toString());
        }

        // 创建时间
        values.put("created_at", record.recordTime != null ? dateFormat.format(record.recordTime) : null);

        return values;
    }

    /**
     * 从 Cursor 构建 BloodGlucoseRecord
     */
    public final BloodGlucoseRecord fromCursor(Cursor cursor) {
        // Any exception the inner handlers do not catch, such as getColumnIndexOrThrow failing
        // because the cursor lacks one of these columns, reaches the outer catch and makes the
        // whole row return null.
        try {
            BloodGlucoseRecord record = new BloodGlucoseRecord();

            // ID
            record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("id"));

            // 用户ID
            record.label = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));

            // 记录时间
            String recordDatetimeStr = cursor.getString(cursor.getColumnIndexOrThrow("record_datetime"));
            // TextUtils.isEmpty treats a SQL NULL (getString gives null) and an empty string
            // alike. Either one leaves measuredAt unassigned.
            if (!TextUtils.isEmpty(recordDatetimeStr)) {
                try {
                    record.measuredAt = dateFormat.parse(recordDatetimeStr);
                } catch (ParseException e) {
                    Log.e("BloodGlucoseDAO", "Error parsing datetime: " + recordDatetimeStr, e);
                }
            }

            // 血糖值
            record.value = cursor.getDouble(cursor.getColumnIndexOrThrow("glucose_value"));

            // 血糖单位
            String glucoseUnitStr = cursor.getString(cursor.getColumnIndexOrThrow("glucose_unit"));
            if (!TextUtils.isEmpty(glucoseUnitStr)) {
                try {
                    // valueOf is case-sensitive and must match the exact name() written by
                    // toContentValues. Any other string throws IllegalArgumentException, which is
                    // logged, and unit stays unset.
                    record.unit = BloodGlucoseRecord.GlucoseUnit.valueOf(glucoseUnitStr);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodGlucoseDAO", "Invalid glucose unit: " + glucoseUnitStr);
                }
            }

            // 测量时机
            String measurementTimingStr = cursor.getString(cursor.getColumnIndexOrThrow("measurement_timing"));
            if (!TextUtils.isEmpty(measurementTimingStr)) {
                try {
                    record.timing = BloodGlucoseRecord.MeasurementTiming.valueOf(measurementTimingStr);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodGlucoseDAO", "Invalid measurement timing: " + measurementTimingStr);
                }
            }

            // 空腹时间
            int fastingHoursIndex = cursor.getColumnIndexOrThrow("fasting_hours");
            // The isNull guard keeps reading1 unassigned for a NULL column instead of storing
            // whatever getDouble returns for it. The same pattern is used for every nullable
            // Double and Integer below.
            if (!cursor.isNull(fastingHoursIndex)) {
                record.reading1 = cursor.getDouble(fastingHoursIndex);
            }

            // 餐食关系
            String mealRelationshipStr = cursor.getString(cursor.getColumnIndexOrThrow("meal_relationship"));
            if (!TextUtils.isEmpty(mealRelationshipStr)) {
                try {
                    record.mealTiming = BloodGlucoseRecord.MealTiming.valueOf(mealRelationshipStr);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodGlucoseDAO", "Invalid meal relationship: " + mealRelationshipStr);
                }
            }

            // 上次饮食相关
            int carbsIndex = cursor.getColumnIndexOrThrow("last_meal_carbs");
            if (!cursor.isNull(carbsIndex)) {
                record.reading2 = cursor.getDouble(carbsIndex);
            }

            int giIndex = cursor.getColumnIndexOrThrow("last_meal_gi_score");
            if (!cursor.isNull(giIndex)) {
                record.reading3 = cursor.getDouble(giIndex);
            }

            record.source = cursor.getString(cursor.getColumnIndexOrThrow("meal_composition"));

            // 运动相关
            record.sourceDetail = cursor.getString(cursor.getColumnIndexOrThrow("exercise_before_test"));
            String exerciseIntensityStr = cursor.getString(cursor.getColumnIndexOrThrow("exercise_intensity"));
            if (!TextUtils.isEmpty(exerciseIntensityStr)) {
                try {
                    record.activityLevel = BloodGlucoseRecord.ActivityLevel.valueOf(exerciseIntensityStr);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodGlucoseDAO", "Invalid exercise intensity: " + exerciseIntensityStr);
                }
            }

            int exerciseDurationIndex = cursor.getColumnIndexOrThrow("exercise_duration");
            if (!cursor.isNull(exerciseDurationIndex)) {
                record.integerValue1 = cursor.getInt(exerciseDurationIndex);
            }

            // 药物/胰岛素
            int insulinDoseIndex = cursor.getColumnIndexOrThrow("insulin_dose");
            if (!cursor.isNull(insulinDoseIndex)) {
                record.reading4 = cursor.getDouble(insulinDoseIndex);
            }

            int insulinTimeIndex = cursor.getColumnIndexOrThrow("insulin_time_before");
            if (!cursor.isNull(insulinTimeIndex)) {
                record.integerValue2 = cursor.getInt(insulinTimeIndex);
            }

            // 药物列表
            String medicationListStr = cursor.getString(cursor.getColumnIndexOrThrow("medication_list"));
            if (!TextUtils.isEmpty(medicationListStr)) {
                try {
                    // Accepts both the JSON array written by toContentValues and a plain
                    // comma-separated string. For example "a,b" fails JSON parsing and becomes [a,
                    // b], while "a, b" gives "a" and " b" because split does not trim.
                    JSONArray medicationArray = new JSONArray(medicationListStr);
                    List<String> medicationList = new ArrayList<>();
                    for (int i = 0; i < medicationArray.length(); i++) {
                        medicationList.add(medicationArray.getString(i));
                    }
                    record.tags = medicationList;
                } catch (JSONException e) {
                    // 如果不是JSON格式，尝试逗号分割
                    record.tags = Arrays.asList(medicationListStr.split(","));
                }
            }

            // 健康状态
            String illnessStatusStr = cursor.getString(cursor.getColumnIndexOrThrow("illness_status"));
            if (!TextUtils.isEmpty(illnessStatusStr)) {
                try {
                    record.illnessState = BloodGlucoseRecord.IllnessState.valueOf(illnessStatusStr);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodGlucoseDAO", "Invalid illness status: " + illnessStatusStr);
                }
            }

            int stressLevelIndex = cursor.getColumnIndexOrThrow("stress_level");
            if (!cursor.isNull(stressLevelIndex)) {
                record.integerValue3 = cursor.getInt(stressLevelIndex);
            }

            int menstrualCycleDayIndex = cursor.getColumnIndexOrThrow("menstrual_cycle_day");
            if (!cursor.isNull(menstrualCycleDayIndex)) {
                record.integerValue4 = cursor.getInt(menstrualCycleDayIndex);
            }

            int sleepQualityIndex = cursor.getColumnIndexOrThrow("sleep_quality");
            if (!cursor.isNull(sleepQualityIndex)) {
                record.integerValue5 = cursor.getInt(sleepQualityIndex);
            }

            // 症状记录
            parseSymptoms(cursor, record);

            // 特殊指标
            int ketoneLevelIndex = cursor.getColumnIndexOrThrow("ketone_level");
            if (!cursor.isNull(ketoneLevelIndex)) {
                record.reading5 = cursor.getDouble(ketoneLevelIndex);
            }

            record.note = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
            record.comment = cursor.getString(cursor.getColumnIndexOrThrow("device_info"));

            // 标签
            String tagsStr = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            if (!TextUtils.isEmpty(tagsStr)) {
                try {
                    JSONArray tagsArray = new JSONArray(tagsStr);
                    List<String> tagsList = new ArrayList<>();
                    for (int i = 0; i < tagsArray.length(); i++) {
                        tagsList.add(tagsArray.getString(i));
                    }
                    record.remarks = tagsList;
                } catch (JSONException e) {
                    // 如果不是JSON格式，尝试逗号分割
                    record.remarks = Arrays.asList(tagsStr.split(","));
                }
            }

            // 创建时间
            String createdAtStr = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
            if (!TextUtils.isEmpty(createdAtStr)) {
                try {
                    record.recordTime = dateFormat.parse(createdAtStr);
                } catch (ParseException e) {
                    Log.e("BloodGlucoseDAO", "Error parsing created_at: " + createdAtStr, e);
                }
            }

            return record;

        } catch (Exception e) {
            Log.e("BloodGlucoseDAO", "Error creating BloodGlucoseRecord from cursor", e);
            // queryByUser drops null results, so one bad row does not abort the whole query.
            return null;
        }
    }

    /**
     * 解析症状记录
     */
    public final void parseSymptoms(Cursor cursor, BloodGlucoseRecord record) {
        // 低血糖症状
        String hypoSymptomsStr = cursor.getString(cursor.getColumnIndexOrThrow("hypoglycemia_symptoms"));
        // A malformed JSON string leaves the list unset and logs an error. A well-formed array
        // drops only unknown names, so a two-element array with one unknown name yields a
        // one-element list.
        if (!TextUtils.isEmpty(hypoSymptomsStr)) {
            try {
                JSONArray symptomsArray = new JSONArray(hypoSymptomsStr);
                List<BloodGlucoseRecord.HypoglycemiaSymptom> symptoms = new ArrayList<>();
                for (int i = 0; i < symptomsArray.length(); i++) {
                    try {
                        symptoms.add(BloodGlucoseRecord.HypoglycemiaSymptom.valueOf(symptomsArray.getString(i)));
                    } catch (IllegalArgumentException e) {
                        Log.w("BloodGlucoseDAO", "Invalid hypoglycemia symptom: " + symptomsArray.getString(i));
                    }
                }
                record.hypoglycemiaSymptoms = symptoms;
            } catch (JSONException e) {
                Log.e("BloodGlucoseDAO", "Error parsing hypoglycemia symptoms: " + hypoSymptomsStr, e);
            }
        }

        // 高血糖症状
        String hyperSymptomsStr = cursor.getString(cursor.getColumnIndexOrThrow("hyperglycemia_symptoms"));
        // Same rules as the hypoglycemia column, applied to the hyperglycemia enum.
        if (!TextUtils.isEmpty(hyperSymptomsStr)) {
            try {
                JSONArray symptomsArray = new JSONArray(hyperSymptomsStr);
                List<BloodGlucoseRecord.HyperglycemiaSymptom> symptoms = new ArrayList<>();
                for (int i = 0; i < symptomsArray.length(); i++) {
                    try {
                        symptoms.add(BloodGlucoseRecord.HyperglycemiaSymptom.valueOf(symptomsArray.getString(i)));
                    } catch (IllegalArgumentException e) {
                        Log.w("BloodGlucoseDAO", "Invalid hyperglycemia symptom: " + symptomsArray.getString(i));
                    }
                }
                record.hyperglycemiaSymptoms = symptoms;
            } catch (JSONException e) {
                Log.e("BloodGlucoseDAO", "Error parsing hyperglycemia symptoms: " + hyperSymptomsStr, e);
            }
        }
    }

    /**
     * 辅助方法：安全地添加Double值到ContentValues
     */
    public final void putDouble(ContentValues values, String key, Double value) {
        // Leaves the key out instead of putting null. On insert the column takes the table
        // default, and on update it keeps its stored value.
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * 辅助方法：安全地添加Integer值到ContentValues
     */
    public final void putInteger(ContentValues values, String key, Integer value) {
        // Same absent-instead-of-null rule as putDouble, for Integer fields.
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * 根据条件查询血糖记录
     */
    public final List<BloodGlucoseRecord> queryByUser(String userId, Date startDate, Date endDate) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<BloodGlucoseRecord> records = new ArrayList<>();

        // Each clause adds one ? placeholder, and its argument is appended in the same order so
        // the array lines up. With both dates given, the arguments are [userId, start, end].
        StringBuilder selection = new StringBuilder("user_id = ?");
        List<String> selectionArgsList = new ArrayList<>();
        selectionArgsList.add(userId);

        // Compares stored strings: because the pattern is fixed-width and runs from year to
        // second, string order matches time order. Both bounds are inclusive, and a null bound
        // drops that side of the range.
        if (startDate != null) {
            selection.append(" AND ").append("record_datetime").append(" >= ?");
            selectionArgsList.add(dateFormat.format(startDate));
        }

        if (endDate != null) {
            selection.append(" AND ").append("record_datetime").append(" <= ?");
            selectionArgsList.add(dateFormat.format(endDate));
        }

        String[] selectionArgs = selectionArgsList.toArray(new String[0]);

        // Passing null for the columns selects them all, which fromCursor needs because it looks
        // up every column with getColumnIndexOrThrow. Ordering by record_datetime DESC returns the
        // newest readings first.
        Cursor cursor = db.query(
                "blood_glucose_records",
                null,
                selection.toString(),
                selectionArgs,
                null,
                null,
                "record_datetime DESC"
        );

        if (cursor != null) {
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (cursor.moveToNext()) {
                BloodGlucoseRecord record = fromCursor(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        }

        // The logged count is the number of records that were built successfully, which can be
        // lower than the number of rows matched.
        Log.d("BloodGlucoseDAO", LogUtils.newBuilder("Retrieved ").append(records.size()).append(" blood glucose records for user: ").append(userId).toString());
        return records;
    }
}

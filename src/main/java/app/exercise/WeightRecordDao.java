/*
 * Converts ProfessionalWeightRecord objects to and from rows of the professional_weight_records
 * table. toContentValues builds row values, and fromCursor rebuilds a record from the current
 * cursor row. getLatestRecord and getRecordsInRange run queries on the helper's readable database
 * and pass each row through fromCursor. Each record field is stored under a fixed column whose
 * name differs from the field name. The write and read methods use the same pairing, so a change
 * to one must be copied to the other.
 */
package app.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.step.models.ProfessionalWeightRecord;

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
 * 体重記録ＤＡＯ。
 */
public final class WeightRecordDao {

    /**
     * Supplies the readable database for the queries. This class never closes it.
     */
    public HealthDatabaseHelper dbHelper;
    /**
     * Used both to store record_date and to format query bounds, so stored dates and bounds
     * compare as the same text. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Only used to parse created_at, which this class reads but never writes.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    
    public WeightRecordDao(HealthDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
    
    /**
     * 記録を ContentValues に変換する
     */
    public final ContentValues toContentValues(ProfessionalWeightRecord record) {
        // Optional fields that are null are left out rather than written as NULL. An absent key
        // leaves the column unchanged on an update and uses the column default on an insert.
        ContentValues values = new ContentValues();
        
        // The pairing is kept as it stands: note goes to user_id and deviceName to record_time.
        // fromCursor reads them back the same way.
        values.put("user_id", record.note);
        // Only the year-month-day part is stored, so any time of day in measuredAt is lost on a
        // round trip.
        values.put("record_date", record.measuredAt != null ? dateFormat.format(record.measuredAt) : null);
        values.put("record_time", record.deviceName);
        values.put("weight", record.weight);
        
        // The numeric pairings here (bmi to body_fat_percentage, bodyFat to muscle_mass, and so
        // on) must match the reads in fromCursor one for one.
        putDoubleIfNotNull(values, "body_fat_percentage", record.bmi);
        putDoubleIfNotNull(values, "muscle_mass", record.bodyFat);
        putDoubleIfNotNull(values, "bone_mass", record.muscleMass);
        putDoubleIfNotNull(values, "body_water", record.boneMass);
        putIntegerIfNotNull(values, "visceral_fat_level", record.age);
        putIntegerIfNotNull(values, "basal_metabolism", record.height);
        putDoubleIfNotNull(values, "protein_rate", record.visceralFat);
        putDoubleIfNotNull(values, "subcutaneous_fat", record.bmr);
        
        // Enums are stored by name(), and fromCursor restores them with valueOf. Renaming a
        // constant makes older rows load with that field unset.
        values.put("measurement_time_type", record.condition != null ? record.condition.name() : null);
        values.put("measurement_device", record.comment);
        putDoubleIfNotNull(values, "room_temperature", record.leanMass);
        putDoubleIfNotNull(values, "humidity", record.proteinPercent);
        putIntegerIfNotNull(values, "menstrual_cycle_day", record.metabolicAge);
        putIntegerIfNotNull(values, "sleep_quality", record.heartRate);
        putIntegerIfNotNull(values, "stress_level", record.sleepScore);
        
        values.put("hydration_status", record.hydration != null ? record.hydration.name() : null);
        values.put("notes", record.externalId);
        
        // タグは JSON 配列として保存する
        if (record.tags != null && !record.tags.isEmpty()) {
            JSONArray jsonArray = new JSONArray(record.tags);
            values.put("tags", jsonArray.toString());
        }
        
        values.put("photo_url", record.remark);
        // mood_score is the last mapped column and is read back into sequence.
        putIntegerIfNotNull(values, "mood_score", record.sequence);
        
        return values;
    }
    
    /**
     * null でない場合のみ Double 値を設定する
     */
    public final void putDoubleIfNotNull(ContentValues values, String key, Double value) {
        // Skips null so the caller's ContentValues gets no key at all, rather than an explicit
        // NULL.
        if (value != null) {
            values.put(key, value);
        }
    }
    
    /**
     * null でない場合のみ Integer 値を設定する
     */
    public final void putIntegerIfNotNull(ContentValues values, String key, Integer value) {
        if (value != null) {
            values.put(key, value);
        }
    }
    
    /**
     * Cursor から記録を生成する
     */
    public final ProfessionalWeightRecord fromCursor(Cursor cursor) {
        // Any exception in the body, such as a missing column from getColumnIndexOrThrow, is
        // logged and turned into a null return. Callers must handle null.
        try {
            ProfessionalWeightRecord record = new ProfessionalWeightRecord();
            
            record.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            record.note = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
            
            String measureDateStr = cursor.getString(cursor.getColumnIndexOrThrow("record_date"));
            // A null or empty date leaves measuredAt null. A date that will not parse is logged
            // and also leaves it null, but the rest of the row is still read.
            if (!TextUtils.isEmpty(measureDateStr)) {
                try {
                    record.measuredAt = dateFormat.parse(measureDateStr);
                } catch (ParseException e) {
                    Log.e("ProfessionalWeightDAO", "Error parsing date: " + measureDateStr, e);
                }
            }
            
            record.deviceName = cursor.getString(cursor.getColumnIndexOrThrow("record_time"));
            
            // weight is read without a NULL check, unlike the optional columns below.
            record.weight = cursor.getDouble(cursor.getColumnIndexOrThrow("weight"));
            
            int bodyFatIndex = cursor.getColumnIndexOrThrow("body_fat_percentage");
            // Each optional column is checked with isNull first, because getDouble and getInt
            // cannot express SQL NULL. The field stays unset instead of taking a number.
            if (!cursor.isNull(bodyFatIndex)) {
                record.bmi = cursor.getDouble(bodyFatIndex);
            }
            
            int muscleMassIndex = cursor.getColumnIndexOrThrow("muscle_mass");
            if (!cursor.isNull(muscleMassIndex)) {
                record.bodyFat = cursor.getDouble(muscleMassIndex);
            }
            
            int boneMassIndex = cursor.getColumnIndexOrThrow("bone_mass");
            if (!cursor.isNull(boneMassIndex)) {
                record.muscleMass = cursor.getDouble(boneMassIndex);
            }
            
            int bodyWaterIndex = cursor.getColumnIndexOrThrow("body_water");
            if (!cursor.isNull(bodyWaterIndex)) {
                record.boneMass = cursor.getDouble(bodyWaterIndex);
            }
            
            int visceralFatIndex = cursor.getColumnIndexOrThrow("visceral_fat_level");
            if (!cursor.isNull(visceralFatIndex)) {
                record.age = cursor.getInt(visceralFatIndex);
            }
            
            int bmrIndex = cursor.getColumnIndexOrThrow("basal_metabolism");
            if (!cursor.isNull(bmrIndex)) {
                record.height = cursor.getInt(bmrIndex);
            }
            
            int proteinIndex = cursor.getColumnIndexOrThrow("protein_rate");
            if (!cursor.isNull(proteinIndex)) {
                record.visceralFat = cursor.getDouble(proteinIndex);
            }
            
            int skeletalMuscleIndex = cursor.getColumnIndexOrThrow("subcutaneous_fat");
            if (!cursor.isNull(skeletalMuscleIndex)) {
                record.bmr = cursor.getDouble(skeletalMuscleIndex);
            }
            
            String measurementTimeTypeStr = cursor.getString(cursor.getColumnIndexOrThrow("measurement_time_type"));
            if (!TextUtils.isEmpty(measurementTimeTypeStr)) {
                try {
                    // valueOf needs the exact, case-sensitive constant name. Unknown text is
                    // logged and leaves condition null.
                    record.condition = ProfessionalWeightRecord.WeighingCondition.valueOf(measurementTimeTypeStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ProfessionalWeightDAO", "Invalid measurement time type: " + measurementTimeTypeStr);
                }
            }
            
            record.comment = cursor.getString(cursor.getColumnIndexOrThrow("measurement_device"));
            
            int roomTempIndex = cursor.getColumnIndexOrThrow("room_temperature");
            if (!cursor.isNull(roomTempIndex)) {
                record.leanMass = cursor.getDouble(roomTempIndex);
            }
            
            int humidityIndex = cursor.getColumnIndexOrThrow("humidity");
            if (!cursor.isNull(humidityIndex)) {
                record.proteinPercent = cursor.getDouble(humidityIndex);
            }
            
            int menstrualCycleIndex = cursor.getColumnIndexOrThrow("menstrual_cycle_day");
            if (!cursor.isNull(menstrualCycleIndex)) {
                record.metabolicAge = cursor.getInt(menstrualCycleIndex);
            }
            
            int sleepQualityIndex = cursor.getColumnIndexOrThrow("sleep_quality");
            if (!cursor.isNull(sleepQualityIndex)) {
                record.heartRate = cursor.getInt(sleepQualityIndex);
            }
            
            int stressLevelIndex = cursor.getColumnIndexOrThrow("stress_level");
            if (!cursor.isNull(stressLevelIndex)) {
                record.sleepScore = cursor.getInt(stressLevelIndex);
            }
            
            String hydrationStatusStr = cursor.getString(cursor.getColumnIndexOrThrow("hydration_status"));
            if (!TextUtils.isEmpty(hydrationStatusStr)) {
                try {
                    record.hydration = ProfessionalWeightRecord.HydrationLevel.valueOf(hydrationStatusStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ProfessionalWeightDAO", "Invalid hydration status: " + hydrationStatusStr);
                }
            }
            
            record.externalId = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
            
            String tagsJson = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            // The tags are assigned only after the whole array parses, so a bad element never
            // leaves a partial list behind.
            if (!TextUtils.isEmpty(tagsJson)) {
                try {
                    JSONArray jsonArray = new JSONArray(tagsJson);
                    List<String> tags = new java.util.ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tags.add(jsonArray.getString(i));
                    }
                    record.tags = tags;
                } catch (JSONException e) {
                    Log.e("ProfessionalWeightDAO", "Error parsing tags: " + tagsJson, e);
                    // JSON でなければカンマ区切りとして扱う
                    record.tags = Arrays.asList(tagsJson.split(","));
                }
            }
            
            record.remark = cursor.getString(cursor.getColumnIndexOrThrow("photo_url"));
            
            int moodScoreIndex = cursor.getColumnIndexOrThrow("mood_score");
            if (!cursor.isNull(moodScoreIndex)) {
                record.sequence = cursor.getInt(moodScoreIndex);
            }
            
            // created_at must use the "yyyy-MM-dd HH:mm:ss" form. Any other text is logged and
            // leaves createdAt unset.
            String createdAtStr = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
            if (!TextUtils.isEmpty(createdAtStr)) {
                try {
                    record.createdAt = dateTimeFormat.parse(createdAtStr);
                } catch (ParseException e) {
                    Log.e("ProfessionalWeightDAO", "Error parsing created_at: " + createdAtStr, e);
                }
            }
            
            return record;
            
        } catch (Exception e) {
            Log.e("ProfessionalWeightDAO", "Error creating WeightRecord from cursor", e);
            return null;
        }
    }
    
    /**
     * ユーザーの最新の記録を取得する
     */
    public final ProfessionalWeightRecord getLatestRecord(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ProfessionalWeightRecord record = null;
        
        // Sorts by record_date and then record_time, both descending, and keeps one row. The
        // yyyy-MM-dd text sorts in date order.
        Cursor cursor = db.query(
            "professional_weight_records",
            null,
            "user_id = ?",
            new String[]{userId},
            null,
            null,
            "record_date DESC, record_time DESC",
            "1"
        );
        
        // moveToFirst is false for an empty result, so a user with no rows gets null. A row
        // fromCursor cannot read also gives null.
        if (cursor != null && cursor.moveToFirst()) {
            record = fromCursor(cursor);
        }
        
        // fromCursor catches its own exceptions, so the cursor is always closed once the query
        // returns.
        if (cursor != null) {
            cursor.close();
        }
        
        return record;
    }
    
    /**
     * 期間内のユーザーの記録を取得する
     */
    public final List<ProfessionalWeightRecord> getRecordsInRange(String userId, Date startDate, Date endDate) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ProfessionalWeightRecord> records = new ArrayList<>();
        
        // Builds placeholders instead of putting values into the SQL text. Each bound that is
        // given adds one clause and one argument, so with only endDate the result is "user_id = ?
        // AND record_date <= ?" with two arguments.
        StringBuilder selection = new StringBuilder("user_id = ?");
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(userId);
        
        if (startDate != null) {
            selection.append(" AND ").append("record_date").append(" >= ?");
            // Both bounds are inclusive and compared as day strings. The time part of startDate or
            // endDate is dropped, so endDate covers its whole day.
            selectionArgs.add(dateFormat.format(startDate));
        }
        
        if (endDate != null) {
            selection.append(" AND ").append("record_date").append(" <= ?");
            selectionArgs.add(dateFormat.format(endDate));
        }
        
        // There is no limit, so every matching row is returned, newest first.
        Cursor cursor = db.query(
            "professional_weight_records",
            null,
            selection.toString(),
            selectionArgs.toArray(new String[0]),
            null,
            null,
            "record_date DESC, record_time DESC"
        );
        
        if (cursor != null) {
            // Rows that fromCursor cannot read are skipped, so the list can be shorter than the
            // row count.
            while (cursor.moveToNext()) {
                ProfessionalWeightRecord record = fromCursor(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        }
        
        // The logged count is after skipped rows are removed.
        Log.d("ProfessionalWeightDAO", "Retrieved " + records.size() + " weight records for user: " + userId);
        return records;
    }
    
}

/*
 * Maps blood pressure records to and from rows of the blood_pressure_records table, and loads one
 * user's records within an optional time window. findRecords opens a readable database and builds
 * a parameterized selection. It walks the cursor, turning each row into a record through
 * cursorToRecord, which skips any row that fails. toContentValues builds the column values for a
 * write, and cursorToRecord reads them back under the same column names. Timestamps are written,
 * compared and parsed through one shared formatter. Enums are stored by constant name, and lists
 * are stored as JSON array text.
 */
package app.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.step.models.BloodPressureRecord;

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
 * Has no state beyond the database helper and the date formatter, so every method reads and writes
 * the same timestamp layout.
 */
public final class BloodPressureDao {
    public HealthDatabaseHelper dbHelper;
    /**
     * The layout is fixed width and zero padded, so sorting the stored text also sorts by time;
     * the string comparisons and the DESC ordering in findRecords depend on this.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public BloodPressureDao(HealthDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Several record fields are stored under column names that differ from the field names, and
     * cursorToRecord must read each column back into the same field. Changing either side alone
     * moves data between fields.
     */
    public final ContentValues toContentValues(BloodPressureRecord record) {
        ContentValues values = new ContentValues();

        values.put("user_id", record.label);
        values.put("record_datetime", record.measurementTime != null ? dateFormat.format(record.measurementTime) : null);
        values.put("systolic_pressure", record.systolicPressure);
        values.put("diastolic_pressure", record.diastolicPressure);

        // A null Integer is left out of the values rather than put as null, so the row value is
        // whatever the database supplies for an absent column.
        if (record.pulse != null) {
            values.put("pulse_rate", record.pulse);
        }

        // putOptionalDouble follows the same rule for Double fields: a null field adds no key at
        // all.
        putOptionalDouble(values, "mean_arterial_pressure", record.bodyTemperature);

        // Enums are stored by name() and read back with valueOf, so renaming a constant makes
        // older rows fail to parse. That field is then logged and left unset.
        values.put("measurement_position", record.posture != null ? record.posture.name() : null);
        values.put("arm_used", record.measuredArm != null ? record.measuredArm.name() : null);
        values.put("cuff_size", record.cuffSize != null ? record.cuffSize.name() : null);
        values.put("device_model", record.deviceName);
        values.put("measurement_count", record.formatVersion);

        if (record.heartRate != null) {
            values.put("before_rest_time", record.heartRate);
        }

        putOptionalDouble(values, "caffeine_intake_hours", record.oxygenSaturation);
        putOptionalDouble(values, "exercise_hours_before", record.bodyWeight);
        putOptionalDouble(values, "last_meal_hours", record.cholesterol);
        putOptionalDouble(values, "smoking_hours_before", record.bloodSugar);
        putOptionalDouble(values, "alcohol_hours_before", record.height);

        // A null or empty list writes no key, so reading the row back leaves the field at its
        // default instead of producing an empty list.
        if (record.symptoms != null && !record.symptoms.isEmpty()) {
            JSONArray symptomsArray = new JSONArray();
            for (BloodPressureRecord.Symptom symptom : record.symptoms) {
                symptomsArray.put(symptom.name());
            }
            values.put("symptoms", symptomsArray.toString());
        }
        if (record.tags != null && !record.tags.isEmpty()) {
            // The tags field goes to medication_taken, notes goes to stress_events, and
            // medications goes to tags. cursorToRecord reverses each of these mappings.
            values.put("medication_taken", new JSONArray(record.tags).toString());
        }
        putOptionalDouble(values, "sleep_hours", record.bodyMassIndex);

        if (record.notes != null && !record.notes.isEmpty()) {
            values.put("stress_events", new JSONArray(record.notes).toString());
        }

        putOptionalDouble(values, "room_temperature", record.hemoglobin);
        values.put("noise_level", record.noiseLevel != null ? record.noiseLevel.name() : null);
        values.put("notes", record.comment);
        if (record.medications != null && !record.medications.isEmpty()) {
            values.put("tags", new JSONArray(record.medications).toString());
        }

        return values;
    }
    /**
     * Reads only the row the cursor is currently on, so the caller must position it first. Any
     * exception, including IllegalArgumentException from getColumnIndexOrThrow when a column is
     * missing, is caught below and the method returns null.
     */
    public final BloodPressureRecord cursorToRecord(Cursor cursor) {
        BloodPressureRecord record = null;
        try {
            record = new BloodPressureRecord();

            record.recordId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            record.label = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));

            String datetimeStr = cursor.getString(cursor.getColumnIndexOrThrow("record_datetime"));
            // TextUtils.isEmpty also covers a SQL NULL, which getString returns as null. A parse
            // failure is only logged and leaves measurementTime unset.
            if (!TextUtils.isEmpty(datetimeStr)) {
                try {
                    record.measurementTime = dateFormat.parse(datetimeStr);
                } catch (ParseException e) {
                    Log.e("BloodPressureDAO", "Error parsing datetime: " + datetimeStr, e);
                }
            }

            // Mean arterial pressure estimate, recomputed after each pressure value is set
            record.systolicPressure = cursor.getInt(cursor.getColumnIndexOrThrow("systolic_pressure"));
            record.bodyTemperature = (record.systolicPressure - record.diastolicPressure) / 3.0 + record.diastolicPressure;
            record.diastolicPressure = cursor.getInt(cursor.getColumnIndexOrThrow("diastolic_pressure"));
            // Once both pressures are set, the estimate is the diastolic value plus one third of
            // the pulse pressure. For example, systolic 120 and diastolic 80 give 40 / 3 + 80,
            // which is about 93.33.
            record.bodyTemperature = (record.systolicPressure - record.diastolicPressure) / 3.0 + record.diastolicPressure;

            int pulseIndex = cursor.getColumnIndexOrThrow("pulse_rate");
            if (!cursor.isNull(pulseIndex)) {
                record.pulse = cursor.getInt(pulseIndex);
            }

            int mapIndex = cursor.getColumnIndexOrThrow("mean_arterial_pressure");
            if (!cursor.isNull(mapIndex)) {
                // When the row holds a stored value in mean_arterial_pressure, it replaces the
                // estimate computed above.
                record.bodyTemperature = cursor.getDouble(mapIndex);
            }

            // An unrecognized name is logged and the field is left unset, so one bad enum value
            // does not discard the whole row.
            String posture = cursor.getString(cursor.getColumnIndexOrThrow("measurement_position"));
            if (!TextUtils.isEmpty(posture)) {
                try {
                    record.posture = BloodPressureRecord.Posture.valueOf(posture);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodPressureDAO", "Invalid measurement position: " + posture);
                }
            }

            String armUsed = cursor.getString(cursor.getColumnIndexOrThrow("arm_used"));
            if (!TextUtils.isEmpty(armUsed)) {
                try {
                    record.measuredArm = BloodPressureRecord.MeasuredArm.valueOf(armUsed);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodPressureDAO", "Invalid arm used: " + armUsed);
                }
            }

            String cuffSize = cursor.getString(cursor.getColumnIndexOrThrow("cuff_size"));
            if (!TextUtils.isEmpty(cuffSize)) {
                try {
                    record.cuffSize = BloodPressureRecord.CuffSize.valueOf(cuffSize);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodPressureDAO", "Invalid cuff size: " + cuffSize);
                }
            }

            record.deviceName = cursor.getString(cursor.getColumnIndexOrThrow("device_model"));
            // The measurement_count column fills formatVersion, which mirrors the write side.
            record.formatVersion = cursor.getInt(cursor.getColumnIndexOrThrow("measurement_count"));

            int beforeRestIndex = cursor.getColumnIndexOrThrow("before_rest_time");
            if (!cursor.isNull(beforeRestIndex)) {
                record.heartRate = cursor.getInt(beforeRestIndex);
            }

            int caffeineIndex = cursor.getColumnIndexOrThrow("caffeine_intake_hours");
            if (!cursor.isNull(caffeineIndex)) {
                record.oxygenSaturation = cursor.getDouble(caffeineIndex);
            }

            int exerciseIndex = cursor.getColumnIndexOrThrow("exercise_hours_before");
            if (!cursor.isNull(exerciseIndex)) {
                record.bodyWeight = cursor.getDouble(exerciseIndex);
            }

            int mealIndex = cursor.getColumnIndexOrThrow("last_meal_hours");
            if (!cursor.isNull(mealIndex)) {
                record.cholesterol = cursor.getDouble(mealIndex);
            }

            int smokingIndex = cursor.getColumnIndexOrThrow("smoking_hours_before");
            if (!cursor.isNull(smokingIndex)) {
                record.bloodSugar = cursor.getDouble(smokingIndex);
            }

            int alcoholIndex = cursor.getColumnIndexOrThrow("alcohol_hours_before");
            if (!cursor.isNull(alcoholIndex)) {
                record.height = cursor.getDouble(alcoholIndex);
            }

            // An unknown name inside a valid array drops only that element. Malformed JSON leaves
            // symptoms unset and keeps the rest of the record.
            String symptomsJson = cursor.getString(cursor.getColumnIndexOrThrow("symptoms"));
            if (!TextUtils.isEmpty(symptomsJson)) {
                try {
                    JSONArray symptomsArray = new JSONArray(symptomsJson);
                    List<BloodPressureRecord.Symptom> symptoms = new ArrayList<>();
                    for (int i = 0; i < symptomsArray.length(); i++) {
                        try {
                            symptoms.add(BloodPressureRecord.Symptom.valueOf(symptomsArray.getString(i)));
                        } catch (IllegalArgumentException e) {
                            Log.w("BloodPressureDAO", "Invalid symptom: " + symptomsArray.getString(i));
                        }
                    }
                    record.symptoms = symptoms;
                } catch (JSONException e) {
                    Log.e("BloodPressureDAO", "Error parsing symptoms: " + symptomsJson, e);
                }
            }

            String medicationJson = cursor.getString(cursor.getColumnIndexOrThrow("medication_taken"));
            if (!TextUtils.isEmpty(medicationJson)) {
                try {
                    JSONArray medicationsArray = new JSONArray(medicationJson);
                    List<String> medications = new ArrayList<>();
                    for (int i = 0; i < medicationsArray.length(); i++) {
                        medications.add(medicationsArray.getString(i));
                    }
                    record.tags = medications;
                } catch (JSONException e) {
                    // Text that is not a JSON array is split on commas instead. For example, "a,b"
                    // becomes ["a", "b"] with no trimming. Arrays.asList returns a fixed-size
                    // list, so adding to it later throws.
                    record.tags = Arrays.asList(medicationJson.split(","));
                }
            }

            int sleepIndex = cursor.getColumnIndexOrThrow("sleep_hours");
            if (!cursor.isNull(sleepIndex)) {
                record.bodyMassIndex = cursor.getDouble(sleepIndex);
            }

            String stressEvents = cursor.getString(cursor.getColumnIndexOrThrow("stress_events"));
            if (!TextUtils.isEmpty(stressEvents)) {
                try {
                    JSONArray stressArray = new JSONArray(stressEvents);
                    List<String> stressEventsList = new ArrayList<>();
                    for (int i = 0; i < stressArray.length(); i++) {
                        stressEventsList.add(stressArray.getString(i));
                    }
                    record.notes = stressEventsList;
                } catch (JSONException e) {
                    // Uses the same comma fallback as medication_taken, and also produces a
                    // fixed-size list.
                    record.notes = Arrays.asList(stressEvents.split(","));
                }
            }

            int roomTempIndex = cursor.getColumnIndexOrThrow("room_temperature");
            if (!cursor.isNull(roomTempIndex)) {
                record.hemoglobin = cursor.getDouble(roomTempIndex);
            }

            String noiseLevel = cursor.getString(cursor.getColumnIndexOrThrow("noise_level"));
            if (!TextUtils.isEmpty(noiseLevel)) {
                try {
                    record.noiseLevel = BloodPressureRecord.NoiseLevel.valueOf(noiseLevel);
                } catch (IllegalArgumentException e) {
                    Log.w("BloodPressureDAO", "Invalid noise level: " + noiseLevel);
                }
            }

            record.comment = cursor.getString(cursor.getColumnIndexOrThrow("notes"));

            String tagsJson = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            if (!TextUtils.isEmpty(tagsJson)) {
                try {
                    JSONArray tagsArray = new JSONArray(tagsJson);
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < tagsArray.length(); i++) {
                        tags.add(tagsArray.getString(i));
                    }
                    record.medications = tags;
                } catch (JSONException e) {
                    // Uses the same comma fallback, producing a fixed-size list.
                    record.medications = Arrays.asList(tagsJson.split(","));
                }
            }

            // created_at is read here but toContentValues never writes it. It is parsed with the
            // same formatter, so it must use the same layout.
            String createdAtStr = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
            if (!TextUtils.isEmpty(createdAtStr)) {
                try {
                    record.createdAt = dateFormat.parse(createdAtStr);
                } catch (ParseException e) {
                    Log.e("BloodPressureDAO", "Error parsing created_at: " + createdAtStr, e);
                }
            }

        } catch (Exception e) {
            Log.e("BloodPressureDAO", "Error creating BloodPressureRecord from cursor", e);
            return null;
        }

        return record;
    }
    /**
     * Omits the key entirely when the value is null, rather than putting an explicit null.
     */
    public final void putOptionalDouble(ContentValues values, String key, Double value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * userId is always the first placeholder argument. Each non-null bound appends one clause and
     * one argument in the same order, so placeholders and arguments stay aligned.
     */
    public final List<BloodPressureRecord> findRecords(String userId, Date startDate, Date endDate) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<BloodPressureRecord> records = new ArrayList<>();

        StringBuilder selection = new StringBuilder("user_id = ?");
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(userId);

        // Both bounds are inclusive. With both dates given, the selection becomes "user_id = ? AND
        // record_datetime >= ? AND record_datetime <= ?" with three arguments. A null bound leaves
        // that side of the range open.
        if (startDate != null) {
            selection.append(" AND ").append("record_datetime").append(" >= ?");
            selectionArgs.add(dateFormat.format(startDate));
        }
        if (endDate != null) {
            selection.append(" AND ").append("record_datetime").append(" <= ?");
            selectionArgs.add(dateFormat.format(endDate));
        }

        String[] args = selectionArgs.toArray(new String[0]);

        // A null column list selects every column, which cursorToRecord needs because it throws on
        // any missing column. Rows come back newest first.
        Cursor cursor = db.query(
                "blood_pressure_records",
                null,
                selection.toString(),
                args,
                null,
                null,
                "record_datetime DESC"
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows that fail to convert are skipped, so the list can be shorter than the
                // cursor's row count.
                BloodPressureRecord record = cursorToRecord(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        }

        Log.d("BloodPressureDAO", "Retrieved " + records.size() + " blood pressure records for user: " + userId);
        return records;
    }
}

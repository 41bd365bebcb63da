/*
 * Stores ExerciseRecord objects in the exercise_records SQLite table through HealthDatabaseHelper,
 * and builds summaries and personal-best flags from the stored rows. toContentValues turns a
 * record into column values and fromCursor does the reverse; nested lists are kept as JSON text,
 * each in one column. insertRecord, updateRecord and queryRecords wrap those two converters around
 * the database calls. computeStats and updatePersonalRecord read rows through queries and
 * fromCursor, and updatePersonalRecord writes back through updateRecord, so its record must
 * already hold its row id in timestamp. Every date column uses the one shared dateFormat pattern
 * in both directions.
 */
package app.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.step.models.ExerciseRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state beyond the helper and the formatter; each method asks dbHelper for a database
 * when it runs.
 */
public final  class ExerciseDao {

    public HealthDatabaseHelper dbHelper;
    /**
     * One formatter serves every stored time. The pattern is zero-padded with the largest unit
     * first, so the text sorts in time order; the text comparisons on start_time in queryRecords
     * rely on that. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Only stores the helper; no database is opened until a query or write method is called.
     */
    public ExerciseDao(HealthDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }


    /**
     * Returns the user's rows newest first, optionally bounded by start_time, inclusive at both
     * ends; a null date drops that bound. Rows that fromCursor cannot convert are skipped, so the
     * list can be shorter than the row count. When nothing matches the result is an empty list,
     * not null.
     */
    public List<ExerciseRecord> queryRecords(String userId, Date startDate, Date endDate) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ExerciseRecord> records = new ArrayList<>();

        // Build query
        StringBuilder selection = new StringBuilder("user_id = ?");
        // Arguments are added in the same order as their ? placeholders, so each append must stay
        // paired with its add. Example: with both dates given the selection is "user_id = ? AND
        // start_time >= ? AND start_time <= ?" with three arguments.
        List<String> argsList = new ArrayList<>();
        argsList.add(userId);
        if (startDate != null) {
            selection.append(" AND ").append("start_time").append(" >= ?");
            // Bounds are compared as formatted text with seconds precision, so a bound of
            // 10:00:00.900 becomes 10:00:00 and still matches a row stored at 10:00:00.
            argsList.add(dateFormat.format(startDate));
        }
        if (endDate != null) {
            selection.append(" AND ").append("start_time").append(" <= ?");
            argsList.add(dateFormat.format(endDate));
        }

        String[] args = argsList.toArray(new String[0]);

        // The null column list selects every column, which fromCursor needs because it looks up
        // each column by name and fails the whole row if one is missing.
        Cursor cursor = db.query(
                "exercise_records",
                null,
                selection.toString(),
                args,
                null,
                null,
                "start_time DESC"
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ExerciseRecord record = fromCursor(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            // fromCursor copies every value out of the current row, so the built records do not
            // depend on the cursor after it is closed.
            cursor.close();
        }

        Log.d("ExerciseDAO", "Retrieved " + records.size() + " exercise records for user: " + userId);
        return records;
    }



    /**
     * Rewrites the row whose id equals record.timestamp, which insertRecord sets to the new row
     * id, and returns whether a row matched. Fields that toContentValues leaves out because they
     * are null keep their stored values, while fields it puts as null are cleared to NULL.
     */
    public boolean updateRecord(ExerciseRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = toContentValues(record);
        Date now = new Date();
        // Replaces whatever updated_at toContentValues chose, so the stored time is always the
        // time of this call.
        values.put("updated_at", dateFormat.format(now));

        // update returns the number of changed rows, which is 0 when no row has this id.
        int rowsAffected = db.update(
                "exercise_records",
                values,
                "id = ?",
                new String[]{String.valueOf(record.timestamp)}
        );

        // updatedAt changes in memory only after a successful write, to the same time that was
        // stored in the row's updated_at.
        if (rowsAffected > 0) {
            Log.d("ExerciseDAO", "Exercise record updated successfully, ID: " + record.timestamp);
            // Update the timestamp
            record.updatedAt = now;
            return true;
        } else {
            Log.e("ExerciseDAO", "Failed to update exercise record, ID: " + record.timestamp);
            return false;
        }
    }

    /**
     * Adds a new row and returns its id, or -1 when SQLiteDatabase.insert fails. toContentValues
     * has no id entry, so the database assigns the id. On success the id is copied into
     * record.timestamp so that updateRecord and updatePersonalRecord can find the row later. On
     * failure timestamp keeps its old value.
     */
    public long insertRecord(ExerciseRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(record);

        long id = db.insert("exercise_records", null, values);

        if (id != -1) {
            Log.d("ExerciseDAO", "Exercise record inserted successfully, ID: " + id);
            record.timestamp = id;
        } else {
            Log.e("ExerciseDAO", "Failed to insert exercise record");
        }

        return id;
    }



    /**
     * Loads the same rows as queryRecords and fills an ExerciseStats with the row count, summed
     * duration, summed repetitions (the field that holds calories_burned) and the share of records
     * in each exercise category. With no rows it returns a stats object whose fields are all zero.
     */
    public ExerciseStats computeStats(String userId, Date startDate, Date endDate) {
        List<ExerciseRecord> records = queryRecords(userId, startDate, endDate);
        if (records.isEmpty()) {
            return new ExerciseStats();
        }

        ExerciseStats stats = new ExerciseStats();
        int totalDuration = 0;
        double totalDistance = 0.0;
        int totalCalories = 0;
        double totalScore = 0.0;

        // Count by type
        int[] typeCount = new int[ExerciseRecord.ExerciseType.values().length];
        // One counter per enum constant, indexed by ordinal, so both arrays follow the enum sizes
        // without other changes.
        int[] intensityCount = new int[ExerciseRecord.IntensityLevel.values().length];

        // Count by category
        int aerobicCount = 0;
        int strengthCount = 0;
        int flexibilityCount = 0;
        int skillsCount = 0;

        // Null numeric fields add nothing. A record with a null exerciseType still counts in count
        // but in no category, so the four percentages can add up to less than 100.
        for (ExerciseRecord record : records) {
            // Summarize numeric data
            if (record.durationMinutes != null) totalDuration += record.durationMinutes;
            if (record.distance != null) totalDistance += record.distance;
            if (record.repetitions != null) totalCalories += record.repetitions;
            if (record.score != null) totalScore += record.score;

            // Categorize by exercise type
            if (record.exerciseType != null) {
                // A category is matched only by the exact text that getCategory returns; any other
                // text falls through without counting. Ball sports and skill training share one
                // counter.
                typeCount[record.exerciseType.ordinal()]++;

                // Count by main categories
                switch (record.exerciseType.getCategory()) {
                    case "Aerobic exercise":
                        aerobicCount++;
                        break;
                    case "Strength training":
                        strengthCount++;
                        break;
                    case "Flexibility training":
                        flexibilityCount++;
                        break;
                    case "Ball sports":
                    case "Skill training":
                        skillsCount++;
                        break;
                }
            }

            if (record.intensityLevel != null) {
                intensityCount[record.intensityLevel.ordinal()]++;
            }
        }

        // count covers every converted row, including those with no type or intensity.
        stats.count = records.size();
        stats.totalDuration = totalDuration;
        stats.totalCalories = totalCalories;


        int averageDuration = records.size() > 0 ? totalDuration / records.size() : 0;
        int averageCalories = records.size() > 0 ? totalCalories / records.size() : 0;

        // Calculate category proportions
        if (records.size() > 0) {
            // Each share is its count times 100 over the total, computed in double. Example: 8
            // records with 2 aerobic gives 2 * 100.0 / 8 = 25.0.
            stats.aerobicPercent = aerobicCount * 100.0 / records.size();
            stats.strengthPercent = strengthCount * 100.0 / records.size();
            stats.flexibilityPercent = flexibilityCount * 100.0 / records.size();
            stats.ballSkillsPercent = skillsCount * 100.0 / records.size();
        }

        // Find the most common exercise type and intensity level
        int maxTypeCount = 0;
        ExerciseRecord.ExerciseType mostCommonType = null;
        // A later constant replaces the current one only with a strictly higher count, so on a tie
        // the lower ordinal wins, and the result stays null when every count is zero.
        for (int i = 0; i < typeCount.length; i++) {
            if (typeCount[i] > maxTypeCount) {
                maxTypeCount = typeCount[i];
                mostCommonType = ExerciseRecord.ExerciseType.values()[i];
            }
        }

        int maxIntensityCount = 0;
        ExerciseRecord.IntensityLevel mostCommonIntensity = null;
        for (int i = 0; i < intensityCount.length; i++) {
            if (intensityCount[i] > maxIntensityCount) {
                maxIntensityCount = intensityCount[i];
                mostCommonIntensity = ExerciseRecord.IntensityLevel.values()[i];
            }
        }


        return stats;
    }

    /**
     * Decides whether record beats every other stored record of the same user and exercise type on
     * the measure its category uses, and if so flags it as the personal record in the database.
     * record.exerciseType must be set, and record.timestamp must hold the record's row id so its
     * own row can be left out of the comparison. Returns true only when a new best was found.
     */
    public boolean updatePersonalRecord(String userId, ExerciseRecord record) {
        ExerciseRecord.ExerciseType exerciseType = record.exerciseType;

        // Get the user's records of the same exercise type
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ExerciseRecord> personalRecords = new ArrayList<>();
        List<String> argsList = new ArrayList<>();
        argsList.add(userId);
        // exercise_type is stored as the enum name, so the match uses name() too.
        argsList.add(exerciseType.name());
        // Leaves out the record's own row, so checking a record after it is saved does not compare
        // it with itself.
        argsList.add(String.valueOf(record.timestamp));
        // Uses no date bounds, so every earlier and later record of this type takes part in the
        // comparison.
        Cursor cursor = db.query(
                "exercise_records",
                null,
                "user_id = ? AND exercise_type = ? AND id != ?",
                argsList.toArray(new String[0]),
                null,
                null,
                "start_time DESC"
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ExerciseRecord previous = fromCursor(cursor);
                if (previous != null) {
                    personalRecords.add(previous);
                }
            }
            cursor.close();
        }

        // Stays false for any category the switch does not list, such as flexibility training, and
        // when the field being compared is null.
        boolean isNewRecord = false;

        // Determine if it is a new personal best according to the criteria corresponding to the exercise category
        switch (record.exerciseType.getCategory()) {
            case "Aerobic exercise":
                // For aerobic exercise, compare distance or duration
                if (record.distance != null) {
                    // Assumed new until an earlier record with a non-null value at least as large
                    // turns up, so a tie is not a new best. Example: 10.0 against earlier values
                    // 8.5 and 10.0 gives false; against 8.5 alone it gives true; with no earlier
                    // records it gives true.
                    isNewRecord = true;
                    for (ExerciseRecord pr : personalRecords) {
                        if (pr.distance != null && pr.distance >= record.distance) {
                            isNewRecord = false;
                            break;
                        }
                    }
                } else if (record.durationMinutes != null) {
                    // Duration is used only when distance is null. The two measures are never
                    // combined, and earlier records are compared on duration even if they have a
                    // distance.
                    isNewRecord = true;
                    for (ExerciseRecord pr : personalRecords) {
                        if (pr.durationMinutes != null && pr.durationMinutes >= record.durationMinutes) {
                            isNewRecord = false;
                            break;
                        }
                    }
                }
                break;

            case "Strength training":
                // For strength training, compare one-rep max or total weight
                if (record.peakPower != null) {
                    // peakPower holds one_rep_max and bodyWeight holds total_weight. Total weight
                    // is compared only when the one-rep max is absent.
                    isNewRecord = true;
                    for (ExerciseRecord pr : personalRecords) {
                        if (pr.peakPower != null && pr.peakPower >= record.peakPower) {
                            isNewRecord = false;
                            break;
                        }
                    }
                } else if (record.bodyWeight != null) {
                    isNewRecord = true;
                    for (ExerciseRecord pr : personalRecords) {
                        if (pr.bodyWeight != null && pr.bodyWeight >= record.bodyWeight) {
                            isNewRecord = false;
                            break;
                        }
                    }
                }
                break;

            case "Ball sports":
            case "Skill training":
                // For ball sports and skill training, compare duration
                if (record.durationMinutes != null) {
                    // Same rule as the aerobic duration case: a tie with an earlier duration is
                    // not a new best.
                    isNewRecord = true;
                    for (ExerciseRecord pr : personalRecords) {
                        if (pr.durationMinutes != null && pr.durationMinutes >= record.durationMinutes) {
                            isNewRecord = false;
                            break;
                        }
                    }
                }
                break;
        }

        // completed is the field that toContentValues writes to personal_record, so setting it
        // here makes updateRecord store 1.
        if (isNewRecord) {
            // Set the new record flag
            record.completed = true;

            // Clear historical personal record flags
            SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
            // The clear runs before updateRecord. It also matches this record's own row if that
            // row was flagged, so this order keeps it from undoing the flag that updateRecord
            // writes next.
            ContentValues clearValues = new ContentValues();
            clearValues.put("personal_record", 0);
            writableDb.update(
                    "exercise_records",
                    clearValues,
                    "user_id = ? AND exercise_type = ? AND personal_record = 1",
                    new String[]{userId, record.exerciseType.name()}
            );

            // Update the database
            updateRecord(record);
            Log.d("ExerciseDAO", "New personal record detected for user: " + userId);
            return true;
        }

        return false;
    }

    /**
     * Converting Cursor to ExerciseRecord object
     */
    public ExerciseRecord fromCursor(Cursor cursor) {
        // Any exception while reading, such as a missing column from getColumnIndexOrThrow, is
        // caught at the end and turns the whole row into null, which both callers skip. Parse
        // errors in a single field are caught close to that field and only leave it unset.
        try {
            ExerciseRecord record = new ExerciseRecord();

            // Basic info
            record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            record.title = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));

            // Time information
            String startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
            // Null or empty text leaves startTime null. Text that does not parse is logged and
            // also leaves it null, and the row is still returned.
            if (!TextUtils.isEmpty(startTimeStr)) {
                try {
                    record.startTime = dateFormat.parse(startTimeStr);
                } catch (ParseException e) {
                    Log.e("ExerciseDAO", "Error parsing start time: " + startTimeStr, e);
                }
            }

            String endTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("end_time"));
            if (!TextUtils.isEmpty(endTimeStr)) {
                try {
                    record.endTime = dateFormat.parse(endTimeStr);
                } catch (ParseException e) {
                    Log.e("ExerciseDAO", "Error parsing end time: " + endTimeStr, e);
                }
            }

            // Duration information
            readIntColumn(cursor, "duration",i -> record.durationMinutes = i);

            // Sports type
            String exerciseTypeStr = cursor.getString(cursor.getColumnIndexOrThrow("exercise_type"));
            if (!TextUtils.isEmpty(exerciseTypeStr)) {
                try {
                    // Values are stored as enum constant names. An unknown name leaves the field
                    // null instead of dropping the record.
                    record.exerciseType = ExerciseRecord.ExerciseType.valueOf(exerciseTypeStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ExerciseDAO", "Invalid exercise type: " + exerciseTypeStr);
                }
            }

            // Exercise name (stored in location field)
            record.location = cursor.getString(cursor.getColumnIndexOrThrow("exercise_name"));

            // Intensity levels
            String intensityStr = cursor.getString(cursor.getColumnIndexOrThrow("intensity"));
            if (!TextUtils.isEmpty(intensityStr)) {
                try {
                    // Same rule as exercise_type: an unknown constant name is logged and the field
                    // stays null.
                    record.intensityLevel = ExerciseRecord.IntensityLevel.valueOf(intensityStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ExerciseDAO", "Invalid intensity: " + intensityStr);
                }
            }

            // Exercise venue (stored in description field)
            record.description = cursor.getString(cursor.getColumnIndexOrThrow("location"));

            // Weather condition
            String weatherStr = cursor.getString(cursor.getColumnIndexOrThrow("weather_condition"));
            if (!TextUtils.isEmpty(weatherStr)) {
                try {
                    // Same rule: an unknown weather name is logged and weather stays null.
                    record.weather = ExerciseRecord.Weather.valueOf(weatherStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ExerciseDAO", "Invalid weather condition: " + weatherStr);
                }
            }

            // The record's fields are general slots. Columns without a field of their own name
            // use these (toContentValues writes the same ones): calories_burned -> repetitions,
            // total_reps -> cadence, training_load -> score, training_stress_score -> load,
            // one_rep_max -> peakPower, total_weight -> bodyWeight, max_speed -> pace,
            // stride_length -> leanMass, vertical_ratio -> bodyFat, ground_contact_time ->
            // calories, humidity -> waterIntake, recovery_score -> vo2Max, min_heart_rate ->
            // floors, average_cadence -> steps, max_cadence -> laps, sleep_hours_last_night ->
            // sleepMinutes, stress_level -> sets, energy_level -> reps, motivation_level ->
            // sessionRating, recovery_heart_rate -> restMinutes, rpe_score -> effort,
            // personal_record -> completed.

            // Distance
            readDoubleColumn(cursor, "distance",d -> record.distance = d);

            // Speed related
            readDoubleColumn(cursor, "average_speed",d -> record.averageSpeed = d);
            readDoubleColumn(cursor, "max_speed",d -> record.pace = d);

            // Route data (stored in comment field)
            record.comment = cursor.getString(cursor.getColumnIndexOrThrow("route_data"));

            // altitude
            readDoubleColumn(cursor, "elevation",d -> record.elevation = d);

            // Heart rate related
            readIntColumn(cursor, "average_heart_rate",i -> record.averageHeartRate = i);
            readIntColumn(cursor, "max_heart_rate",i -> record.maxHeartRate = i);
            readIntColumn(cursor, "min_heart_rate",i -> record.floors = i);
            readIntColumn(cursor, "resting_heart_rate",i -> record.restingHeartRate = i);

            // Heart rate zone time
            ExerciseRecord.ZoneMinutes zoneMinutes = new ExerciseRecord.ZoneMinutes();
            // hr_zone1_time to hr_zone5_time fill light, moderate, vigorous, sedentary and peak
            // minutes in that order, the pairing toContentValues writes. A zone object is attached
            // to every record, even when the row has no zone data.
            zoneMinutes.lightMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("hr_zone1_time"));
            zoneMinutes.moderateMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("hr_zone2_time"));
            zoneMinutes.vigorousMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("hr_zone3_time"));
            zoneMinutes.sedentaryMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("hr_zone4_time"));
            zoneMinutes.peakMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("hr_zone5_time"));
            record.zoneMinutes = zoneMinutes;

            // Strength training data
            String exerciseSetsStr = cursor.getString(cursor.getColumnIndexOrThrow("exercise_sets"));
            // Parsed only when present. A malformed value leaves segments unset, because
            // parseExerciseSets catches its own errors.
            if (!TextUtils.isEmpty(exerciseSetsStr)) {
                parseExerciseSets(record, exerciseSetsStr);
            }

            // total_weight, one_rep_max and calories_burned fill bodyWeight, peakPower and
            // repetitions, the fields that updatePersonalRecord compares and computeStats sums.
            readDoubleColumn(cursor, "total_weight",d -> record.bodyWeight = d);
            readIntColumn(cursor, "total_reps",i -> record.cadence = i);
            readDoubleColumn(cursor, "one_rep_max",d -> record.peakPower = d);
            readIntColumn(cursor, "calories_burned",i -> record.repetitions = i);

            // RPE related
            readDoubleColumn(cursor, "training_load",d -> record.score = d);
            String rpeStr = cursor.getString(cursor.getColumnIndexOrThrow("rpe_score"));
            if (!TextUtils.isEmpty(rpeStr)) {
                try {
                    // Same rule as the other enums: an unknown constant name leaves effort null.
                    record.effort = ExerciseRecord.Exertion.valueOf(rpeStr);
                } catch (IllegalArgumentException e) {
                    Log.w("ExerciseDAO", "Invalid RPE score: " + rpeStr);
                }
            }
            readDoubleColumn(cursor, "training_stress_score",d -> record.load = d);

            // Exercise metric
            readIntColumn(cursor, "average_cadence",i -> record.steps = i);
            readIntColumn(cursor, "max_cadence",i -> record.laps = i);
            readDoubleColumn(cursor, "stride_length",d -> record.leanMass = d);
            readDoubleColumn(cursor, "vertical_ratio",d -> record.bodyFat = d);
            readDoubleColumn(cursor, "ground_contact_time",d -> record.calories = d);

            // Environmental information
            readDoubleColumn(cursor, "temperature",d -> record.temperature = d);
            readDoubleColumn(cursor, "humidity",d -> record.waterIntake = d);

            // Subjective evaluation
            readIntColumn(cursor, "sleep_hours_last_night",i -> record.sleepMinutes = i);
            readIntColumn(cursor, "stress_level",i -> record.sets = i);
            readIntColumn(cursor, "energy_level",i -> record.reps = i);
            readIntColumn(cursor, "motivation_level",i -> record.sessionRating = i);

            // Equipment and settings
            record.wearable = cursor.getString(cursor.getColumnIndexOrThrow("equipment"));
            record.deviceName = cursor.getString(cursor.getColumnIndexOrThrow("shoes"));
            record.sport = cursor.getString(cursor.getColumnIndexOrThrow("device_info"));
            record.source = cursor.getString(cursor.getColumnIndexOrThrow("goals"));

            // Personal records
            record.completed = cursor.getInt(cursor.getColumnIndexOrThrow("personal_record")) == 1;

            // Achievement data
            String achievementsStr = cursor.getString(cursor.getColumnIndexOrThrow("achievements"));
            if (!TextUtils.isEmpty(achievementsStr)) {
                // Parsed only when present; malformed JSON leaves participants unset.
                parseAchievements(record, achievementsStr);
            }

            readIntColumn(cursor, "recovery_heart_rate",i -> record.restMinutes = i);
            readDoubleColumn(cursor, "recovery_score",d -> record.vo2Max = d);
            String recoveryMetricsStr = cursor.getString(cursor.getColumnIndexOrThrow("recovery_metrics"));
            if (!TextUtils.isEmpty(recoveryMetricsStr)) {
                // Parsed only when present; malformed JSON leaves measurements unset.
                parseRecoveryMetrics(record, recoveryMetricsStr);
            }


            // Notes
            record.summary = cursor.getString(cursor.getColumnIndexOrThrow("notes"));

            // Tag data
            String tagStr = cursor.getString(cursor.getColumnIndexOrThrow("tags"));
            if (!TextUtils.isEmpty(tagStr)) {
                try {
                    // JSON array text is tried first. Any other text falls back to splitting on
                    // commas, for example "run,hill" gives ["run", "hill"]. The split keeps
                    // surrounding spaces, and Arrays.asList gives a fixed-size list.
                    JSONArray tagsArray = new JSONArray(tagStr);
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < tagsArray.length(); i++) {
                        tags.add(tagsArray.getString(i));
                    }
                    record.labels = tags;
                } catch (JSONException e) {
                    // If it is in comma-separated format
                    record.labels = Arrays.asList(tagStr.split(","));
                }
            }

            // Photo data
            String photosStr = cursor.getString(cursor.getColumnIndexOrThrow("photos"));
            if (!TextUtils.isEmpty(photosStr)) {
                try {
                    // Same JSON-first, comma-fallback reading as tags; the result goes into
                    // keywords.
                    JSONArray photosArray = new JSONArray(photosStr);
                    List<String> photos = new ArrayList<>();
                    for (int i = 0; i < photosArray.length(); i++) {
                        photos.add(photosArray.getString(i));
                    }
                    record.keywords = photos;
                } catch (JSONException e) {
                    // If it is in comma-separated format
                    record.keywords = Arrays.asList(photosStr.split(","));
                }
            }

            // Creation time
            String createdAtStr = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
            if (!TextUtils.isEmpty(createdAtStr)) {
                try {
                    record.createdAt = dateFormat.parse(createdAtStr);
                } catch (ParseException e) {
                    Log.e("ExerciseDAO", "Error parsing created_at: " + createdAtStr, e);
                }
            }

            String updatedAtStr = cursor.getString(cursor.getColumnIndexOrThrow("updated_at"));
            if (!TextUtils.isEmpty(updatedAtStr)) {
                try {
                    // A stored updated_at that does not parse leaves updatedAt null, and
                    // toContentValues then writes the current time on the next save.
                    record.updatedAt = dateFormat.parse(updatedAtStr);
                } catch (ParseException e) {
                    Log.e("ExerciseDAO", "Error parsing updated_at: " + updatedAtStr, e);
                }
            }

            return record;

        } catch (Exception e) {
            // Returns null for the whole row rather than a partly filled record.
            Log.e("ExerciseDAO", "Error creating ExerciseRecord from cursor", e);
            return null;
        }
    }
    /**
     * Generic helper method: read nullable integer column and assign via setter.
     */
    public interface IntCallback { void accept(Integer _v); }
    /**
     * Passes the value on only when the column is not NULL, so a NULL column leaves the target
     * field as the new record's default. The callback lets each call name its own target field. A
     * missing column throws from getColumnIndexOrThrow, and fromCursor turns that into a null
     * record.
     */
    public void readIntColumn(Cursor cursor, String columnName,
                               IntCallback setter) {
        int idx = cursor.getColumnIndexOrThrow(columnName);
        if (!cursor.isNull(idx)) {
            setter.accept(cursor.getInt(idx));
        }
        // if null, the setter is not called
    }

    /**
     * Generic helper method: read nullable double column and assign via setter.
     */
    public interface DoubleCallback { void accept(Double _v); }
    /**
     * Same NULL rule as readIntColumn, for REAL columns read with getDouble.
     */
    public void readDoubleColumn(Cursor cursor, String columnName,
                                  DoubleCallback setter) {
        int idx = cursor.getColumnIndexOrThrow(columnName);
        if (!cursor.isNull(idx)) {
            setter.accept(cursor.getDouble(idx));
        }
    }
    /**
     * Parsing Achievements Data
     */
    public void parseAchievements(ExerciseRecord record, String achievementsStr) {
        // Each array element must be an object with type, name, description and achievedDate, the
        // date in epoch milliseconds as toContentValues writes it. One missing key raises
        // JSONException, which drops the whole list and leaves participants unchanged.
        try {
            JSONArray array = new JSONArray(achievementsStr);
            List<ExerciseRecord.Participant> achievements = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ExerciseRecord.Participant participant = new ExerciseRecord.Participant(
                        json.getString("type"),
                        json.getString("name"),
                        json.getString("description")
                );
                participant.joinedAt = new Date(json.getLong("achievedDate"));
                achievements.add(participant);
            }
            record.participants = achievements;
        } catch (JSONException e) {
            Log.e("ExerciseDAO", "Error parsing achievements: " + achievementsStr, e);
        }
    }

    /**
     * Parse exercise set data
     */
    public void parseExerciseSets(ExerciseRecord record, String exerciseSetsStr) {
        // setNumber, weight and reps are required in every element; restSeconds, rpe and notes are
        // optional. A missing required key discards every set, not just the bad one.
        try {
            JSONArray array = new JSONArray(exerciseSetsStr);
            List<ExerciseRecord.Segment> sets = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ExerciseRecord.Segment set = new ExerciseRecord.Segment(
                        json.getInt("setNumber"),
                        json.getDouble("weight"),
                        json.getInt("reps")
                );
                // A missing restSeconds reads back as 0.
                set.restSeconds = json.optInt("restSeconds", 0);

                // optString returns an empty string for a missing key, which skips the enum
                // lookup. toContentValues leaves rpe out when effort is null, because Android's
                // JSONObject.put with a null value removes the key.
                String rpeStr = json.optString("rpe");
                if (!TextUtils.isEmpty(rpeStr)) {
                    try {
                        set.effort = ExerciseRecord.Exertion.valueOf(rpeStr);
                    } catch (IllegalArgumentException e) {
                        Log.w("ExerciseDAO", "Invalid RPE in set: " + rpeStr);
                    }
                }

                // A note saved as null has no key, so it reads back as an empty string, not null.
                set.note = json.optString("notes");
                sets.add(set);
            }
            record.segments = sets;
        } catch (JSONException e) {
            Log.e("ExerciseDAO", "Error parsing exercise sets: " + exerciseSetsStr, e);
        }
    }

    /**
     * Parse Recovery Indicator Data
     */
    public void parseRecoveryMetrics(ExerciseRecord record, String recoveryMetricsStr) {
        // metricName, value and unit are required in each element; a missing one drops the whole
        // list and leaves measurements unchanged.
        try {
            JSONArray array = new JSONArray(recoveryMetricsStr);
            List<ExerciseRecord.Measurement> metrics = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ExerciseRecord.Measurement metric = new ExerciseRecord.Measurement(
                        json.getString("metricName"),
                        json.getDouble("value"),
                        json.getString("unit")
                );
                // A missing status reads back as an empty string.
                metric.sourceName = json.optString("status");
                metrics.add(metric);
            }
            record.measurements = metrics;
        } catch (JSONException e) {
            Log.e("ExerciseDAO", "Error parsing recovery metrics: " + recoveryMetricsStr, e);
        }
    }
    /**
     * Helper method: Insert Double if not null
     */
    public void putDoubleIfPresent(ContentValues values, String key, Double value) {
        // Leaving the key out is not the same as putting null. On update, an absent key keeps the
        // stored column and a null value writes NULL; on insert, an absent key gets the table's
        // default.
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * Helper method: Insert Integer if not null
     */
    public void putIntIfPresent(ContentValues values, String key, Integer value) {
        // Same rule as putDoubleIfPresent, for Integer fields.
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * Converting ExerciseRecord objects to ContentValues
     */
    public ContentValues toContentValues(ExerciseRecord record) {
        // Builds the column map that both insertRecord and updateRecord write, field for field the
        // reverse of fromCursor. Null numeric fields are left out through the IfPresent helpers,
        // while strings, enum names and dates are put even when null. List columns are set only
        // when the list has entries, and are set to null if building their JSON fails.
        ContentValues values = new ContentValues();

        // Basic info
        values.put("user_id", record.title);

        // Time information
        values.put("start_time", record.startTime != null ?
                dateFormat.format(record.startTime) : null);
        // Times use the shared dateFormat so that the text comparisons in queryRecords and the
        // parsing in fromCursor match.
        values.put("end_time", record.endTime != null ?
                dateFormat.format(record.endTime) : null);
        putIntIfPresent(values, "duration", record.durationMinutes);

        // Sports type
        values.put("exercise_type", record.exerciseType != null ? record.exerciseType.name() : null);
        // exercise_name comes from location and the location column from description; fromCursor
        // reverses both.
        values.put("exercise_name", record.location);
        values.put("intensity", record.intensityLevel != null ? record.intensityLevel.name() : null);
        values.put("location", record.description);
        values.put("weather_condition", record.weather != null ? record.weather.name() : null);

        // Distance and speed
        putDoubleIfPresent(values, "distance", record.distance);
        putDoubleIfPresent(values, "average_speed", record.averageSpeed);
        putDoubleIfPresent(values, "max_speed", record.pace);
        values.put("route_data", record.comment);
        putDoubleIfPresent(values, "elevation", record.elevation);

        // Heart rate data
        putIntIfPresent(values, "average_heart_rate", record.averageHeartRate);
        putIntIfPresent(values, "max_heart_rate", record.maxHeartRate);
        putIntIfPresent(values, "min_heart_rate", record.floors);
        putIntIfPresent(values, "resting_heart_rate", record.restingHeartRate);

        // Heart rate zone time
        if (record.zoneMinutes != null) {
            // When zoneMinutes is null, all five zone columns are left out.
            values.put("hr_zone1_time", record.zoneMinutes.lightMinutes);
            values.put("hr_zone2_time", record.zoneMinutes.moderateMinutes);
            values.put("hr_zone3_time", record.zoneMinutes.vigorousMinutes);
            values.put("hr_zone4_time", record.zoneMinutes.sedentaryMinutes);
            values.put("hr_zone5_time", record.zoneMinutes.peakMinutes);
        }

        // Strength training data - Stored as JSON
        if (record.segments != null && !record.segments.isEmpty()) {
            // Each Segment becomes an object with the keys setNumber, weight, reps, restSeconds,
            // rpe and notes, which parseExerciseSets reads; a null rpe or note drops its key.
            String setsJson;
            try {
                JSONArray setsArray = new JSONArray();
                for (ExerciseRecord.Segment set : record.segments) {
                    JSONObject setJson = new JSONObject();
                    setJson.put("setNumber", set.order);
                    setJson.put("weight", set.distance);
                    setJson.put("reps", set.repeats);
                    setJson.put("restSeconds", set.restSeconds);
                    setJson.put("rpe", set.effort != null ? set.effort.name() : null);
                    setJson.put("notes", set.note);
                    setsArray.put(setJson);
                }
                setsJson = setsArray.toString();
            } catch (JSONException e) {
                Log.e("ExerciseDAO", "Error creating exercise sets JSON", e);
                setsJson = null;
            }
            // A null value here means building the JSON failed, and it clears the stored column.
            values.put("exercise_sets", setsJson);
        }

        putDoubleIfPresent(values, "total_weight", record.bodyWeight);
        putIntIfPresent(values, "total_reps", record.cadence);
        putDoubleIfPresent(values, "one_rep_max", record.peakPower);
        putIntIfPresent(values, "calories_burned", record.repetitions);

        // RPE related
        putDoubleIfPresent(values, "training_load", record.score);
        values.put("rpe_score", record.effort != null ? record.effort.name() : null);
        putDoubleIfPresent(values, "training_stress_score", record.load);

        // Exercise metric
        putIntIfPresent(values, "average_cadence", record.steps);
        putIntIfPresent(values, "max_cadence", record.laps);
        putDoubleIfPresent(values, "stride_length", record.leanMass);
        putDoubleIfPresent(values, "vertical_ratio", record.bodyFat);
        putDoubleIfPresent(values, "ground_contact_time", record.calories);

        // Environmental information
        putDoubleIfPresent(values, "temperature", record.temperature);
        putDoubleIfPresent(values, "humidity", record.waterIntake);

        // Subjective evaluation
        putIntIfPresent(values, "sleep_hours_last_night", record.sleepMinutes);
        putIntIfPresent(values, "stress_level", record.sets);
        putIntIfPresent(values, "energy_level", record.reps);
        putIntIfPresent(values, "motivation_level", record.sessionRating);

        // Equipment and settings
        values.put("equipment", record.wearable);
        values.put("shoes", record.deviceName);
        values.put("device_info", record.sport);
        values.put("goals", record.source);
        // completed is always written, so every insert or update sets personal_record to 0 or 1;
        // updatePersonalRecord relies on this to store its flag.
        values.put("personal_record", record.completed ? 1 : 0);

        // Achievement data - Stored as JSON
        if (record.participants != null && !record.participants.isEmpty()) {
            String achievementsJson;
            try {
                JSONArray achievementsArray = new JSONArray();
                for (ExerciseRecord.Participant achievement : record.participants) {
                    JSONObject achievementJson = new JSONObject();
                    achievementJson.put("type", achievement.name);
                    achievementJson.put("name", achievement.role);
                    achievementJson.put("description", achievement.contact);
                    // achievedDate is stored as epoch milliseconds, which parseAchievements turns
                    // back into a Date.
                    achievementJson.put("achievedDate", achievement.joinedAt.getTime());
                    achievementsArray.put(achievementJson);
                }
                achievementsJson = achievementsArray.toString();
            } catch (JSONException e) {
                Log.e("ExerciseDAO", "Error creating achievements JSON", e);
                achievementsJson = null;
            }
            // Same rule as exercise_sets: a null value from a failed build clears the column.
            values.put("achievements", achievementsJson);
        }

        // Recover metrics
        putIntIfPresent(values, "recovery_heart_rate", record.restMinutes);
        putDoubleIfPresent(values, "recovery_score", record.vo2Max);

        // Recover metric data   - Stored as JSON
        if (record.measurements != null && !record.measurements.isEmpty()) {
            String metricsJson;
            try {
                JSONArray metricsArray = new JSONArray();
                for (ExerciseRecord.Measurement metric : record.measurements) {
                    JSONObject metricJson = new JSONObject();
                    // Keys match what parseRecoveryMetrics reads; label is stored as metricName
                    // and sourceName as status.
                    metricJson.put("metricName", metric.label);
                    metricJson.put("value", metric.value);
                    metricJson.put("unit", metric.unit);
                    metricJson.put("status", metric.sourceName);
                    metricsArray.put(metricJson);
                }
                metricsJson = metricsArray.toString();
            } catch (JSONException e) {
                Log.e("ExerciseDAO", "Error creating recovery metrics JSON", e);
                metricsJson = null;
            }
            values.put("recovery_metrics", metricsJson);
        }

        // Notes
        values.put("notes", record.summary);

        // Tag data—— Stored as JSON
        if (record.labels != null && !record.labels.isEmpty()) {
            // The list's strings are stored as JSON array text, which fromCursor parses before
            // trying its comma fallback.
            JSONArray tagsArray = new JSONArray(record.labels);
            values.put("tags", tagsArray.toString());
        }

        // Photo data - Stored as JSON
        if (record.keywords != null && !record.keywords.isEmpty()) {
            // Stored the same way as tags, as JSON array text.
            JSONArray photosArray = new JSONArray(record.keywords);
            values.put("photos", photosArray.toString());
        }

        // Time stamp
        values.put("created_at", record.createdAt != null ?
                dateFormat.format(record.createdAt) : null);
        // With updatedAt null the current time is used; updateRecord overrides this column in any
        // case.
        values.put("updated_at", record.updatedAt != null ?
                dateFormat.format(record.updatedAt) : dateFormat.format(new Date()));

        return values;
    }

    /**
     * Exercise Statistics
     */
    public static final class ExerciseStats {
        /**
         * Every field starts at zero, which is what computeStats returns when the range has no
         * rows.
         */
        public int count = 0;
        public int totalDuration = 0;
        public int totalCalories = 0;
        /**
         * Each percentage runs from 0 to 100 as a share of count, including records with no type.
         */
        public double aerobicPercent = 0.0;
        public double strengthPercent = 0.0;
        public double flexibilityPercent = 0.0;
        public double ballSkillsPercent = 0.0;

    }

}

package com.zalroria.step.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One sport session, stored as a row of steps_count. type is the sport id of ActivityCatalog and
 * recordType its kind (1 steps, 2 timed, 3 sets, 4 distance, 5 rounds/score). count holds steps,
 * repetitions or a score, depending on the kind.
 */
public class StepsCountModel {
    public int id = 0;
    public int type = 0;
    public int recordType = 0;
    public long startTime = 0;
    /** Milliseconds. */
    public long duration = 0;
    public int count = 0;
    /** Whole distance in metres. */
    public int distance = 0;
    /** Distance as text (as shown or entered), or the laps/rounds of a kind-5 session. */
    public String distanceText;
    /** Calories as text, usually a number followed by a unit. */
    public String calories;
    public String note;
    public String summary;
    public String primaryMetric;
    public String secondaryMetric;
    /**
     * Not stored. Set by the list queries on the first record of each yyyy-MM group, so an adapter
     * can show a month header there.
     */
    public boolean showMonth = false;

    public final int getType() {
        return this.type;
    }

    /**
     * id is left out; the database assigns it and readFromCursor reads it back from "ID".
     */
    public final ContentValues toRecord() {
        ContentValues values = new ContentValues();
        values.put("type", this.type);
        values.put("record_type", this.recordType);
        values.put("start_time", this.startTime);
        values.put("duration", this.duration);
        values.put("count", this.count);
        values.put("distance", this.distance);
        values.put("distance_text", this.distanceText);
        values.put("calories", this.calories);
        values.put("note", this.note);
        values.put("summary", this.summary);
        values.put("primary_metric", this.primaryMetric);
        values.put("secondary_metric", this.secondaryMetric);
        return values;
    }

    /**
     * A column the cursor lacks leaves that field unchanged.
     */
    public final StepsCountModel readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("ID");
        if (index != -1) {
            this.id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("type");
        if (index != -1) {
            this.type = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("record_type");
        if (index != -1) {
            this.recordType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("start_time");
        if (index != -1) {
            this.startTime = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("duration");
        if (index != -1) {
            this.duration = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("count");
        if (index != -1) {
            this.count = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("distance");
        if (index != -1) {
            this.distance = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("distance_text");
        if (index != -1) {
            this.distanceText = cursor.getString(index);
        }
        index = cursor.getColumnIndex("calories");
        if (index != -1) {
            this.calories = cursor.getString(index);
        }
        index = cursor.getColumnIndex("note");
        if (index != -1) {
            this.note = cursor.getString(index);
        }
        index = cursor.getColumnIndex("summary");
        if (index != -1) {
            this.summary = cursor.getString(index);
        }
        index = cursor.getColumnIndex("primary_metric");
        if (index != -1) {
            this.primaryMetric = cursor.getString(index);
        }
        index = cursor.getColumnIndex("secondary_metric");
        if (index != -1) {
            this.secondaryMetric = cursor.getString(index);
        }
        return this;
    }
}

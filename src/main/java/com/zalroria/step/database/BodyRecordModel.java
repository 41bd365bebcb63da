package com.zalroria.step.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

/**
 * One body measurement, stored as a row of boday_record. Types 1 to 8 are height, weight, bust,
 * waist, hip, thigh, upper arm and head. The value is kept as text, as the ruler or input gave it.
 */
public class BodyRecordModel {
    public int id = 0;
    public int type = 0;
    public String typeName = "";
    public String value = "";
    public String unit = "";
    public long timestamp = 0;
    /**
     * Not stored. Set by the list queries on the first record of each yyyy-MM group, so an adapter
     * can show a month header there.
     */
    public boolean showMonth = false;

    public final int getType() {
        return this.type;
    }

    /**
     * Weight (type 2) is in kilograms; every other measurement is a length in centimetres.
     */
    public static String getUnit(int type) {
        return type == 2 ? "kg" : "cm";
    }

    /**
     * The display name of a measurement type. Types outside 1 to 8 give "".
     */
    public static String getTypeName(int type) {
        int res;
        switch (type) {
            case 1: res = R.string.height; break;
            case 2: res = R.string.weight; break;
            case 3: res = R.string.bust_line; break;
            case 4: res = R.string.waist_line; break;
            case 5: res = R.string.hip_line; break;
            case 6: res = R.string.thigh_line; break;
            case 7: res = R.string.upper_arm_line; break;
            case 8: res = R.string.head_line; break;
            default: return "";
        }
        return StepApplication.getInstance().getString(res);
    }

    /**
     * id is left out; the database assigns it and readFromCursor reads it back from "ID". Most
     * callers leave unit unset: the type's own unit is stored then.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("target_type", this.type);
        values.put("target_name", this.typeName);
        values.put("target_value", this.value);
        values.put("unit", this.unit == null || this.unit.isEmpty() ? getUnit(this.type) : this.unit);
        values.put("target_time", this.timestamp);
        return values;
    }

    /**
     * A column the cursor lacks leaves that field unchanged.
     */
    public final BodyRecordModel readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("ID");
        if (index != -1) {
            this.id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("target_type");
        if (index != -1) {
            this.type = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("target_name");
        if (index != -1) {
            this.typeName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("target_value");
        if (index != -1) {
            this.value = cursor.getString(index);
        }
        index = cursor.getColumnIndex("unit");
        if (index != -1) {
            this.unit = cursor.getString(index);
        }
        index = cursor.getColumnIndex("target_time");
        if (index != -1) {
            this.timestamp = cursor.getLong(index);
        }
        return this;
    }

    @Override
    public final String toString() {
        return "id:" + this.id + ",type:" + this.type + ",value:" + this.value + this.unit + ",time:" + this.timestamp;
    }
}

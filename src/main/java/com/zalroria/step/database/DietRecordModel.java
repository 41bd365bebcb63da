/*
 * Diet entry that moves between three forms: a database row (toContentValues out, readFromCursor
 * in), a Parcel, and the public fields in between. The same column names are used in both
 * directions. The row id is the exception: it is only read back under "ID" and is never put into
 * ContentValues.
 */
package com.zalroria.step.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class DietRecordModel implements Parcelable {
    public static final Parcelable.Creator<DietRecordModel> CREATOR = new Parcelable.Creator<DietRecordModel>() {
        @Override
        public DietRecordModel createFromParcel(Parcel in) {
            DietRecordModel item = new DietRecordModel();
            item.id = in.readInt();
            item.time = in.readLong();
            item.calories = in.readInt();
            item.foodName = in.readString();
            item.note = in.readString();
            item.mealType = in.readInt();
            item.weight = in.readFloat();
            return item;
        }

        @Override
        public DietRecordModel[] newArray(int size) {
            return new DietRecordModel[size];
        }
    };
    /**
     * Non-null string defaults let a fresh record be stored without null text columns, though a
     * cursor or parcel can still put null into foodName or note.
     */
    public int id = 0;
    public long time = 0;
    public int calories = 0;
    public String foodName = "";
    public String note = "";
    public int mealType = 0;
    public float weight = 0f;

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("calories", calories);
        values.put("food_name", foodName);
        values.put("note", note);
        values.put("meal_type", mealType);
        values.put("weight", weight);
        return values;
    }

    /**
     * Fills this object in place and returns it, so callers can write new
     * DietRecordModel().readFromCursor(c); the cursor must already sit on a row. Each column is
     * looked up by name. getColumnIndex gives -1 when the query did not select that column, and
     * the field then keeps its current value: a query selecting only time and calories leaves
     * foodName as "".
     */
    public final DietRecordModel readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("ID");
        if (index != -1) {
            this.id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("time");
        if (index != -1) {
            this.time = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("calories");
        if (index != -1) {
            this.calories = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("food_name");
        if (index != -1) {
            this.foodName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("note");
        if (index != -1) {
            this.note = cursor.getString(index);
        }
        index = cursor.getColumnIndex("meal_type");
        if (index != -1) {
            this.mealType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("weight");
        if (index != -1) {
            this.weight = cursor.getFloat(index);
        }
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel order is independent of the column names and must match createFromParcel field
        // for field.
        dest.writeInt(id);
        dest.writeLong(time);
        dest.writeInt(calories);
        dest.writeString(foodName);
        dest.writeString(note);
        dest.writeInt(mealType);
        dest.writeFloat(weight);
    }
}

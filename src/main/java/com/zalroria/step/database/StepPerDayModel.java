/*
 * One day's step total, with a date string, timestamp, state code and a spare integer, converted
 * between a database row, a Parcel and a short debug string. The backup field maps to the column
 * "backup1". The row id is read from "ID", but toContentValues never writes it.
 */
package com.zalroria.step.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class StepPerDayModel implements Parcelable {
    public int id = 0;
    public String date = "";
    public long time = 0;
    public int stepCount = 0;
    public int state = 0;
    public int backup = 0;

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("state", state);
        values.put("step_count", stepCount);
        values.put("date", date);
        values.put("backup1", backup);
        return values;
    }

    /**
     * Fills this instance in place and returns it. A column absent from the cursor (index -1)
     * leaves its field unchanged: a query selecting only date and step_count keeps time at 0 on a
     * new object.
     */
    public final StepPerDayModel readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("ID");
        if (index != -1)
            id = cursor.getInt(index);
        index = cursor.getColumnIndex("time");
        if (index != -1)
            time = cursor.getLong(index);
        index = cursor.getColumnIndex("step_count");
        if (index != -1)
            stepCount = cursor.getInt(index);
        index = cursor.getColumnIndex("date");
        if (index != -1)
            date = cursor.getString(index);
        index = cursor.getColumnIndex("state");
        if (index != -1)
            state = cursor.getInt(index);
        index = cursor.getColumnIndex("backup1");
        if (index != -1)
            backup = cursor.getInt(index);
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parcel sequence int, String, long, int, int, int must match createFromParcel one for
        // one. Here date comes before time, unlike toContentValues, where order does not matter
        // because values are keyed by column name.
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeLong(this.time);
        dest.writeInt(this.stepCount);
        dest.writeInt(this.state);
        dest.writeInt(this.backup);
    }

    public static final Creator<StepPerDayModel> CREATOR = new Creator<StepPerDayModel>() {
        @Override
        public StepPerDayModel createFromParcel(Parcel in) {
            StepPerDayModel item = new StepPerDayModel();
            item.id = in.readInt();
            item.date = in.readString();
            item.time = in.readLong();
            item.stepCount = in.readInt();
            item.state = in.readInt();
            item.backup = in.readInt();
            return item;
        }

        @Override
        public StepPerDayModel[] newArray(int size) {
            return new StepPerDayModel[size];
        }
    };

    @Override
    public final String toString() {
        // Debug summary; time and backup are left out, and state is printed under the label type.
        return "id:" + id + ",date:" + date + ",steps:" + stepCount + ",type:" + state;
    }
}

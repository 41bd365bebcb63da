/*
 * Water-intake entry written to a database row by toContentValues and passed between components as
 * a Parcel. There is no cursor reader here, and the row id is never put into the values.
 */
package com.zalroria.step.database;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class WaterRecordModel implements Parcelable {
    public int id = 0;
    public long time = 0;
    public int amount = 0;
    public String note = "";
    /**
     * toContentValues uses the same literal as its fallback, so a null waterType is stored as this
     * default rather than null.
     */
    public String waterType = "白水";

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("amount", amount);
        values.put("note", note);
        values.put("water_type", waterType != null ? waterType : "白水");
        return values;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(time);
        dest.writeInt(amount);
        dest.writeString(note);
        dest.writeString(waterType);
    }

    public static final Parcelable.Creator<WaterRecordModel> CREATOR = new Parcelable.Creator<WaterRecordModel>() {
        @Override
        public WaterRecordModel createFromParcel(Parcel in) {
            WaterRecordModel item = new WaterRecordModel();
            item.id = in.readInt();
            item.time = in.readLong();
            item.amount = in.readInt();
            item.note = in.readString();
            // No fallback is applied when reading from a Parcel, so a null written out stays null.
            item.waterType = in.readString();
            return item;
        }

        @Override
        public WaterRecordModel[] newArray(int size) {
            return new WaterRecordModel[size];
        }
    };
}

/*
 * Mood entry with a numeric score, note and reasons text, converted to and from a database row, a
 * Parcel and a localized label. toContentValues and readFromCursor both turn a null reasons into
 * an empty string; note gets no such treatment. The label is read through the StepApplication
 * singleton, so that instance must exist before getMoodLabel is called.
 */
package com.zalroria.step.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

public class MoodRecordModel implements Parcelable {
    public int id = 0;
    public long time = 0;
    /**
     * Moods run 1 (very bad) to 5 (very good). The default of 3 maps to the neutral label.
     */
    public int mood = 3;
    public String note = "";
    public String reasons = "";

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("mood", mood);
        values.put("note", note);
        // Keeps rows written here free of null in the reasons column.
        values.put("reasons", reasons != null ? reasons : "");
        return values;
    }

    /**
     * Maps the score to a string resource through the application singleton rather than a
     * passed-in Context. Any value outside 1 to 5, such as 0 or 7, falls back to the neutral
     * label, the same as 3.
     */
    public final String getMoodLabel() {
        switch (mood) {
            case 1: return StepApplication.getInstance().getString(R.string.mood_very_sad);
            case 2: return StepApplication.getInstance().getString(R.string.mood_sad);
            case 3: return StepApplication.getInstance().getString(R.string.mood_neutral);
            case 4: return StepApplication.getInstance().getString(R.string.mood_happy);
            case 5: return StepApplication.getInstance().getString(R.string.mood_very_happy);
            default: return StepApplication.getInstance().getString(R.string.mood_neutral);
        }
    }

    /**
     * Same name-based lookup as the other models: a column the query did not select leaves its
     * field unchanged, so on a new object an unselected mood stays at 3.
     */
    public final MoodRecordModel readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("ID");
        if (index != -1) {
            this.id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("time");
        if (index != -1) {
            this.time = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("mood");
        if (index != -1) {
            this.mood = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("note");
        if (index != -1) {
            this.note = cursor.getString(index);
        }
        index = cursor.getColumnIndex("reasons");
        if (index != -1) {
            // getString returns null for a SQL NULL; replacing it with "" keeps the same non-null
            // rule that toContentValues applies.
            this.reasons = cursor.getString(index);
            if (this.reasons == null) {
                this.reasons = "";
            }
        }
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(time);
        dest.writeInt(mood);
        dest.writeString(note);
        dest.writeString(reasons);
    }

    public static final Parcelable.Creator<MoodRecordModel> CREATOR = new Parcelable.Creator<MoodRecordModel>() {
        @Override
        public MoodRecordModel createFromParcel(Parcel in) {
            MoodRecordModel item = new MoodRecordModel();
            item.id = in.readInt();
            item.time = in.readLong();
            item.mood = in.readInt();
            item.note = in.readString();
            // No normalisation here, so a null reasons written into the parcel comes back null.
            item.reasons = in.readString();
            return item;
        }

        @Override
        public MoodRecordModel[] newArray(int size) {
            return new MoodRecordModel[size];
        }
    };
}

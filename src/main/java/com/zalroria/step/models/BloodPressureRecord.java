/*
 * Carries one blood pressure reading, optional vitals, measurement context and free-text lists
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the fields in exactly the same order, because the Parcel holds no field names.
 * Nullable boxed numbers get a 0/1 presence byte before their value. Enums travel as their
 * constant names, and dates as epoch milliseconds, with 0 standing for null. CREATOR rebuilds
 * instances by delegating to the Parcel constructor.
 */
package com.zalroria.step.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Health record for blood pressure
 */
public class BloodPressureRecord implements Parcelable {
    public long recordId;
    public String label;
    public Date measurementTime;
    public int systolicPressure;
    public int diastolicPressure;
    /**
     * Boxed so that null can mean not recorded; in a Parcel a null writes only a 0 byte, and a
     * value writes a 1 byte followed by the int.
     */
    public Integer pulse;
    public Double bodyTemperature;
    public Posture posture;
    public MeasuredArm measuredArm;
    public CuffSize cuffSize;
    public String deviceName;
    /**
     * New instances start at 1, but the Parcel constructor replaces this with whatever number was
     * written, so unparcelled records keep the sender's value.
     */
    public int formatVersion = 1;
    public Integer heartRate;
    public Double oxygenSaturation;
    public Double bodyWeight;
    public Double cholesterol;
    public Double bloodSugar;
    public Double height;
    /**
     * writeToParcel calls symptoms.size() and iterates the list without a null check, so this list
     * must be non-null whenever the record is parcelled.
     */
    public List<Symptom> symptoms = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public Double bodyMassIndex;
    public List<String> notes = new ArrayList<>();
    public Double hemoglobin;
    public NoiseLevel noiseLevel;
    public String comment;
    public List<String> medications = new ArrayList<>();
    /**
     * Set to the time of construction. After a Parcel round trip a time of 0 or earlier comes back
     * as null, because the reader treats millis of 0 or less as absent.
     */
    public Date createdAt = new Date();


    public BloodPressureRecord() {
        // Default constructor
    }

    /**
     * The Parcel stores name() rather than the display label, so renaming a constant makes valueOf
     * fail for data written under the old name; the label can change freely.
     */
    public enum Posture {
        SITTING("Sitting"),
        LYING("Lying"),
        STANDING("Standing");

        private final String displayName;

        Posture(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public enum MeasuredArm {
        LEFT("Left Arm"),
        RIGHT("Right Arm");

        private final String displayName;

        MeasuredArm(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public enum CuffSize {
        SMALL("Small"),
        REGULAR("Regular"),
        LARGE("Large");

        private final String displayName;

        CuffSize(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Stored in a Parcel as a count followed by each constant's name, so the order of this list is
     * kept across a round trip.
     */
    public enum Symptom {
        HEADACHE("Headache"),
        DIZZINESS("Dizziness"),
        PALPITATION("Palpitation"),
        CHEST_PAIN("Chest pain"),
        SHORTNESS_OF_BREATH("Shortness of breath"),
        BLURRED_VISION("Blurred vision"),
        NAUSEA("Nausea"),
        FATIGUE("Fatigue"),
        ANXIETY("Anxiety"),
        NONE("No symptoms");

        private final String displayName;

        Symptom(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public enum NoiseLevel {
        QUIET("Quiet"),
        NORMAL("Normal"),
        NOISY("Noisy");

        private final String displayName;

        NoiseLevel(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Mirrors writeToParcel step by step; inserting, removing or reordering a read here without
     * the same change there shifts every later field onto the wrong bytes.
     */
    public BloodPressureRecord(Parcel in) {
        recordId = in.readLong();
        label = in.readString();
        long timeMillis = in.readLong();
        // For example, a null measurementTime is written as 0 and read back as null; any stored
        // time at or before the epoch is read back as null too.
        measurementTime = timeMillis > 0 ? new Date(timeMillis) : null;
        systolicPressure = in.readInt();
        diastolicPressure = in.readInt();
        // The flag byte decides whether an int follows: 1 then 72 gives pulse 72, while a lone 0
        // gives null and consumes no int.
        pulse = in.readByte() == 0 ? null : in.readInt();
        bodyTemperature = in.readByte() == 0 ? null : in.readDouble();
        String postureStr = in.readString();
        // valueOf throws IllegalArgumentException if the string is not an exact constant name, and
        // only a null string maps to a null posture.
        posture = postureStr != null ? Posture.valueOf(postureStr) : null;
        String armStr = in.readString();
        measuredArm = armStr != null ? MeasuredArm.valueOf(armStr) : null;
        String cuffStr = in.readString();
        cuffSize = cuffStr != null ? CuffSize.valueOf(cuffStr) : null;
        deviceName = in.readString();
        formatVersion = in.readInt();
        heartRate = in.readByte() == 0 ? null : in.readInt();
        oxygenSaturation = in.readByte() == 0 ? null : in.readDouble();
        bodyWeight = in.readByte() == 0 ? null : in.readDouble();
        cholesterol = in.readByte() == 0 ? null : in.readDouble();
        bloodSugar = in.readByte() == 0 ? null : in.readDouble();
        height = in.readByte() == 0 ? null : in.readDouble();
        symptoms = new ArrayList<>();
        // The symptom count comes first so the loop knows how many names to read; a count of 0
        // leaves the list empty rather than null.
        int symptomCount = in.readInt();
        for (int i = 0; i < symptomCount; i++) {
            symptoms.add(Symptom.valueOf(in.readString()));
        }
        // Android's createStringArrayList returns null when writeStringList was given null, so
        // tags, notes and medications can arrive null even though their fields start as empty
        // lists.
        tags = in.createStringArrayList();
        bodyMassIndex = in.readByte() == 0 ? null : in.readDouble();
        notes = in.createStringArrayList();
        hemoglobin = in.readByte() == 0 ? null : in.readDouble();
        String noiseLevelStr = in.readString();
        noiseLevel = noiseLevelStr != null ? NoiseLevel.valueOf(noiseLevelStr) : null;
        comment = in.readString();
        medications = in.createStringArrayList();
        long createdAtMillis = in.readLong();
        createdAt = createdAtMillis > 0 ? new Date(createdAtMillis) : null;
    }

    /**
     * Parcelable needs a public static field named CREATOR; Android uses it to rebuild a record
     * with createFromParcel and to size typed arrays with newArray.
     */
    public static final Creator<BloodPressureRecord> CREATOR = new Creator<BloodPressureRecord>() {
        @Override
        public BloodPressureRecord createFromParcel(Parcel in) {
            return new BloodPressureRecord(in);
        }

        @Override
        public BloodPressureRecord[] newArray(int size) {
            return new BloodPressureRecord[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordId);
        dest.writeString(label);
        // A null date becomes 0, which the reader turns back into null; a real time is written as
        // its epoch milliseconds.
        dest.writeLong(measurementTime != null ? measurementTime.getTime() : 0);
        dest.writeInt(systolicPressure);
        dest.writeInt(diastolicPressure);
        if (pulse == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pulse);
        }
        if (bodyTemperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bodyTemperature);
        }
        dest.writeString(posture != null ? posture.name() : null);
        dest.writeString(measuredArm != null ? measuredArm.name() : null);
        dest.writeString(cuffSize != null ? cuffSize.name() : null);
        dest.writeString(deviceName);
        dest.writeInt(formatVersion);
        if (heartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(heartRate);
        }
        if (oxygenSaturation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(oxygenSaturation);
        }
        if (bodyWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bodyWeight);
        }
        if (cholesterol == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(cholesterol);
        }
        if (bloodSugar == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bloodSugar);
        }
        if (height == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(height);
        }
        // The size goes before the names so the reader can loop a known number of times; each
        // symptom is written by constant name, not by its display label.
        dest.writeInt(symptoms.size());
        for (Symptom symptom : symptoms) {
            dest.writeString(symptom.name());
        }
        dest.writeStringList(tags);
        if (bodyMassIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bodyMassIndex);
        }
        dest.writeStringList(notes);
        if (hemoglobin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(hemoglobin);
        }
        // Written as the constant name or null, to match the null check the reader performs before
        // calling valueOf.
        dest.writeString(noiseLevel != null ? noiseLevel.name() : null);
        dest.writeString(comment);
        dest.writeStringList(medications);
        // Write creation timestamp
        dest.writeLong(createdAt != null ? createdAt.getTime() : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}

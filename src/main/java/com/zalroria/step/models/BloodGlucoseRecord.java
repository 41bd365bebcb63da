/*
 * Holds one blood glucose reading with its unit, measurement and meal timing, activity level,
 * illness state, symptom lists, tags and free-text notes, and moves it through Android's
 * Parcelable mechanism. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order, so any field added or moved must change in both. Enums travel as constant names, dates as
 * epoch milliseconds with 0 for null, and nullable boxed numbers behind a one-byte presence flag.
 * GlucoseUnit also converts values between mmol/L and mg/dL.
 */
package com.zalroria.step.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血糖记录实体
 */
public class BloodGlucoseRecord implements Parcelable {
    /**
     * Copied as a raw long with no sentinel, unlike the Date fields, so 0 survives a round trip.
     */
    public long timestamp;
    public String label;
    /**
     * Sent as epoch milliseconds with 0 meaning null, and any value of 0 or less is read back as
     * null.
     */
    public Date measuredAt;
    public double value; // 血糖值
    /**
     * Defaults to MMOL_L in the no-argument constructor and whenever the parcel holds no unit
     * name.
     */
    public GlucoseUnit unit; // 单位：mmol/L, mg/dL
    public MeasurementTiming timing; // 测量时机：空腹、餐后、睡前等
    /**
     * Boxed so that null stays distinct from zero. Each of these nullable numbers crosses the
     * parcel as a presence byte, followed by the value only when the byte is 1.
     */
    public Double reading1;
    public MealTiming mealTiming;
    public Double reading2;
    public Double reading3;
    public String source;
    public String sourceDetail;
    public ActivityLevel activityLevel;
    public Integer integerValue1;
    public Double reading4;
    public Integer integerValue2;
    public List<String> tags;
    public IllnessState illnessState;
    public Integer integerValue3;
    public Integer integerValue4;
    public Integer integerValue5;
    /**
     * Must be non-null before writeToParcel, which calls size() on both symptom lists without a
     * null check; both constructors create them empty.
     */
    public List<HypoglycemiaSymptom> hypoglycemiaSymptoms;
    public List<HyperglycemiaSymptom> hyperglycemiaSymptoms;
    public Double reading5;
    public String note;
    public String comment;
    public List<String> remarks;
    public Date recordTime;             // 记录时间

    /**
     * Constants of the enums here are written with name() and restored with valueOf, so renaming
     * or removing one makes reading a parcel that holds the old name throw
     * IllegalArgumentException.
     */
    public enum GlucoseUnit {
        MMOL_L("mmol/L", 1.0),
        /**
         * The factor is mg/dL per mmol/L, with mmol/L as the base at 1.0.
         */
        MG_DL("mg/dL", 18.0182);

        private final String displayName;
        private final double conversionFactor;

        GlucoseUnit(String displayName, double conversionFactor) {
            this.displayName = displayName;
            this.conversionFactor = conversionFactor;
        }

        public String getDisplayName() {
            return displayName;
        }

        public double getConversionFactor() {
            return conversionFactor;
        }

        /**
         * Converts through the base unit by dividing by this factor and multiplying by the
         * target's. 5.5 mmol/L to MG_DL is 5.5 / 1.0 × 18.0182 ≈ 99.10, and 180 mg/dL to MMOL_L is
         * 180 / 18.0182 × 1.0 ≈ 9.99.
         */
        public double convertTo(double value, GlucoseUnit toUnit) {
            // The same unit returns the input untouched, skipping a divide and multiply that could
            // change its last bits.
            if (this == toUnit) return value;
            // A null toUnit fails here with NullPointerException, because the identity check above
            // does not match null.
            return value / this.conversionFactor * toUnit.conversionFactor;
        }
    }

    /**
     * Kept apart from MealTiming, which uses coarser slots; the record has a field for each.
     */
    public enum MeasurementTiming {
        FASTING("Fasting", "8-12 hour fasting"),
        BEFORE_BREAKFAST("Before breakfast", "Pre-meal measurement"),
        AFTER_BREAKFAST_1H("1h after breakfast", "1 hour post-meal"),
        AFTER_BREAKFAST_2H("2h after breakfast", "2 hours post-meal"),
        BEFORE_LUNCH("Before lunch", "Pre-meal measurement"),
        AFTER_LUNCH_1H("1h after lunch", "1 hour post-meal"),
        AFTER_LUNCH_2H("2h after lunch", "2 hours post-meal"),
        BEFORE_DINNER("Before dinner", "Pre-meal measurement"),
        AFTER_DINNER_1H("1h after dinner", "1 hour post-meal"),
        AFTER_DINNER_2H("2h after dinner", "2 hours post-meal"),
        BEDTIME("Bedtime", "Before sleep"),
        MIDNIGHT("Midnight", "Around 3 AM"),
        RANDOM("Random", "Any time");

        private final String displayName;
        private final String description;

        MeasurementTiming(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDescription() {
            return description;
        }
    }

    // 餐时类型枚举
    public enum MealTiming {
        FASTING("Fasting"),
        BEFORE_MEAL("Before meal"),
        AFTER_MEAL_1H("1h after meal"),
        AFTER_MEAL_2H("2h after meal"),
        AFTER_MEAL_3H("3h after meal");

        private final String displayName;

        MealTiming(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // 运动强度枚举
    public enum ActivityLevel {
        LIGHT("Light"),
        MODERATE("Moderate"),
        VIGOROUS("Vigorous");

        private final String displayName;

        ActivityLevel(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // 生病状态枚举
    public enum IllnessState {
        HEALTHY("Healthy"),
        MINOR_ILLNESS("Minor illness"),
        MODERATE_ILLNESS("Moderate illness"),
        SEVERE_ILLNESS("Severe illness");

        private final String displayName;

        IllnessState(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // 低血糖症状枚举
    public enum HypoglycemiaSymptom {
        SHAKINESS("Shakiness"),
        NERVOUSNESS("Nervousness"),
        SWEATING("Sweating"),
        IRRITABILITY("Irritability"),
        IMPATIENCE("Impatience"),
        CONFUSION("Confusion"),
        RAPID_HEARTBEAT("Rapid heartbeat"),
        DIZZINESS("Dizziness"),
        HUNGER("Hunger"),
        NAUSEA("Nausea"),
        SLEEPINESS("Sleepiness"),
        BLURRED_VISION("Blurred vision"),
        TINGLING("Tingling"),
        DIFFICULTY_CONCENTRATING("Difficulty concentrating");

        private final String displayName;

        HypoglycemiaSymptom(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // 高血糖症状枚举
    public enum HyperglycemiaSymptom {
        FREQUENT_URINATION("Frequent urination"),
        INCREASED_THIRST("Increased thirst"),
        /**
         * BLURRED_VISION, NAUSEA and CONFUSION also exist in HypoglycemiaSymptom, but the two
         * enums are distinct types kept in separate lists.
         */
        BLURRED_VISION("Blurred vision"),
        FATIGUE("Fatigue"),
        HEADACHE("Headache"),
        NAUSEA("Nausea"),
        VOMITING("Vomiting"),
        SHORTNESS_OF_BREATH("Shortness of breath"),
        DRY_MOUTH("Dry mouth"),
        ABDOMINAL_PAIN("Abdominal pain"),
        FRUITY_BREATH("Fruity breath"),
        CONFUSION("Confusion");

        private final String displayName;

        HyperglycemiaSymptom(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // 构造函数
    public BloodGlucoseRecord() {
        this.unit = GlucoseUnit.MMOL_L;
        this.tags = new ArrayList<>();
        this.hypoglycemiaSymptoms = new ArrayList<>();
        this.hyperglycemiaSymptoms = new ArrayList<>();
        this.remarks = new ArrayList<>();
        this.recordTime = new Date();
    }

    // Parcelable实现
    public BloodGlucoseRecord(Parcel in) {
        timestamp = in.readLong();
        label = in.readString();
        long measuredAtTime = in.readLong();
        measuredAt = measuredAtTime > 0 ? new Date(measuredAtTime) : null;
        value = in.readDouble();
        String unitName = in.readString();
        // A null unit is written as a null name and comes back as MMOL_L, so a null unit does not
        // round-trip.
        unit = unitName != null ? GlucoseUnit.valueOf(unitName) : GlucoseUnit.MMOL_L;
        String timingName = in.readString();
        timing = timingName != null ? MeasurementTiming.valueOf(timingName) : null;
        // In the presence byte, 0 means null with nothing following, and any other byte means a
        // double follows.
        reading1 = (Double) (in.readByte() == 0 ? null : in.readDouble());
        String mealTimingName = in.readString();
        mealTiming = mealTimingName != null ? MealTiming.valueOf(mealTimingName) : null;
        reading2 = (Double) (in.readByte() == 0 ? null : in.readDouble());
        reading3 = (Double) (in.readByte() == 0 ? null : in.readDouble());
        source = in.readString();
        sourceDetail = in.readString();
        String activityLevelName = in.readString();
        activityLevel = activityLevelName != null ? ActivityLevel.valueOf(activityLevelName) : null;
        integerValue1 = (Integer) (in.readByte() == 0 ? null : in.readInt());
        reading4 = (Double) (in.readByte() == 0 ? null : in.readDouble());
        integerValue2 = (Integer) (in.readByte() == 0 ? null : in.readInt());
        // createStringArrayList returns null for a list that writeStringList wrote as null, so
        // null tags and remarks stay null rather than empty.
        tags = in.createStringArrayList();
        String illnessStateName = in.readString();
        illnessState = illnessStateName != null ? IllnessState.valueOf(illnessStateName) : null;
        integerValue3 = (Integer) (in.readByte() == 0 ? null : in.readInt());
        integerValue4 = (Integer) (in.readByte() == 0 ? null : in.readInt());
        integerValue5 = (Integer) (in.readByte() == 0 ? null : in.readInt());
        hypoglycemiaSymptoms = new ArrayList<>();
        // The count comes first, then one constant name per symptom; an unknown name makes valueOf
        // throw.
        int hypoCount = in.readInt();
        for (int i = 0; i < hypoCount; i++) {
            String symptomName = in.readString();
            hypoglycemiaSymptoms.add(HypoglycemiaSymptom.valueOf(symptomName));
        }
        hyperglycemiaSymptoms = new ArrayList<>();
        int hyperCount = in.readInt();
        for (int i = 0; i < hyperCount; i++) {
            String symptomName = in.readString();
            hyperglycemiaSymptoms.add(HyperglycemiaSymptom.valueOf(symptomName));
        }
        reading5 = (Double) (in.readByte() == 0 ? null : in.readDouble());
        note = in.readString();
        comment = in.readString();
        remarks = in.createStringArrayList();
        long recordTimeMs = in.readLong();
        recordTime = recordTimeMs > 0 ? new Date(recordTimeMs) : null;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(label);
        dest.writeLong(measuredAt != null ? measuredAt.getTime() : 0);
        dest.writeDouble(value);
        dest.writeString(unit != null ? unit.name() : null);
        dest.writeString(timing != null ? timing.name() : null);
        if (reading1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reading1);
        }
        dest.writeString(mealTiming != null ? mealTiming.name() : null);
        if (reading2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reading2);
        }
        if (reading3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reading3);
        }
        dest.writeString(source);
        dest.writeString(sourceDetail);
        dest.writeString(activityLevel != null ? activityLevel.name() : null);
        if (integerValue1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integerValue1);
        }
        if (reading4 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reading4);
        }
        if (integerValue2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integerValue2);
        }
        dest.writeStringList(tags);
        dest.writeString(illnessState != null ? illnessState.name() : null);
        if (integerValue3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integerValue3);
        }
        if (integerValue4 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integerValue4);
        }
        if (integerValue5 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(integerValue5);
        }
        // The count is written before the names so the reader knows how many to read, and the
        // order within each list is kept.
        dest.writeInt(hypoglycemiaSymptoms.size());
        for (HypoglycemiaSymptom symptom : hypoglycemiaSymptoms) {
            dest.writeString(symptom.name());
        }
        dest.writeInt(hyperglycemiaSymptoms.size());
        for (HyperglycemiaSymptom symptom : hyperglycemiaSymptoms) {
            dest.writeString(symptom.name());
        }
        if (reading5 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(reading5);
        }
        dest.writeString(note);
        dest.writeString(comment);
        dest.writeStringList(remarks);
        // Follows the same 0-for-null rule as measuredAt; a record from the no-argument
        // constructor sends its creation time unless recordTime was changed.
        dest.writeLong(recordTime != null ? recordTime.getTime() : 0);
    }

    @Override
    public final int describeContents() {
        // Returning 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild records from a parcel; newArray
     * returns an array whose entries are null.
     */
    public static final Creator<BloodGlucoseRecord> CREATOR = new Creator<BloodGlucoseRecord>() {
        @Override
        public BloodGlucoseRecord createFromParcel(Parcel in) {
            return new BloodGlucoseRecord(in);
        }

        @Override
        public BloodGlucoseRecord[] newArray(int size) {
            return new BloodGlucoseRecord[size];
        }
    };
}

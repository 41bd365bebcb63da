/*
 * Holds one body-weight measurement with optional body-composition, context and metadata fields,
 * and lets Android pass it between components as a Parcelable. writeToParcel lays the fields down
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Nullable numbers are prefixed by a presence byte, enums are written by constant name
 * and dates as epoch milliseconds. getBmiCategory turns the stored bmi into a localized category
 * label, using thresholds that depend on sex and on an age supplied by the caller, and looks the
 * text up through the application instance.
 */
package com.zalroria.step.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Modèle pour les enregistrements de poids
 */
public class ProfessionalWeightRecord implements Parcelable {
    public long rowId;
    public String note; // Notes libres
    public Date measuredAt; // Date de mesure
    
    // Données biométriques de base
    public String deviceName;
    /**
     * Primitive, so it has no null state and is always parcelled as a bare double directly after
     * deviceName.
     */
    public double weight;
    public Double bmi;
    public Double bodyFat;
    public Double muscleMass;
    public Double boneMass;
    /**
     * Only parcelled; getBmiCategory takes its own age argument and does not read this field.
     */
    public Integer age;
    public Integer height;
    public Double visceralFat;
    public Double bmr; // Métabolisme de base
    
    // Données contextuelles
    public WeighingCondition condition;
    public String comment;
    
    // Données étendues
    public Double leanMass;
    public Double proteinPercent;
    public Integer metabolicAge;
    public Integer heartRate;
    public Integer sleepScore; // Score de sommeil
    public HydrationLevel hydration;
    
    // Métadonnées
    public String externalId;
    public List<String> tags;
    public String remark;
    public Integer sequence;
    public Date createdAt;
    
    /**
     * Constants are parcelled by name(), so their names form the stored format; the display
     * strings here are fixed English text, not resource lookups.
     */
    public enum WeighingCondition {
        FASTING("Fasting"),
        AFTER_MEAL("After meal"),
        BEFORE_EXERCISE("Before exercise"),
        AFTER_EXERCISE("After exercise"),
        BEFORE_SLEEP("Before sleep"),
        AFTER_WAKE_UP("After waking");
        
        private final String displayName;
        
        WeighingCondition(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    public enum HydrationLevel {
        WELL_HYDRATED("Well hydrated"),
        SLIGHTLY_DEHYDRATED("Slightly dehydrated"),
        DEHYDRATED("Dehydrated"),
        SEVERELY_DEHYDRATED("Severely dehydrated");
        
        private final String displayName;
        
        HydrationLevel(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    /**
     * Starts with an empty tags list and createdAt set to now; weight is 0.0 and every boxed field
     * is null until set.
     */
    public ProfessionalWeightRecord() {
        this.tags = new ArrayList<>();
        this.createdAt = new Date();
    }
    
    /**
     * Returns 0 since no field carries a file descriptor.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
    
    /**
     * Every write here has a matching read at the same position in the Parcel constructor.
     * Inserting a field in only one of the two would shift every later value, and a presence byte
     * or enum name could then be read from the wrong bytes.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        dest.writeString(this.note);
        // Null is written as 0, and the reader maps any value of 0 or below back to null, so a
        // time at or before the epoch does not survive a round trip.
        dest.writeLong(measuredAt != null ? measuredAt.getTime() : 0);
        dest.writeString(deviceName);
        dest.writeDouble(weight);
        // A bmi of 22.5 writes byte 1 then 22.5, while null writes only byte 0; the reader
        // consumes the double only after seeing a nonzero byte.
        if (bmi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bmi);
        }
        if (bodyFat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bodyFat);
        }
        if (muscleMass == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(muscleMass);
        }
        if (boneMass == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(boneMass);
        }
        if (age == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(age);
        }
        if (height == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(height);
        }
        if (visceralFat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(visceralFat);
        }
        if (bmr == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bmr);
        }
        // A null enum is written as a null string and read back as null; a non-null name goes
        // through valueOf on the reading side.
        dest.writeString(condition != null ? condition.name() : null);
        dest.writeString(comment);
        if (leanMass == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(leanMass);
        }
        if (proteinPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(proteinPercent);
        }
        if (metabolicAge == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(metabolicAge);
        }
        if (heartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(heartRate);
        }
        if (sleepScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sleepScore);
        }
        dest.writeString(hydration != null ? hydration.name() : null);
        dest.writeString(externalId);
        dest.writeStringList(tags);
        dest.writeString(remark);
        // sequence uses the same presence-byte form as the measurements, so a null sequence stays
        // distinct from 0.
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
        dest.writeLong(createdAt != null ? createdAt.getTime() : 0);
    }
    
    /**
     * Reads the fields in write order. Because the no-argument constructor is not run, tags and
     * createdAt hold exactly what was parcelled.
     */
    public ProfessionalWeightRecord(Parcel in) {
        this.rowId = in.readLong();
        this.note = in.readString();
        long tmpMeasuredAt = in.readLong();
        this.measuredAt = tmpMeasuredAt > 0 ? new Date(tmpMeasuredAt) : null;
        this.deviceName = in.readString();
        this.weight = in.readDouble();
        bmi = in.readByte() == 0 ? null : in.readDouble();
        bodyFat = in.readByte() == 0 ? null : in.readDouble();
        muscleMass = in.readByte() == 0 ? null : in.readDouble();
        boneMass = in.readByte() == 0 ? null : in.readDouble();
        age = in.readByte() == 0 ? null : in.readInt();
        height = in.readByte() == 0 ? null : in.readInt();
        visceralFat = in.readByte() == 0 ? null : in.readDouble();
        bmr = in.readByte() == 0 ? null : in.readDouble();
        String conditionStr = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no constant, so renaming
        // a WeighingCondition or HydrationLevel constant breaks reading parcels that hold the old
        // name.
        this.condition = conditionStr != null ? WeighingCondition.valueOf(conditionStr) : null;
        this.comment = in.readString();
        leanMass = in.readByte() == 0 ? null : in.readDouble();
        proteinPercent = in.readByte() == 0 ? null : in.readDouble();
        metabolicAge = in.readByte() == 0 ? null : in.readInt();
        heartRate = in.readByte() == 0 ? null : in.readInt();
        sleepScore = in.readByte() == 0 ? null : in.readInt();
        String hydrationStr = in.readString();
        this.hydration = hydrationStr != null ? HydrationLevel.valueOf(hydrationStr) : null;
        this.externalId = in.readString();
        this.tags = in.createStringArrayList();
        this.remark = in.readString();
        sequence = in.readByte() == 0 ? null : in.readInt();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt > 0 ? new Date(tmpCreatedAt) : null;
    }
    
    /**
     * Android calls this to build records from parcels; createFromParcel hands off to the Parcel
     * constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<ProfessionalWeightRecord> CREATOR = new Creator<ProfessionalWeightRecord>() {
        @Override
        public ProfessionalWeightRecord createFromParcel(Parcel in) {
            return new ProfessionalWeightRecord(in);
        }
        
        @Override
        public ProfessionalWeightRecord[] newArray(int size) {
            return new ProfessionalWeightRecord[size];
        }
    };
    
    /**
     * Détermine la catégorie de BMI avec nuance selon âge et sexe
     */
    public final String getBmiCategory(boolean isMale, int age) {
        // A null bmi yields the unknown label before any band is checked. The age used below is
        // the parameter, which shadows the age field. Every label, including the unknown one,
        // comes from StepApplication.getInstance().getString, so the application instance is
        // needed in all cases.
        if (bmi == null) return StepApplication.getInstance().getString(R.string.bmi_category_unknown);
        double value = bmi;
        // Each sex has three age bands: under 30, 30 to 49, and 50 or more. In each band, a value
        // below the first cut-off is underweight, up to and including the second is normal, up to
        // and including the third is overweight, and anything higher is obese.
        if (isMale) {
            if (age < 30) {
                if (value < 14.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 20.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 25.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            } else if (age < 50) {
                // Example: a 35-year-old man with bmi 24.0 fails value < 17.0 and value <= 23.0
                // but passes value <= 28.0, so he is overweight. At exactly 23.0 he would be
                // normal, because the upper bounds are inclusive.
                if (value < 17.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 23.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 28.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            } else {
                if (value < 20.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 25.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 30.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            }
        } else {
            // Women's cut-offs are higher than men's in each band; under 30, for instance, they
            // are 17/24/30 against 14/20/25.
            if (age < 30) {
                if (value < 17.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 24.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 30.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            } else if (age < 50) {
                if (value < 20.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 27.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 33.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            } else {
                // Example: a 55-year-old woman with bmi 31.0 is not below 23.0 and exceeds 30.0,
                // but is within 35.0, so the overweight label is returned.
                if (value < 23.0) return StepApplication.getInstance().getString(R.string.bmi_category_underweight);
                if (value <= 30.0) return StepApplication.getInstance().getString(R.string.bmi_category_normal);
                if (value <= 35.0) return StepApplication.getInstance().getString(R.string.bmi_category_overweight);
                return StepApplication.getInstance().getString(R.string.bmi_category_obese);
            }
        }
    }
}

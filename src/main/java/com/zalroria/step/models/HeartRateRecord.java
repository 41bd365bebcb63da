/*
 * Holds one heart-rate measurement with optional physiological, activity and context readings, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields into
 * a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that sequence, so the two must always change together. Nullable numbers travel as a
 * presence byte followed by the value, enums as their constant names, and dates as epoch
 * milliseconds. The no-argument constructor starts a record with empty lists, both flags false and
 * createdAt set to the current time.
 */
package com.zalroria.step.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Modèle pour les enregistrements de fréquence cardiaque
 */
public class HeartRateRecord implements Parcelable {
    public long rowId;
    public String note; // Notes libres
    public Date recordedAt; // Date d'enregistrement
    
    // Données de fréquence cardiaque
    public Integer heartRate; // Fréquence cardiaque
    /**
     * Primitive, so it is always parcelled as a bare int with no presence byte, and it defaults to
     * 0 rather than null.
     */
    public int quality; // Qualité de la mesure
    
    // Données étendues
    public Integer minHeartRate; // Fréquence min
    public Integer maxHeartRate; // Fréquence max
    public Integer avgHeartRate; // Fréquence moyenne
    public Double hrvScore; // Score HRV (Heart Rate Variability)
    public Double stressScore; // Score de stress
    public Double vo2Max; // VO2Max estimation
    public Double skinTemperature; // Température cutanée
    
    // Données d'activité
    public Integer steps; // Nombre de pas
    public Integer calories; // Calories brûlées
    public Integer activeMinutes; // Minutes d'activité
    public Integer sleepMinutes; // Durée de sommeil
    public Integer floors; // Étages montés
    
    // Données de contexte
    public ActivityType activity; // Type d'activité
    public Posture posture; // Posture
    public BreathingPattern breathingPattern; // Pattern de respiration
    
    public String externalId;
    public List<String> tags;
    public String source;
    public String comment;
    public List<String> attachments;
    public Double respiratoryRate;
    public boolean manualEntry;
    public boolean verified;
    public List<String> labels;
    public Date createdAt;
    
    /**
     * Each constant carries an English display string, but a parcel stores only the constant name
     * (the same holds for Posture and BreathingPattern), so renaming a constant changes the stored
     * form.
     */
    public enum ActivityType {
        RESTING("Resting"),
        LIGHT_ACTIVITY("Light activity"),
        MODERATE_EXERCISE("Moderate exercise"),
        VIGOROUS_EXERCISE("Vigorous exercise"),
        SLEEP("Sleep"),
        STRESS_TEST("Stress test");
        
        private final String displayName;
        
        ActivityType(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    public enum Posture {
        LYING("Lying"),
        SITTING("Sitting"),
        STANDING("Standing"),
        WALKING("Walking");
        
        private final String displayName;
        
        Posture(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    public enum BreathingPattern {
        NORMAL("Normal breathing"),
        DEEP_BREATHING("Deep breathing"),
        RAPID_BREATHING("Rapid breathing"),
        CONTROLLED_BREATHING("Controlled breathing");
        
        private final String displayName;
        
        BreathingPattern(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    /**
     * The lists start empty so callers can add to tags, attachments and labels without a null
     * check; rowId stays 0 and every boxed measurement stays null until set.
     */
    public HeartRateRecord() {
        this.manualEntry = false;
        this.verified = false;
        this.tags = new ArrayList<>();
        this.attachments = new ArrayList<>();
        this.labels = new ArrayList<>();
        this.createdAt = new Date();
    }
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
    
    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a write without the matching read shifts all later values.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        dest.writeString(this.note);
        // A null date is written as 0, and the reader turns any value of 0 or below back into
        // null, so a date at or before the epoch also comes back as null.
        dest.writeLong(recordedAt != null ? recordedAt.getTime() : 0);
        // Presence-byte pattern: 72 bpm writes byte 1 then int 72, while null writes only byte 0.
        // The reader checks that byte before deciding whether an int follows, which keeps later
        // positions aligned.
        if (heartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(heartRate);
        }
        dest.writeInt(quality);
        if (minHeartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minHeartRate);
        }
        if (maxHeartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxHeartRate);
        }
        if (avgHeartRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(avgHeartRate);
        }
        if (hrvScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(hrvScore);
        }
        if (stressScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(stressScore);
        }
        if (vo2Max == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(vo2Max);
        }
        if (skinTemperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(skinTemperature);
        }
        if (steps == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(steps);
        }
        if (calories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(calories);
        }
        if (activeMinutes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(activeMinutes);
        }
        if (sleepMinutes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sleepMinutes);
        }
        if (floors == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(floors);
        }
        // Enums go out as their constant names, with null written as a null string; the reader
        // maps them back with valueOf.
        dest.writeString(activity != null ? activity.name() : null);
        dest.writeString(posture != null ? posture.name() : null);
        dest.writeString(breathingPattern != null ? breathingPattern.name() : null);
        // Booleans are stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (manualEntry ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        // writeStringList keeps the list order; on the reading side, createStringArrayList builds
        // a new ArrayList from it.
        dest.writeStringList(tags);
        // respiratoryRate sits between tags and attachments in the stream rather than with the
        // other doubles, and the reader takes it from the same position.
        if (respiratoryRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(respiratoryRate);
        }
        dest.writeStringList(attachments);
        dest.writeString(source);
        dest.writeString(comment);
        dest.writeString(externalId);
        dest.writeStringList(labels);
        dest.writeLong(createdAt != null ? createdAt.getTime() : 0);
    }
    
    /**
     * Rebuilds a record by reading values in the order writeToParcel wrote them. It does not run
     * the no-argument constructor, so createdAt and the lists hold whatever was parcelled.
     */
    public HeartRateRecord(Parcel in) {
        this.rowId = in.readLong();
        this.note = in.readString();
        long tmpRecordedAt = in.readLong();
        this.recordedAt = tmpRecordedAt > 0 ? new Date(tmpRecordedAt) : null;
        heartRate = in.readByte() == 0 ? null : in.readInt();
        quality = in.readInt();
        minHeartRate = in.readByte() == 0 ? null : in.readInt();
        maxHeartRate = in.readByte() == 0 ? null : in.readInt();
        avgHeartRate = in.readByte() == 0 ? null : in.readInt();
        hrvScore = in.readByte() == 0 ? null : in.readDouble();
        stressScore = in.readByte() == 0 ? null : in.readDouble();
        vo2Max = in.readByte() == 0 ? null : in.readDouble();
        skinTemperature = in.readByte() == 0 ? null : in.readDouble();
        steps = in.readByte() == 0 ? null : in.readInt();
        calories = in.readByte() == 0 ? null : in.readInt();
        activeMinutes = in.readByte() == 0 ? null : in.readInt();
        sleepMinutes = in.readByte() == 0 ? null : in.readInt();
        floors = in.readByte() == 0 ? null : in.readInt();
        String activityStr = in.readString();
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // removing or renaming a constant breaks reading any parcel that still carries the old
        // name.
        this.activity = activityStr != null ? ActivityType.valueOf(activityStr) : null;
        String postureStr = in.readString();
        this.posture = postureStr != null ? Posture.valueOf(postureStr) : null;
        String breathingStr = in.readString();
        this.breathingPattern = breathingStr != null ? BreathingPattern.valueOf(breathingStr) : null;
        this.manualEntry = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this.tags = in.createStringArrayList();
        respiratoryRate = in.readByte() == 0 ? null : in.readDouble();
        this.attachments = in.createStringArrayList();
        this.source = in.readString();
        this.comment = in.readString();
        this.externalId = in.readString();
        this.labels = in.createStringArrayList();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt > 0 ? new Date(tmpCreatedAt) : null;
    }
    
    /**
     * Android uses this field to create instances, and arrays of them, from a parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<HeartRateRecord> CREATOR = new Creator<HeartRateRecord>() {
        @Override
        public HeartRateRecord createFromParcel(Parcel in) {
            return new HeartRateRecord(in);
        }
        
        @Override
        public HeartRateRecord[] newArray(int size) {
            return new HeartRateRecord[size];
        }
    };
}

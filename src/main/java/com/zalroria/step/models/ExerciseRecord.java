/*
 * Holds one exercise session as a mutable set of public fields. It derives a 0-10 intensity and a
 * duration-weighted score from a few of those fields, and flattens the whole record into an
 * Android Parcel and back. The nested enums supply fixed labels and the numeric scales that
 * computeIntensity reads. computeScore feeds that intensity through a category multiplier and
 * caches the result in the score field. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order with the same encodings, because a Parcel carries no field names;
 * CREATOR hands the constructor to the framework.
 */
package com.zalroria.step.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ExerciseRecord implements Parcelable {

    /**
     * computeScore matches these category strings literally, so editing one changes the multiplier
     * applied; Ball sports, Mixed training and Other match no case and keep a factor of 1.
     */
    public enum ExerciseType {

        RUNNING("Running", "Aerobic exercise"),
        CYCLING("Cycling", "Aerobic exercise"),
        SWIMMING("Swimming", "Aerobic exercise"),
        WALKING("Walking", "Aerobic exercise"),
        HIKING("Hiking", "Aerobic exercise"),
        WEIGHTLIFTING("Weightlifting", "Strength training"),
        BODYWEIGHT("Bodyweight", "Strength training"),
        YOGA("Yoga", "Flexibility training"),
        PILATES("Pilates", "Flexibility training"),
        BASKETBALL("Basketball", "Ball sports"),
        FOOTBALL("Football", "Ball sports"),
        TENNIS("Tennis", "Ball sports"),
        BADMINTON("Badminton", "Ball sports"),
        DANCING("Dancing", "Aerobic exercise"),
        MARTIAL_ARTS("Martial arts", "Skill training"),
        CLIMBING("Climbing", "Strength training"),
        ROWING("Rowing", "Aerobic exercise"),
        BOXING("Boxing", "Skill training"),
        CROSSFIT("CrossFit", "Mixed training"),
        OTHER("Other", "Other");

        private final String displayName;
        private final String category;
        ExerciseType(String displayName, String category) {
            this.displayName = displayName;
            this.category = category;
        }
        public String getCategory() { return category; }
        public String getDisplayName() { return displayName; }
    }

    /**
     * computeIntensity divides the 1-5 level by 5, so VERY_LIGHT maps to 2.0 and VERY_VIGOROUS to
     * 10.0 on its scale.
     */
    public enum IntensityLevel {

        VERY_LIGHT("Very light", 1),
        LIGHT("Light", 2),
        MODERATE("Moderate", 3),
        VIGOROUS("Vigorous", 4),
        VERY_VIGOROUS("Very vigorous", 5);

        private final String displayName;
        private final int level;
        IntensityLevel(String displayName, int level) {
            this.displayName = displayName;
            this.level = level;
        }
        public String getDisplayName() { return displayName; }
        public int getLevel() { return level; }
    }

    /**
     * Only a display label; writeToParcel sends it by constant name.
     */
    public enum Weather {

        SUNNY("Sunny"), CLOUDY("Cloudy"), RAINY("Rainy"), SNOWY("Snowy"), WINDY("Windy"),
        FOGGY("Foggy"), INDOOR("Indoor");

        private final String displayName;
        Weather(String displayName) {
            this.displayName = displayName;
        }
        public String getDisplayName() { return displayName; }
    }

    /**
     * computeIntensity divides the 1-7 score by 7, so EASY gives about 2.86 and EXTREMELY_HARD
     * gives 10.0; a segment's effort is parcelled but not used in any calculation here.
     */
    public enum Exertion {

        VERY_EASY(1, "Very easy"),
        EASY(2, "Easy"),
        MODERATE(3, "Moderate"),
        SOMEWHAT_HARD(4, "Somewhat hard"),
        HARD(5, "Hard"),
        VERY_HARD(6, "Very hard"),
        EXTREMELY_HARD(7, "Extremely hard");

        private final int score;
        private final String description;
        Exertion(int score, String description) {
            this.score = score;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * Five minute counters that start at zero; they are parcelled as five ints in light, moderate,
     * vigorous, sedentary, peak order, and the Parcel constructor reads them back in that same
     * order.
     */
    public static final class ZoneMinutes {

        public int lightMinutes = 0;
        public int moderateMinutes = 0;
        public int vigorousMinutes = 0;
        public int sedentaryMinutes = 0;
        public int peakMinutes = 0;
    }

    /**
     * The constructor leaves restSeconds, effort and note unset, so they stay 0, null and null
     * until assigned.
     */
    public static final class Segment {

        public int order;
        public double distance;
        public int repeats;
        public int restSeconds;
        public Exertion effort;
        public String note;

        public Segment(int order, double distance, int repeats) {
            this.order = order;
            this.distance = distance;
            this.repeats = repeats;
        }
    }

    /**
     * The constructor stamps joinedAt with the current time, and the Parcel constructor then
     * overwrites it with the parcelled value.
     */
    public static final class Participant {
        public String name;
        public String role;
        public String contact;
        public Date joinedAt;

        public Participant(String name, String role, String contact) {
            this.name = name;
            this.role = role;
            this.contact = contact;
            this.joinedAt = new Date();
        }
    }

    /**
     * The constructor leaves sourceName null; it is parcelled after label, value and unit.
     */
    public static final class Measurement {
        public String label;
        public double value;
        public String unit;
        public String sourceName;

        public Measurement(String label, double value, String unit) {
            this.label = label;
            this.value = value;
            this.unit = unit;
        }
    }
    /**
     * timestamp is primitive and always written; the boxed fields below use null for "no value",
     * which the parcel code keeps with a presence byte before each one.
     */
    public long timestamp;
    public String title;
    public Date startTime;
    public Date endTime;
    public Integer durationMinutes;
    public Double distance;
    public Double calories;
    public Double pace;
    public Double elevation;
    public Double averageSpeed;
    public Integer cadence;
    public Double temperature;
    public Integer repetitions;
    public Double score;
    public Double peakPower;
    public Integer sets;
    public Integer reps;
    public Double bodyWeight;
    public Double bodyFat;
    public Double leanMass;
    public Double waterIntake;
    public Double vo2Max;
    public Integer sleepMinutes;
    public Integer restMinutes;
    public Integer floors;
    public Integer laps;
    public Integer averageHeartRate;
    public Integer maxHeartRate;
    public Integer steps;
    public Integer restingHeartRate;
    /**
     * The zone counters and lists start non-null so callers can add to them without checks; if one
     * is later set to null, it is written as zero counters or an empty count.
     */
    public ZoneMinutes zoneMinutes = new ZoneMinutes();
    public List<Segment> segments = new ArrayList<>();
    public Exertion effort;
    public String sport;
    public Integer sessionRating;
    public Double load;
    public String source;
    public String wearable;
    public String deviceName;
    public String location;
    public Weather weather;
    public ExerciseType exerciseType;
    public String description;
    public IntensityLevel intensityLevel;
    public String comment;
    public String summary;
    public boolean completed;
    public List<Participant> participants = new ArrayList<>();
    public List<Measurement> measurements = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();
    /**
     * Both stamps default to construction time; a stored time of zero or less reads back from a
     * Parcel as null.
     */
    public Date createdAt = new Date();
    public Date updatedAt = new Date();

    public ExerciseRecord() {
    }

    // Averages the heart-rate, exertion and intensity-level scores on a 0-10 scale; 5 when none is known.
    public final double computeIntensity() {
        // Each term stays 0 unless its inputs are present, so absent inputs add nothing to the sum
        // below.
        double hrIntensity=0.0, rpeIntensity=0.0, levelIntensity=0.0;
        int count=0;
        if (averageHeartRate!=null && restingHeartRate!=null && maxHeartRate!=null) {
            // Fraction of heart-rate reserve: with resting 60, max 180 and average 150,
            // (150-60)/(180-60) = 0.75, giving 7.5; the result is capped at 10 only from above.
            hrIntensity = Math.min((averageHeartRate-restingHeartRate)/(double)(maxHeartRate-restingHeartRate)*10.0,10.0);
            count++;
        }
        if (effort!=null) {
            // HARD has score 5, so this gives 5/7*10 ≈ 7.14.
            rpeIntensity = (effort.getScore()/7.0)*10.0;
            count++;
        }
        if (intensityLevel!=null) {
            // MODERATE has level 3, so this gives 3/5*10 = 6.0.
            levelIntensity = (intensityLevel.getLevel()/5.0)*10.0;
            count++;
        }
        // Divides by the number of inputs present rather than by three, so a missing input does
        // not drag the mean down; the three terms above average to (7.5+7.14+6.0)/3 ≈ 6.88.
        double avg = count>0? (hrIntensity+rpeIntensity+levelIntensity)/count : 5.0;
        return avg;
    }

    public final double computeScore() {
        // Without a duration this returns 0.0 and leaves the score field as it was.
        if (durationMinutes==null) return 0.0;
        double intensity = computeIntensity();
        // Minutes scaled by intensity in tenths: 45 minutes at intensity 6.88 gives 45*6.88/10 =
        // 30.96.
        double s = (durationMinutes*intensity)/10.0;
        if (exerciseType!=null) {
            String cat = exerciseType.getCategory();
            // Every ExerciseType constant has a non-null category, so this cannot throw for the
            // existing types.
            Objects.requireNonNull(cat);
            // Strength training lifts 30.96 to about 37.15 and Flexibility training cuts it to
            // about 24.77; categories without a case, and a null exerciseType, keep the base
            // value.
            switch (cat) {
                case "Flexibility training": s *= 0.8; break;
                case "Strength training": s *= 1.2; break;
                case "Skill training": s *= 1.1; break;
                case "Aerobic exercise": s *= 1.0; break;
                default: break;
            }
        }
        // Stores the result in the score field, which writeToParcel then sends; the field does not
        // track later changes to the inputs until this runs again.
        this.score = s;
        return s;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read onto the wrong bytes.
     */
    public ExerciseRecord(Parcel in) {
        timestamp = in.readLong();
        title = in.readString();
        long t1 = in.readLong();
        // The writer sends 0 for a null date, so any time at or before the epoch also comes back
        // as null.
        startTime = t1>0? new Date(t1):null;
        long t2 = in.readLong();
        endTime = t2>0? new Date(t2):null;
        // Presence-byte pattern used for every boxed number: 0 means null, and any other byte
        // means the value follows.
        if (in.readByte()==0) durationMinutes=null; else durationMinutes=in.readInt();
        String exName = in.readString();
        // valueOf throws IllegalArgumentException when the parcelled name matches no constant, so
        // renaming an enum constant breaks reading of parcels written with the old name.
        exerciseType = exName!=null? ExerciseType.valueOf(exName):null;
        location = in.readString();
        String ilName = in.readString();
        intensityLevel = ilName!=null? IntensityLevel.valueOf(ilName):null;
        description = in.readString();
        String weatherName = in.readString();
        weather = weatherName!=null? Weather.valueOf(weatherName):null;
        if (in.readByte()==0) distance=null; else distance=in.readDouble();
        if (in.readByte()==0) calories=null; else calories=in.readDouble();
        if (in.readByte()==0) pace=null; else pace=in.readDouble();
        comment = in.readString();
        if (in.readByte()==0) elevation=null; else elevation=in.readDouble();
        if (in.readByte()==0) averageHeartRate=null; else averageHeartRate=in.readInt();
        if (in.readByte()==0) maxHeartRate=null; else maxHeartRate=in.readInt();
        if (in.readByte()==0) steps=null; else steps=in.readInt();
        if (in.readByte()==0) restingHeartRate=null; else restingHeartRate=in.readInt();
        // Always a fresh object; a null zoneMinutes on the writing side arrives here as five
        // zeros.
        zoneMinutes = new ZoneMinutes();
        zoneMinutes.lightMinutes = in.readInt();
        zoneMinutes.moderateMinutes = in.readInt();
        zoneMinutes.vigorousMinutes = in.readInt();
        zoneMinutes.sedentaryMinutes = in.readInt();
        zoneMinutes.peakMinutes = in.readInt();
        segments = new ArrayList<>();
        int sSize = in.readInt();
        for (int i=0;i<sSize;i++) {
            // Java evaluates arguments left to right, so order, distance and repeats are read in
            // the same order they were written.
            Segment s = new Segment(in.readInt(), in.readDouble(), in.readInt());
            s.restSeconds = in.readInt();
            String eName = in.readString();
            s.effort = eName!=null? Exertion.valueOf(eName):null;
            s.note = in.readString();
            segments.add(s);
        }
        if (in.readByte()==0) averageSpeed=null; else averageSpeed=in.readDouble();
        if (in.readByte()==0) cadence=null; else cadence=in.readInt();
        if (in.readByte()==0) temperature=null; else temperature=in.readDouble();
        if (in.readByte()==0) repetitions=null; else repetitions=in.readInt();
        if (in.readByte()==0) score=null; else score=in.readDouble();
        String exertionName = in.readString();
        effort = exertionName!=null? Exertion.valueOf(exertionName):null;
        if (in.readByte()==0) peakPower=null; else peakPower=in.readDouble();
        if (in.readByte()==0) sets=null; else sets=in.readInt();
        if (in.readByte()==0) reps=null; else reps=in.readInt();
        if (in.readByte()==0) bodyWeight=null; else bodyWeight=in.readDouble();
        if (in.readByte()==0) bodyFat=null; else bodyFat=in.readDouble();
        if (in.readByte()==0) leanMass=null; else leanMass=in.readDouble();
        if (in.readByte()==0) waterIntake=null; else waterIntake=in.readDouble();
        if (in.readByte()==0) vo2Max=null; else vo2Max=in.readDouble();
        if (in.readByte()==0) sleepMinutes=null; else sleepMinutes=in.readInt();
        if (in.readByte()==0) restMinutes=null; else restMinutes=in.readInt();
        if (in.readByte()==0) floors=null; else floors=in.readInt();
        if (in.readByte()==0) laps=null; else laps=in.readInt();
        String wearableVal = in.readString();
        wearable = wearableVal;
        deviceName = in.readString();
        sport = in.readString();
        source = in.readString();
        completed = in.readByte()!=0;
        participants = new ArrayList<>();
        int pSize = in.readInt();
        for (int i=0;i<pSize;i++) {
            // Name, role and contact are read left to right, matching the order in which they were
            // written.
            Participant p = new Participant(in.readString(), in.readString(), in.readString());
            // Replaces the construction-time stamp; unlike the record's own dates, a zero here
            // becomes the epoch rather than null.
            p.joinedAt = new Date(in.readLong());
            participants.add(p);
        }
        if (in.readByte()==0) sessionRating=null; else sessionRating=in.readInt();
        if (in.readByte()==0) load=null; else load=in.readDouble();
        measurements = new ArrayList<>();
        int mSize = in.readInt();
        for (int i=0;i<mSize;i++) {
            // Label, value and unit are read left to right, and sourceName follows, matching the
            // writer.
            Measurement m = new Measurement(in.readString(), in.readDouble(), in.readString());
            m.sourceName = in.readString();
            measurements.add(m);
        }
        summary = in.readString();
        // Pairs with writeStringList; a null list written there reads back as null, while the
        // segment, participant and measurement lists always come back as non-null lists.
        labels = in.createStringArrayList();
        keywords = in.createStringArrayList();
        long ca = in.readLong(); createdAt = ca>0? new Date(ca):null;
        long ua = in.readLong(); updatedAt = ua>0? new Date(ua):null;
    }

    /**
     * Returns 0 because the record writes no file descriptors.
     */
    @Override
    public final int describeContents() { return 0; }

    /**
     * Mirror of the Parcel constructor: every write here must have a read there in the same
     * position and with the same type, or every field after the mismatch is corrupted.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(title);
        // A null date is written as 0, which the reader turns back into null.
        dest.writeLong(startTime!=null? startTime.getTime() : 0);
        dest.writeLong(endTime!=null? endTime.getTime() : 0);
        // A presence byte comes first so the reader can tell null apart from a real value such as
        // 0.
        if (durationMinutes==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(durationMinutes); }
        // Enums are sent by name() rather than ordinal, so reordering constants keeps parcels
        // readable but renaming one does not.
        dest.writeString(exerciseType!=null? exerciseType.name() : null);
        dest.writeString(location);
        dest.writeString(intensityLevel!=null? intensityLevel.name() : null);
        dest.writeString(description);
        dest.writeString(weather!=null? weather.name() : null);
        if (distance==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(distance); }
        if (calories==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(calories); }
        if (pace==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(pace); }
        dest.writeString(comment);
        if (elevation==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(elevation); }
        if (averageHeartRate==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(averageHeartRate); }
        if (maxHeartRate==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(maxHeartRate); }
        if (steps==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(steps); }
        if (restingHeartRate==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(restingHeartRate); }
        // Writes zeros when zoneMinutes is null, so the reader always finds exactly five ints
        // here.
        dest.writeInt(zoneMinutes!=null? zoneMinutes.lightMinutes:0);
        dest.writeInt(zoneMinutes!=null? zoneMinutes.moderateMinutes:0);
        dest.writeInt(zoneMinutes!=null? zoneMinutes.vigorousMinutes:0);
        dest.writeInt(zoneMinutes!=null? zoneMinutes.sedentaryMinutes:0);
        dest.writeInt(zoneMinutes!=null? zoneMinutes.peakMinutes:0);
        // A null list is written as size 0 with no entries, so it reads back as an empty list.
        dest.writeInt(segments!=null? segments.size():0);
        if (segments!=null){
            for (Segment s:segments) {
                dest.writeInt(s.order);
                dest.writeDouble(s.distance);
                dest.writeInt(s.repeats);
                dest.writeInt(s.restSeconds);
                dest.writeString(s.effort!=null? s.effort.name():null);
                dest.writeString(s.note);
            }
        }
        if (averageSpeed==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(averageSpeed); }
        if (cadence==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(cadence); }
        if (temperature==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(temperature); }
        if (repetitions==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(repetitions); }
        if (score==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(score); }
        dest.writeString(effort!=null? effort.name(): null);
        if (peakPower==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(peakPower); }
        if (sets==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(sets); }
        if (reps==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(reps); }
        if (bodyWeight==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(bodyWeight); }
        if (bodyFat==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(bodyFat); }
        if (leanMass==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(leanMass); }
        if (waterIntake==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(waterIntake); }
        if (vo2Max==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(vo2Max); }
        if (sleepMinutes==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(sleepMinutes); }
        if (restMinutes==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(restMinutes); }
        if (floors==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(floors); }
        if (laps==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(laps); }
        dest.writeString(wearable);
        dest.writeString(deviceName);
        dest.writeString(sport);
        dest.writeString(source);
        // completed is a primitive, so it is written as a single byte with no presence marker.
        dest.writeByte((byte)(completed?1:0));
        dest.writeInt(participants!=null? participants.size():0);
        if (participants!=null){
            for(Participant p: participants) {
                dest.writeString(p.name); dest.writeString(p.role); dest.writeString(p.contact);
                // joinedAt is dereferenced without a check, so each participant must have a
                // non-null joinedAt when written.
                dest.writeLong(p.joinedAt.getTime());
            }
        }
        if (sessionRating==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeInt(sessionRating); }
        if (load==null) dest.writeByte((byte)0); else { dest.writeByte((byte)1); dest.writeDouble(load); }
        dest.writeInt(measurements!=null? measurements.size():0);
        if (measurements!=null){
            for(Measurement m: measurements) {
                dest.writeString(m.label); dest.writeDouble(m.value); dest.writeString(m.unit); dest.writeString(m.sourceName);
            }
        }
        dest.writeString(summary);
        dest.writeStringList(labels);
        dest.writeStringList(keywords);
        dest.writeLong(createdAt!=null? createdAt.getTime(): 0);
        dest.writeLong(updatedAt!=null? updatedAt.getTime(): 0);
    }

    /**
     * Required by Parcelable for reading: createFromParcel delegates to the Parcel constructor,
     * and newArray allocates a typed array of null slots.
     */
    public static final Creator<ExerciseRecord> CREATOR = new Creator<ExerciseRecord>() {
        @Override
        public ExerciseRecord createFromParcel(Parcel in) { return new ExerciseRecord(in); }
        @Override
        public ExerciseRecord[] newArray(int size) { return new ExerciseRecord[size]; }
    };
}

// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.Field,
// one named value of a Fit data point.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final int FORMAT_INT32 = 1;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public int getFormat() {
        return this.format;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Field)) {
            return false;
        }
        Field other = (Field) obj;
        return this.name.equals(other.name) && this.format == other.format;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        // Always writes "(i)"; the library writes "(f)" for float fields, none of which this stub
        // defines.
        return this.name + "(i)";
    }
}

// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.Value,
// one field value of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private int intValue;

    Value(int format) {
        this.format = format;
    }

    public int asInt() {
        if (this.format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return this.intValue;
    }

    @Override
    public String toString() {
        return Integer.toString(this.intValue);
    }
}

// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.DataPoint,
// one reading of a data type: one Value per field of the type.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    private final DataType dataType;
    private final Value[] values;

    public DataPoint(DataType dataType) {
        this.dataType = dataType;
        this.values = new Value[dataType.getFields().size()];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = new Value(dataType.getFields().get(i).getFormat());
        }
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public Value getValue(Field field) {
        return this.values[this.dataType.indexOf(field)];
    }
}

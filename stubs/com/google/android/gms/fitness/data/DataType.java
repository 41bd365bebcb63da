// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.DataType,
// a named Fit data type with its fields, its OAuth scopes and (for input types) the type it
// aggregates into.
package com.google.android.gms.fitness.data;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    private static final String ACTIVITY_SCOPE = "https://www.googleapis.com/auth/fitness.activity";

    /**
     * This stub defines only the two step-count types, while the library defines many more data
     * types.
     */
    public static final DataType AGGREGATE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta.aggregate", ACTIVITY_SCOPE, null, Field.FIELD_STEPS);
    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", ACTIVITY_SCOPE, AGGREGATE_STEP_COUNT_DELTA, Field.FIELD_STEPS);

    private final String name;
    private final String scope;
    private final DataType aggregateType;
    private final List<Field> fields;

    private DataType(String name, String scope, DataType aggregateType, Field... fields) {
        this.name = name;
        this.scope = scope;
        this.aggregateType = aggregateType;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public List<Field> getFields() {
        return this.fields;
    }

    public int indexOf(Field field) {
        int index = this.fields.indexOf(field);
        Preconditions.checkArgument(index >= 0, "%s not a field of %s", field, this);
        return index;
    }

    /** The types that aggregating inputDataType gives; empty when it cannot be aggregated. */
    public static List<DataType> getAggregatesForInput(DataType inputDataType) {
        return inputDataType.aggregateType == null ? Collections.<DataType>emptyList() : Collections.singletonList(inputDataType.aggregateType);
    }

    public String getReadScope() {
        return this.scope + ".read";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataType)) {
            return false;
        }
        DataType other = (DataType) obj;
        return this.name.equals(other.name) && this.fields.equals(other.fields);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + this.name + this.fields + "}";
    }
}

// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.DataSet,
// the data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(this.dataPoints);
    }

    public void add(DataPoint dataPoint) {
        // The library checks that the point's data source matches the set's; this stub compares
        // only the data types.
        if (!this.dataType.equals(dataPoint.getDataType())) {
            throw new IllegalArgumentException("Conflicting data types found " + dataPoint.getDataType() + " vs " + this.dataType);
        }
        this.dataPoints.add(dataPoint);
    }
}

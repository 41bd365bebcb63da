// Stand-in for play-services-fitness (not served here): com.google.android.gms.fitness.data.Bucket,
// the data sets of one time bucket of an aggregated read.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Bucket {
    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = Collections.unmodifiableList(new ArrayList<>(dataSets));
    }

    public List<DataSet> getDataSets() {
        return this.dataSets;
    }
}

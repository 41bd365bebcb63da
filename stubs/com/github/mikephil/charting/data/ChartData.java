// Stand-in for MPAndroidChart (not served here): the data sets shown by one chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    @SafeVarargs
    protected ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            this.dataSets.add(dataSet);
        }
    }

    public List<T> getDataSets() {
        return this.dataSets;
    }

    /**
     * The range is rescanned on every call here, while MPAndroidChart caches it and updates it in
     * addDataSet and notifyDataChanged.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T dataSet : this.dataSets) {
            if (dataSet.getEntryCount() > 0) {
                min = Math.min(min, dataSet.getYMin());
            }
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T dataSet : this.dataSets) {
            if (dataSet.getEntryCount() > 0) {
                max = Math.max(max, dataSet.getYMax());
            }
        }
        return max;
    }

    public int getEntryCount() {
        int count = 0;
        for (T dataSet : this.dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }
}

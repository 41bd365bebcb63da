// Stand-in for MPAndroidChart (not served here): the bar series of a BarChart, and the bar width
// in x-axis units.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return this.barWidth;
    }
}

// Stand-in for MPAndroidChart (not served here): a Y axis of a line or bar chart, on the left or
// the right side; each data set is drawn against one of the two.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return this.side;
    }
}

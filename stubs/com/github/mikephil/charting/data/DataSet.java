// Stand-in for MPAndroidChart (not served here): what all data sets share - the entries, a label
// for the legend, the colours (used round by entry index), the value texts, highlighting and the
// Y axis the set is drawn against.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> valueColors = new ArrayList<>();
    private float valueTextSizeDp = 9f;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
        this.colors.add(Color.rgb(140, 234, 255));
        this.valueColors.add(Color.BLACK);
    }

    public String getLabel() {
        return this.label;
    }

    public int getEntryCount() {
        return this.entries.size();
    }

    public T getEntryForIndex(int index) {
        return this.entries.get(index);
    }

    public void setColor(int color) {
        this.colors.clear();
        this.colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public int getColor() {
        // An empty colour list gives BLACK in this stub, while MPAndroidChart reads the list
        // directly and so throws when it is empty.
        return this.colors.isEmpty() ? Color.BLACK : this.colors.get(0);
    }

    public int getColor(int index) {
        // This works the same way here: an empty list gives BLACK instead of the exception
        // MPAndroidChart would throw.
        return this.colors.isEmpty() ? Color.BLACK : this.colors.get(index % this.colors.size());
    }

    public void setValueTextColor(int color) {
        this.valueColors.clear();
        this.valueColors.add(color);
    }

    public int getValueTextColor(int index) {
        return this.valueColors.get(index % this.valueColors.size());
    }

    /**
     * The size stays in dp here, while MPAndroidChart converts it to pixels, so its getter returns
     * pixels.
     */
    public void setValueTextSize(float sizeDp) {
        this.valueTextSizeDp = sizeDp;
    }

    public float getValueTextSize() {
        return this.valueTextSizeDp;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return this.drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return this.axisDependency;
    }

    /**
     * The entries are rescanned on every call in this stub; MPAndroidChart keeps the range cached
     * from its calcMinMax pass.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T entry : this.entries) {
            min = Math.min(min, entry.y);
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : this.entries) {
            max = Math.max(max, entry.y);
        }
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T entry : this.entries) {
            min = Math.min(min, entry.x);
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : this.entries) {
            max = Math.max(max, entry.x);
        }
        return max;
    }
}

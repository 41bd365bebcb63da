// Stand-in for MPAndroidChart (not served here): what the X and Y axes share - labels, grid lines,
// limit lines, a fixed or computed range, and the label steps worked out from the range.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidthDp = 1f;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;
    private ValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private float[] entries = new float[0];
    private int decimals;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return this.drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return this.drawLabels;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return this.gridColor;
    }

    public void setGridLineWidth(float widthDp) {
        this.gridLineWidthDp = widthDp;
    }

    public float getGridLineWidth() {
        return this.gridLineWidthDp;
    }

    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    /** The smallest step between two labels, in axis values. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        this.customMinimum = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customMaximum = true;
        this.axisMaximum = max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine limitLine) {
        this.limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return this.limitLines;
    }

    public float getAxisMinimum() {
        return this.axisMinimum;
    }

    public float getAxisMaximum() {
        return this.axisMaximum;
    }

    /** The label values of the last calculate(). */
    public float[] getEntries() {
        return this.entries;
    }

    /**
     * Works out the shown range from the data range (a fixed minimum or maximum wins) and the label
     * steps: about labelCount labels at a round step (1, 2 or 5 times a power of ten), never closer
     * than the granularity.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = this.customMinimum ? this.axisMinimum : dataMin;
        float max = this.customMaximum ? this.axisMaximum : dataMax;
        if (!(max > min)) {
            if (!this.customMinimum) {
                min = min - 1f;
            }
            if (!this.customMaximum || !(max > min)) {
                max = min + 2f;
            }
        }
        double rawStep = (max - min) / (double) Math.max(1, this.labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double residual = rawStep / magnitude;
        double step = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
        if (this.granularityEnabled && step < this.granularity) {
            step = this.granularity;
        }
        if (!this.customMinimum) {
            min = (float) (Math.floor(min / step) * step);
        }
        if (!this.customMaximum) {
            max = (float) (Math.ceil(max / step) * step);
        }
        this.axisMinimum = min;
        this.axisMaximum = max;
        List<Float> values = new ArrayList<>();
        for (double value = Math.ceil(min / step) * step; value <= max + step * 1e-6; value += step) {
            values.add(Math.abs(value) < step * 1e-6 ? 0f : (float) value);
        }
        this.entries = new float[values.size()];
        for (int i = 0; i < this.entries.length; i++) {
            this.entries[i] = values.get(i);
        }
        this.decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    /** The label text of value: the axis's formatter, else the number with the step's decimals. */
    public String getFormattedLabel(float value) {
        if (this.valueFormatter != null) {
            return this.valueFormatter.getAxisLabel(value, this);
        }
        return String.format(Locale.getDefault(), "%." + this.decimals + "f", value);
    }
}

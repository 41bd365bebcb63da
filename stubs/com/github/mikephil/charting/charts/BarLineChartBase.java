// Stand-in for MPAndroidChart (not served here): the base of the line and bar charts - an X axis,
// a left and a right Y axis (each data set is drawn against one of them), grid lines, limit lines
// and labels around a content area. The stand-in always shows the whole data range, so it has no
// dragging or zooming: those settings are accepted and have nothing to act on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    /** Fixed content offsets in px (left, top, right, bottom), or null to work them out. */
    private float[] viewPortOffsets;
    /** The area the data is drawn in. */
    protected final RectF content = new RectF();
    protected float xMin;
    protected float xMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return this.xAxis;
    }

    public YAxis getAxisLeft() {
        return this.axisLeft;
    }

    public YAxis getAxisRight() {
        return this.axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.RIGHT ? this.axisRight : this.axisLeft;
    }

    /** Accepted; the stand-in shows the whole range and cannot be dragged. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Accepted; the stand-in shows the whole range and cannot be zoomed. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Accepted; the stand-in shows the whole range and cannot be zoomed. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    /** Fixes the content area at these offsets (px) from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        this.viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** How far the X range reaches past the first and last entry, in x units. */
    protected float getXRangePadding() {
        return 0f;
    }

    /** Lets a chart widen a Y data range (bars always include 0). */
    protected void adjustYRange(float[] minMax) {
    }

    protected final float toPixelX(float x) {
        return this.xMax > this.xMin ? this.content.left + (x - this.xMin) / (this.xMax - this.xMin) * this.content.width() : this.content.centerX();
    }

    protected final float toPixelY(float y, YAxis.AxisDependency side) {
        YAxis axis = getAxis(side);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return this.content.bottom - (y - axis.getAxisMinimum()) / range * this.content.height();
    }

    private float[] yRange(YAxis.AxisDependency side) {
        float[] minMax = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<? extends Entry> set : this.data.getDataSets()) {
            if (set.getAxisDependency() == side && set.getEntryCount() > 0) {
                minMax[0] = Math.min(minMax[0], set.getYMin());
                minMax[1] = Math.max(minMax[1], set.getYMax());
            }
        }
        return minMax;
    }

    /** The lowest value the Y axes show. */
    public float getYChartMin() {
        calculateRanges();
        return Math.min(this.axisLeft.getAxisMinimum(), this.axisRight.getAxisMinimum());
    }

    /** The highest value the Y axes show. */
    public float getYChartMax() {
        calculateRanges();
        return Math.max(this.axisLeft.getAxisMaximum(), this.axisRight.getAxisMaximum());
    }

    /** Works out the X range and both Y axis ranges from the data. */
    private void calculateRanges() {
        if (this.data == null || this.data.getEntryCount() == 0) {
            return;
        }
        float padding = getXRangePadding();
        this.xMin = Float.MAX_VALUE;
        this.xMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : this.data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                this.xMin = Math.min(this.xMin, set.getXMin() - padding);
                this.xMax = Math.max(this.xMax, set.getXMax() + padding);
            }
        }
        this.xAxis.calculate(this.xMin, this.xMax);

        float[] left = yRange(YAxis.AxisDependency.LEFT);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);
        // An axis with no data set of its own follows the other one.
        if (left[0] > left[1]) {
            left = right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        adjustYRange(left);
        adjustYRange(right);
        this.axisLeft.calculate(left[0], left[1]);
        this.axisRight.calculate(right[0], right[1]);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF area = getDrawArea();
        drawLegend(canvas, area);
        calculateRanges();

        float labelGap = dp(4f);
        if (this.viewPortOffsets != null) {
            this.content.set(this.viewPortOffsets[0], this.viewPortOffsets[1],
                    getWidth() - this.viewPortOffsets[2], getHeight() - this.viewPortOffsets[3]);
        } else {
            // The area keeps 8 dp plus room for the labels from the edges; MPAndroidChart's
            // default minimum offset is 15 dp.
            float inset = dp(8f);
            this.content.set(area.left + inset + yLabelWidth(this.axisLeft), area.top + inset,
                    area.right - inset - yLabelWidth(this.axisRight), area.bottom - inset);
            if (this.xAxis.isEnabled() && this.xAxis.isDrawLabelsEnabled()) {
                this.textPaint.setTextSize(dp(this.xAxis.getTextSize()));
                float height = this.textPaint.getFontSpacing() + labelGap;
                if (this.xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                    this.content.top += height;
                } else {
                    this.content.bottom -= height;
                }
            }
        }
        if (this.content.width() <= 0f || this.content.height() <= 0f) {
            return;
        }
        if (this.drawGridBackground) {
            this.shapePaint.setStyle(Paint.Style.FILL);
            this.shapePaint.setPathEffect(null);
            this.shapePaint.setColor(this.gridBackgroundColor);
            canvas.drawRect(this.content, this.shapePaint);
        }
        drawYAxis(canvas, this.axisLeft, labelGap);
        drawYAxis(canvas, this.axisRight, labelGap);
        drawXAxis(canvas, labelGap);
        // Limit lines are always drawn before the data sets, so bars and lines cover them;
        // MPAndroidChart draws them on top unless setDrawLimitLinesBehindData(true) is set.
        drawLimitLines(canvas, this.axisLeft);
        drawLimitLines(canvas, this.axisRight);

        int saveCount = canvas.save();
        // Values may stand a little above the top entry, so only the sides and bottom are clipped.
        canvas.clipRect(this.content.left, 0f, this.content.right, this.content.bottom);
        drawDataSets(canvas);
        canvas.restoreToCount(saveCount);
    }

    /** Draws the data sets (and the highlight) inside the content area. */
    protected abstract void drawDataSets(Canvas canvas);

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        this.textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : axis.getEntries()) {
            width = Math.max(width, this.textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(4f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float labelGap) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float[] entries = axis.getEntries();
        this.shapePaint.setStyle(Paint.Style.STROKE);
        this.shapePaint.setPathEffect(null);
        if (axis.isDrawGridLinesEnabled()) {
            this.shapePaint.setColor(axis.getGridColor());
            this.shapePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            for (float value : entries) {
                float y = toPixelY(value, axis.getAxisDependency());
                canvas.drawLine(this.content.left, y, this.content.right, y, this.shapePaint);
            }
        }
        // The axis line is always drawn, grey and 1 dp wide, whatever the axis settings;
        // MPAndroidChart takes its colour, width and whether to draw it from the axis, with grey
        // and 1 dp only as defaults.
        this.shapePaint.setColor(Color.GRAY);
        this.shapePaint.setStrokeWidth(dp(1f));
        float axisX = leftSide ? this.content.left : this.content.right;
        canvas.drawLine(axisX, this.content.top, axisX, this.content.bottom, this.shapePaint);
        if (axis.isDrawLabelsEnabled()) {
            this.textPaint.setTextSize(dp(axis.getTextSize()));
            this.textPaint.setColor(axis.getTextColor());
            this.textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? this.content.left - labelGap : this.content.right + labelGap;
            float centerShift = -(this.textPaint.ascent() + this.textPaint.descent()) / 2f;
            for (float value : entries) {
                canvas.drawText(axis.getFormattedLabel(value), x, toPixelY(value, axis.getAxisDependency()) + centerShift, this.textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float labelGap) {
        if (!this.xAxis.isEnabled()) {
            return;
        }
        List<Float> shown = new ArrayList<>();
        for (float value : this.xAxis.getEntries()) {
            if (value >= this.xMin - 1e-4f && value <= this.xMax + 1e-4f) {
                shown.add(value);
            }
        }
        this.shapePaint.setStyle(Paint.Style.STROKE);
        this.shapePaint.setPathEffect(null);
        if (this.xAxis.isDrawGridLinesEnabled()) {
            this.shapePaint.setColor(this.xAxis.getGridColor());
            this.shapePaint.setStrokeWidth(dp(this.xAxis.getGridLineWidth()));
            for (float value : shown) {
                float x = toPixelX(value);
                canvas.drawLine(x, this.content.top, x, this.content.bottom, this.shapePaint);
            }
        }
        // Every position other than TOP puts the axis and labels at the bottom; MPAndroidChart
        // draws BOTH_SIDED on both edges and the INSIDE positions within the area.
        boolean top = this.xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? this.content.top : this.content.bottom;
        this.shapePaint.setColor(Color.GRAY);
        this.shapePaint.setStrokeWidth(dp(1f));
        canvas.drawLine(this.content.left, axisY, this.content.right, axisY, this.shapePaint);
        if (this.xAxis.isDrawLabelsEnabled()) {
            this.textPaint.setTextSize(dp(this.xAxis.getTextSize()));
            this.textPaint.setColor(this.xAxis.getTextColor());
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            float y = top ? this.content.top - labelGap - this.textPaint.descent() : this.content.bottom + labelGap - this.textPaint.ascent();
            for (float value : shown) {
                canvas.drawText(this.xAxis.getFormattedLabel(value), toPixelX(value), y, this.textPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = toPixelY(line.getLimit(), axis.getAxisDependency());
            if (y < this.content.top || y > this.content.bottom) {
                continue;
            }
            this.shapePaint.setStyle(Paint.Style.STROKE);
            this.shapePaint.setColor(line.getLineColor());
            this.shapePaint.setStrokeWidth(dp(line.getLineWidth()));
            float[] dash = line.getDashIntervals();
            this.shapePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(line.getDashPhase())));
            canvas.drawLine(this.content.left, y, this.content.right, y, this.shapePaint);
            this.shapePaint.setPathEffect(null);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                this.textPaint.setTextSize(dp(line.getTextSize()));
                this.textPaint.setColor(line.getTextColor());
                // Only RIGHT_TOP puts the label on the right, and every label sits above the line;
                // MPAndroidChart places LEFT_BOTTOM and RIGHT_BOTTOM labels below it.
                boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                this.textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? this.content.right - dp(4f) : this.content.left + dp(4f);
                canvas.drawText(label, x, y - dp(line.getLineWidth()) - dp(2f), this.textPaint);
            }
        }
    }

    /**
     * Any tap inside the content area picks the entry nearest in x, with y only breaking near-ties
     * because dx counts 1000 times as much, and there is no distance limit; MPAndroidChart ignores
     * taps farther than 500 dp from every entry by default.
     */
    @Override
    protected int[] findEntry(float x, float y) {
        if (!this.content.contains(x, y)) {
            return null;
        }
        int[] best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = this.data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            DataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(entry.x) - x);
                float dy = Math.abs(toPixelY(entry.y, set.getAxisDependency()) - y);
                float distance = dx * 1000f + dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[]{s, i};
                }
            }
        }
        return best;
    }

    /**
     * Each labelled data set gives one legend entry in one colour; MPAndroidChart shows a square
     * for each colour of a many-coloured set, with the label after the last one.
     */
    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        for (DataSet<? extends Entry> set : this.data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                items.add(new LegendItem(set.getLabel(), set.getColor()));
            }
        }
        return items;
    }
}

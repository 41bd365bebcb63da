// Stand-in for MPAndroidChart (not served here): the entries of one line, with the line, point
// circle, fill and highlight styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /**
     * Only two modes exist in this stub; MPAndroidChart's Mode also has STEPPED and
     * HORIZONTAL_BEZIER.
     */
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidthDp = 1f;
    private float[] dashIntervalsDp;
    private float dashPhaseDp;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadiusDp = 4f;
    private boolean drawCircleHole = true;
    private float circleHoleRadiusDp = 2f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return this.mode;
    }

    public void setLineWidth(float widthDp) {
        this.lineWidthDp = Math.max(0.2f, Math.min(10f, widthDp));
    }

    public float getLineWidth() {
        return this.lineWidthDp;
    }

    public void enableDashedLine(float lineLengthDp, float spaceLengthDp, float phaseDp) {
        this.dashIntervalsDp = new float[]{lineLengthDp, spaceLengthDp};
        this.dashPhaseDp = phaseDp;
    }

    /** The dash on/off lengths in dp, or null for a solid line. */
    public float[] getDashIntervals() {
        return this.dashIntervalsDp;
    }

    public float getDashPhase() {
        return this.dashPhaseDp;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return this.drawCircles;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return this.circleColor;
    }

    public void setCircleRadius(float radiusDp) {
        // A radius below 1 is raised to 1 here, while MPAndroidChart logs an error, keeps the old
        // radius and stores accepted radii in pixels.
        this.circleRadiusDp = Math.max(1f, radiusDp);
    }

    public float getCircleRadius() {
        return this.circleRadiusDp;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return this.drawCircleHole;
    }

    public void setCircleHoleRadius(float radiusDp) {
        // A hole radius below 0.5 is raised to 0.5 here, while MPAndroidChart logs an error and
        // keeps the old value.
        this.circleHoleRadiusDp = Math.max(0.5f, radiusDp);
    }

    public float getCircleHoleRadius() {
        return this.circleHoleRadiusDp;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return this.drawFilled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return this.fillAlpha;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public int getHighLightColor() {
        return this.highLightColor;
    }
}

// Stand-in for MPAndroidChart (not served here): a labelled horizontal reference line at one value
// of a Y axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    /**
     * This stub has only the two top label positions; MPAndroidChart's LimitLabelPosition also has
     * LEFT_BOTTOM and RIGHT_BOTTOM.
     */
    public enum LimitLabelPosition {
        LEFT_TOP, RIGHT_TOP
    }

    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidthDp = 2f;
    private float[] dashIntervalsDp;
    private float dashPhaseDp;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return this.limit;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public void setLineWidth(float widthDp) {
        // The 0.2 to 12 clamp matches MPAndroidChart, but the width stays in dp here, where the
        // library converts it to pixels.
        this.lineWidthDp = Math.max(0.2f, Math.min(12f, widthDp));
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

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return this.labelPosition;
    }
}

// Stand-in for MPAndroidChart (not served here): the base of the chart parts (axes, legend,
// description, limit lines) - whether the part is shown, and its text size (dp) and colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSizeDp = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTextSize(float sizeDp) {
        this.textSizeDp = Math.max(6f, Math.min(24f, sizeDp));
    }

    public float getTextSize() {
        return this.textSizeDp;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return this.textColor;
    }
}

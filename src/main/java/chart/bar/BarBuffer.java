/*
 * Turns each entry of a bar data set into four floats (left, top, right, bottom) in a flat array
 * for a renderer. feed centers each bar on its x value using barWidth, splits y into an extent
 * above or below zero (swapped when inverted), scales the nonzero side by phaseY, and resets index
 * afterward so the next feed writes from the start.
 */
package chart.bar;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarBuffer {
    public final float[] buffer;
    public float phaseX = 1.0f;
    public float phaseY = 1.0f;
    public boolean containsStacks;
    public boolean inverted;
    /**
     * width of the bar on the x-axis, in values (not pixels)
     */
    public float barWidth;
    public int index = 0;

    public BarBuffer(int size, boolean containsStacks) {
        buffer = new float[size];
        inverted = false;
        barWidth = 1f;
        this.containsStacks = containsStacks;
    }

    /* 构造buffer */
    public final void addBar(float left, float top, float right, float bottom) {
        // The buffer must hold four floats for each entry fed, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(BarDataSet data) {

        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

        // size is a float, so with 5 entries and phaseX 0.5 (size 2.5) i runs 0, 1, 2.
        for (int i = 0; i < size; i++) {

            BarEntry e = data.getEntryForIndex(i);

            if (e == null) {
                continue;
            }

            final float left = e.x - barWidthHalf;
            final float right = e.x + barWidthHalf;
            float bottom, top;

            if (inverted) {
                bottom = e.y >= 0 ? e.y : 0;
                top = e.y <= 0 ? e.y : 0;
            } else {
                top = e.y >= 0 ? e.y : 0;
                bottom = e.y <= 0 ? e.y : 0;
            }
            if (top > 0) {
                top *= phaseY;
            } else {
                bottom *= phaseY;
            }

            addBar(left, top, right, bottom);

        }

        index = 0;
    }
}

/*
 * Builds the same bar geometry as BarBuffer.feed but writes each rectangle with its axes swapped,
 * so the y extents become the horizontal span and the x-centered width becomes the vertical span.
 */
package chart.bar;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public final class HorizontalBarBuffer
        extends BarBuffer {
    public HorizontalBarBuffer(int size, int dataSetCount,
                               boolean containsStacks) {
        super(size, containsStacks);
    }

    @Override
    public final void feed(BarDataSet data) {

        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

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

            // horizontal bars: coordinates are swapped
            addBar(bottom, right, top, left);

        }

        index = 0;
    }
}

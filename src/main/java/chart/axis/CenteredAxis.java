/*
 * Axis renderer that centers label text on its x position and draws its axis line only while both
 * visible and showTicks are set.
 */
package chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CenteredAxis extends AxisRendererBase {

    public CenteredAxis()
    {
        super();
        getLabelPaint().setTextAlign(Paint.Align.CENTER);
    }

    public final void drawCentered(
            Canvas canvas, float startX, float startY, float endX, float endY
    ) {
        if(!visible || !showTicks)
            return;
        drawTickMark(canvas, startX, startY, endX, endY);
    }
}

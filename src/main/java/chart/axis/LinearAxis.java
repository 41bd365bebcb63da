package chart.axis;

import android.graphics.Canvas;

import app.drawing.DecimalCalculator;

public final class LinearAxis extends AxisRenderer {

    // value
    public double value = 0;
    // value offset
    public double offset = 0;

    // control flag to include zero in linear range
    public boolean includeZero = true;

    // index of the value that is checked
    public int count = 0;

    public LinearAxis() {
        super();
    }

    public final void drawLinear(
            Canvas canvas, float startX,
            float startY, float endX, float endY
    ) {
        // A hidden axis, or ticks switched off, draws nothing at all, not even the axis line.
        if(!visible || !showTicks)
            return;
        drawTickMark(canvas, startX, startY, endX, endY);
    }

    @Override
    public final int getTickLength(){
        int tickLength = this.tickLength;
        // An index rejected by isValid gets a tick of half the length, rounded down by integer
        // division, e.g. 15 becomes 7.
        tickLength = isValid(count) ? tickLength : tickLength/2;
        return tickLength;
    }

    /**
     * The double value is narrowed to float here, so digits beyond float precision are lost.
     */
    public final float getScaledValue() {
        return DecimalCalculator.getInstance().subtractFloat(
                (float)value, (float)0.0
        );
    }

    // check if is valid to draw value
    public final boolean isValid(int count) {
        // never true, so every index counts as valid
        if(Double.compare(0.0, 0.0) != 0) {
            if(count == 0 && includeZero) {
                return true;
            }
            double value = (double)count;
            if(value < 0 || value % 0.0 != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean hasLabels() {
        // Whether a label is drawn depends on the count field, not on a passed index.
        return isValid(count);
    }
}

package chart.axis;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Holds the paints and display flags shared by every axis renderer.
 */
public class PaintHolder {

    // line painter and configuration
    public Paint linePaint = null;

    // show ticks on axis enabled
    public boolean showTicks = true;
    // tick painter and configuration
    public Paint tickPaint = null;

    // axis label painter
    public Paint labelPaint = null;

    // flag which indicates if offset calculation is done
    // within axis (by rendering axis) or not
    public boolean autoOffset = true;

    // is the axis visible or not
    public boolean visible = true;

    /**
     * The paint is created on first call unless the public field was set beforehand. Every later
     * call returns that same instance, so settings changed on it persist.
     */
    public final Paint getLinePaint() {
        if(null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(Color.BLACK);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(5.0f);
        }
        return linePaint;
    }

    public final Paint getLabelPaint() {
        if(null == labelPaint) {
            labelPaint = new Paint();
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            labelPaint.setTextSize(18f);
            labelPaint.setAntiAlias(true);
        }
        return labelPaint;
    }

    public final Paint getTickPaint() {
        if(null == tickPaint) {
            tickPaint = new Paint();
            tickPaint.setColor(Color.BLACK);
            tickPaint.setStrokeWidth(3.0f);
            tickPaint.setAntiAlias(true);
        }
        return tickPaint;
    }

    /**
     * The base version always reports labels; LinearAxis overrides it.
     */
    public boolean hasLabels() {
        return true;
    }
}

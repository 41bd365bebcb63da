/*
 * Draws axis pieces onto an Android Canvas: an axis line that can end in an arrow head, plus
 * per-point ticks with text labels, either as horizontal ticks with labels beside them or as
 * vertical ticks with labels above or below them. Paints come lazily from the inherited
 * PaintHolder getters. The public fields (alignment, tick length, gap, arrow size, label side) are
 * read at each draw call, so changes take effect on the next draw. Each label method first works
 * out the tick ends and label position from its alignment, draws the tick only when autoOffset and
 * the tick flag are both set, and draws text only when hasLabels is true.
 */
package chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import app.drawing.DashPainter;
import app.drawing.DecimalCalculator;

/** axis renderer - allows drawing vertical and horizontal types of axis */
public class AxisRenderer extends PaintHolder {

    // axis labels
    public List<String> labels = null;

    // horizontal label alignment
    public Paint.Align labelAlign = Paint.Align.RIGHT;

    // vertical label alignment
    // --- 1: above the axis point
    // --- 2: centered on the axis point
    // --- 3: below the axis point
    public int verticalAlign = 3;

    // tick length
    public int tickLength = 15;
    // gap between tick and label
    public int labelGap = 10;

    // tick mark style
    // --- 2: arrow drawn with lines
    // --- 3: filled arrow head
    // --- any other value: plain line
    public int tickStyle = 1;
    // arrow width
    public float arrowWidth = 20f;
    // arrow length
    public float arrowLength = 30f;

    // label side
    // --- 1: no shift
    // --- 2: shift label by one text line for axis 1
    // --- 3: shift label by one text line for axis 2
    public int labelSide = 1;

    /** empty constructor */
    public AxisRenderer() {
        super();
    }

    /** draw axis line, optionally ending in an arrow */
    public final void drawTickMark(
            Canvas canvas, float startX, float startY,
            float endX, float endY
    ) {
        // Styles 2 and 3 add an arrow head beyond the end point. The head points toward smaller y
        // for a non-horizontal line and toward larger x for a horizontal one, whichever way start
        // and end run.
        if(2 == tickStyle || 3 == tickStyle) {
            float arrowWidthHalf = arrowWidth /2;
            float arrowLengthHalf = arrowLength /2;
            Path path = new Path();
            // Any difference in y, however small, takes this branch; only exactly equal y values
            // give the horizontal arrow.
            if(Float.compare(startY, endY) != 0) {
                // Example with arrowWidth 20, arrowLength 30 and end (100, 50): the tip is at
                // (100, 20) and the base corners are at (90, 35) and (110, 35).
                float normalEndY = endY - arrowLength;
                float lineEndX = endX - arrowWidthHalf;
                float lineEndAltX = endX + arrowWidthHalf;
                float normalLineEndY = normalEndY + arrowLengthHalf;
                // Filled style: the closed triangle is drawn with the line paint, and the shaft
                // stops at the arrow base rather than running to the tip.
                if(3 == tickStyle) {
                    path.moveTo(lineEndX, normalLineEndY);
                    path.lineTo(endX, normalEndY);
                    path.lineTo(lineEndAltX, normalLineEndY);
                    path.close();
                    canvas.drawPath(path, getLinePaint());
                    canvas.drawLine(startX, startY, endX, normalLineEndY, getLinePaint());
                }
                else {
                    // Line style: the shaft runs all the way to the tip, and two strokes join the
                    // base corners to the tip.
                    canvas.drawLine(startX, startY, endX, normalEndY, getLinePaint());
                    canvas.drawLine(lineEndX, normalLineEndY, endX, normalEndY, getLinePaint());
                    canvas.drawLine(lineEndAltX, normalLineEndY, endX, normalEndY, getLinePaint());
                }
            }
            else {
                // Example with end (200, 80): the tip is at (230, 80) and the base corners are at
                // (215, 70) and (215, 90).
                float normalEndX = endX + arrowLength;
                float lineEndY = endY - arrowWidthHalf;
                float lineEndAltY = endY + arrowWidthHalf;
                float normalLineEndX = normalEndX - arrowLengthHalf;
                if(3 == tickStyle) {
                    path.moveTo(normalLineEndX, lineEndY);
                    path.lineTo(normalEndX, endY);
                    path.lineTo(normalLineEndX, lineEndAltY);
                    path.close();
                    canvas.drawPath(path, getLinePaint());
                    canvas.drawLine(startX, startY, normalLineEndX, endY, getLinePaint());
                }
                else {
                    canvas.drawLine(startX, startY, normalEndX, endY, getLinePaint());
                    canvas.drawLine(normalLineEndX, lineEndY, normalEndX, endY, getLinePaint());
                    canvas.drawLine(normalLineEndX, lineEndAltY, normalEndX, endY, getLinePaint());
                }
            }
        }
        else {
            // Any other style draws only the segment from start to end, with no arrow.
            canvas.drawLine(startX, startY, endX, endY, getLinePaint());
        }
    }

    /**
     * Draws a horizontal tick at startY and its label to the left or right of it. valueY is the
     * label baseline before the quarter-line shift, and offset and width only set the wrap width
     * for LEFT.
     */
    public final void drawHorizontalLabel(
            float offset, float width, Canvas canvas,
            float startX, float startY, String value,
            float valueX, float valueY, boolean tick
    ) {
        // While visible is false nothing is drawn, neither tick nor label.
        if(!visible)
            return;

        float lineStartX;
        float normalStartX = startX;

        float normalValueX = valueX;
        float normalValueY = valueY;

        // Example with tickLength 15, labelGap 10, startX 100 and autoOffset on. LEFT puts the
        // tick from 85 to 100 and the label at x 75. CENTER puts the tick from 93 to 107, because
        // 15/2 is the integer 7. RIGHT puts the tick from 100 to 115 and the label at x 125.
        switch(labelAlign) {
            case LEFT -> {
                lineStartX = autoOffset ?
                        DecimalCalculator.getInstance().subtractFloat(startX, getTickLength()) :
                        startX;
                if(hasLabels()) {
                    normalValueX = DecimalCalculator.getInstance().subtractFloat(lineStartX, labelGap);
                }
            }
            case CENTER -> {
                if(autoOffset) {
                    lineStartX = DecimalCalculator.getInstance().subtractFloat(startX, getTickLength()/2);
                    normalStartX = DecimalCalculator.getInstance().addFloat(startX, getTickLength()/2);
                }
                else {
                    lineStartX = startX;
                }
            }
            case RIGHT -> {
                normalStartX = autoOffset ?
                        DecimalCalculator.getInstance().addFloat(startX, getTickLength()) :
                        startX;
                normalValueX = hasLabels() ?
                        DecimalCalculator.getInstance().addFloat(normalStartX, labelGap) :
                        valueX;
                lineStartX = startX;
            }
            default -> lineStartX = startX;
        }
        // The tick's far end goes past normalStartX by half the axis line stroke width, which is
        // 2.5 with the default width 5.
        if(autoOffset && tick) {
            canvas.drawLine(
                    lineStartX, startY, DecimalCalculator.getInstance().addFloat(
                            normalStartX, getLinePaint().getStrokeWidth() / 2
                    ), startY, getTickPaint()
            );
        }
        if(hasLabels()) {
            DashPainter painter = DashPainter.getInstance();
            // Moves the baseline down by a quarter of the label paint's line height.
            float textDescent = painter.getTextLineHeight(
                    getLabelPaint()
            ) * 0.25f;
            if(Paint.Align.LEFT == labelAlign) {
                // The wrap width is the room from the tick start back to offset when autoOffset is
                // on, otherwise width minus offset.
                float availableWidth = autoOffset ?
                        lineStartX - offset :
                        DecimalCalculator.getInstance().subtractFloat(width, offset);
                float textY = normalValueY + textDescent;
                if(hasLabels()) {
                    if(painter.measureTextWidth(getLabelPaint(), value) <= availableWidth) {
                        painter.drawTextIfNotEmpty(
                                value, normalValueX, textY, canvas, getLabelPaint()
                        );
                    }
                    else {
                        // split value label across available width
                        float textDash = painter.getTextLineHeight(getLabelPaint());
                        // Wraps by character, not by word. Widths add up until a character pushes
                        // the total past availableWidth; then the line so far is drawn, y moves
                        // down one line height, and that character starts the next line. Example
                        // with width 30 and characters 12 wide: a and b fit at 24, c reaches 36,
                        // so ab is drawn and c starts the next line at 12.
                        String splitValue = "";
                        float totalWidth = 0f;
                        for (int i = 0; i < value.length(); i++) {
                            float thisTextWidth = painter.measureTextWidth(
                                    getLabelPaint(), value.substring(i, i + 1)
                            );
                            totalWidth = DecimalCalculator.getInstance().addFloat(
                                    totalWidth, thisTextWidth
                            );
                            // line is full - draw it and continue on the next one
                            if(Float.compare(totalWidth, availableWidth) == 1) {
                                // If the first character alone is wider than availableWidth,
                                // splitValue is still empty at this point.
                                painter.drawTextIfNotEmpty(
                                        splitValue, normalValueX, textY, canvas, getLabelPaint()
                                );
                                textY = DecimalCalculator.getInstance().addFloat(textY, textDash);
                                splitValue = value.substring(i, i + 1);
                                totalWidth = thisTextWidth;
                            }
                            else {
                                splitValue += value.substring(i, i + 1);
                            }
                        }
                        // After the loop, splitValue holds at least the last character, so this
                        // check only skips an empty value.
                        if(splitValue.length() > 0) {
                            painter.drawTextIfNotEmpty(
                                    splitValue, normalValueX, textY, canvas, getLabelPaint()
                            );
                        }
                    }
                }
            }
            else {
                // CENTER and RIGHT draw the label on one line without wrapping.
                painter.drawTextIfNotEmpty(
                        value, normalValueX, normalValueY+textDescent, canvas, getLabelPaint()
                );
            }
        }
    }

    /**
     * Draws a vertical tick at startX and its label at valueX, above, across or below startY as
     * set by verticalAlign. axis selects which labelSide setting moves the label down.
     */
    public final void drawVerticalLabel(
            Canvas canvas, float startX, float startY,
            String value, float valueX, float valueY,
            boolean tick, int axis
    ) {
        if(!visible)
            return;

        float lineStartY;
        float lineEndY;

        float normalTextY = valueY;

        // Tick span per alignment: 1 runs from startY minus the tick length up to startY. 2 runs
        // half the tick length on each side when autoOffset is on. 3 runs down from startY by the
        // tick length when autoOffset is on. With autoOffset off, 2 and 3 both collapse to startY.
        switch(verticalAlign) {
            case 1 -> {
                if(autoOffset) {
                    DecimalCalculator.getInstance().subtractFloat(startY, getTickLength());
                }
                lineStartY = DecimalCalculator.getInstance().subtractFloat(startY, getTickLength());
                lineEndY = startY;
            }
            case 2 -> {
                if(autoOffset) {
                    lineStartY = DecimalCalculator.getInstance().subtractFloat(startY, getTickLength()/2);
                    lineEndY = DecimalCalculator.getInstance().addFloat(startY, getTickLength()/2);
                }
                else {
                    lineStartY = startY;
                    lineEndY = startY;
                }
            }
            case 3 -> {
                lineStartY = startY;
                lineEndY = autoOffset ?
                        DecimalCalculator.getInstance().addFloat(startY, getTickLength()) :
                        startY;
                if(hasLabels()) {
                    // Only alignment 3 moves the label, placing it labelGap plus a third of a line
                    // height below the tick end. Example with startY 200, tickLength 15, labelGap
                    // 10 and line height 24: the tick ends at 215 and the text y is 233.
                    normalTextY = labelGap + lineEndY +
                            DashPainter.getInstance().getTextLineHeight(
                                    getLabelPaint()
                            ) / 3f;
                }
            }
            default -> {
                lineStartY = startY;
                lineEndY = startY;
            }
        }
        // The top end is raised by half the axis line stroke width, so with the default width 5 a
        // tick starting at 200 is drawn from 197.5.
        if(autoOffset && tick) {
            canvas.drawLine(
                    startX, DecimalCalculator.getInstance().subtractFloat(
                            lineStartY, (getLinePaint().getStrokeWidth() / 2)
                    ), startX, lineEndY, getTickPaint()
            );
        }
        if(hasLabels()) {
            // shift the label by one text line for the matching axis
            float axisTickWidth = DashPainter.getInstance().getTextLineHeight(getLabelPaint());
            // labelSide 2 adds one label line height only for axis 1, and labelSide 3 only for
            // axis 2; any other combination leaves y as computed above.
            switch(labelSide) {
                case 2 -> {
                    if(axis == 1) {
                        normalTextY += axisTickWidth;
                    }
                }
                case 3 -> {
                    if(axis == 2) {
                        normalTextY += axisTickWidth;
                    }
                }
                default -> { }
            }
            DashPainter painter = DashPainter.getInstance();
            painter.drawTextIfNotEmpty(
                    value, valueX, normalTextY, canvas, getLabelPaint()
            );
        }
    }

    /**
     * All tick offsets above read this method, so a subclass override, as in LinearAxis, changes
     * them all.
     */
    public int getTickLength() {
        return tickLength;
    }
}

/*
 * Draws a smoothed line chart over seven equal columns, with a dashed top line, a labelled
 * baseline and dots on positive values. A press selects a point. onSizeChanged sets the plot area
 * and column width. onDraw reads points, maxValue and animationProgress, draws everything and
 * rebuilds the touch columns. onTouchEvent matches a press against those columns and stores
 * selectedIndex, which the next draw uses to color the line, highlight a dot and show that point's
 * title and value. The plot begins 60 px from the left and 160 px from the top.
 */
package com.zalroria.step.newver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import chart.ChartBarData;
import app.log.StepUtils;

public class LineChart extends View {
    public ValueAnimator animator;
    public ArrayList<ChartBarData> points = new ArrayList<>();
    public final Paint linePaint;
    public final Paint pointPaint;
    public final Paint textPaint;
    public final Paint gridPaint;
    public final Path linePath;
    public float stepWidth;
    public float chartWidth;
    public float chartHeight;
    public float animationProgress = 1.0f;
    /**
     * Full-height columns, one per point, rebuilt on each draw; presses before the first draw
     * match nothing.
     */
    public final ArrayList<Rect> touchRects = new ArrayList<>();
    public int maxValue;
    public boolean clickable = false;
    /**
     * -1 means no point is selected.
     */
    public int selectedIndex = -1;
    public int highlightColor;
    public LineChartClickListener clickListener;

    public String unitText;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Both constructors build the same four paints. textPaint also draws the baseline and dot
     * outlines, and its color and size change within onDraw.
     */
    public LineChart(Context context) {
        super(context);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(context.getResources().getColor(2131099673));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(context.getResources().getColor(2131099673));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(35);
        textPaint.setColor(Color.BLACK);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);

        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        linePath = new Path();
        highlightColor = getResources().getColor(2131099986);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(context.getResources().getColor(2131099673));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(context.getResources().getColor(2131099673));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(35);
        textPaint.setColor(Color.BLACK);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);

        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        linePath = new Path();
        highlightColor = getResources().getColor(2131099986);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points == null || points.isEmpty()) {
            return;
        }
        linePath.reset();

        // The dashed line marks the maxValue level at y 160, running from the first column's
        // center to the last.
        linePath.moveTo(60 + stepWidth / 2, 160);
        linePath.lineTo(60 + chartWidth - stepWidth / 2, 160);
        canvas.drawPath(linePath, gridPaint);


        canvas.drawLine(60 + stepWidth / 2, 160 + chartHeight, 60 + chartWidth - stepWidth / 2, 160 + chartHeight, textPaint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24);
        touchRects.clear();
        for (int i = 0; i < points.size(); i++) {
            // Point i sits at the center of column i, 60 + stepWidth * i + stepWidth / 2; with
            // stepWidth 100, point 2 is at x 310.
            float textX = 60 + stepWidth * (i + 1) / 2 + stepWidth * i / 2;
            canvas.drawText(points.get(i).label, textX, 160 + chartHeight + 40, textPaint);
            // Columns span the whole view height, so a press anywhere above or below a point
            // selects it.
            touchRects.add(new Rect((int) (60 + stepWidth * i), 0, (int) (60 + stepWidth * (i + 1)), getHeight()));
        }

        // A single point draws neither a line nor a dot.
        if (points.size() > 1) {
            linePath.reset();

            for (int i = 0; i < points.size(); i++) {
                float x = 60 + stepWidth * (i + 1) / 2 + stepWidth * i / 2;
                // The height is value / maxValue of chartHeight, scaled by animationProgress and
                // measured up from the baseline at 160 + chartHeight.
                float y = 160 + chartHeight - points.get(i).value * chartHeight / maxValue * animationProgress;

                if (i == 0) {
                    linePath.moveTo(x, y);
                } else {
                    // control points are placed between the cell boundary and the current point
                    float midX = i * stepWidth / 2 + 60 + i * stepWidth / 2;
                    float prevY = 160 + chartHeight - points.get(i - 1).value * chartHeight / maxValue * animationProgress;
                    // midX is 60 + i * stepWidth, halfway between the previous point and this one.
                    // With stepWidth 100 and i 1, points at x 110 and 210 give midX 160 and
                    // control x values of about 176.7 and 193.3. The control heights are taken
                    // from the previous point and the current one.
                    float controlX1 = midX + (x - midX) / 3;
                    float controlX2 = midX + 2 * (x - midX) / 3;
                    linePath.cubicTo(controlX1, prevY, controlX2, y, x, y);
                }

                // Zero values get no dot. The dot fill is highlightColor for the selected point; a
                // white center of radius 3 is drawn last, then textPaint goes back to black for
                // later text.
                if (points.get(i).value > 0) {
                    int pointHighlightColor = (i == selectedIndex) ? highlightColor : points.get(i).color;
                    pointPaint.setColor(pointHighlightColor);

                    canvas.drawCircle(x, y, 6, pointPaint);
                    canvas.drawCircle(x, y, 6, textPaint);
                    textPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 3, textPaint);
                    textPaint.setColor(Color.BLACK);
                }
            }


            // currentLinePaint is the same object as linePaint, so the color set just below is the
            // one the path uses: highlightColor while any point is selected.
            Paint currentLinePaint = linePaint;
            if (selectedIndex >= 0) {
                linePaint.setColor(highlightColor);
            } else {
                linePaint.setColor(getResources().getColor(2131099673));
            }
            canvas.drawPath(linePath, currentLinePaint);
        }

        // The bounds check keeps a selection from indexing past the current points.
        if (selectedIndex >= 0 && selectedIndex < points.size()) {
            float selectedX = 60 + stepWidth * (selectedIndex + 1) / 2 + stepWidth * selectedIndex / 2;
            float selectedY = 160 + chartHeight - points.get(selectedIndex).value * chartHeight / maxValue * animationProgress;

            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(35);
            canvas.drawText(points.get(selectedIndex).title, selectedX, 50, textPaint);
            canvas.drawText(points.get(selectedIndex).valueText, selectedX, 100, textPaint);

            Paint dottedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dottedLinePaint.setStyle(Paint.Style.STROKE);
            dottedLinePaint.setStrokeWidth(1);
            dottedLinePaint.setColor(highlightColor);
            // The guide runs from just above the point's dot up to y 145, the height of the unit
            // label.
            canvas.drawLine(selectedX, selectedY - 6, selectedX, 145, dottedLinePaint);
        }

        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(24);
        // The unit label moves to the left end when the selection index is 4 or more; otherwise it
        // sits at the right end.
        if (selectedIndex >= 4) {
            canvas.drawText(unitText + "", 60 + stepWidth / 2 + 90, 145, textPaint);
        } else {
            canvas.drawText(unitText + "", 60 + chartWidth - stepWidth / 2 - 90, 145, textPaint);
        }
        // The "0" label is placed 20 px past x = 60 + chartWidth - 3/8 of stepWidth.
        canvas.drawText("0", 60 + chartWidth - (stepWidth / 2 - stepWidth / 8) + 20, 160 + chartHeight, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartWidth = w - 120;
        // Columns are always a seventh of chartWidth, whatever the number of points; an 820 by 800
        // view gives stepWidth 100 and chartHeight 500.
        stepWidth = chartWidth / 7;
        chartHeight = h - 120 - 80 - 100;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Presses are handled only while clickable is set. The selection is cleared first, so a
        // press outside every column deselects; the loop stops at the first matching column.
        if (clickable && event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedIndex = -1;
            postInvalidate();
            float x = event.getX();
            float y = event.getY();

            for (int i = 0; i < touchRects.size(); i++) {
                Rect rect = touchRects.get(i);
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    selectedIndex = i;
                    StepUtils.logStepInfo("LineChart click clickIndex:" + selectedIndex);
                    postInvalidate();
                    if (clickListener != null) {
                        ChartBarData clickedData = points.get(selectedIndex);
                        // The listener gets no arguments; the pressed index is in selectedIndex.
                        clickListener.onPointClick();
                    }
                    break;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setListener(LineChartClickListener listener) {
        clickListener = listener;
    }

    public interface LineChartClickListener {
        void onPointClick();
    }
}

/*
 * Draws an animated vertical bar chart with rounded bar tops, a dashed top line, and a baseline
 * with a label under each bar. A pressed bar is highlighted. setData copies the bars, lays out one
 * hit rectangle per bar from the current size and starts a 0-to-1 animator. onSizeChanged
 * recomputes the drawing area and lays those rectangles out again. onDraw reads the same spacing
 * fields and scales bar heights by animationProgress. onTouchEvent matches a press against the
 * rectangles and records selectedIndex for the next draw. The plot starts 60 px from the left and
 * 160 px from the top, with one equal cell per bar across chartWidth.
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
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import chart.ChartAnimationListener;
import chart.ChartBarData;
import app.log.StepUtils;

public class BarChart extends View {
    public final Paint valuePaint;
    public final Path gridPath;
    public final Paint gridPaint;
    /**
     * Hit areas in view pixels, one per bar, at the bar's full value height rather than its
     * animated height, so a press counts before the grow-in finishes.
     */
    public final ArrayList<Rect> barRects = new ArrayList<>();
    public final ArrayList<ChartBarData> barData = new ArrayList<>();
    public ValueAnimator animator;
    public float chartWidth;
    public float chartHeight;
    /**
     * barWidth is a quarter of groupSpacing, the cell width per bar; the rounded cap on each bar
     * has diameter barWidth.
     */
    public float barWidth;
    public float groupSpacing;
    public float animationProgress = 1.0f;
    public int maxValue;
    public boolean clickable = false;
    /**
     * -1 means no bar is selected; otherwise it is an index into barData and barRects.
     */
    public int selectedIndex = -1;
    public int highlightColor;
    public BarChartClickListener clickListener;

    /** Drawn above the grid line; empty until setData (the weekly reports lay an unused chart over the used one). */
    public String unitText = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Both constructors set up the same paints. The dash effect alternates 5 px on and 5 px off.
     * valuePaint is shared by bars, labels and lines, and its color is changed before each of them
     * is drawn.
     */
    public BarChart(Context context) {
        super(context);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        valuePaint.setTextSize(35);
        valuePaint.setColor(context.getResources().getColor(2131099985));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);

        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        gridPath = new Path();
        highlightColor = getResources().getColor(2131099986);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        valuePaint.setTextSize(35);
        valuePaint.setColor(context.getResources().getColor(2131099985));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);

        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        gridPath = new Path();
        highlightColor = getResources().getColor(2131099986);
    }

    /**
     * Resets the selection and replaces the bars. Layout uses chartWidth and chartHeight from the
     * last onSizeChanged, so a call before the view is measured gives zero-width rectangles until
     * onSizeChanged lays them out again.
     */
    public final void setData(List<ChartBarData> list, int maxValue, String unit) {
        selectedIndex = -1;
        unitText = unit;
        animationProgress = 1.0f;
        barData.clear();
        barData.addAll(list);
        this.maxValue = maxValue;
        groupSpacing = chartWidth / list.size();
        barWidth = groupSpacing / 4;
        barRects.clear();
        for (int i = 0; i < list.size(); i++) {
            Rect rect = new Rect();
            // Bar i is centered at 60 + groupSpacing * i + groupSpacing / 2. With chartWidth 700
            // and seven bars, groupSpacing is 100 and barWidth 25, so bar 0 spans 97 to 122 after
            // truncation.
            rect.left = (int) ((i + 1) * groupSpacing / 2 + 60 - barWidth / 2 + i * groupSpacing / 2);
            rect.right = (int) (barWidth / 2 + ((i + 1) * groupSpacing / 2 + 60) + i * groupSpacing / 2);
            // The height is value / maxValue of chartHeight, measured up from the baseline at 160
            // + chartHeight; with chartHeight 500 and a value of half maxValue, top is 410.
            rect.top = (int) (160 + chartHeight - barData.get(i).value * chartHeight / this.maxValue);
            rect.bottom = (int) (160 + chartHeight);
            barRects.add(rect);
        }
        // Cancelling the previous animator stops its updates, so only the new run drives the view.
        if (animator != null) {
            animator.cancel();
        }
        animator = new ValueAnimator();
        animator.setFloatValues(0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The update listener receives this view; animationProgress is the factor onDraw applies
        // to every bar height.
        animator.addUpdateListener(new ChartAnimationListener(this, 0));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // unitTextY sits 15 px above the dashed line, which is drawn at 160 - barWidth / 2 so that
        // it meets the top of a full-height bar's cap.
        float unitTextY = 160 - barWidth / 2 - 15;
        for (int i = 0; i < barData.size(); i++) {
            float startXCell1 = groupSpacing * i / 2 + ((i + 1) * groupSpacing / 2 + 60 - barWidth / 2);
            float stopXCell1 = barWidth / 2 + ((i + 1) * groupSpacing / 2 + 60) + groupSpacing * i / 2;
            // Same geometry as the hit rectangles, but the height is multiplied by
            // animationProgress so bars grow up from the baseline.
            float startYCell1 = 160 + chartHeight - barData.get(i).value * chartHeight / maxValue * animationProgress;
            float stopYCell1 = chartHeight + 60 + 100;
            // The selected bar is painted in highlightColor. Its title and value text are stacked
            // above the plot at y 50 and 100, with a guide line from its cap up to the unit text
            // height.
            if (i == selectedIndex) {
                valuePaint.setColor(highlightColor);
                float centerX = groupSpacing * i / 2 + ((i + 1) * groupSpacing / 2 + 60);
                canvas.drawText(barData.get(i).title, centerX, 50, valuePaint);
                canvas.drawText(barData.get(i).valueText, centerX, 100, valuePaint);
                canvas.drawLine(centerX, startYCell1 - barWidth / 2, centerX, unitTextY, valuePaint);
            } else {
                valuePaint.setColor(barData.get(i).color);
            }
            canvas.drawRect(startXCell1, startYCell1, stopXCell1, stopYCell1, valuePaint);
            // The semicircle (start 180°, sweep 180°) centered on the bar top rounds it; a zero
            // value gets no cap, so it stays flat on the baseline.
            if (barData.get(i).value > 0) {
                canvas.drawArc(startXCell1, startYCell1 - barWidth / 2, stopXCell1, barWidth / 2 + startYCell1, 180, 180, true, valuePaint);
            }
            // Black is set before the label so that the bar color does not carry into the text.
            valuePaint.setColor(Color.BLACK);
            canvas.drawText(barData.get(i).label, i * groupSpacing / 2 + ((i + 1) * groupSpacing / 2 + 60), 160 + chartHeight + 40, valuePaint);
        }
        valuePaint.setColor(Color.GRAY);
        // The "0" label sits 20 px past the right end of the baseline, which ends at the right
        // edge of the last bar.
        canvas.drawText("0", 60 + chartWidth - (groupSpacing / 2 - barWidth / 2) + 20, 160 + chartHeight, valuePaint);
        canvas.drawLine(60 + groupSpacing / 2 - barWidth / 2, 160 + chartHeight, 60 + chartWidth - (groupSpacing / 2 - barWidth / 2), 160 + chartHeight, valuePaint);
        gridPath.reset();
        gridPath.moveTo(60 + groupSpacing / 2 - barWidth / 2, 160 - barWidth / 2);
        gridPath.lineTo(60 + chartWidth - (groupSpacing / 2 - barWidth / 2), 160 - barWidth / 2);
        canvas.drawPath(gridPath, gridPaint);
        // The unit label goes to the left end when the selection index is 4 or more, and to the
        // right end otherwise, including when nothing is selected. In a seven-bar layout this
        // keeps it on the other half from the selected bar's guide line.
        if (selectedIndex >= 4) {
            canvas.drawText(new StringBuilder().append(unitText).append("").toString(), groupSpacing / 2 - barWidth / 2 + 60 + 90, unitTextY, valuePaint);
        } else {
            canvas.drawText(new StringBuilder().append(unitText).append("").toString(), 60 + chartWidth - (groupSpacing / 2 - barWidth / 2) - 90, unitTextY, valuePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartWidth = w - 120;
        // With no bars yet, spacing assumes seven cells; existing rectangles are then rebuilt with
        // the same formulas as setData.
        groupSpacing = chartWidth / (barData.isEmpty() ? 7 : barData.size());
        barWidth = groupSpacing / 4;
        // 120 px of horizontal and 300 px of vertical space are reserved; an 820 by 800 view gives
        // a 700 by 500 plot.
        chartHeight = h - 120 - 80 - 100;
        for (int i = 0; i < barRects.size(); i++) {
            Rect rect = barRects.get(i);
            rect.left = (int) ((i + 1) * groupSpacing / 2 + 60 - barWidth / 2 + i * groupSpacing / 2);
            rect.right = (int) (barWidth / 2 + ((i + 1) * groupSpacing / 2 + 60) + i * groupSpacing / 2);
            rect.top = (int) (160 + chartHeight - barData.get(i).value * chartHeight / maxValue);
            rect.bottom = (int) (160 + chartHeight);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A press is handled only while clickable is set. The selection is cleared first, so a
        // press outside every bar deselects.
        if (clickable && event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedIndex = -1;
            postInvalidate();
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < barRects.size(); i++) {
                Rect rect = barRects.get(i);
                // Edges are inclusive and the first matching bar wins. The listener is told only
                // that a bar was pressed; the index is left in selectedIndex.
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    selectedIndex = i;
                    StepUtils.logStepInfo(new StringBuilder().append("Chart click clickIndex:").append(selectedIndex).toString());
                    postInvalidate();
                    if (clickListener != null) {
                        ChartBarData clickedData = barData.get(selectedIndex);
                        clickListener.onBarClick();
                    }
                    return super.onTouchEvent(event);
                }
            }
        }
        // The base View result decides whether later events of the gesture reach this view.
        return super.onTouchEvent(event);
    }

    public void setListener(BarChartClickListener listener) {
        clickListener = listener;
    }

    public interface BarChartClickListener {
        void onBarClick();
    }
}

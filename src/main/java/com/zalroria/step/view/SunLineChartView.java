/*
 * Plots a list of step counts as a polyline with a dot at each point, spread evenly between two
 * margins over a horizontal baseline. No scaling is computed here: each value is multiplied by
 * itemHeight as given. viewHeight is refreshed from onSizeChanged and places the baseline. The
 * owner must assign values and the scale, then invalidate.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line of daily step values, oldest on the left. The owner sets values, minValue, maxValue and
 * itemHeight (pixels per step, from viewHeight) and invalidates; a 50 px margin is kept above
 * and below the line, and axisMax is written at the top left.
 */
public class SunLineChartView extends View {
    /**
     * Raw pixels, not dp, so the margin looks smaller on dense screens.
     */
    public static final float MARGIN = 50f;

    public List<Integer> values = new ArrayList<>();
    public int minValue;
    public int maxValue;
    public int axisMax;
    public float itemHeight;
    public float viewHeight;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SunLineChartView(Context context) {
        this(context, null);
    }

    public SunLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        this.linePaint.setColor(Color.rgb(255, 152, 0));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2f * density);
        this.pointPaint.setColor(Color.rgb(255, 152, 0));
        this.axisPaint.setColor(Color.GRAY);
        this.axisPaint.setStrokeWidth(density);
        this.axisPaint.setTextSize(11f * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Overwrites any viewHeight the owner set once the view is laid out.
        this.viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = this.viewHeight - MARGIN;
        canvas.drawLine(MARGIN, bottom, getWidth() - MARGIN, bottom, this.axisPaint);
        if (this.axisMax > 0) {
            // Drawn with its baseline at y = MARGIN, flush with the left edge.
            canvas.drawText(String.valueOf(this.axisMax), 0f, MARGIN, this.axisPaint);
        }
        int count = this.values == null ? 0 : this.values.size();
        if (count == 0) {
            return;
        }
        // For example, width 700 and seven values give 600 / 6 = 100 px between points. A single
        // value gets step 0 and sits at the left margin.
        float step = count > 1 ? (getWidth() - 2 * MARGIN) / (count - 1) : 0f;
        Path path = new Path();
        float radius = this.linePaint.getStrokeWidth() * 1.5f;
        for (int i = 0; i < count; i++) {
            float x = MARGIN + i * step;
            // Values grow upwards from the baseline. For example, 4000 steps at 0.05 px per step
            // is 200 px above the baseline.
            float y = bottom - this.values.get(i) * this.itemHeight;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, this.pointPaint);
        }
        // The path is drawn after the dots, so the line runs over them.
        canvas.drawPath(path, this.linePaint);
    }
}

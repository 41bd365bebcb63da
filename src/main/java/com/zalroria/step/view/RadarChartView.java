/*
 * Draws a four-axis radar chart. It shows three concentric grid diamonds at one third, two thirds
 * and all of the radius, spokes from the centre, and a filled, outlined polygon whose corners lie
 * at values[i] percent of the radius. A label sits beyond each axis. onSizeChanged sets the centre
 * and radius that onDraw reads, and one Path is reused for every shape.
 */
package com.zalroria.step.view;

import app.log.StepUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RadarChartView extends View {

    public Paint gridPaint, fillPaint, labelPaint;
    public float radius;
    public Path path;
    /**
     * Percent per axis, paired by index with labels; onDraw reads four entries of each, in the
     * order top, right, bottom, left.
     */
    public float[] values = {50, 50, 50, 50};
    public String[] labels = {"Step Goal", "Hydration", "Training Plan", "Sleep Quality"};
    public int centerX, centerY;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(StepUtils.parseColor("#441E88E5"));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(3f);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(30f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        path = new Path();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Using 70% of half the shorter side leaves room for the labels; 600 by 400 gives 140.
        radius = Math.min(w, h) / 2f * 0.7f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int axisCount = 4;
        double angleStep = 2 * Math.PI / axisCount;
        for (int i = 1; i <= 3; i++) {
            float r = radius * i / 3f;
            path.reset();

            for (int j = 0; j < axisCount; j++) {
                // Subtracting pi/2 puts the first axis at the top; because y grows downward, the
                // later axes follow clockwise.
                double angle = angleStep * j - Math.PI / 2;
                float x = (float) (centerX + r * Math.cos(angle));
                float y = (float) (centerY + r * Math.sin(angle));

                if (j == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }

            path.close();
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < axisCount; i++) {
            double angle = angleStep * i - Math.PI / 2;
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));
            canvas.drawLine(centerX, centerY, x, y, gridPaint);
        }

        path.reset();

        for (int i = 0; i < axisCount; i++) {
            double angle = angleStep * i - Math.PI / 2;
            // Values are not clamped: 50 lands halfway out, and a value above 100 reaches past the
            // outer ring.
            float r = (values[i] / 100f) * radius;
            float x = (float) (centerX + r * Math.cos(angle));
            float y = (float) (centerY + r * Math.sin(angle));
            if (i == 0)
                path.moveTo(x, y);

            else
                path.lineTo(x, y);

        }
        path.close();

        // The same paint first fills with a translucent colour, then strokes the outline in the
        // opaque one.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(StepUtils.parseColor("#441E88E5"));
        canvas.drawPath(path, fillPaint);

        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(StepUtils.parseColor("#1E88E5"));
        canvas.drawPath(path, fillPaint);

        for (int i = 0; i < axisCount; i++) {
            double angle = angleStep * i - Math.PI / 2;
            // Labels sit 40 px past the outer ring and are centred by the paint's alignment; the
            // 10 px shift lowers the baseline.
            float x = (float) (centerX + (radius + 40) * Math.cos(angle));
            float y = (float) (centerY + (radius + 40) * Math.sin(angle));
            canvas.drawText(labels[i], x, y + 10, labelPaint);
        }
    }
}

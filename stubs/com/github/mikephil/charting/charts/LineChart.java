// Stand-in for MPAndroidChart (not served here): a line chart - each LineDataSet as a straight or
// smooth line, with optional fill, point circles and value texts; a tap highlights the nearest
// point with crossing lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    private static final float CUBIC_INTENSITY = 0.2f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return this.data;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        List<LineDataSet> sets = this.data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                xs[i] = toPixelX(entry.x);
                ys[i] = toPixelY(entry.y, set.getAxisDependency());
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int before = Math.max(0, i - 2);
                    int after = Math.min(count - 1, i + 1);
                    float c1x = xs[i - 1] + (xs[i] - xs[before]) * CUBIC_INTENSITY;
                    float c1y = ys[i - 1] + (ys[i] - ys[before]) * CUBIC_INTENSITY;
                    float c2x = xs[i] - (xs[after] - xs[i - 1]) * CUBIC_INTENSITY;
                    float c2y = ys[i] - (ys[after] - ys[i - 1]) * CUBIC_INTENSITY;
                    line.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes along the bottom of the content area in this stub. The
                // library's default fill formatter fills to zero when the data set crosses zero,
                // and to the top of the chart when all of its values are negative.
                fill.lineTo(xs[count - 1], this.content.bottom);
                fill.lineTo(xs[0], this.content.bottom);
                fill.close();
                this.shapePaint.setStyle(Paint.Style.FILL);
                this.shapePaint.setPathEffect(null);
                this.shapePaint.setColor(set.getFillColor());
                this.shapePaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, this.shapePaint);
            }
            this.shapePaint.setStyle(Paint.Style.STROKE);
            this.shapePaint.setColor(set.getColor());
            this.shapePaint.setStrokeWidth(dp(set.getLineWidth()));
            float[] dash = set.getDashIntervals();
            this.shapePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(set.getDashPhase())));
            canvas.drawPath(line, this.shapePaint);
            this.shapePaint.setPathEffect(null);

            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
            if (set.isDrawCirclesEnabled()) {
                float holeRadius = dp(set.getCircleHoleRadius());
                this.shapePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    this.shapePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], radius, this.shapePaint);
                    if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                        // The hole is always painted white here, whereas the library's LineDataSet
                        // lets the hole colour be set, with white as its default.
                        this.shapePaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], holeRadius, this.shapePaint);
                    }
                }
            }
            if (set.isDrawValuesEnabled()) {
                this.textPaint.setTextSize(dp(set.getValueTextSize()));
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < count; i++) {
                    this.textPaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(formatValue(set.getEntryForIndex(i).y), xs[i], ys[i] - radius - dp(4f), this.textPaint);
                }
            }
        }
        if (this.highlighted != null && this.highlighted[0] < sets.size()) {
            LineDataSet set = sets.get(this.highlighted[0]);
            if (this.highlighted[1] < set.getEntryCount()) {
                Entry entry = set.getEntryForIndex(this.highlighted[1]);
                float x = toPixelX(entry.x);
                float y = toPixelY(entry.y, set.getAxisDependency());
                this.shapePaint.setStyle(Paint.Style.STROKE);
                this.shapePaint.setColor(set.getHighLightColor());
                this.shapePaint.setStrokeWidth(dp(1f));
                canvas.drawLine(x, this.content.top, x, this.content.bottom, this.shapePaint);
                canvas.drawLine(this.content.left, y, this.content.right, y, this.shapePaint);
            }
        }
    }
}

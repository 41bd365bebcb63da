/*
 * Draws the value axis of a radar chart. computeAxisValues fills the axis with evenly spaced tick
 * values. drawValues writes those ticks as labels along the chart's rotation angle. drawExtras
 * draws each enabled limit line as a closed polygon at its value's radius. Radii are an offset
 * from a minimum times the chart's factor, measured from the center offsets. Pooled MPPointF
 * instances are recycled before each draw method returns.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public final class RadarChartRenderer extends ChartRendererBase {
    public RadarChart chart;
    /**
     * Allocated once and reset for each limit line, so drawing allocates no new paths.
     */
    public Path path;

    @Override // chart.renderer.ChartRendererBase
    public final void computeAxisValues(float min, float max) {
        int labelCount = this.axis.mLabelCount;
        double range = Math.abs(max - min);
        // A label count of zero, a zero range or an infinite range leaves the axis with no
        // entries.
        if (labelCount != 0 && !(range <= 0.0d) && !Double.isInfinite(range)) {
            // Example: min 0, max 47, 5 labels gives 47 / 5 = 9.4, which rounds to 9.
            double interval = Utils.roundToNextSignificant(range / labelCount);
            AxisBase axisBase = this.axis;
            if (axisBase.mGranularityEnabled && interval < axisBase.mGranularity) {
                interval = axisBase.mGranularity;
            }
            double magnitude = Utils.roundToNextSignificant(Math.pow(10.0d, (int) Math.log10(interval)));
            // A leading digit above 5 jumps to the next power of ten, so 9 becomes 10, while an
            // interval of 5 stays 5.
            if (((int) (interval / magnitude)) > 5) {
                interval = Math.floor(magnitude * 10.0d);
            }
            // first is min rounded up to a multiple of the interval, and last is max rounded down.
            // nextUp nudges last so a tick exactly at max survives float error in the <= test.
            // Example: 0 and 40, giving ticks 0, 10, 20, 30, 40, so steps is 5.
            double first = interval == 0.0d ? 0.0d : Math.ceil(min / interval) * interval;
            double last = interval == 0.0d ? 0.0d : Utils.nextUp(Math.floor(max / interval) * interval);
            int steps = 0;
            // a zero interval would never advance the loop
            if (interval != 0.0d) {
                for (double value = first; value <= last; value += interval) {
                    steps++;
                }
            }
            // The extra entry carries the axis one interval past last: in the example, count 6
            // gives entries 0 to 50.
            int count = steps + 1;
            AxisBase countedAxis = this.axis;
            countedAxis.mEntryCount = count;
            if (countedAxis.mEntries.length < count) {
                countedAxis.mEntries = new float[count];
            }
            for (int i = 0; i < count; i++) {
                // -0.0 compares equal to 0.0, so this stores positive zero in place of a negative
                // zero.
                if (first == 0.0d) {
                    first = 0.0d;
                }
                this.axis.mEntries[i] = (float) first;
                first += interval;
            }
            // Example: an interval of 0.2 gives ceil(0.70) = 1 decimal, and 0.05 gives ceil(1.30)
            // = 2.
            if (interval < 1.0d) {
                this.axis.mDecimals = (int) Math.ceil(-Math.log10(interval));
            } else {
                this.axis.mDecimals = 0;
            }
            AxisBase resultAxis = this.axis;
            float[] entries = resultAxis.mEntries;
            // count is at least 1, so entries[0] exists. The axis spans the generated ticks (0 to
            // 50 in the example), not the raw min and max.
            resultAxis.mAxisMinimum = entries[0];
            resultAxis.mAxisMaximum = entries[count - 1];
            resultAxis.mAxisRange = Math.abs(resultAxis.mAxisMaximum - resultAxis.mAxisMinimum);
            return;
        }
        // Only the entries are cleared; the axis minimum, maximum and range keep their earlier
        // values.
        AxisBase emptyAxis = this.axis;
        emptyAxis.mEntries = new float[0];
        emptyAxis.mEntryCount = 0;
    }

    @Override // chart.renderer.ChartRendererBase
    public final void drawExtras(Canvas canvas) {
        ArrayList<LimitLine> limitLines = this.yAxis.mLimitLines;
        if (limitLines == null) {
            return;
        }
        float sliceAngle = this.chart.getSliceAngle();
        float factor = this.chart.getFactor();
        MPPointF centerOffsets = this.chart.getCenterOffsets();
        MPPointF position = MPPointF.getInstance(0.0f, 0.0f);
        int i = 0;
        while (true) {
            if (i >= limitLines.size()) {
                MPPointF.recycleInstance(centerOffsets);
                MPPointF.recycleInstance(position);
                return;
            }
            LimitLine limitLine = limitLines.get(i);
            if (limitLine.mEnabled) {
                this.linePaint.setColor(limitLine.mLineColor);
                this.linePaint.setPathEffect(limitLine.mDashPathEffect);
                this.linePaint.setStrokeWidth(limitLine.mLineWidth);
                // The polygon has one vertex per entry of the largest data set. Vertex j sits at
                // this radius and at the rotation angle plus j times the slice angle, and close
                // joins the last vertex back to the first.
                float radius = (limitLine.mLimit - this.chart.getYChartMin()) * factor;
                Path path = this.path;
                path.reset();
                int j = 0;
                while (j < this.chart.getData().getMaxEntryCountSet().getEntryCount()) {
                    Utils.getPosition(centerOffsets, radius, this.chart.getRotationAngle() + (j * sliceAngle), position);
                    if (j == 0) {
                        path.moveTo(position.x, position.y);
                    } else {
                        path.lineTo(position.x, position.y);
                    }
                    j++;
                }
                path.close();
                canvas.drawPath(path, this.linePaint);
            }
            i++;
        }
    }

    @Override // chart.renderer.ChartRendererBase
    public final void drawValues(Canvas canvas) {
        if (this.yAxis.mEnabled && this.yAxis.mDrawLabels) {
            Paint paint = this.labelPaint;
            // The labels use the axis typeface.
            paint.setTypeface(this.yAxis.getTypeface());
            this.labelPaint.setTextSize(this.yAxis.mTextSize);
            this.labelPaint.setColor(this.yAxis.mTextColor);
            MPPointF centerOffsets = this.chart.getCenterOffsets();
            MPPointF position = MPPointF.getInstance(0.0f, 0.0f);
            float factor = this.chart.getFactor();
            YAxis yAxis = this.yAxis;
            // Turning off the bottom or top entry drops index 0 or the last index. With 6 entries
            // and both off, indexes 1 to 4 are drawn.
            int from = !yAxis.mDrawBottomYLabelEntry ? 1 : 0;
            int to = yAxis.mEntryCount;
            if (!yAxis.mDrawTopYLabelEntry) {
                to--;
            }
            for (int i = from; i < to; i++) {
                AxisBase axisBase = this.yAxis;
                // Every label lies on the ray at the rotation angle, at its value's radius above
                // the axis minimum, shifted 10 pixels to the right.
                Utils.getPosition(centerOffsets, (axisBase.mEntries[i] - axisBase.mAxisMinimum) * factor, this.chart.getRotationAngle(), position);
                canvas.drawText(this.yAxis.getFormattedLabel(i), position.x + 10.0f, position.y, this.labelPaint);
            }
            MPPointF.recycleInstance(centerOffsets);
            MPPointF.recycleInstance(position);
        }
    }

    public RadarChartRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, RadarChart radarChart) {
        super(viewPortHandler, yAxis, null);
        this.path = new Path();
        this.chart = radarChart;
    }
}

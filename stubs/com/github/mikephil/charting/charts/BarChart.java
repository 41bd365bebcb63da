// Stand-in for MPAndroidChart (not served here): a bar chart - each BarEntry as a bar from 0 to
// its value, coloured by index, with optional grey shadows behind the bars and value texts above
// (or inside the top of) each bar; a tap highlights a bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /**
     * Half a bar width of room is always added at each end; MPAndroidChart adds it only after
     * setFitBars(true).
     */
    @Override
    protected float getXRangePadding() {
        return this.data.getBarWidth() / 2f;
    }

    @Override
    protected void adjustYRange(float[] minMax) {
        minMax[0] = Math.min(0f, minMax[0]);
        minMax[1] = Math.max(0f, minMax[1]);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float half = this.data.getBarWidth() / 2f;
        List<BarDataSet> sets = this.data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            YAxis axis = getAxis(set.getAxisDependency());
            float base = Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f));
            float basePixel = toPixelY(base, set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = toPixelX(entry.x - half);
                float right = toPixelX(entry.x + half);
                float valuePixel = toPixelY(entry.y, set.getAxisDependency());
                this.shapePaint.setStyle(Paint.Style.FILL);
                this.shapePaint.setPathEffect(null);
                if (this.drawBarShadow) {
                    this.shapePaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, this.content.top, right, this.content.bottom, this.shapePaint);
                }
                this.shapePaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(valuePixel, basePixel), right, Math.max(valuePixel, basePixel), this.shapePaint);
                if (this.highlighted != null && this.highlighted[0] == s && this.highlighted[1] == i) {
                    this.shapePaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(valuePixel, basePixel), right, Math.max(valuePixel, basePixel), this.shapePaint);
                }
                // Each value text is drawn right after its own bar, so a later bar or shadow can
                // cover it; MPAndroidChart draws all values after all bars.
                if (set.isDrawValuesEnabled()) {
                    this.textPaint.setTextSize(dp(set.getValueTextSize()));
                    this.textPaint.setTextAlign(Paint.Align.CENTER);
                    this.textPaint.setColor(set.getValueTextColor(i));
                    boolean up = entry.y >= 0f;
                    float gap = dp(4f);
                    float y;
                    if (this.drawValueAboveBar) {
                        y = up ? valuePixel - gap : valuePixel + gap - this.textPaint.ascent();
                    } else {
                        y = up ? valuePixel + gap - this.textPaint.ascent() : valuePixel - gap;
                    }
                    canvas.drawText(formatValue(entry.y), (left + right) / 2f, y, this.textPaint);
                }
            }
        }
    }
}

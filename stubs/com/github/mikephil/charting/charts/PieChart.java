// Stand-in for MPAndroidChart (not served here): a pie chart - one slice per PieEntry from the
// rotation angle on, optional hole with a see-through ring and a centre text, value texts (or
// percentages) and entry labels on the slices; a tap pulls a slice out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSizeDp = 12f;
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** true shows each slice's share in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** The see-through ring's radius in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterTextSize(float sizeDp) {
        this.centerTextSizeDp = sizeDp;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /** The angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle % 360f;
    }

    /** Accepted; the stand-in's pie does not turn with the finger. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Accepted; the stand-in's pie does not turn, so there is no turn to slow down. */
    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF area = getDrawArea();
        drawLegend(canvas, area);
        PieDataSet set = this.data.getDataSet();
        float radius = Math.min(area.width(), area.height()) / 2f - dp(4f);
        if (set == null || radius <= 0f) {
            return;
        }
        float centerX = area.centerX();
        float centerY = area.centerY();
        this.circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float total = total(set);
        float holeRadius = this.drawHole ? radius * this.holeRadiusPercent / 100f : 0f;
        float shift = dp(8f);
        float angle = this.rotationAngle;
        float[] midAngles = new float[set.getEntryCount()];
        this.shapePaint.setStyle(Paint.Style.FILL);
        this.shapePaint.setPathEffect(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0f ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f : 0f;
            midAngles[i] = angle + sweep / 2f;
            // The slice space is a gap of that many dp at the outer edge.
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float drawnSweep = sweep - (set.getEntryCount() > 1 ? gap : 0f);
            if (drawnSweep > 0f) {
                RectF box = this.circleBox;
                if (this.highlighted != null && this.highlighted[1] == i) {
                    double mid = Math.toRadians(midAngles[i]);
                    box = new RectF(this.circleBox);
                    box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                this.shapePaint.setColor(set.getColor(i));
                canvas.drawArc(box, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, this.shapePaint);
            }
            angle += sweep;
        }
        if (this.drawHole) {
            float ringRadius = radius * this.transparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius) {
                this.shapePaint.setColor(this.transparentCircleColor);
                this.shapePaint.setAlpha(this.transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, ringRadius, this.shapePaint);
            }
            this.shapePaint.setColor(this.holeColor);
            canvas.drawCircle(centerX, centerY, holeRadius, this.shapePaint);
        }
        // Texts sit half way between the hole (or the centre) and the outer edge.
        float textRadius = this.drawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            double mid = Math.toRadians(midAngles[i]);
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            this.textPaint.setTextSize(dp(set.getValueTextSize()));
            this.textPaint.setColor(set.getValueTextColor(i));
            float lineHeight = this.textPaint.getFontSpacing();
            boolean label = this.drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty();
            if (set.isDrawValuesEnabled()) {
                String text = this.usePercentValues && total > 0f
                        ? String.format(Locale.getDefault(), "%.1f %%", Math.abs(entry.getValue()) / total * 100f)
                        : formatValue(entry.getValue());
                canvas.drawText(text, x, label ? y : y + lineHeight / 3f, this.textPaint);
                y += lineHeight;
            }
            if (label) {
                canvas.drawText(entry.getLabel(), x, y, this.textPaint);
            }
        }
        if (this.drawCenterText && this.centerText.length() > 0) {
            this.textPaint.setTextSize(dp(this.centerTextSizeDp));
            this.textPaint.setColor(this.centerTextColor);
            // Centre text breaks only at newline characters in this stub and is never wrapped or
            // fitted. The library lays the centre text out so that it wraps within the hole.
            String[] lines = this.centerText.toString().split("\n");
            float lineHeight = this.textPaint.getFontSpacing();
            float y = centerY - lineHeight * (lines.length - 1) / 2f - (this.textPaint.ascent() + this.textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, this.textPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    protected int[] findEntry(float x, float y) {
        PieDataSet set = this.data.getDataSet();
        if (set == null || this.circleBox.isEmpty()) {
            return null;
        }
        float dx = x - this.circleBox.centerX();
        float dy = y - this.circleBox.centerY();
        float distance = (float) Math.hypot(dx, dy);
        float radius = this.circleBox.width() / 2f;
        if (distance > radius || (this.drawHole && distance < radius * this.holeRadiusPercent / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - this.rotationAngle) % 360f + 360f) % 360f;
        float total = total(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0f ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f : 0f;
            if (relative >= start && relative < start + sweep) {
                return new int[]{0, i};
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        PieDataSet set = this.data.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null && !label.isEmpty()) {
                    items.add(new LegendItem(label, set.getColor(i)));
                }
            }
        }
        return items;
    }
}

// Stand-in for MPAndroidChart (not served here): the base chart View. It keeps the data, the
// description and the legend, draws the no-data text when there is nothing to show, lays out and
// draws the legend, and turns a tap into a highlighted entry (tap it again to clear).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;
import java.util.Locale;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    /**
     * The no-data text defaults to dark grey in this stub, whereas the library's default no-data
     * text colour is an orange tone.
     */
    private int noDataTextColor = Color.DKGRAY;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraLeftOffsetDp;
    private float extraTopOffsetDp;
    private float extraRightOffsetDp;
    private float extraBottomOffsetDp;
    /** The highlighted entry as {data set index, entry index}, or null. */
    protected int[] highlighted;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public T getData() {
        return this.data;
    }

    public Description getDescription() {
        return this.description;
    }

    public Legend getLegend() {
        return this.legend;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setExtraLeftOffset(float offsetDp) {
        this.extraLeftOffsetDp = offsetDp;
    }

    public void setExtraTopOffset(float offsetDp) {
        this.extraTopOffsetDp = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        this.extraRightOffsetDp = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        this.extraBottomOffsetDp = offsetDp;
    }

    protected final float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The view's area less padding and the extra offsets. */
    protected final RectF getDrawArea() {
        return new RectF(getPaddingLeft() + dp(this.extraLeftOffsetDp), getPaddingTop() + dp(this.extraTopOffsetDp),
                getWidth() - getPaddingRight() - dp(this.extraRightOffsetDp), getHeight() - getPaddingBottom() - dp(this.extraBottomOffsetDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.data == null || this.data.getEntryCount() == 0) {
            if (this.noDataText != null && !this.noDataText.isEmpty()) {
                this.textPaint.setTextSize(dp(12f));
                this.textPaint.setColor(this.noDataTextColor);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(this.noDataText, getWidth() / 2f, getHeight() / 2f, this.textPaint);
            }
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
    }

    /** Draws the chart; only called when there is data. */
    protected abstract void drawChart(Canvas canvas);

    /** The entry under (x, y) as {data set index, entry index}, or null. */
    protected abstract int[] findEntry(float x, float y);

    private void drawDescription(Canvas canvas) {
        String text = this.description.getText();
        if (!this.description.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        this.textPaint.setTextSize(dp(this.description.getTextSize()));
        this.textPaint.setColor(this.description.getTextColor());
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(5f), getHeight() - getPaddingBottom() - dp(5f), this.textPaint);
    }

    /** One legend line: a colour mark and a label. */
    protected static final class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    protected abstract List<LegendItem> getLegendItems();

    /**
     * Places the legend in area and draws it. Unless the legend is drawn inside, the area is then
     * reduced by the room the legend takes.
     */
    protected final void drawLegend(Canvas canvas, RectF area) {
        if (!this.legend.isEnabled()) {
            return;
        }
        List<LegendItem> items = getLegendItems();
        if (items.isEmpty()) {
            return;
        }
        this.textPaint.setTextSize(dp(this.legend.getTextSize()));
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(8f);
        float gap = dp(4f);
        float lineHeight = Math.max(formSize, this.textPaint.getFontSpacing());
        boolean vertical = this.legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float[] widths = new float[items.size()];
        float totalWidth = 0f;
        float maxWidth = 0f;
        for (int i = 0; i < items.size(); i++) {
            widths[i] = formSize + gap + this.textPaint.measureText(items.get(i).label);
            totalWidth += widths[i] + (i > 0 ? gap * 2 : 0f);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        float blockWidth = vertical ? maxWidth : Math.min(totalWidth, area.width());
        float blockHeight = vertical ? lineHeight * items.size() : lineHeight;
        float left;
        switch (this.legend.getHorizontalAlignment()) {
            case RIGHT:
                left = area.right - blockWidth;
                break;
            case CENTER:
                left = area.centerX() - blockWidth / 2f;
                break;
            default:
                left = area.left;
                break;
        }
        float top;
        switch (this.legend.getVerticalAlignment()) {
            case TOP:
                top = area.top;
                break;
            case CENTER:
                top = area.centerY() - blockHeight / 2f;
                break;
            default:
                top = area.bottom - blockHeight;
                break;
        }
        float x = left;
        float y = top;
        for (int i = 0; i < items.size(); i++) {
            LegendItem item = items.get(i);
            float centerY = y + lineHeight / 2f;
            this.shapePaint.setColor(item.color);
            this.shapePaint.setPathEffect(null);
            switch (this.legend.getForm()) {
                case CIRCLE:
                    this.shapePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, this.shapePaint);
                    break;
                case LINE:
                    this.shapePaint.setStyle(Paint.Style.STROKE);
                    this.shapePaint.setStrokeWidth(dp(2f));
                    canvas.drawLine(x, centerY, x + formSize, centerY, this.shapePaint);
                    break;
                default:
                    this.shapePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, this.shapePaint);
                    break;
            }
            this.textPaint.setColor(this.legend.getTextColor());
            canvas.drawText(item.label, x + formSize + gap, centerY - (this.textPaint.ascent() + this.textPaint.descent()) / 2f, this.textPaint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + gap * 2;
            }
        }
        if (!this.legend.isDrawInsideEnabled()) {
            if (vertical && this.legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                area.left += blockWidth + gap;
            } else if (vertical && this.legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                area.right -= blockWidth + gap;
            } else if (this.legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                area.top += blockHeight + gap;
            } else {
                area.bottom -= blockHeight + gap;
            }
        }
    }

    /** The number text of a value: whole numbers without decimals, others with one. */
    protected static String formatValue(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * This stub handles only a tap, which toggles the highlight of the entry under the finger. The
     * library's line charts also drag, pinch-zoom and fling, and its pie chart turns with the
     * finger; none of these gestures do anything here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.touchEnabled || this.data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (this.highlightPerTapEnabled) {
                    int[] hit = findEntry(event.getX(), event.getY());
                    boolean same = hit != null && this.highlighted != null
                            && hit[0] == this.highlighted[0] && hit[1] == this.highlighted[1];
                    this.highlighted = same ? null : hit;
                    invalidate();
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

/*
 * A chart view whose ChartStyle holds sizes, colors and paints shared by the layout and drawing
 * steps. Measuring copies the measured size into the style, a layout with changed bounds derives
 * the plot height and creates every paint, and drawing places two text lines using the style's
 * axis margin and padding, so the paints must exist before onDraw. A background bitmap is decoded
 * once into a static field shared by all instances. The view is its own touch listener and
 * consumes every touch event, and it stores a FormatData reference through a getter and setter.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalroria.step.R;

import app.health.AppUtils;

public class LineChartView extends View implements View.OnTouchListener {
    /**
     * Created during field initialisation, after the View constructor has run, so ChartStyle can
     * call getContext and getResources of this view.
     */
    public ChartStyle style = new ChartStyle();
    /**
     * Static, so the decoded bitmap is kept across instances and only a constructor that finds it
     * null decodes it.
     */
    public static Bitmap chartBitmap;
    public FormatData formatData;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getResources().getDrawable(R.mipmap.mini_warming);
        getResources().getDrawable(R.mipmap.high_warming);
        if (chartBitmap == null) {
            chartBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.line_chart_bck);
        }

        final float scale = getResources().getDisplayMetrics().density;

        setBackgroundColor(style.backgroundColor);
        setOnTouchListener(this);
    }

    /**
     * Delegates with null attributes, so neither attrs nor defStyleAttr reach the view.
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, null);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onLayout computes plotHeight from height.
        style.height = getMeasuredHeight();
        style.width = getMeasuredWidth();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            {
                // Plot height is the view height minus top padding: a 300 px view with a 50 px
                // paddingTop gives 250.
                style.plotHeight = (int) (style.height - style.paddingTop);
                AppUtils.dpToPx(getContext(), 20);
            }
            {
                style.textPaint = new Paint();
                style.textPaint.setColor(style.textColor);
                style.textPaint.setAntiAlias(true);
                style.textPaint.setTextSize(AppUtils.spToPx(getContext(), 15.0F));
                style.textPaint.getTextSize();
            }
            {
                style.labelPaint = new Paint();
                // Label text uses lineColor, which ChartStyle sets to white, while linePaint below
                // uses labelColor.
                style.labelPaint.setColor(style.lineColor);
                style.labelPaint.setAntiAlias(true);
                style.labelPaint.setTextSize(AppUtils.spToPx(getContext(), 13.0F));
            }
            {
                style.titlePaint = new Paint();
                style.titlePaint.setColor(style.labelColor);
                style.titlePaint.setAntiAlias(true);
                style.titlePaint.setTextSize(AppUtils.spToPx(getContext(), 10.0F));
                style.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

            }
            {
                style.borderPaint = new Paint();
                style.borderPaint.setColor(style.borderColor);
                style.borderPaint.setStyle(Paint.Style.STROKE);
                style.borderPaint.setAntiAlias(true);
                style.borderPaint.setStrokeWidth(5f);
            }
            {
                style.highlightPaint = new Paint();
                style.highlightPaint.setColor(style.highlightColor);
                style.highlightPaint.setStyle(Paint.Style.STROKE);
                style.highlightPaint.setAntiAlias(true);
                style.highlightPaint.setStrokeWidth(10f);
            }
            {
                style.linePaint = new Paint();
                style.linePaint.setColor(style.labelColor);
                style.linePaint.setStyle(Paint.Style.STROKE);
                style.linePaint.setAntiAlias(true);
                style.linePaint.setStrokeWidth(4f);
            }
            {
                style.gridPaint = new Paint();
                style.gridPaint.setColor(style.gridColor);
                style.gridPaint.setStyle(Paint.Style.STROKE);
                style.gridPaint.setAntiAlias(true);
                style.gridPaint.setStrokeWidth(2f);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (AppUtils.isEmpty(null) || AppUtils.isEmpty(null))
            return;

        // Text positions are offsets from axisMargin and paddingLeft; the second line sits 2dp
        // further right and 16dp lower than the first.
        float left = style.axisMargin - AppUtils.dpToPx(getContext(), 20);
        float top = style.paddingLeft + AppUtils.dpToPx(getContext(), 6);
        canvas.drawText(null, left, top, style.textPaint);

        float left1 = style.axisMargin - AppUtils.dpToPx(getContext(), 18);
        float top1 = style.paddingLeft + AppUtils.dpToPx(getContext(), 22);
        canvas.drawText(null, left1, top1, style.textPaint);
        super.onDraw(canvas);

    }

    public FormatData getFormatData() {
        return formatData;
    }

    public void setFormatData(FormatData formatData) {
        this.formatData = formatData;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the view's own onTouchEvent, and any click
        // handling it would do, is not reached.
        return true;
    }

    public interface FormatData {

    }

    public final class ChartStyle {
        public int height;
        public int width;
        public int plotHeight;
        public int paddingTop;
        public int paddingLeft;

        /**
         * Evaluated when ChartStyle is constructed and used as the left reference for the text
         * drawn in onDraw.
         */
        public int axisMargin = AppUtils.dpToPx(getContext(), 35);

        public int backgroundColor;
        public int textColor;
        public int borderColor;
        public int lineColor;
        public int highlightColor;
        public int labelColor;
        public int gridColor;


        public Paint textPaint;
        public Paint labelPaint;
        public Paint titlePaint;
        public Paint borderPaint;
        public Paint highlightPaint;
        public Paint gridPaint;
        public Paint linePaint;

        /**
         * Converts the paddings through AppUtils.dpToPx and loads colors from resources;
         * highlightColor is copied from borderColor, so both paints share that color.
         */
        public ChartStyle() {
            AppUtils.dpToPx(getContext(), 27);
            AppUtils.dpToPx(getContext(), 30);
            paddingTop = AppUtils.dpToPx(getContext(), 25);
            paddingLeft = AppUtils.dpToPx(getContext(), 15);
            AppUtils.dpToPx(getContext(), 5);

            backgroundColor = getResources().getColor(R.color.backgroundColor);
            textColor = getResources().getColor(R.color.textColor);
            borderColor = getResources().getColor(R.color.borderColor);
            lineColor = Color.WHITE;
            highlightColor = borderColor;
            labelColor = getResources().getColor(R.color.labelColor);
            gridColor = getResources().getColor(R.color.gridColor);
        }
    }
}

/*
 * Draws a square ring progress indicator: a full track circle, then a round-capped arc from the
 * top whose sweep is progress divided by maxProgress of 360 degrees, plus optional centred text.
 * The constructor reads the progress color, track color, stroke width, text color and text size
 * from styled attributes, falling back to the field defaults, and builds the paints that onDraw
 * uses. onMeasure keeps the view square, and onDraw derives the radius from the current size on
 * every frame. Most setters change shared fields and call invalidate so the next onDraw shows
 * them.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalroria.step.R;

import app.health.AppUtils;

public class CMProgressView extends View {

//进度圆环的宽度
    public int strokeWidth = 25;

    public int textColor = 0xffffffff;
    public int textSize = 50;

    public String text = "";

    public final Rect textBounds = new Rect();

    //圆环画笔
    public Paint arcPaint;
    public Paint textPaint;
    public Paint fillPaint;

    //圆环颜色
    public int trackColor;
    //默认进度颜色
    public int defaultProgressColor = 0xff00ff00;
    //当前的进度颜色
    public int progressColor;

    //最大进度
    public int maxProgress = 100;
    //当前进度
    public int progress = 0;

    public CMProgressView(Context context) {
        this(context, null);
    }

    public CMProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMProgressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts the 5dp default to pixels, replacing the 25 field value, so this becomes the
        // fallback when no trackStrokeWidth attribute is set.
        strokeWidth = AppUtils.dpToPx(context, 5);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CMProgressView);
        defaultProgressColor = a.getColor(R.styleable.CMProgressView_CMProgressView_progressColor, defaultProgressColor);
        trackColor = a.getColor(R.styleable.CMProgressView_CMProgressView_trackColor, Color.parseColor("#4D269174"));
        strokeWidth = a.getDimensionPixelOffset(R.styleable.CMProgressView_CMProgressView_trackStrokeWidth, strokeWidth);
        textColor = a.getColor(R.styleable.CMProgressView_CMProgressView_textColor, textColor);
        textSize = a.getDimensionPixelSize(R.styleable.CMProgressView_CMProgressView_textSize, textSize);
        // The TypedArray is recycled only after every attribute has been read, since it must not
        // be used once recycled.
        a.recycle();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        progressColor = defaultProgressColor;
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        // Subtracting the stroke keeps the whole stroke inside the view: in a 200 px view with a
        // 10 px stroke, r is 95, so the oval spans 5 to 195 and the stroke reaches 0 to 200.
        float r = (Math.min(width, height) - strokeWidth) / 2f;

        RectF oval = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
        //绘制底层背景环
        arcPaint.setColor(trackColor);
        canvas.drawArc(oval, 0, 360, false, arcPaint);
        if (maxProgress > 0 && progress > 0) {
            float progressRatio = (float) progress / maxProgress;
            // Progress past the maximum is clamped, so 150 of 100 still draws one full ring
            // instead of overlapping itself.
            if (progressRatio > 1) progressRatio = 1;
            //绘制进度
            arcPaint.setColor(progressColor);
            //绘制进度为 顶部
            canvas.drawArc(oval, -90, progressRatio * 360, false, arcPaint);
        }

        if (!TextUtils.isEmpty(text)) {
            int x, y;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Centres the text from its measured bounds: with bounds 60 by 30 in a 200 px view, x
            // is 70 and the baseline y is 115.
            x = getWidth() / 2 - textBounds.width() / 2;
            y = getHeight() / 2 + textBounds.height() / 2;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);
        //定义视图大小,如果宽高属性为 wrap_content ，则取默认值
        if (heightValue == 0 && MeasureSpec.AT_MOST == heightModel) heightValue = 200;
        if (widthValue == 0 && MeasureSpec.AT_MOST == widthModel) widthValue = 200;
        //取宽高最小值保证图形为圆
        int val = widthValue > heightValue ? heightValue : widthValue;
        // Both dimensions use the smaller size, so a 300 by 200 spec measures 200 by 200.
        setMeasuredDimension(val, val);
    }

    /**
     * The model argument is not read; this always fills the ring by setting both progress and
     * maximum to 100.
     */
    public synchronized void setInflate(int model) {
        maxProgress = 100;
        progress = 100;
        invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param color 进度颜色
     */
    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * 设置最大进度
     *
     * @param progressMas 最大进度
     */
    public synchronized void setProgressMas(int progressMas) {
        // Non-positive values fall back to 100 so the ratio in onDraw stays meaningful; no
        // invalidate is called, so the new maximum shows on the next redraw.
        maxProgress = progressMas <= 0 ? 100 : progressMas;
    }

    /**
     * 设置滑动轨迹颜色
     *
     * @param trackColor 轨迹颜色
     */
    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidate();
    }


    public final synchronized void setProgress(int progress) {
        // Setting progress clears any text, so the centre label disappears.
        this.text = "";
        this.progress = progress;
        invalidate();
    }
}

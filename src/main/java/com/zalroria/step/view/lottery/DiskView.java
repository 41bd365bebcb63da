/*
 * A custom View that is measured and drawn exactly as a plain View: onMeasure and onDraw defer to
 * the superclass, and each constructor passes its arguments straight to View.
 */
package com.zalroria.step.view.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DiskView extends View {

    public static final class Builder {
    }

    public DiskView(Context context) {
        super(context);
        Paint paint = new Paint();
        Paint textPaint = new Paint();
        Paint cyclePaint = new Paint();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is whatever View's default onMeasure sets, because nothing after this
        // call invokes setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setBuilder(Builder builder) {
        throw null;
    }

    /**
     * This constructor and the next are the ones the framework uses when the view is inflated from
     * XML, with or without a default style attribute.
     */
    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

/*
 * A LinearLayout that draws a ring on top of its contents after normal drawing; onSizeChanged
 * stores the view size and its smaller side, which draw then uses to size and centre the circle.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalroria.step.R;

public class CicleView extends LinearLayout {
    public int radius;
    public int viewWidth;
    public int viewHeight;
    public Paint ringPaint;

    public CicleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip drawing by default; this makes the framework call draw so the ring appears.
        setWillNotDraw(false);
    }


    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        ringPaint = new Paint();

        ringPaint.setColor(getContext().getResources().getColor(R.color.ringColor));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        // Radius is half the smaller side minus 10: a 300 by 200 view gives a ring of radius 90
        // centred at 150, 100.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius / 2 - 10, ringPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > h) {
            radius = h;
        } else {
            radius = w;
        }
        viewWidth = w;
        viewHeight = h;
    }

}

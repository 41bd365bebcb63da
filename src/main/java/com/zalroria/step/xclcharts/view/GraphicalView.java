/*
 * Abstract View base for charts. Every constructor calls initLayer, which makes sure the
 * process-wide SharedState exists and switches to a software layer when hardware acceleration is
 * off. onDraw hands drawing to the subclass's drawChart and catches its exceptions, so a failing
 * chart logs an error instead of crashing. onMeasure falls back to 100 by 100 px unless the parent
 * sets the size.
 */
package com.zalroria.step.xclcharts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.drawing.SharedState;

import java.util.Objects;

/**
 * 图形view基类
 *
 */
@SuppressLint("NewApi")
public abstract class GraphicalView extends View {

	public String tag = "GraphicalView";

	public GraphicalView(Context context) {
		super(context);
		initLayer();
	}

	public GraphicalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayer();
	}

	public GraphicalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayer();
	}

	public final void initLayer(){
		SharedState state;
        // Creating the instance while holding the lock on SharedState.class means two views
        // constructed at once here cannot both create one.
        synchronized (SharedState.class) {
            if (SharedState.ins == null) {
                SharedState.ins = new SharedState();
            }
            state = SharedState.ins;
        }

        Objects.requireNonNull(state);
        //未开启硬件加速时使用软件图层
        if(!isHardwareAccelerated()){
           setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		try {
			drawChart(canvas);
		} catch (Exception e) {
			// Only the exception's toString is logged, so the stack trace is not kept and the
			// frame shows whatever was drawn before the failure.
			Log.e(tag, e.toString());
		}
	}

	public abstract void drawChart(Canvas canvas);

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size set by super is overwritten by the setMeasuredDimension call at the end.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Per axis: EXACTLY 600 gives 600, AT_MOST 80 gives 80, AT_MOST 400 gives the default 100,
		// and UNSPECIFIED also gives 100.
		int dWidth = 100, dHeight = 100;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			dWidth = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			dWidth = Math.min(dWidth, size);
		}
		mode = MeasureSpec.getMode(heightMeasureSpec);
		size = MeasureSpec.getSize(heightMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			dHeight = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			dHeight = Math.min(dHeight, size);
		}
		setMeasuredDimension(dWidth, dHeight);
	}

}

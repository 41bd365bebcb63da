/*
 * Abstract chart view that adds touch tracking on top of GraphicalView. Each Bounds object in
 * points records where a one-finger press starts in left/top, follows the finger in right/bottom,
 * and is reset on release. drawChart draws nothing here, so subclasses supply the drawing.
 */
package com.zalroria.step.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.geometry.Bounds;

import java.util.ArrayList;

/**
 * 图形view基类
 *
 */
public abstract class ChartView extends GraphicalView {


    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawChart(Canvas canvas) {
    }


    /**
     * Raw list; onTouchEvent casts each element to Bounds, so any other element type throws
     * ClassCastException there.
     */
    public ArrayList points = new ArrayList();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int act = event.getAction();
        for (Bounds pt : (ArrayList<Bounds>) points) {
            // Throws NullPointerException for a null entry before any of its fields are touched.
            pt.getClass();
            // Events with more than one pointer leave every entry unchanged, though they are still
            // consumed.
            if (event.getPointerCount() != 1) {
                continue;
            }

            if (act == MotionEvent.ACTION_MOVE) {
                // Moves are tracked only after a press: release sets left/top to 0 and pointer-up
                // to -1, so both fail this test until the next ACTION_DOWN.
                if (pt.left > 0 && pt.top > 0) {
                    pt.right = event.getX(0);
                    pt.bottom = event.getY(0);
                    // Float.compare returning 1 means strictly greater than 8 px. From an anchor
                    // at (100,100), a move to (105,110) exceeds 8 on y, so the anchor jumps to
                    // (105,110); a move to (104,106) leaves it unchanged.
                    if (Float.compare(Math.abs(pt.right - pt.left), 8.0f) == 1 ||
                            Float.compare(Math.abs(pt.bottom - pt.top), 8.0f) == 1) {
                        pt.left = pt.right;
                        pt.top = pt.bottom;
                    }
                }
            } else if (act == MotionEvent.ACTION_DOWN) {
                pt.left = event.getX(0);
                pt.top = event.getY(0);
            } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP) {
                pt.left = 0;
                pt.top = 0;
                if (act == MotionEvent.ACTION_POINTER_UP) {
                    pt.left = -1;
                    pt.top = -1;
                }
            }

        }

        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

}

// Stand-in for the com.ldf.calendar month-calendar library (not served here): the day-cell renderer.
// A subclass inflates its cell layout, fills its views for `day` in refreshContent() and calls
// super.refreshContent(), which lays the cell out at the cell size; the month page then draws it at
// the cell's place. One instance draws every cell, one after the other.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class DayView extends RelativeLayout {
    protected Day day;
    private int cellWidth;
    private int cellHeight;

    public DayView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void refreshContent() {
        measure(MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    void drawDay(Canvas canvas, Day day, int left, int top, int width, int height) {
        this.day = day;
        this.cellWidth = width;
        this.cellHeight = height;
        refreshContent();
        int saveCount = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

// Stand-in for the com.ldf.calendar month-calendar library (not served here): one month page, a
// 6 x 7 grid of day cells drawn by the adapter's DayView; a tap selects a day.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {
    public static final int ROWS = 6;
    public static final int COLUMNS = 7;

    /** Told about taps on a day cell. */
    public interface OnDayTapListener {
        void onDayTap(Calendar calendar, Day day);
    }

    private final DayView dayRenderer;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final OnDayTapListener tapListener;
    private final Day[][] cells = new Day[ROWS][COLUMNS];
    private CalendarDate seedDate;

    public Calendar(Context context, DayView dayRenderer, CalendarAttr.WeekArrayType weekArrayType, OnDayTapListener tapListener) {
        super(context);
        this.dayRenderer = dayRenderer;
        this.weekArrayType = weekArrayType;
        this.tapListener = tapListener;
    }

    public CalendarDate getSeedDate() {
        return this.seedDate;
    }

    /** Shows the month of seedDate; selected (when in that month) gets the SELECT state. */
    public void showDate(CalendarDate seedDate, CalendarDate selected) {
        this.seedDate = seedDate;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.year, seedDate.month - 1, 1);
        int firstDayOfWeek = this.weekArrayType == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        int lead = (calendar.get(java.util.Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int shownMonthIndex = seedDate.year * 12 + seedDate.month - 1;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                CalendarDate date = new CalendarDate(calendar.get(java.util.Calendar.YEAR),
                        calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
                int monthIndex = date.year * 12 + date.month - 1;
                State state;
                if (monthIndex < shownMonthIndex) {
                    state = State.PAST_MONTH;
                } else if (monthIndex > shownMonthIndex) {
                    state = State.NEXT_MONTH;
                } else if (date.equals(selected)) {
                    state = State.SELECT;
                } else {
                    state = State.CURRENT_MONTH;
                }
                this.cells[row][column] = new Day(state, date);
                calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.seedDate == null || this.dayRenderer == null) {
            return;
        }
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                this.dayRenderer.drawDay(canvas, this.cells[row][column], column * cellWidth, row * cellHeight, cellWidth, cellHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int cellWidth = getWidth() / COLUMNS;
                int cellHeight = getHeight() / ROWS;
                if (this.seedDate == null || cellWidth <= 0 || cellHeight <= 0) {
                    return true;
                }
                int column = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() / cellWidth)));
                int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / cellHeight)));
                performClick();
                if (this.tapListener != null) {
                    this.tapListener.onDayTap(this, this.cells[row][column]);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

// Stand-in for the com.ldf.calendar month-calendar library (not served here): the MonthPager's
// adapter. Three month pages are reused round the pager's positions; position p shows the month that
// lies (p - anchor position) months from the anchor date. A tap on a day selects it (kept for all
// adapters, as the library keeps the selected date) and is reported to the OnSelectDateListener.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

public class CalendarViewAdapter extends PagerAdapter implements Calendar.OnDayTapListener {
    private static final int PAGE_COUNT = 3;

    private static CalendarDate selectedDate = new CalendarDate();

    /** Told when the calendar type changes; kept for the caller. */
    public interface OnCalendarTypeChanged {
    }

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] pagePositions = new int[PAGE_COUNT];
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.CalendarType calendarType;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private int anchorPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate anchorDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr.CalendarType calendarType,
                               CalendarAttr.WeekArrayType weekArrayType, DayView dayView) {
        this.onSelectDateListener = onSelectDateListener;
        this.calendarType = calendarType;
        for (int i = 0; i < PAGE_COUNT; i++) {
            this.calendars.add(new Calendar(context, dayView, weekArrayType, this));
            this.pagePositions[i] = -1;
        }
    }

    public static void saveSelectedDate(CalendarDate date) {
        selectedDate = date;
    }

    public static CalendarDate loadSelectedDate() {
        return selectedDate;
    }

    public ArrayList<Calendar> getPagers() {
        return this.calendars;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        this.onCalendarTypeChangedListener = listener;
    }

    /** Shows date's month on the current page (and the months around it on the others). */
    public void notifyDataChanged(CalendarDate date) {
        this.anchorPosition = this.currentPosition;
        this.anchorDate = date;
        refreshPages();
    }

    private CalendarDate seedFor(int position) {
        int offset = position - this.anchorPosition;
        return offset == 0 ? this.anchorDate : new CalendarDate(this.anchorDate.year, this.anchorDate.month, 1).modifyMonth(offset);
    }

    private void refreshPages() {
        for (int i = 0; i < PAGE_COUNT; i++) {
            if (this.pagePositions[i] >= 0) {
                this.calendars.get(i).showDate(seedFor(this.pagePositions[i]), selectedDate);
            }
        }
    }

    @Override
    public void onDayTap(Calendar calendar, Day day) {
        saveSelectedDate(day.getDate());
        switch (day.getState()) {
            case PAST_MONTH:
                refreshPages();
                this.onSelectDateListener.onSelectOtherMonth(-1);
                break;
            case NEXT_MONTH:
                refreshPages();
                this.onSelectDateListener.onSelectOtherMonth(1);
                break;
            default:
                refreshPages();
                this.onSelectDateListener.onSelectDate(day.getDate());
                break;
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int slot = position % PAGE_COUNT;
        Calendar calendar = this.calendars.get(slot);
        this.pagePositions[slot] = position;
        calendar.showDate(seedFor(position), selectedDate);
        ViewParent parent = calendar.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int slot = position % PAGE_COUNT;
        // The slot may already show another position (its page was reused before this call).
        if (this.pagePositions[slot] == position) {
            this.pagePositions[slot] = -1;
            container.removeView((View) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.currentPosition = position;
    }
}

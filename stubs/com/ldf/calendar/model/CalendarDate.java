// Stand-in for the com.ldf.calendar month-calendar library (not served here): its CalendarDate model,
// a plain year / month (1-based) / day value.
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /** Today. */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    /**
     * The same day offset months away; a day past the end of the target month becomes its last
     * day.
     */
    public CalendarDate modifyMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(this.year, this.month - 1, 1);
        calendar.add(Calendar.MONTH, offset);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, Math.min(this.day, lastDay));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) obj;
        return this.year == other.year && this.month == other.month && this.day == other.day;
    }

    @Override
    public int hashCode() {
        return (this.year * 12 + this.month) * 31 + this.day;
    }

    /** "year-month-day" without leading zeros, e.g. "2024-3-9". */
    @Override
    public String toString() {
        return this.year + "-" + this.month + "-" + this.day;
    }
}

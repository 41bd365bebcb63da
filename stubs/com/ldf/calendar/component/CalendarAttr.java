// Stand-in for the com.ldf.calendar month-calendar library (not served here): calendar attributes,
// the page type and the first day of the week.
package com.ldf.calendar.component;

public final class CalendarAttr {
    private CalendarAttr() {
    }

    public enum CalendarType {
        MONTH
    }

    public enum WeekArrayType {
        Sunday, Monday
    }
}

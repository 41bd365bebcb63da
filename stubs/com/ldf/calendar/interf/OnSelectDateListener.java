// Stand-in for the com.ldf.calendar month-calendar library (not served here): the listener a
// calendar page reports taps to.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day of the shown month was tapped. */
    void onSelectDate(CalendarDate date);

    /** A day of the previous (-1) or next (1) month was tapped. */
    void onSelectOtherMonth(int offset);
}

/*
 * Calendar type-change listener that declares no members, so it overrides nothing.
 */
package com.zalroria.step.newver.activity;

import com.ldf.calendar.component.CalendarViewAdapter;

public final class EmptyCalendarListener implements CalendarViewAdapter.OnCalendarTypeChanged {
}

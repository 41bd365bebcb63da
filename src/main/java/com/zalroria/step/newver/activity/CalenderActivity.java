/*
 * Month calendar screen that lets the user pick a day and returns it to the caller. A
 * CalendarViewAdapter with weeks starting on Monday and a custom CalendarDayView feeds a
 * MonthPager. Taps reach dateListener, which stores selectedDate and rewrites the title, while
 * updateTitle takes the seed date of the page at the pager's current position instead. The confirm
 * button returns selectedDate's year, month and day as extras with result code 1001, and the close
 * button finishes without setting a result.
 */
package com.zalroria.step.newver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;
import com.zalroria.step.StepApplication;

import calendar.DateUtils2;
import app.log.StepUtils;

import java.util.ArrayList;

public class CalenderActivity extends Activity {
    public static final int DEFAULT_POSITION = 0;
    public MonthPager monthPager;
    public ArrayList<Calendar> calendars = new ArrayList<>();
    public TextView titleView;
    /**
     * The date that the confirm button returns; it is set by a tap, by updateTitle, or by the
     * confirm button's fallback when it is still null.
     */
    public CalendarDate selectedDate;

    /**
     * Refreshes the cached pager list from the adapter and maps position onto it with modulo, so
     * with 3 calendars position 1000 becomes index 1; the list must not be empty. The page's seed
     * date becomes selectedDate and is written as year, month and day, each followed by its suffix
     * string.
     */
    public static void updateTitle(CalenderActivity activity, int position) {
        ArrayList<Calendar> adapterCalendars = activity.calendarAdapter.getPagers();
        activity.calendars = adapterCalendars;
        if (adapterCalendars.get(position % adapterCalendars.size()) != null) {
            ArrayList<Calendar> currentCalendars = activity.calendars;
            activity.selectedDate = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
            activity.titleView.setText(activity.selectedDate.getYear() + StepApplication.getInstance().getString(2131822767) + activity.selectedDate.getMonth() + StepApplication.getInstance().getString(2131823702) + activity.selectedDate.getDay() + StepApplication.getInstance().getString(2131823704));
        }
    }

    public CalendarViewAdapter calendarAdapter;
    public OnSelectDateListener dateListener = new OnSelectDateListener() {
        @Override
        public final void onSelectDate(CalendarDate date) {
            StepUtils.logStepInfo("CalenderActivity date:" + date.getYear());
            // The tapped day is the one the confirm button returns.
            selectedDate = date;
            titleView.setText(date.getYear() + StepApplication.getInstance().getString(2131822767) + date.getMonth() + StepApplication.getInstance().getString(2131823702) + date.getDay() + StepApplication.getInstance().getString(2131823704));
        }

        @Override
        public final void onSelectOtherMonth(int offset) {
            MonthPager pager = monthPager;
            pager.setCurrentItem(pager.getCurrentPosition() + offset);
            ((CalendarViewAdapter) pager.getAdapter()).notifyDataChanged(CalendarViewAdapter.loadSelectedDate());
        }
    };

    public CalendarDayView dayView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before the content view is set.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        // Built with the given layout resource; the adapter uses this view for its day cells.
        dayView = new CalendarDayView(this, 2131492990);
        calendarAdapter = new CalendarViewAdapter(this, dateListener, CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Monday, dayView);
        calendarAdapter.setOnCalendarTypeChangedListener(new EmptyCalendarListener());
        monthPager = findViewById(2131296632);
        monthPager.setAdapter(calendarAdapter);
        // Opens on the library's current-day page.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new FadePageTransformer());
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
        });

        titleView = findViewById(2131297584);
        // The title is filled 500 ms later, from whichever page is current at that moment.
        monthPager.postDelayed(new Runnable() {
            @Override
            public final void run() {
                updateTitle(CalenderActivity.this, monthPager.getCurrentPosition());
            }
        }, 500L);

        findViewById(2131296443).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Resets the calendar to a no-argument CalendarDate, the same value that
                // CalendarDayView treats as today, and then takes the title and selectedDate from
                // the current page's seed date.
                CalendarDate date = new CalendarDate();
                calendarAdapter.notifyDataChanged(date);
                updateTitle(CalenderActivity.this, monthPager.getCurrentPosition());
            }
        });

        findViewById(2131297339).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // If neither a tap nor a title update has set a date, a no-argument CalendarDate
                // is returned.
                if (selectedDate == null) {
                    selectedDate = new CalendarDate();
                }
                Intent intent = new Intent();
                intent.putExtra("year", selectedDate.getYear());
                intent.putExtra("month", selectedDate.getMonth());
                intent.putExtra("day", selectedDate.getDay());
                // The result code is 1001, not RESULT_OK; AddSportRecordActivity's 1001 branch
                // reads these extras without checking the result code.
                setResult(1001, intent);
                finish();
            }
        });
        findViewById(2131296643).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Finishing without setResult returns no data intent, so a caller that checks for
                // data gets none.
                finish();
            }
        });
    }

    public final class CalendarDayView extends DayView {
        /**
         * Created once per cell and compared with each day's date to find today.
         */
        public final CalendarDate todayDate = new CalendarDate();
        public TextView dayText;
        public ImageView markIcon;
        public View selectedBackground;
        public View todayLabel;

        @Override
        public final void refreshContent() {
            CalendarDate date = day.getDate();
            if (date != null) {
                // Today shows a fixed string and the today label in place of its day number.
                if (date.equals(todayDate)) {
                    androidx.activity.result.a.t(2131823373, dayText);
                    todayLabel.setVisibility(View.VISIBLE);
                } else {
                    dayText.setText("" + date.day);
                    todayLabel.setVisibility(View.GONE);
                }
            }
            // The selected day shows the selected background with white text. Days of the previous
            // and next month get grey text, and everything else gets dark text.
            if (day.getState() == State.SELECT) {
                selectedBackground.setVisibility(View.VISIBLE);
                dayText.setTextColor(Color.WHITE);
            } else if (day.getState() == State.NEXT_MONTH || day.getState() == State.PAST_MONTH) {
                selectedBackground.setVisibility(View.GONE);
                dayText.setTextColor(StepUtils.parseColor("#d5d5d5"));
            }else{
                selectedBackground.setVisibility(View.GONE);
                dayText.setTextColor(StepUtils.parseColor("#111111"));
            }

            Day day = this.day;
            CalendarDate dayDate = day.getDate();
            State dayStatus = day.getState();

            // Marked days other than the selected day and today show a mark icon
            if(DateUtils2.cache.containsKey(dayDate.toString())){
                if(dayStatus != State.SELECT && !dayDate.toString().equals(todayDate.toString())){
                    markIcon.setVisibility(View.VISIBLE);
                    // A cache value of "0" enables the icon, and any other value disables it.
                    if(DateUtils2.cache.get(dayDate.toString()).equals("0"))
                        markIcon.setEnabled(true);
                    else
                        markIcon.setEnabled(false);
                }else{
                    markIcon.setVisibility(View.GONE);
                }
            }else{
                markIcon.setVisibility(View.GONE);
            }

            // The parent refresh runs only after this cell's own views are set.
            super.refreshContent();
        }

        /**
         * Child views are looked up after super() has received the layout resource.
         */
        public CalendarDayView(Context context, int resourceId) {
            super(context, resourceId);
            dayText = findViewById(2131296824);
            markIcon = findViewById(2131297192);
            selectedBackground = findViewById(2131297590);
            todayLabel = findViewById(2131297862);
        }
    }
}

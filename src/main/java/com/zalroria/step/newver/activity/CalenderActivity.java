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

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;
import com.zalroria.step.StepApplication;

import calendar.DateUtils2;
import com.zalroria.step.newver.activity.DateSelectListener;
import calendarmodel.CalendarDate;
import app.log.StepUtils;

import java.util.ArrayList;

/**
 * Month calendar picker. It returns the chosen year, month and day as extras, with result code
 * 1001.
 */
public class CalenderActivity extends Activity {
    public static final int DEFAULT_POSITION = 0;
    public MonthPager monthPager;
    public ArrayList<Calendar> calendars = new ArrayList<>();
    public TextView titleView;
    public CalendarDate selectedDate;

    /**
     * position % size maps the pager position onto the adapter's calendar list, so that list must
     * not be empty. This sets selectedDate, which the confirm button returns.
     */
    public static void updateTitle(CalenderActivity activity, int position) {
        ArrayList<Calendar> adapterCalendars = activity.calendarAdapter.a_4;
        activity.calendars = adapterCalendars;
        if (adapterCalendars.get(position % adapterCalendars.size()) != null) {
            ArrayList<Calendar> currentCalendars = activity.calendars;
            activity.selectedDate = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
            activity.titleView.setText(activity.selectedDate.getYear() + StepApplication.getInstance().getString(2131822767) + activity.selectedDate.getMonth() + StepApplication.getInstance().getString(2131823704) + activity.selectedDate.getDay() + StepApplication.getInstance().getString(2131823702));
        }
    }

    public CalendarViewAdapter calendarAdapter;
    public DateSelectListener dateListener = new DateSelectListener() {
        @Override
        public final void onDateSelected(CalendarDate date) {
            StepUtils.logStepInfo("CalenderActivity date:" + date.getYear());
            titleView.setText(date.getYear() + StepApplication.getInstance().getString(2131822767) + date.getMonth() + StepApplication.getInstance().getString(2131823704) + date.getDay() + StepApplication.getInstance().getString(2131823702));
        }

        @Override
        public final void onMonthChanged(int offset) {
            MonthPager pager = monthPager;
            pager.setCurrentItem(pager.a_4 + offset);
            ((CalendarViewAdapter) pager.getAdapter()).a(CalendarViewAdapter.h);
        }
    };

    public CalendarDayView dayView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        dayView = new CalendarDayView(this, 2131492990);
        calendarAdapter = new CalendarViewAdapter(this, dateListener, com.ldf.calendar.component.a.a_2.MONTH, 2, dayView);
        calendarAdapter.f = new EmptyCalendarListener();
        monthPager = findViewById(2131296632);
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.j);
        monthPager.setPageTransformer(false, new FadePageTransformer());
        monthPager.addOnPageChangeListener(new MonthPager.a() {
        });

        titleView = findViewById(2131297584);
        // Runs after 500 ms. Until then selectedDate is null, and the confirm button reads it.
        monthPager.postDelayed(new Runnable() {
            @Override
            public final void run() {
                updateTitle(CalenderActivity.this, monthPager.getCurrentPosition());
            }
        }, 500L);

        findViewById(2131296443).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Moves the calendar to a newly created CalendarDate, then refreshes the title and
                // selectedDate from the current page.
                CalendarDate date = new CalendarDate();
                calendarAdapter.a(date);
                updateTitle(CalenderActivity.this, monthPager.getCurrentPosition());
            }
        });

        findViewById(2131297339).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("year", selectedDate.getYear());
                intent.putExtra("month", selectedDate.getMonth());
                intent.putExtra("day", selectedDate.getDay());
                // The caller matches on request code 1001 and does not check for RESULT_OK.
                setResult(1001, intent);
                finish();
            }
        });
        findViewById(2131296643).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    public final class CalendarDayView extends DayView {
        /**
         * Captured when the cell is built. It is compared by equals for the today label and by
         * toString for the mark icon.
         */
        public final CalendarDate todayDate = new CalendarDate();
        public TextView dayText;
        public ImageView markIcon;
        public View selectedBackground;
        public View todayLabel;

        @Override
        public final void a() {
            CalendarDate date = a_4.b;
            if (date != null) {
                if (date.equals(todayDate)) {
                    androidx.activity.result.a.t(2131823373, dayText);
                    todayLabel.setVisibility(View.VISIBLE);
                } else {
                    dayText.setText("" + date.day);
                    todayLabel.setVisibility(View.GONE);
                }
            }
            // Status 4 shows the selected background with white text. Statuses 2 and 3 get grey
            // text, and everything else gets dark text.
            if (a_4.a == 4) {
                selectedBackground.setVisibility(View.VISIBLE);
                dayText.setTextColor(Color.WHITE);
            } else if (a_4.a == 3 || a_4.a == 2) {
                selectedBackground.setVisibility(View.GONE);
                dayText.setTextColor(StepUtils.parseHexColor("#d5d5d5"));
            }else{
                selectedBackground.setVisibility(View.GONE);
                dayText.setTextColor(StepUtils.parseHexColor("#111111"));
            }

            Day day = a_4;
            CalendarDate dayDate = day.b;
            int dayStatus = day.a;

            // Marked days other than the selected day and today show a mark icon
            if(DateUtils2.cache.containsKey(dayDate.toString())){
                if(dayStatus != 4 && !dayDate.toString().equals(todayDate.toString())){
                    markIcon.setVisibility(View.VISIBLE);
                    // A cached value of "0" enables the icon; any other value disables it.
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

            // The base update runs after this cell's views are set.
            super.a();
        }

        public CalendarDayView(Context context, int resourceId) {
            super(context, resourceId);
            dayText = findViewById(2131296824);
            markIcon = findViewById(2131297192);
            selectedBackground = findViewById(2131297590);
            todayLabel = findViewById(2131297862);
        }
    }
}

/*
 * Shows a month calendar grid and a list of mood records for one selected day, both read from the
 * mood_record table through the database helper. onCreate finds the views, sets up listeners and
 * adapters, then calls refreshCalendar. refreshCalendar builds a 42-cell grid for displayedMonth
 * and marks each day with an emoji from one month-range query. It then calls refreshRecords, which
 * loads the selected day's records into the list adapter and switches between the list and the
 * empty view. displayedMonth and selectedDate are the shared state behind both views, and onResume
 * repeats the whole refresh.
 */
package com.zalroria.step.newver.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.newver.adapter.MoodCalendarAdapter;
import com.zalroria.step.newver.adapter.MoodRecordAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import activity.Achievement;
import app.health2.ActionClickListener;
import app.callbacks.CallbackRouter;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.listeners.MoodRecordClickListener2;
import app.listeners.MoodRecordClickListener;
import logging.LogUtils;

/**
 * 心情记录页面
 * 显示历史心情记录
 */
public class MoodRecordActivity extends BaseActivity {
    
    public static final int START_INDEX;
    public TextView moreButton;
    public TextView dateTitle;
    public RecyclerView calendarView;
    public RecyclerView recordList;
    public View emptyView;
    
    public StepDatabaseHelper dbHelper;
    public MoodCalendarAdapter calendarAdapter;
    public MoodRecordAdapter recordAdapter;
    public Achievement controller;
    /**
     * Cleared and refilled by each refreshCalendar call and given to the calendar adapter by
     * reference, so the adapter holds this same list object.
     */
    public ArrayList<MoodCalendarAdapter.MoodDay> calendarDays = new ArrayList<>();
    /**
     * Replaced with a new list by refreshRecords rather than changed in place; the adapter starts
     * with the initial empty list and is handed each new list through its records field.
     */
    public ArrayList<MoodRecordModel> records = new ArrayList<>();
    
    /**
     * Month shown in the grid; only its year and month matter, because refreshCalendar works on a
     * clone moved to day 1.
     */
    public Calendar displayedMonth = Calendar.getInstance();
    /**
     * Day whose records are listed and whose grid cell becomes the adapter's selected position;
     * starts as the current moment.
     */
    public Calendar selectedDate = Calendar.getInstance();
    /**
     * Month-day pattern for the date title, used only when the selected day is not today.
     */
    public SimpleDateFormat dayFormat;

    static {
        START_INDEX = 0;
    }

    public MoodRecordActivity() {
        new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    }
    
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views found with a null check are optional in the layout, but recordList and emptyView
        // are used without checks here and in refreshRecords, so the layout must contain them.
        setContentView(2131492930);
        findViewById(2131296441).setOnClickListener(new MoodRecordClickListener(this, 0));
        ((TextView)findViewById(R.id.title)).setText(StepApplication.getInstance().getString(2131823356));
        // Pads this view by the status bar height so its content starts below the bar.
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        
        // refreshCalendar and refreshRecords call getDatabase on this helper each time they query.
        dbHelper = StepApplication.getInstance().getStatsHelper();
        controller = new Achievement(this);
        moreButton = (TextView) findViewById(2131297263);
        dateTitle = (TextView) findViewById(2131297592);
        calendarView = (RecyclerView) findViewById(2131296632);
        recordList = (RecyclerView) findViewById(2131297480);
        emptyView = findViewById(2131296908);
        
        if (moreButton != null) {
            androidx.activity.result.a.t(2131823078, moreButton);
            moreButton.setOnClickListener(new MoodRecordClickListener2(this, 0));
        }
        
        if (calendarView != null) {
            // Seven columns, one per weekday, turn the 42 cells from refreshCalendar into six week
            // rows.
            calendarView.setLayoutManager(new GridLayoutManager(this, 7));
            calendarAdapter = new MoodCalendarAdapter(this, new CallbackRouter(this, 8));
            calendarView.setAdapter(calendarAdapter);
        }
        
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new MoodRecordAdapter(this, records);
        recordAdapter.setOnItemClickListener(new RecordClickListener());
        recordList.setAdapter(recordAdapter);
        
        FloatingActionButton addButton = (FloatingActionButton) findViewById(2131296388);
        if (addButton != null) {
            addButton.setOnClickListener(new MoodRecordClickListener2(this, 1));
        }
        
        // Five mood buttons; the loop gives the button at array position i an ActionClickListener
        // with value i + 1, so the values run 1 to 5.
        int[] moodButtons = {2131297437, 2131297438, 2131297439, 2131297440, 2131297441};
        for (int i = 0; i < moodButtons.length; i++) {
            final int index = i;
            View moodButton = findViewById(moodButtons[i]);
            if (moodButton != null) {
                moodButton.setOnClickListener(new ActionClickListener(this, index + 1, 1));
            }
        }
        
        View closeButton = findViewById(2131296562);
        if (closeButton != null) {
            closeButton.setOnClickListener(new MoodRecordClickListener(this, 1));
        }
        
        // Builds the grid and the day's record list before the page is first shown.
        refreshCalendar();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so records added or changed on another screen appear when the user
        // comes back.
        refreshCalendar();
    }
    
    /**
     * The grid always has 42 cells, Sunday first: trailing days of the previous month, every day
     * of displayedMonth, then leading days of the next month. For example, if the 1st is a
     * Wednesday, DAY_OF_WEEK is 4, so firstDayOfWeek is 3 and three previous-month cells come
     * first.
     */
    public final void refreshCalendar() {
        calendarDays.clear();
        
        Calendar firstDayOfMonth = (Calendar) displayedMonth.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK) - 1;
        
        Calendar prevMonth = (Calendar) firstDayOfMonth.clone();
        prevMonth.add(Calendar.MONTH, -1);
        int daysInPrevMonth = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        for (int i = 0; i < firstDayOfWeek; i++) {
            MoodCalendarAdapter.MoodDay moodDay = new MoodCalendarAdapter.MoodDay();
            moodDay.year = prevMonth.get(Calendar.YEAR);
            moodDay.month = prevMonth.get(Calendar.MONTH);
            // Counts back so the last padding cell is the previous month's final day; with
            // firstDayOfWeek 3 and a 30-day previous month, i = 0, 1, 2 gives days 28, 29 and 30.
            moodDay.day = daysInPrevMonth - firstDayOfWeek + i + 1;
            moodDay.inMonth = false;
            calendarDays.add(moodDay);
        }
        
        int daysInMonth = firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        
        int year = firstDayOfMonth.get(Calendar.YEAR);
        // 1-based month; it is turned back into a Calendar month with month - 1 when monthRange is
        // set.
        int month = firstDayOfMonth.get(Calendar.MONTH) + 1;
        HashMap<String, String> moodMap = new HashMap<>();
        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                Calendar monthRange = Calendar.getInstance();
                // The range runs from day 1 at 00:00:00 to the last day at 23:59:59, and is
                // compared against the time column as epoch milliseconds.
                monthRange.set(year, month - 1, 1, 0, 0, 0);
                long startMillis = monthRange.getTimeInMillis();
                monthRange.set(Calendar.DAY_OF_MONTH, monthRange.getActualMaximum(Calendar.DAY_OF_MONTH));
                monthRange.set(Calendar.HOUR_OF_DAY, 23);
                monthRange.set(Calendar.MINUTE, 59);
                monthRange.set(Calendar.SECOND, 59);
                // Ascending order means a later record on the same day replaces an earlier one in
                // moodMap, so each day shows the emoji of its latest record.
                Cursor cursor = database.rawQuery("SELECT * FROM mood_record WHERE time >= " + startMillis
                        + " AND time <= " + monthRange.getTimeInMillis() + " ORDER BY time ASC", null);
                DateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MoodRecordModel model = new MoodRecordModel();
                        model.readFromCursor(cursor);
                        // The key has the form yyyy-MM-dd; the lookup key in the day loop is built
                        // with String.format and has to match it exactly, or a day loses its
                        // emoji.
                        String key = keyFormat.format(new Date(model.time));
                        String mood = model.getMoodLabel();
                        String emoji;
                        // Map the stored mood label to the emoji shown in the calendar
                        if (mood != null) {
                            // Eight labels fall into four emoji groups of two each; any other
                            // label, and a null label, get the same fallback emoji.
                            switch (mood) {
                                case "\u4f24\u5fc3":
                                case "\u8f83\u5dee":
                                    emoji = "\ud83d\ude41";
                                    break;
                                case "\u5f00\u5fc3":
                                case "\u8f83\u597d":
                                    emoji = "\ud83d\ude42";
                                    break;
                                case "\u5f88\u597d":
                                case "\u68d2\u6781\u4e86":
                                    emoji = "\ud83d\ude04";
                                    break;
                                case "\u5f88\u5dee":
                                case "\u7cdf\u7cd5":
                                    emoji = "\ud83d\ude2d";
                                    break;
                                default:
                                    emoji = "\ud83d\ude10";
                                    break;
                            }
                        } else {
                            emoji = "\ud83d\ude10";
                        }
                        moodMap.put(key, emoji);
                    }
                    cursor.close();
                }
            }
        }
        
        // Holds the grid position of selectedDate, not of today, and stays -1 when selectedDate is
        // outside displayedMonth; padding cells never become selected.
        int todayIndex = -1;
        for (int i = 1; i <= daysInMonth; i++) {
            MoodCalendarAdapter.MoodDay moodDay = new MoodCalendarAdapter.MoodDay();
            moodDay.year = firstDayOfMonth.get(Calendar.YEAR);
            moodDay.month = firstDayOfMonth.get(Calendar.MONTH);
            moodDay.day = i;
            moodDay.inMonth = true;
            moodDay.today = moodDay.year == today.get(Calendar.YEAR) && 
                           moodDay.month == today.get(Calendar.MONTH) && 
                           moodDay.day == today.get(Calendar.DAY_OF_MONTH);
            
            // Adds 1 because Calendar months are 0-based, so month 2 and day 5 become the key part
            // 03-05.
            String dateKey = String.format("%04d-%02d-%02d", moodDay.year, moodDay.month + 1, moodDay.day);
            if (moodMap.containsKey(dateKey)) {
                moodDay.note = moodMap.get(dateKey);
            }
            
            if (moodDay.year == selectedDate.get(Calendar.YEAR) && 
                moodDay.month == selectedDate.get(Calendar.MONTH) && 
                moodDay.day == selectedDate.get(Calendar.DAY_OF_MONTH)) {
                todayIndex = calendarDays.size();
            }
            
            calendarDays.add(moodDay);
        }
        
        // Fill the grid up to 6 rows of 7 days
        int remainingDays = 42 - calendarDays.size();
        Calendar nextMonth = (Calendar) firstDayOfMonth.clone();
        nextMonth.add(Calendar.MONTH, 1);
        for (int i = 1; i <= remainingDays; i++) {
            MoodCalendarAdapter.MoodDay moodDay = new MoodCalendarAdapter.MoodDay();
            moodDay.year = nextMonth.get(Calendar.YEAR);
            moodDay.month = nextMonth.get(Calendar.MONTH);
            moodDay.day = i;
            moodDay.inMonth = false;
            calendarDays.add(moodDay);
        }
        
        if (calendarAdapter != null) {
            // The adapter gets the list by reference plus the selected position, then redraws
            // every cell.
            calendarAdapter.days = calendarDays;
            calendarAdapter.selectedPosition = todayIndex;
            calendarAdapter.notifyDataSetChanged();
        }
        
        // Always follows the grid rebuild, so the title and record list match selectedDate.
        refreshRecords();
    }
    
    /**
     * Sets the date title, loads selectedDate's records newest first, and shows the empty view
     * instead of the list when none are found.
     */
    public final void refreshRecords() {
        if (dateTitle != null) {
            Calendar today = Calendar.getInstance();
            boolean isToday = selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && 
                              selectedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) && 
                              selectedDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
            
            // When the selected day is today, the title comes from a string resource instead of
            // the month-day format.
            String title = isToday ? StepApplication.getInstance().getString(2131823023) : 
                          dayFormat.format(selectedDate.getTime());
            dateTitle.setText(title);
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(selectedDate.getTime());
        ArrayList<MoodRecordModel> list = new ArrayList<>();
        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                try {
                    // Formatting selectedDate and parsing it back drops its time of day, leaving
                    // midnight of that date; the range is then fixed at 00:00:00 to 23:59:59.
                    Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr);
                    Calendar dayRange = Calendar.getInstance();
                    dayRange.setTime(date);
                    dayRange.set(Calendar.HOUR_OF_DAY, 0);
                    dayRange.set(Calendar.MINUTE, 0);
                    dayRange.set(Calendar.SECOND, 0);
                    long startMillis = dayRange.getTimeInMillis();
                    dayRange.set(Calendar.HOUR_OF_DAY, 23);
                    dayRange.set(Calendar.MINUTE, 59);
                    dayRange.set(Calendar.SECOND, 59);
                    Cursor cursor = database.rawQuery("SELECT * FROM mood_record WHERE time >= " + startMillis
                            + " AND time <= " + dayRange.getTimeInMillis() + " ORDER BY time DESC", null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            MoodRecordModel model = new MoodRecordModel();
                            model.readFromCursor(cursor);
                            list.add(model);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    // A parse or query failure is only logged; the records already read stay in
                    // the list, and with none the empty view is shown.
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
            }
        }
        // The field and the adapter both point to the new list.
        records = list;
        
        recordAdapter.records = list;
        recordAdapter.notifyDataSetChanged();
        
        // Exactly one of the list and the empty view is visible after each refresh.
        if (records.isEmpty()) {
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Row taps of the record list: MultiActivityClickListener code 9 edits on this activity. */
    public final class RecordClickListener implements MoodRecordAdapter.OnMoodRecordClickListener {
        /**
         * Keeps a reference to the enclosing activity, taken when onCreate creates the listener.
         */
        public final MoodRecordActivity activity = MoodRecordActivity.this;
    }
}

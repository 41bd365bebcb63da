/*
 * Shows a six-row month grid that marks days holding stored body records, and lists the records
 * that fall on the selected day. populateCalendar builds 42 cells from displayMonth:
 * previous-month fill, the month's own days, then next-month fill. It flags today, the record days
 * and the selectedDay cell, hands the list to the calendar adapter and calls refreshRecords.
 * refreshRecords filters the same records by the selectedDay date into dayRecords, which the
 * record adapter reads directly. Editing or deleting a record writes through the stats helper and
 * then rebuilds both views; onCreate must assign the repository, views and adapters before the
 * first populateCalendar call.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.handlers.ProgressDialog2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adapter.BodyRecordAdapter;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.newver.adapter.WeightCalendarAdapter;

import app.dialog.BodyDialog;
import app.dialog.MessageDialog;

import java.util.List;

import app.exercise.StepDatabaseHelper;

import app.health.AppUtils;

import app.listeners.WeightCalendarClickListener;

public class WeightCalendarActivity extends BaseActivity {

    public TextView monthText;
    public TextView dateText;
    public RecyclerView calendarView;
    public RecyclerView recordList;
    public View emptyView;
    /**
     * Assigned in onCreate; both populate methods read records through it, so neither may run
     * earlier.
     */
    public StepDatabaseHelper bodyRecordRepo;
    public WeightCalendarAdapter calendarAdapter;
    public BodyRecordAdapter recordAdapter;

    /**
     * Backing list of the grid, reused across rebuilds and assigned to the adapter's days field.
     */
    public java.util.ArrayList calendarCells =
            new java.util.ArrayList();
    /**
     * The same list object the record adapter was built with, so refreshRecords changes what the
     * adapter shows by editing this list in place.
     */
    public java.util.ArrayList dayRecords =
            new java.util.ArrayList();
    /**
     * Month being shown; populateCalendar works on a clone moved to day 1, so only its year and
     * month matter.
     */
    public java.util.Calendar displayMonth =
            java.util.Calendar.getInstance();
    /**
     * Day whose records are listed; it starts at the current moment, and the grid flags it only
     * when it lies inside displayMonth.
     */
    public java.util.Calendar selectedDay =
            java.util.Calendar.getInstance();
    public java.text.SimpleDateFormat monthFormat =
            new java.text.SimpleDateFormat(
                    "yyyy-MM",
                    java.util.Locale.getDefault());
    public java.text.SimpleDateFormat dayFormat =
            new java.text.SimpleDateFormat(
                    "MM-dd",
                    java.util.Locale.getDefault());

    public final void populateCalendar() {
        calendarCells.clear();

        // Cloning leaves displayMonth unchanged while the copy is moved to the first of the month.
        java.util.Calendar firstDay =
                (java.util.Calendar) displayMonth.clone();
        firstDay.set(java.util.Calendar.DAY_OF_MONTH, 1);

        // Calendar.SUNDAY is 1, so this gives 0 for Sunday up to 6 for Saturday: the number of
        // leading cells in a Sunday-first grid.
        int startOffset =
                firstDay.get(java.util.Calendar.DAY_OF_WEEK) - 1;

        java.util.Calendar prevMonth =
                (java.util.Calendar) firstDay.clone();
        int selectedIndex = -1;
        // Going back one month from day 1 always lands inside the previous month, so
        // getActualMaximum returns that month's length.
        prevMonth.add(java.util.Calendar.MONTH, -1);
        int prevMonthDays =
                prevMonth.getActualMaximum(
                        java.util.Calendar.DAY_OF_MONTH);

        // Trailing days of the previous month before the first weekday
        for (int i = 0; i < startOffset; i++) {
            WeightCalendarAdapter.WeightDay empty =
                    new WeightCalendarAdapter.WeightDay();
            empty.year = prevMonth.get(
                    java.util.Calendar.YEAR);
            empty.month = prevMonth.get(
                    java.util.Calendar.MONTH);
            // Counts up to the last day of the previous month: with 30 days and startOffset 3, the
            // cells are 28, 29 and 30.
            empty.day = prevMonthDays - startOffset + i + 1;
            empty.inMonth = false;
            calendarCells.add(empty);
        }

        int totalDays = firstDay.getActualMaximum(
                java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar todayCal =
                java.util.Calendar.getInstance();

        List<BodyRecordModel> allRecords =
                bodyRecordRepo.getBodyRecords(2);
        java.util.HashSet weightDates =
                new java.util.HashSet();

        if (allRecords != null) {
            // The cast expects the helper to return an ArrayList; the records are read again on
            // every rebuild.
            java.util.ArrayList list =
                    (java.util.ArrayList) allRecords;
            for (int i = 0; i < list.size(); i++) {
                BodyRecordModel rec =
                        (BodyRecordModel) list.get(i);
                long recMillis = rec.timestamp;

                // Formatting in the default time zone and keeping the first ten characters gives
                // the record's local yyyy-MM-dd day, so several records on one day collapse into
                // one set entry.
                java.text.SimpleDateFormat sdf =
                        new java.text.SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                String dateStr =
                        sdf.format(new java.util.Date(
                                recMillis));
                if (dateStr.length() >= 10) {
                    weightDates.add(
                            dateStr.substring(0, 10));
                }
            }
        }

        for (int d = 1; d <= totalDays; d++) {
            WeightCalendarAdapter.WeightDay cell =
                    new WeightCalendarAdapter.WeightDay();
            cell.year = firstDay.get(
                    java.util.Calendar.YEAR);
            cell.month = firstDay.get(
                    java.util.Calendar.MONTH);
            cell.day = d;
            cell.inMonth = true;
            cell.today = cell.year == todayCal.get(
                    java.util.Calendar.YEAR)
                    && cell.month == todayCal.get(
                    java.util.Calendar.MONTH)
                    && cell.day == todayCal.get(
                    java.util.Calendar.DAY_OF_MONTH);

            // Calendar months are zero-based, hence the +1, so this key has the same yyyy-MM-dd
            // shape as the set entries, e.g. month index 0 and day 5 give a key ending in -01-05.
            String cellDate = String.format(
                    "%04d-%02d-%02d",
                    cell.year, cell.month + 1, cell.day);
            if (weightDates.contains(cellDate)) {
                cell.hasRecord = true;
            }

            // Only in-month cells are compared, so selectedIndex stays -1 and the adapter gets -1
            // when selectedDay lies in another month.
            if (cell.year == selectedDay.get(
                    java.util.Calendar.YEAR)
                    && cell.month == selectedDay.get(
                    java.util.Calendar.MONTH)
                    && cell.day == selectedDay.get(
                    java.util.Calendar.DAY_OF_MONTH)) {
                // The size before adding equals this cell's position in the grid.
                selectedIndex = calendarCells.size();
            }

            calendarCells.add(cell);
        }

        // Fill the 6x7 grid with days of the next month
        int trailingDays = 42 - calendarCells.size();
        // At most 6 + 31 = 37 cells come before this point, so the fill count is never negative; a
        // 28-day month starting on Sunday gets 14 fill days.
        java.util.Calendar nextMonth =
                (java.util.Calendar) firstDay.clone();
        nextMonth.add(java.util.Calendar.MONTH, 1);

        for (int d = 1; d <= trailingDays; d++) {
            WeightCalendarAdapter.WeightDay trailing =
                    new WeightCalendarAdapter.WeightDay();
            trailing.year = nextMonth.get(
                    java.util.Calendar.YEAR);
            trailing.month = nextMonth.get(
                    java.util.Calendar.MONTH);
            trailing.day = d;
            trailing.inMonth = false;
            calendarCells.add(trailing);
        }

        // The adapter holds this same list object, so the next rebuild's clear also empties its
        // data until the list is refilled.
        calendarAdapter.days = calendarCells;
        calendarAdapter.selectedPosition = selectedIndex;
        calendarAdapter.notifyDataSetChanged();

        // Keeps the record list in step with the grid after every rebuild.
        refreshRecords();
    }

    public final void refreshRecords() {
        dateText.setText(dayFormat.format(
                selectedDay.getTime()));

        // This key matches the date prefix of the full timestamp format below, so startsWith
        // selects exactly the records of that local day.
        java.text.SimpleDateFormat dateKey =
                new java.text.SimpleDateFormat(
                        "yyyy-MM-dd",
                        java.util.Locale.getDefault());
        String selectedDateStr =
                dateKey.format(selectedDay.getTime());

        // Clearing the adapter's own list before refilling it avoids duplicates across repeated
        // calls.
        dayRecords.clear();
        List<BodyRecordModel> allRecords =
                bodyRecordRepo.getBodyRecords(2);
        if (allRecords != null) {
            java.util.ArrayList list =
                    (java.util.ArrayList) allRecords;
            for (int i = 0; i < list.size(); i++) {
                BodyRecordModel rec =
                        (BodyRecordModel) list.get(i);
                long recMillis = rec.timestamp;

                java.text.SimpleDateFormat sdf =
                        new java.text.SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                String dateStr =
                        sdf.format(new java.util.Date(
                                recMillis));
                if (dateStr.startsWith(
                        selectedDateStr)) {
                    dayRecords.add(rec);
                }
            }
        }
        // A full refresh is used because the list contents were replaced in place.
        recordAdapter.notifyDataSetChanged();

        // The list and the empty view are toggled as a pair, so exactly one of them is visible.
        if (dayRecords.isEmpty()) {
            recordList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492969);

        findViewById(2131296441)
                .setOnClickListener(
                        new ProgressDialog2(
                                this, 21));

        ((TextView) findViewById(R.id.title))
                .setText(StepApplication.getInstance()
                        .getString(2131823337));

        findViewById(2131297519)
                .setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Must be set before the populateCalendar call at the end of onCreate, which reads records
        // through it.
        bodyRecordRepo =
                StepApplication.getInstance()
                        .getStatsHelper();

        monthText =
                (TextView) findViewById(2131297263);
        dateText =
                (TextView) findViewById(2131297592);
        calendarView =
                (RecyclerView) findViewById(2131296632);
        recordList =
                (RecyclerView) findViewById(2131297480);
        emptyView =
                findViewById(2131296908);

        monthText.setText(monthFormat.format(
                displayMonth.getTime()));
        monthText.setOnClickListener(
                new WeightCalendarClickListener(this, 0));

        // Seven columns turn the 42 cells into six week rows.
        calendarView.setLayoutManager(
                new GridLayoutManager(this, 7));
        calendarAdapter =
                new WeightCalendarAdapter(
                        this,
                        new androidx.camera.camera2.internal.compat.workaround.b_2(this, 17));
        calendarView.setAdapter(calendarAdapter);

        recordList.setLayoutManager(
                new LinearLayoutManager(this));
        // The adapter receives dayRecords itself, which refreshRecords fills later.
        recordAdapter =
                new BodyRecordAdapter(
                        this, dayRecords, 2);
        recordList.setAdapter(recordAdapter);

        recordAdapter.listener =
                new BodyRecordAdapter.BodyRecordActionListener() {

                    @Override
                    public final void onItemClick(
                            final BodyRecordModel model,
                            final int position) {
                        final BodyDialog bodyDialog =
                                new BodyDialog(
                                        WeightCalendarActivity.this);
                        bodyDialog.showAtBottom();

                        bodyDialog.setupRuler(
                                StepApplication
                                        .getInstance()
                                        .getString(2131823115),
                                2,
                                new View.OnClickListener() {
                                    @Override
                                    public final void onClick(
                                            View v) {
                                        // The chosen ruler value is stored as text in the model
                                        // and then persisted under the model's id.
                                        model.value =
                                                "" + bodyDialog
                                                        .selectedValue;
                                        StepApplication
                                                .getInstance()
                                                .getStatsHelper()
                                                .updateBodyRecord(
                                                        model
                                                                .toContentValues(),
                                                        model.id);
                                        // Rebuilds the grid markers and the day list from the
                                        // database, so the edit shows in both.
                                        populateCalendar();
                                        refreshRecords();
                                        bodyDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public final void onItemAction(
                            BodyRecordModel model,
                            int position) {
                    }

                    @Override
                    public final void onItemDelete(
                            final BodyRecordModel model,
                            final int position) {
                        final MessageDialog msgDialog =
                                new MessageDialog(
                                        WeightCalendarActivity.this,
                                        false);
                        msgDialog.showDetails(
                                StepApplication
                                        .getInstance()
                                        .getString(2131823094),
                                "Delete this record?",
                                new View.OnClickListener() {
                                    @Override
                                    public final void onClick(
                                            View v) {
                                        // Removal is signalled at the clicked position first; the
                                        // rebuild that follows replaces the whole list from the
                                        // database anyway.
                                        recordAdapter
                                                .notifyItemRemoved(
                                                        position);
                                        StepApplication
                                                .getInstance()
                                                .getStatsHelper()
                                                .deleteBodyRecord(
                                                        model.id);
                                        populateCalendar();
                                        refreshRecords();
                                        msgDialog.dismiss();
                                    }
                                });
                        msgDialog.showAtCenter();
                    }
                };

        FloatingActionButton fab =
                (FloatingActionButton) findViewById(2131296388);
        // The button may be absent from this layout, so it is wired only when found.
        if (fab != null) {
            fab.setOnClickListener(
                    new WeightCalendarClickListener(
                            this, 1));
        }

        // First build, run after every view, adapter and the repository are ready.
        populateCalendar();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds on each resume so records changed while paused appear; on first launch this
        // runs right after the build in onCreate.
        populateCalendar();
    }
}

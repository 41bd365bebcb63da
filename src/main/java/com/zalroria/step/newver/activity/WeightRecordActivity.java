/*
 * Lists every stored body record that getBodyRecords(2) returns, with the lowest and highest
 * parsed value and their dates shown above the list. refreshView reloads from the stats helper
 * into the records list the adapter shares, toggles the list against the empty view and passes the
 * data to showExtremes. Tapping an item opens a ruler dialog whose value is saved back to the
 * record. Deleting asks for confirmation first, and both actions end with refreshView. onResume
 * reloads too, so edits made in WeightCalendarActivity, which the calendar button opens, appear on
 * return.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.handlers.ClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adapter.BodyRecordAdapter;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;

import app.dialog.BodyDialog;
import app.dialog.MessageDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.LogUtils;

import app.exercise.StepDatabaseHelper;

import app.health.AppUtils;

public class WeightRecordActivity extends BaseActivity {

    public RecyclerView recordList;
    public View emptyView;
    public TextView minValueText;
    public TextView minDateText;
    public TextView maxValueText;
    public TextView maxDateText;
    public StepDatabaseHelper bodyRecordRepo;
    public BodyRecordAdapter recordAdapter;
    /**
     * Shared with recordAdapter; refreshView replaces its contents in place instead of assigning a
     * new list.
     */
    public ArrayList records =
            new ArrayList();

    public final void refreshView() {
        // Returns without changes while the repository is unset, which is the case only before
        // onCreate assigns it.
        if (bodyRecordRepo == null) {
            return;
        }

        List<BodyRecordModel> allRecords =
                bodyRecordRepo.getBodyRecords(2);
        // The cast expects the helper to return an ArrayList; null and size zero both take the
        // empty branch.
        if (allRecords == null
                || ((ArrayList) allRecords)
                        .size() == 0) {
            recordList.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            records.clear();
            // Passing null makes showExtremes show its placeholder texts.
            showExtremes(null);
        } else {
            recordList.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            records.clear();
            records.addAll(allRecords);
            showExtremes(allRecords);
        }
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the list once for the lowest and highest numeric value; a null or empty list shows --
     * placeholders instead.
     */
    public final void showExtremes(List<BodyRecordModel> data) {
        if (data != null && !data.isEmpty()) {
            float minW = Float.MAX_VALUE;
            float maxW = Float.MIN_VALUE;
            BodyRecordModel minRecord = null;
            BodyRecordModel maxRecord = null;

            // Comparisons are strict, so on ties the earliest record in list order is kept, e.g.
            // 60.5, 59.0, 60.5 gives min 59.0 (the second) and max 60.5 (the first).
            for (BodyRecordModel rec : data) {
                try {
                    float weight = Float.parseFloat(rec.value);
                    if (weight < minW) {
                        minRecord = rec;
                        minW = weight;
                    }
                    if (weight > maxW) {
                        maxRecord = rec;
                        maxW = weight;
                    }
                } catch (Exception e) {
                    // A value that fails to parse is logged and skipped; if none parse, both
                    // records stay null and the texts keep what they showed before.
                    LogUtils.logException(
                            e,
                            LogUtils.newBuilder(
                                    "Exception: "));
                }
            }

            // Dates are formatted in the default locale and time zone, showing month and day only.
            DateFormat dateFmt =
                    new SimpleDateFormat(
                            "MM/dd",
                            Locale.getDefault());

            if (minRecord != null) {
                if (minValueText != null) {
                    // The stored text is shown as is, not the parsed float, so the saved value
                    // keeps its own formatting.
                    minValueText.setText(minRecord.value);
                }
                if (minDateText != null) {
                    minDateText.setText(dateFmt.format(
                            new Date(
                                    minRecord.timestamp)));
                }
            }

            if (maxRecord != null) {
                if (maxValueText != null) {
                    maxValueText.setText(maxRecord.value);
                }
                if (maxDateText != null) {
                    maxDateText.setText(dateFmt.format(
                            new Date(
                                    maxRecord.timestamp)));
                }
            }
        } else {
            if (minValueText != null) {
                minValueText.setText("--");
            }
            if (minDateText != null) {
                minDateText.setText("--/--");
            }
            if (maxValueText != null) {
                maxValueText.setText("--");
            }
            if (maxDateText != null) {
                maxDateText.setText("--/--");
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492970);

        findViewById(2131296441)
                .setOnClickListener(
                        new ClickHandler(this, 21));
        // Opens the calendar view of the same records; changes made there show up here through
        // onResume.
        findViewById(com.zalroria.step.R.id.weight_calendar).setOnClickListener(v -> startActivity(new Intent(this, WeightCalendarActivity.class)));

        ((TextView) findViewById(R.id.title))
                .setText(StepApplication.getInstance()
                        .getString(2131823342));

        TextView homeBtn =
                (TextView) findViewById(2131297493);
        if (homeBtn != null) {
            // 8 is View.GONE, which hides this button on this screen.
            homeBtn.setVisibility(8);
        }

        View titlebarContainer =
                findViewById(2131297519);
        if (titlebarContainer != null) {
            // Top padding equal to the status bar height keeps the title bar content below the
            // status bar.
            titlebarContainer.setPadding(
                    0, AppUtils.getStatusBarHeight(this), 0, 0);
        }

        // Set before refreshView, whose null check would otherwise return early.
        bodyRecordRepo =
                StepApplication.getInstance()
                        .getStatsHelper();

        minValueText =
                (TextView) findViewById(2131297062);
        minDateText =
                (TextView) findViewById(2131297061);
        maxValueText =
                (TextView) findViewById(2131297060);
        maxDateText =
                (TextView) findViewById(2131297059);
        recordList =
                (RecyclerView) findViewById(2131297480);
        emptyView =
                findViewById(2131296908);

        recordList.setLayoutManager(
                new LinearLayoutManager(this));
        // The adapter reads records directly, so refreshView updates it by changing that list.
        recordAdapter =
                new BodyRecordAdapter(this, records, 2);
        recordList.setAdapter(recordAdapter);

        recordAdapter.listener =
                new BodyRecordAdapter.BodyRecordActionListener() {
                    @Override
                    public final void onItemClick(
                            final BodyRecordModel model,
                            final int position) {
                        final BodyDialog bodyDialog =
                                new BodyDialog(
                                        WeightRecordActivity.this);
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
                                        // Saves the ruler's value as text; the whole list and the
                                        // extremes are then reloaded from the database.
                                        model.value =
                                                "" + bodyDialog.selectedValue;
                                        StepApplication
                                                .getInstance()
                                                .getStatsHelper()
                                                .updateBodyRecord(
                                                        model.toContentValues(),
                                                        model.id);
                                        refreshView();
                                        bodyDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public final void onItemDelete(
                            final BodyRecordModel model,
                            final int position) {
                        final MessageDialog msgDialog =
                                new MessageDialog(
                                        WeightRecordActivity.this,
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
                                        // Removal is signalled at the clicked position before the
                                        // delete; refreshView then reloads the full list.
                                        recordAdapter
                                                .notifyItemRemoved(
                                                        position);
                                        StepApplication
                                                .getInstance()
                                                .getStatsHelper()
                                                .deleteBodyRecord(
                                                        model.id);
                                        refreshView();
                                        msgDialog.dismiss();
                                    }
                                });
                        msgDialog.showAtCenter();
                    }

                    @Override
                    public final void onItemAction(
                            BodyRecordModel model,
                            int position) {
                    }
                };

        FloatingActionButton fab =
                (FloatingActionButton) findViewById(2131296391);
        if (fab != null) {
            // The add button is hidden on this screen.
            fab.setVisibility(8);
        }

        refreshView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on each resume, so on first launch the list is loaded twice, once in onCreate
        // and once here.
        refreshView();
    }
}

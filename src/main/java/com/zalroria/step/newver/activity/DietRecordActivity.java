/*
 * Drives today's diet screen. onResume calls refreshData, which reads the target from preferences
 * and today's kilocalories from the database, then updates the ring and the three texts.
 * refreshData then calls refreshRecords, which swaps in today's records and shows either the list
 * or the empty view. Each button is given to DietRecordClickListener or DietRecordClickListener2
 * with a code, and the action depends on the pair: the same code means different actions in the
 * two classes.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.newver.adapter.DietRecordAdapter;
import com.zalroria.step.view.CMProgressView;

import java.util.ArrayList;
import java.util.List;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.listeners.DietRecordClickListener;
import app.listeners.DietRecordClickListener2;

/**
 * Today's meals against the daily calorie target (pref "diet_target", default 2000 kcal): a
 * ring, eaten and remaining kilocalories, one add button per meal (breakfast 0, lunch 1, dinner
 * 2, snack 3), the day's list (tap edits, long press deletes), the target dialog and the
 * statistics and calendar screens.
 */
public class DietRecordActivity extends BaseActivity {
    public static final int UNSET_COUNT = 0;

    public StepDatabaseHelper dbHelper;
    /**
     * Only a starting value; refreshData overwrites it from the preference on every resume.
     */
    public int dailyTarget = 2000;
    public CMProgressView progressView;
    public TextView eatenText;
    public TextView targetText;
    public TextView remainingText;
    public RecyclerView recordList;
    public View emptyView;
    public DietRecordAdapter recordAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_record);
        findViewById(R.id.diet_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.diet_title)).setText(StepApplication.getInstance().getString(R.string.diet_record_title));
        // May be null; both refresh methods then show 0 kilocalories and an empty list.
        this.dbHelper = StepApplication.getInstance().getStatsHelper();

        this.progressView = (CMProgressView) findViewById(R.id.diet_progress);
        this.eatenText = (TextView) findViewById(R.id.diet_eaten);
        this.targetText = (TextView) findViewById(R.id.diet_target);
        this.remainingText = (TextView) findViewById(R.id.diet_remaining);
        this.emptyView = findViewById(R.id.diet_empty);
        this.recordList = (RecyclerView) findViewById(R.id.diet_record_list);
        this.recordList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; the first onResume fills it.
        this.recordAdapter = new DietRecordAdapter(this, new ArrayList<DietRecordModel>());
        this.recordAdapter.setOnItemClickListener(new RecordClickListener());
        this.recordList.setAdapter(this.recordAdapter);

        // The listener class and the code together pick the action, so moving a button to the
        // other class changes what it does, even with the same code.
        findViewById(R.id.diet_back).setOnClickListener(new DietRecordClickListener2(this, 0));
        findViewById(R.id.diet_stats).setOnClickListener(new DietRecordClickListener(this, 0));
        findViewById(R.id.diet_calendar).setOnClickListener(new DietRecordClickListener2(this, 4));
        findViewById(R.id.diet_target_edit).setOnClickListener(new DietRecordClickListener2(this, 3));
        findViewById(R.id.diet_add_breakfast).setOnClickListener(new DietRecordClickListener2(this, 1));
        findViewById(R.id.diet_add_lunch).setOnClickListener(new DietRecordClickListener(this, 1));
        findViewById(R.id.diet_add_dinner).setOnClickListener(new DietRecordClickListener2(this, 2));
        findViewById(R.id.diet_add_snack).setOnClickListener(new DietRecordClickListener(this, 2));
        findViewById(R.id.diet_add).setOnClickListener(new DietRecordClickListener(this, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Meals may have been added or edited on the statistics screens.
        refreshData();
    }

    /** Target, today's kilocalories and the list. */
    public final void refreshData() {
        // The cast requires the stored preference to be an Integer; the default of 2000 keeps the
        // result an Integer when nothing is stored.
        this.dailyTarget = (Integer) AppUtils.getPreference(this, "diet_target", 2000);
        int eaten = this.dbHelper != null ? this.dbHelper.getTodayDietCalories() : 0;
        // The maximum is set before the progress on every refresh, so a changed target applies to
        // the same update.
        this.progressView.setProgressMas(this.dailyTarget);
        this.progressView.setProgress(eaten);
        this.eatenText.setText(String.valueOf(eaten));
        this.targetText.setText(getString(R.string.diet_target_format, this.dailyTarget));
        // Example: target 2000 and 2300 eaten gives -300, shown with the over-target text as 300.
        // Exactly 2000 eaten gives 0, which still uses the remaining text.
        int remaining = this.dailyTarget - eaten;
        this.remainingText.setText(remaining >= 0
                ? getString(R.string.diet_remaining_format, remaining)
                : getString(R.string.diet_over_format, -remaining));
        refreshRecords();
    }

    /** Today's meals, newest first. */
    public final void refreshRecords() {
        List<DietRecordModel> records = this.dbHelper != null ? this.dbHelper.getTodayDietRecords() : new ArrayList<DietRecordModel>();
        // The adapter gets the new list itself, and the whole list is redrawn.
        this.recordAdapter.records = records;
        this.recordAdapter.notifyDataSetChanged();
        boolean empty = records.isEmpty();
        // Exactly one of the list and the empty view is visible.
        this.recordList.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Row taps of the meal list: MultiDialogClickListener code 11 edits on this activity. */
    public final class RecordClickListener implements DietRecordAdapter.OnDietRecordClickListener {
        public final DietRecordActivity activity = DietRecordActivity.this;
    }
}

/*
 * Builds the 30-day step chart screen: onCreate inflates the layout, pads the top bar and wires
 * the back button, and each onResume reads the daily rows again from the application's stats
 * helper and posts them to the chart. Because the reload happens in onResume, coming back to this
 * screen shows steps saved while it was hidden.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.adcoinLogin.model.StepsRecord;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.view.SunLineChartView;

import java.util.ArrayList;
import java.util.Calendar;

import app.click.handlers.StepChartUpdateRunnable;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;

/**
 * Steps of the last 30 days as a line chart, from the daily step records. The chart is filled by
 * StepChartUpdateRunnable once it is laid out, since the scale depends on its height.
 */
public class TargetActivity extends BaseActivity {
    public SunLineChartView chartView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        // Top padding equal to the status bar height keeps the bar's content clear of the status
        // bar.
        findViewById(R.id.target_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.target_title)).setText(getString(R.string.target_chart_title));
        findViewById(R.id.target_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.chartView = (SunLineChartView) findViewById(R.id.target_chart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadRecords runs here on the main thread before posting, so the runnable receives a
        // finished list.
        this.chartView.post(new StepChartUpdateRunnable(this, loadRecords()));
    }

    /** One record per day of the last 30 that has a step row. */
    public final ArrayList<StepsRecord> loadRecords() {
        ArrayList<StepsRecord> records = new ArrayList<>();
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        if (db == null) {
            return records;
        }
        // Offsets -29 through 0 cover 30 days, oldest first, so the list comes out in date order:
        // -29 is 29 days ago and 0 is today.
        for (int offset = -29; offset <= 0; offset++) {
            StepPerDayModel model = db.findByDate(StepUtils.getDateOffsetYmd(offset));
            // Days without a row are skipped, so the list can hold fewer than 30 entries, with
            // gaps between dates.
            if (model != null) {
                // The Date is built by shifting the current moment by the same offset, so it keeps
                // the current time of day rather than midnight.
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, offset);
                StepsRecord record = new StepsRecord();
                record.date = day.getTime();
                record.step = model.stepCount;
                records.add(record);
            }
        }
        return records;
    }
}

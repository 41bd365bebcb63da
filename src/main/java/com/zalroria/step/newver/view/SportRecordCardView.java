/*
 * Inflates a card layout and fills it with one activity record for a given activity type and date
 * range. The constructor caches the child views once, and bindRecord queries the stats helper,
 * takes the first record returned, and writes its type name, badge, duration, a category-dependent
 * value and start time into those views. When the query finds no records, the card is hidden
 * instead of filled.
 */
package com.zalroria.step.newver.view;

import activity.ActivityCatalog;
import app.health.AppUtils;
import app.log.StepUtils;
import text.TextFormatter;
import strings.StringBuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.a;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;

import java.util.List;

public class SportRecordCardView extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView durationView;
    public TextView valueLabelView;
    public TextView valueView;
    public TextView timeLabelView;
    public TextView timeView;
    public TextView typeView;

    public SportRecordCardView(Context context) {
        super(context);
        // Inflating with this card as root attaches the layout to it, so the findViewById lookups
        // below resolve inside the inflated layout.
        LayoutInflater.from(context).inflate(2131493244, this);
        this.iconView = (ImageView) findViewById(R.id.imgSportIcon);
        this.titleView = (TextView) findViewById(R.id.tvSportTitle);
        this.durationView = (TextView) findViewById(R.id.tvDuration);
        this.valueLabelView = (TextView) findViewById(R.id.lblValue);
        this.valueView = (TextView) findViewById(R.id.tvValue);
        this.timeLabelView = (TextView) findViewById(R.id.lblTime);
        this.timeView = (TextView) findViewById(R.id.tvSportTime);
        this.typeView = (TextView) findViewById(R.id.tvSportType);
    }

    public final void bindRecord(int type, String startDate, String endDate) {
        // Both date strings are turned into millisecond bounds by StepUtils.parseDateMillis before
        // the query runs.
        List<StepsCountModel> records = StepApplication.getInstance().getStatsHelper().queryRecords(type, StepUtils.parseDateMillis(startDate), StepUtils.parseDateMillis(endDate));
        // Null and empty results are handled the same way: the card goes GONE and no child view is
        // written.
        if (records == null || records.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // Only the first record is shown; any later records in the list are ignored.
        StepsCountModel record = records.get(0);
        this.typeView.setText(ActivityCatalog.getName(type));
        this.iconView.setImageResource(ActivityCatalog.getBadgeRes(type));
        // The category decides which value is shown. Category 5 shows the count under the drive
        // label, 3 shows the count under the step label, 1 or 4 shows distance, and every other
        // category shows calories. The branches below test the flags in that order.
        int category = ActivityCatalog.getCategory(type);
        boolean isSport = category == 1 || category == 4;
        boolean isDrive = category == 5;
        boolean isStep = category == 3;
        // Any non-zero duration shorter than a minute is shown as one minute
        long duration = record.duration / 60000;
        // The duration is stored in milliseconds. Integer division truncates, so 150 s gives 2 and
        // 59 s gives 0, which is then raised to 1. A duration of 0 stays 0.
        if (duration < 1 && record.duration > 0) {
            duration = 1;
        }
        a.t(2131823338, this.titleView);
        this.durationView.setText(duration + StepApplication.getInstance().getString(2131822024));
        if (isDrive) {
            a.t(2131823333, this.valueLabelView);
            TextFormatter.setValueText(new StringBuilder(), record.count, 2131823024, this.valueView);
        } else if (isStep) {
            a.t(2131823357, this.valueLabelView);
            TextFormatter.setValueText(new StringBuilder(), record.count, 2131822848, this.valueView);
        } else {
            String distance;
            if (isSport) {
                a.t(2131823510, this.valueLabelView);
                distance = record.distanceText;
                if (!AppUtils.isEmpty(distance)) {
                    try {
                        // Distance text is reformatted to two decimals, so "3.456" becomes "3.46".
                        // Text that does not parse as a float, such as "abc", is kept unchanged by
                        // the catch below, and empty text is shown as "0".
                        distance = String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(distance))});
                    } catch (Exception e) {
                        distance = record.distanceText;
                    }
                } else {
                    distance = "0";
                }
                this.valueView.setText(StringBuilders.of(distance).append(StepApplication.getInstance().getString(2131823037)).toString());
            } else {
                a.t(2131823316, this.valueLabelView);
                // Calories are shown as stored, without reformatting, and empty text becomes "0".
                distance = record.calories;
                if (AppUtils.isEmpty(distance)) {
                    distance = "0";
                }
                this.valueView.setText(StringBuilders.of(distance).append(StepApplication.getInstance().getString(2131823715)).toString());
            }
        }
        a.t(2131822052, this.timeLabelView);
        // Only hours and minutes of the start time are shown, in 24-hour form, so the date part is
        // dropped.
        this.timeView.setText(StepUtils.formatDate(record.startTime, "HH:mm"));
    }
}

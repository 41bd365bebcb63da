/*
 * Turns a list of StepsRecord objects into thirty daily step values and puts them, with scale
 * values, into the activity's chart view before invalidating it. Each day is matched to the first
 * record with the same month/day label. The minimum and maximum are then computed, and the chart's
 * itemHeight and rounded axisMax are derived from them. The records list is only read and must
 * hold StepsRecord items.
 */
package app.click.handlers;

import com.zalroria.step.TargetActivity;
import com.zalroria.step.adcoinLogin.model.StepsRecord;
import com.zalroria.step.view.SunLineChartView;

import app.log.StepUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class StepChartUpdateRunnable implements Runnable {
    public final TargetActivity activity;
    public final List records;

    public StepChartUpdateRunnable(TargetActivity activity, List records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void run() {
        // one value per day for the last 30 days, 0 where no record exists
        ArrayList<Integer> dailySteps = new ArrayList<>();

        int maxSteps;
        int minSteps;
        Iterator iterator;
        for (int day = 0; day < 30; ++day) {
            boolean found = false;
            // Offsets run from -29 for day 0 up to 0 for day 29, so the list is filled in that
            // order.
            String dayLabel = StepUtils.getDateOffsetMd(day - 29);
            iterator = this.records.iterator();

            while (iterator.hasNext()) {
                StepsRecord record = (StepsRecord) iterator.next();
                Date date = record.getDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, hence the + 1; the label is the month, a slash and
                // a two-digit day, for example 3/05, so only month and day are compared.
                int month = calendar.get(2) + 1;
                int dayOfMonth = calendar.get(5);
                StringBuilder recordLabel = new StringBuilder();
                recordLabel.append(Integer.toString(month));
                String separator;
                if (dayOfMonth < 10) {
                    separator = "/0";
                } else {
                    separator = "/";
                }

                recordLabel.append(separator);
                recordLabel.append(dayOfMonth);
                // The inner loop stops at the first match, so each day adds exactly one value and
                // the list has 30 entries.
                if (dayLabel.equals(recordLabel.toString())) {
                    dailySteps.add(record.getStep());
                    found = true;
                    break;
                }
            }

            if (!found) {
                dailySteps.add(0);
            }
        }

        maxSteps = 0;
        minSteps = Integer.MAX_VALUE;

        int candidate;
        // The update clause stores the running minimum, so after the loop maxSteps is the largest
        // value, never below 0, and minSteps is the smallest.
        for (iterator = dailySteps.iterator(); iterator.hasNext(); minSteps = candidate) {
            int value = (Integer) iterator.next();
            candidate = maxSteps;
            if (maxSteps < value) {
                candidate = value;
            }

            maxSteps = candidate;
            candidate = minSteps;
            if (minSteps > value) {
                candidate = value;
            }
        }

        // Missing days count as 0, so minSteps is 0 whenever any day has no record; negative
        // minima are also clamped to 0.
        if (minSteps <= 0) {
            minSteps = 0;
        }

        StepUtils.logStepInfo("--updateSteps--");
        TargetActivity targetActivity = this.activity;
        // Doubles the maximum, for example 4000 becomes 8000, so itemHeight is (viewHeight - 100)
        // / 8000 and a 4000-step day reaches half of that drawable height.
        maxSteps += maxSteps;
        SunLineChartView chart = targetActivity.chartView;
        chart.minValue = minSteps;
        chart.maxValue = maxSteps;
        chart.values = dailySteps;
        // Both are 0 only when no day has a positive count; in every other case maxSteps is above
        // 0, so the division below never divides by zero.
        if (maxSteps == 0 && minSteps == 0) {
            chart.invalidate();
        } else {
            chart.itemHeight = (chart.viewHeight - 100.0F) / maxSteps;
            StringBuilder message = new StringBuilder();
            message.append("itemH:");
            message.append(chart.itemHeight);
            message.append(",min:");
            message.append(minSteps);
            message.append(",max:");
            message.append(maxSteps);
            StepUtils.logStepInfo(message.toString());
            chart.axisMax = 0;
            for (int index = 0; index < dailySteps.size(); index++) {
                // axisMax is reset before this loop, so it holds the largest value of this update.
                if (chart.axisMax < dailySteps.get(index)) {
                    chart.axisMax = dailySteps.get(index);
                }
            }

            // round the axis maximum up to the next multiple of 100
            int top = chart.axisMax;
            // Example: 1234 becomes 1300, and 1200 also becomes 1300, since 100 is always added to
            // the rounded-down value.
            chart.axisMax = top + 100 - top % 100;
            chart.invalidate();
        }
    }
}

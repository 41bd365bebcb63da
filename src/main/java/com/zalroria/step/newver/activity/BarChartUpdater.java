/*
 * Holds a bar list and a maximum so that a posted Runnable can pass both to BarChart.setData
 * later, using the maximum's decimal text as the label.
 */
package com.zalroria.step.newver.activity;

import com.zalroria.step.newver.view.BarChart;

import java.util.List;

public final class BarChartUpdater implements Runnable {
    public final BarChart chart;
    public final List bars;
    public final int maxValue;

    public BarChartUpdater(BarChart chart, List bars, int maxValue) {
        this.chart = chart;
        this.bars = bars;
        this.maxValue = maxValue;
    }

    @Override
    public final void run() {
        chart.setData(bars, maxValue, String.valueOf(maxValue));
    }
}

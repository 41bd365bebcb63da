/*
 * Deferred chart update meant to be posted to a BarChart's message queue; run passes the stored
 * bar list to setData, with maxValue as both the scale value and its label text.
 */
package com.zalroria.step.newver.activity;

import com.zalroria.step.newver.view.BarChart;

import java.util.List;

public final class ChartPostTask implements Runnable {
    public final BarChart chart;
    public final List barData;
    public final int maxValue;

    public ChartPostTask(BarChart chart, List barData, int maxValue) {
        this.chart = chart;
        this.barData = barData;
        this.maxValue = maxValue;
    }

    @Override
    public final void run() {
        BarChart all = chart;
        all.setData(barData, maxValue, String.valueOf(maxValue));
    }
}

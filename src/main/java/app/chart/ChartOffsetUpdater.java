package app.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Runnable that fixes the chart's content area at four 10.0f px offsets, passed in left, top,
 * right, bottom order.
 */
public final class ChartOffsetUpdater implements Runnable {
    public final BarLineChartBase chart;
    public final float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public ChartOffsetUpdater(BarLineChartBase chart) {
        this.chart = chart;
        this.offsetLeft = 10.0f;
        this.offsetTop = 10.0f;
        this.offsetRight = 10.0f;
        this.offsetBottom = 10.0f;
    }

    @Override
    public void run() {
        this.chart.setViewPortOffsets(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
    }
}

package app.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Runnable that applies four fixed 10.0f offsets to the chart, passed in left, top, right, bottom
 * order before the two further chart calls.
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
        chart.t.n(this.offsetLeft, this.offsetTop, this.offsetRight, this.offsetBottom);
        this.chart.r();
        this.chart.s();
    }
}

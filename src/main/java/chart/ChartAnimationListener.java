/*
 * Copies each animator frame's value into the chart's animationProgress and redraws, so the chart
 * grows as the animation runs; the kind code picks the chart class to cast to.
 */
package chart;

import android.animation.ValueAnimator;
import android.view.View;

import com.zalroria.step.newver.view.BarChart;
import com.zalroria.step.newver.view.LineChart;

/**
 * Drives a chart's grow-in animation: kind 0 is a BarChart, kind 1 a LineChart.
 */
public final class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View chart;
    public final int kind;

    public ChartAnimationListener(View chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator, so the value is a Float.
        float progress = (Float) animation.getAnimatedValue();
        if (this.kind == 0) {
            ((BarChart) this.chart).animationProgress = progress;
        } else {
            ((LineChart) this.chart).animationProgress = progress;
        }
        this.chart.invalidate();
    }
}

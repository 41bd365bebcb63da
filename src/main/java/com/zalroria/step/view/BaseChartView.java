package com.zalroria.step.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalroria.step.xclcharts.view.ChartView;

import app.health.AppUtils;

public class BaseChartView extends ChartView {
    public BaseChartView(Context context) {
        super(context);
    }
    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Bar and line chart padding in left, top, right, bottom order, each passed through
     * AppUtils.dpToPx. Only the bottom is non-zero, at 30.
     */
    public int[] getBarLnDefaultSpadding()
    {
        int [] ltrb = new int[4];
        ltrb[0] = AppUtils.dpToPx(getContext(),0.0F);//left
        ltrb[1] = AppUtils.dpToPx(getContext(),0.0F);;//top
        ltrb[2] = AppUtils.dpToPx(getContext(),0.0F);;//right
        ltrb[3] = AppUtils.dpToPx(getContext(),30.0F);//bottom
        return ltrb;
    }

    /**
     * Pie chart padding in the same left, top, right, bottom order. The 65 on top is the largest
     * side.
     */
    public int[] getPieDefaultSpadding()
    {
        int [] ltrb = new int[4];
        ltrb[0] = AppUtils.dpToPx(getContext(),10.0F);//left
        ltrb[1] = AppUtils.dpToPx(getContext(),65.0F);//top
        ltrb[2] = AppUtils.dpToPx(getContext(),10.0F);//right
        ltrb[3] = AppUtils.dpToPx(getContext(),10.0F);//bottom
        return ltrb;
    }
}

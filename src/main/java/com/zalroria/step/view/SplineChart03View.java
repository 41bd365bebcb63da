/*
 * Draws a white bar series behind a line series over 30 day categories and adds three overlays: a
 * stretched image with text at a reference height, a value label above each point, and a gradient
 * on the line. Each constructor allocates the shared collections and paints, then calls initData,
 * which fills the labels, marker and bar values and configures both charts. onSizeChanged gives
 * both charts the full view size, and drawChart renders them in that order. dispatchTouchEvent
 * controls parent interception; onTouchEvent hit-tests bar click records on press, moves the focus
 * highlight, and fires ClickListener when a release lands within 50 px horizontally of the press.
 */
package com.zalroria.step.view;

import chart.BarChart;
import chart.BarSeries;
import chart.DataPoint;
import chart.LineChart;
import chart.LineSeries;
import chart.Marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import click.BarClickRecord;
import click.ClickRecord;

import com.zalroria.step.R;

import common.AdLog;
import common.Layout;

import component.Grid;
import component.PlotBackground;
import component.PlotLines;

import element.ChartPoint;
import element.LineGroup;

import logging.LogUtils;

import renderer.Render;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

/**
 * Holds a bar chart and a line chart that are drawn one over the other on the same canvas.
 */
public class SplineChart03View extends BaseChartView {
    public String tag2 = "SplineChart03View";

    public BarChart barChart;
    /**
     * Day labels "1d" to "30d", one for each entry of indexes, used as the bar chart's category
     * labels.
     */
    public LinkedList<String> barLabels;
    /**
     * Bar series list; initData adds one BarSeries built from values.
     */
    public LinkedList barSeries;
    public LineChart lineChart;
    /**
     * Category labels for the line chart: only every fifth index gets text, and the others are
     * empty strings.
     */
    public LinkedList<String> xLabels;
    public LineSeries lineSeries;
    /**
     * The integers 0 to 29, filled in order by initData; barLabels is derived from them.
     */
    public ArrayList indexes;
    public LinkedList<LineSeries> lineSeriesList;
    /**
     * Bar values; initData adds a single 100.0.
     */
    public LinkedList values;
    /**
     * The list given to lineSeries; drawChart reads it by index next to lineChart.points, so both
     * must have matching positions.
     */
    public ArrayList dataPoints;
    public ArrayList extraData;
    /**
     * Holds the single goal marker built in initData; it becomes the line chart's marker line
     * items.
     */
    public ArrayList markers;
    public Paint textPaint;
    public Paint labelPaint;
    /**
     * True until the first drawChart pass finishes, so exactly one extra invalidate is requested.
     */
    public boolean firstDraw;

    public SplineChart03View(Context context) {
        super(context);
        barChart = new BarChart();
        barLabels = new LinkedList<>();
        barSeries = new LinkedList();
        lineChart = new LineChart();
        xLabels = new LinkedList<>();
        indexes = new ArrayList();
        lineSeriesList = new LinkedList<>();
        extraData = new ArrayList<String>();
        this.markers = new ArrayList();
        this.values = new LinkedList();
        this.textPaint = new Paint();
        this.labelPaint = new Paint();
        this.firstDraw = true;

        // initData must come after every collection and paint has been created, because it appends
        // to them and hands them to the charts.
        this.initData();
    }

    public SplineChart03View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.barChart = new BarChart();
        this.barLabels = new LinkedList<>();
        this.barSeries = new LinkedList();
        this.lineChart = new LineChart();
        this.xLabels = new LinkedList<>();
        this.indexes = new ArrayList();
        this.lineSeriesList = new LinkedList<>();
        this.extraData = new ArrayList<String>();
        this.markers = new ArrayList();
        this.values = new LinkedList();
        this.textPaint = new Paint();
        this.labelPaint = new Paint();
        this.firstDraw = true;
        // Same allocation order as the one-argument constructor, so every constructor leaves the
        // view in the same state.
        this.initData();
    }

    public SplineChart03View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.barChart = new BarChart();
        this.barLabels = new LinkedList<>();
        this.barSeries = new LinkedList();
        this.lineChart = new LineChart();
        this.xLabels = new LinkedList<>();
        this.indexes = new ArrayList();
        this.lineSeriesList = new LinkedList<>();
        this.extraData = new ArrayList<String>();
        this.markers = new ArrayList();
        this.values = new LinkedList();
        this.textPaint = new Paint();
        this.labelPaint = new Paint();
        this.firstDraw = true;
        // Runs last for the same reason as in the other constructors.
        this.initData();
    }

    /**
     * X of the last ACTION_DOWN, truncated to whole pixels; ACTION_UP compares against it to tell
     * a tap from a swipe.
     */
    public int lastX = 0;

    /**
     * May stay null; onTouchEvent checks it before calling.
     */
    public ClickListener clickListener;

    @Override
    public final void drawChart(Canvas canvas) {
        // Everything runs inside one try, so any exception is logged and the rest of this frame's
        // overlays are skipped. For example, fewer than five line points makes the gradient lookup
        // throw.
        try {
            //draw the bars first so that they stay behind the line
            this.barChart.render(canvas);
            this.lineChart.render(canvas);

            //draw the reference mark: a stretched image with its text
            this.textPaint.setAntiAlias(true);
            this.textPaint.setColor(Color.WHITE);
            this.textPaint.setTextSize(AdLog.dipToPx(this.getContext(), 12));

            Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.weigh_ic);

            float bitmapMarginLeft = AdLog.dipToPx(this.getContext(), 10);
            // The image is stretched horizontally so that its width equals the text width plus a
            // 10 dp margin. Its height is unchanged because the y scale is 1. Example: text 110 px
            // plus 30 px margin gives 140 px, and a 70 px bitmap gets x scale 2.
            float textWidth = textPaint.measureText(AdLog.format(null)) + bitmapMarginLeft;
            Matrix matrix = new Matrix();
            matrix.postScale(textWidth / dotBitmap.getWidth(), 1f);

            // create new bitmap
            Bitmap selectedDot = Bitmap.createBitmap(dotBitmap, 0, 0,
                    dotBitmap.getWidth(), dotBitmap.getHeight(), matrix, true);
            float bitmapX = this.lineChart.getPlotArea()
                    .left;
            float bitmapY = this.lineChart.getPlotArea()
                    .bottom
                    - this.lineChart.getPlotArea()
                    .top;
            // Maps the reference value 0.0 to a y inside the plot with top + (markerMax - v) *
            // height / markerMax. Example: top 250, bottom 850, markerMax 100: (100 - 0) * 600 /
            // 100 + 250 = 850, the plot bottom. The image is then lifted by its own height plus 6
            // dp so that it sits just above that line. markerMax must not be zero.
            bitmapY = ((float) this.lineChart.markerMax - Float.parseFloat("0.0")) * bitmapY
                    / (float) this.lineChart.markerMax
                    + this.lineChart.getPlotArea()
                    .top
                    - selectedDot.getHeight()
                    - AdLog.dipToPx(getContext(), 6);
            canvas.drawBitmap(selectedDot, bitmapX, bitmapY, null);
            String weightMark = AdLog.format(null);
            // The text starts 5 dp inside the image, which begins at the plot's left edge.
            float textX = this.lineChart.getPlotArea()
                    .left
                    + AdLog.dipToPx(this.getContext(), 5);
            float textY = this.lineChart.getPlotArea()
                    .bottom
                    - this.lineChart.getPlotArea()
                    .top;
            // Uses the same value-to-y mapping as the image. The baseline is raised by 10/16 of
            // the unscaled bitmap height, using integer arithmetic: a 48 px bitmap gives 480 / 16
            // = 30 px. The scaled image has the same height, so the text lands inside it.
            textY = ((float) this.lineChart.markerMax - Float.parseFloat("0.0")) * textY
                    / (float) this.lineChart.markerMax
                    + this.lineChart.getPlotArea()
                    .top
                    - dotBitmap.getHeight() * 10 / 16;
            canvas.drawText(weightMark, textX, textY, this.textPaint);

            //draw value label
            this.labelPaint.setAntiAlias(true);
            this.labelPaint.setColor(Color.rgb(241, 97, 63));
            this.labelPaint.setTextSize(AdLog.dipToPx(this.getContext(), 12));
            // Reads lineChart.points.get(j) for each data point, so points must have at least as
            // many entries as dataPoints.
            for (int j = 0; j < this.dataPoints.size(); ++j) {
                Objects.requireNonNull((DataPoint) this.dataPoints.get(j));
                String valueText = AdLog.format(0.0);
                // Half the label width is subtracted from the point's x to center the label
                // horizontally. The label is drawn 35 px above the point.
                float bias = this.labelPaint.measureText(valueText) / 2.0f;
                Objects.requireNonNull((DataPoint) this.dataPoints.get(j));
                int y = (int) 0.0;
                if (y == 0) {
                    canvas.drawText(valueText, ((ChartPoint) this.lineChart.points.get(j))
                            .x - bias, ((ChartPoint) this.lineChart.points.get(j))
                            .y - 35, this.labelPaint);
                } else if (j == 0) {
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j));
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j + 1));
                    canvas.drawText(valueText, ((ChartPoint) this.lineChart.points.get(j)).x - bias,
                            ((ChartPoint) this.lineChart.points.get(j))
                            .y - 35, this.labelPaint);
                } else if (j == this.dataPoints.size() - 1) {
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j));
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j - 1));
                    canvas.drawText(valueText, ((ChartPoint) this.lineChart.points.get(j))
                            .x - bias, ((ChartPoint) this.lineChart.points.get(j))
                            .y - 35, this.labelPaint);
                } else {
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j));
                    Objects.requireNonNull((DataPoint) this.dataPoints.get(j + 1));
                    canvas.drawText(valueText, ((ChartPoint) this.lineChart.points.get(j))
                            .x - bias, ((ChartPoint) this.lineChart.points.get(j))
                            .y - 35, this.labelPaint);
                }
            }

            // The gradient runs from line point 0 to line point 4 and mirrors beyond them, so the
            // colors alternate along the rest of the line. At least five points are required.
            LinearGradient linearGradient = new LinearGradient(((ChartPoint) this.lineChart.points.get(0)).x, ((ChartPoint) this.lineChart.points.get(0)).y, ((ChartPoint) this.lineChart.points.get(4)).x, ((ChartPoint) this.lineChart.points.get(4)).y, Color.rgb(241, 97, 63), Color.rgb(247, 233, 0), Shader.TileMode.MIRROR);
            // The shader is set after this frame's lines were rendered, so it can only show on a
            // later draw. The single invalidate below asks for one.
            this.lineSeries.getLinePaint().setShader(linearGradient);

            if (this.firstDraw) {
                //redraw once after the first pass
                this.invalidate();
                // Clearing the flag keeps later passes from invalidating again, which would
                // otherwise redraw forever.
                this.firstDraw = false;
            }
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            Log.e(tag2, e.toString());
        }
    }

    private int getMonthNow() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public final void initData() {
        int i = 0;
        // Builds 30 categories. i cycles 0, 1, 2, 3, 4, 0..., so labels appear at j = 0, 5, 10,
        // 15, 20, 25 and all other slots stay blank to keep positions aligned.
        for (int j = 0; j < 30; ++j) {

            if (i == 0) {
                this.xLabels.add("" + j);
            } else {
                this.xLabels.add("");
            }
            i = (i + 1 == 5) ? 0 : (i + 1);
            this.indexes.add(j);
        }
        for (int j = 0; j < this.indexes.size(); ++j) {
            // Indexes are zero-based, so index 0 becomes "1d" and index 29 becomes "30d".
            this.barLabels.add(((int) this.indexes.get(j) + 1) + "d");
        }
        Bitmap bmpTarget = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.tag_end);

        Marker goalMarker = null;
        Matrix matrix = new Matrix();
        int size = 30;
        // The negative scale mirrors the image horizontally and resizes it to 30 dp wide. Example:
        // a 60 px wide image with 30 dp = 90 px gives scale -1.5, producing a mirrored 90 px
        // image.
        float scale = (float) (0 - AdLog.dipToPx(this.getContext(), size)) / bmpTarget.getWidth();
        matrix.postScale(scale, 1);

        Bitmap scaledBitmap = Bitmap.createBitmap(bmpTarget, 0, 0,
                bmpTarget.getWidth(), bmpTarget.getHeight(), matrix, true);
        goalMarker = new Marker(0.0d,
                scaledBitmap);
        goalMarker.position = 4;

        this.markers.add(goalMarker);

        // One bar with value 100, which equals the bar data axis max set in configureBarChart.
        this.values.add(100.0d);
        BarSeries barData = new BarSeries(this.values, Color.rgb(255, 255, 255));
        this.barSeries.add(barData);

        {
            this.dataPoints = new ArrayList();
            (this.lineSeries = new LineSeries(this.dataPoints)).lineStyle.dotStyle.shape = 1;
            this.lineSeries.lineStyle.getLinePaint()
                    .setColor(this.getContext().getResources()
                            .getColor(R.color.app_white));
            this.lineSeries.lineStyle.dotStyle.color = Color.rgb(54, 141, 238);
            this.lineSeries.getLinePaint()
                    .setStrokeWidth(AdLog.dipToPx(this.getContext(), 2));
            this.lineSeries.getLinePaint()
                    .setStrokeCap(Paint.Cap.ROUND);
            this.lineSeries.getLinePaint()
                    .setColor(this.getContext().getResources()
                            .getColor(R.color.app_white));
            this.lineSeries.labelVisible = false;
            this.lineSeries.getLabelOptions()
                    .offset = 15f;
            this.lineSeries.getLabelOptions()
                    .style = 1;
            // The chained assignment sets both boxVisible and borderVisible to false.
            this.lineSeries.getLabelOptions()
                    .borderVisible = this.lineSeries.getLabelOptions()
                    .boxVisible = false;
            // This overwrites the earlier offset of 15, so 50 is the value that stays.
            this.lineSeries.getLabelOptions()
                    .offset = 50f;
            this.lineSeries.lineStyle.getLabelPaint()
                    .setTextSize(AdLog.dipToPx(this.getContext(), 7));
            int color2 = Color.rgb(241, 97, 63);
            this.lineSeries.lineStyle.getLabelPaint()
                    .setColor(color2);
            this.lineSeriesList.add(this.lineSeries);
        }

        // Bar and line setup are in separate try blocks, so a failure in one is logged and the
        // other still runs.
        try {
            int[] array = this.getBarLnDefaultSpadding();
            this.barChart.setPadding(array[0], array[1], array[2], array[3]);

            this.barChart.orientation = 2;
            // applyOrientation follows the orientation assignment so that configureBarChart works
            // on the reoriented chart.
            this.barChart.applyOrientation();
            this.configureBarChart();

            Render renderer = this.barChart.barRender;
            renderer.shadowEnabled = false;
            barChart.clickEnabled = true;
            barChart.highlightEnabled = true;

            Grid mGrid = this.barChart.getGrid();
            mGrid.visible = false;
            // Clears any grid background so the chart does not paint one behind the bars.
            if (mGrid.background != null) {
                mGrid.background = null;
            }
        } catch (Exception ex) {
            android.util.Log.e(tag2, ex.toString());
        }

        try {
            int[] padding = this.getBarLnDefaultSpadding();
            this.lineChart.setPadding(padding[0], padding[1], padding[2], padding[3]);
            // Labels are attached only when categoryData exists; otherwise xLabels is not given to
            // the chart.
            if (this.lineChart.categoryData != null) {
                this.lineChart.categoryData.labels = this.xLabels;
            }
            this.lineChart.seriesList = this.lineSeriesList;
            // A max of 100 with step 10 gives ten intervals on the data axis.
            this.lineChart.getDataAxis()
                    .max = 100.0d;
            this.lineChart.getDataAxis()
                    .step = 10.0d;
            this.lineChart.getDataAxis()
                    .tickMarksVisible = false;
            // Each group is created only if absent, so the item assignment after it never targets
            // null.
            if (this.lineChart.markerLines == null) {
                this.lineChart.markerLines = new LineGroup();
            }
            this.lineChart.markerLines.items = this.markers;
            // markerMax and markerMin also feed drawChart's value-to-y mapping, which divides by
            // markerMax.
            this.lineChart.markerMax = 100.0d;
            this.lineChart.markerMin = 0.0d;
            if (this.lineChart.extraLines == null) {
                this.lineChart.extraLines = new LineGroup();
            }
            this.lineChart.extraLines.items = this.extraData;
            this.lineChart.borderEnabled = true;
            // Color 0 is fully transparent ARGB, so the border, the plot background and both plot
            // line paints become invisible.
            this.lineChart.setBorderColor(0);
            if (this.lineChart.plotBackground == null) {
                this.lineChart.plotBackground = new PlotBackground();
            }
            this.lineChart.plotBackground.setColor(0);
            this.lineChart.getCategoryAxis()
                    .tickLabelsVisible = false;
            this.lineChart.getDataAxis()
                    .axisLineVisible = false;
            this.lineChart.getDataAxis()
                    .tickLabelsVisible = false;

            this.lineChart.getCategoryAxis()
                    .getLabelPaint()
                    .setTextSize(AdLog.dipToPx(this.getContext(), 12));
            this.lineChart.getCategoryAxis()
                    .getLabelPaint()
                    .setColor(this.getContext().getResources()
                            .getColor(R.color.app_bg_game));
            this.lineChart.getCategoryAxis()
                    .labelOffset = 30;
            this.lineChart.getPlotLines()
                    .horizontalVisible = true;
            this.lineChart.getPlotLines()
                    .verticalVisible = true;

            this.lineChart.getPlotLines()
                    .getHorizontalLinePaint()
                    .setColor(0);
            this.lineChart.getPlotLines()
                    .getHorizontalLinePaint()
                    .setStrokeWidth(0.1f);
            this.lineChart.getPlotLines()
                    .getVerticalLinePaint()
                    .setStrokeWidth(0.1f);
            this.lineChart.getPlotLines()
                    .getVerticalLinePaint()
                    .setColor(0);
            // The category axis line copies the vertical plot line's paint, so it is also
            // transparent and 0.1 wide.
            this.lineChart.getCategoryAxis()
                    .getLinePaint()
                    .setColor(this.lineChart.getPlotLines()
                            .getVerticalLinePaint()
                            .getColor());
            this.lineChart.getCategoryAxis()
                    .getLinePaint()
                    .setStrokeWidth(this.lineChart.getPlotLines()
                            .getVerticalLinePaint()
                            .getStrokeWidth());

            this.lineChart.lineMode = 2;
            // A fresh Layout replaces any existing one before the left, right and top values of
            // 250 are set.
            this.lineChart.layout = new Layout();
            this.lineChart.getLayout().left = 250.0f;
            this.lineChart.getLayout().right = 250.0f;
            this.lineChart.getLayout().top = 250.0f;
            this.lineChart.clickEnabled = true;
            this.lineChart.clickRange = 30;
            this.lineChart.highlightEnabled = true;
            this.lineChart.dotMode = 2;
            this.lineChart.getGrid()
                    .shape = 3;
            this.lineChart.getGrid()
                    .position = 2;
        } catch (Exception ex) {
            LogUtils.logException(ex, LogUtils.newBuilder("Exception: "));
            android.util.Log.e(tag2, ex.toString());
        }
    }

    public final void configureBarChart() {
        // Labels are attached only when categoryData exists.
        if (this.barChart.categoryData != null) {
            this.barChart.categoryData.labels = this.barLabels;
        }
        this.barChart.dataSeries = this.barSeries;
        this.barChart.getDataAxis()
                .max = 100.0d;
        this.barChart.getDataAxis()
                .step = 10.0d;
        this.barChart.getDataAxis()
                .tickMarksVisible = false;
        this.barChart.getCategoryAxis()
                .tickMarksVisible = false;

        Render barRender = this.barChart.barRender;
        // With the constant 1.0, Float.compare returns 1, so neither error branch runs and
        // barRatio becomes 1.0.
        if (Float.compare(1.0f, 0.0f) == -1) {
            Log.e("Bar", "Ratio cannot be negative.");
        } else if (Float.compare(1.0f, 0.0f) == 0) {
            Log.e("Bar", "Ratio cannot be 0.");
        } else {
            barRender.barRatio = 1.0f;
        }
        barRender = this.barChart.barRender;
        // For 0.0, compare(0.0, 0.0) returns 0 and compare(0.0, 0.9) returns -1, so spacingRatio
        // is set to 0.0.
        if (Float.compare(0.0f, 0.0f) == -1) {
            Log.e("Bar", "Ratio cannot be negative.");
        } else if (Float.compare(0.0f, 0.9f) != 1 && Float.compare(0.0f, 0.9f) != 0) {
            barRender.spacingRatio = 0.0f;
        } else {
            Log.e("Bar", "Ratio cannot be >= 0.9 to keep visible bar spacing.");
        }

        // getPlotLines is fetched again before each group. The even fill, odd fill and both line
        // styles are cleared, and both line directions are hidden.
        PlotLines plotLines = this.barChart.getPlotLines();
        if (plotLines.evenFill != null) {
            plotLines.evenFill = null;
        }
        plotLines = this.barChart.getPlotLines();
        plotLines.horizontalVisible = false;
        if (plotLines.horizontalStyle != null) {
            plotLines.horizontalStyle = null;
        }
        plotLines = this.barChart.getPlotLines();
        if (plotLines.oddFill != null) {
            plotLines.oddFill = null;
        }
        plotLines = this.barChart.getPlotLines();
        plotLines.verticalVisible = false;
        if (plotLines.verticalStyle != null) {
            plotLines.verticalStyle = null;
        }
        this.barChart.barRender.labelStyle = 3;
        this.barChart.borderEnabled = true;
        // -1 as an ARGB int is opaque white.
        this.barChart.setBorderColor(-1);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The superclass result is ignored. This method returns true for every action, so the view
        // consumes the whole gesture.
        super.onTouchEvent(event);
        int position = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release counts as a click only if it lands within 50 px horizontally of the
                // last press. Example: press at 300 and release at 340 is a click; release at 360
                // is not.
                if (Math.abs((int) event.getX() - lastX) < 50) {
                    if (clickListener != null) {
                        clickListener.onChartClick();
                    }
                }

                // Release and cancel both reset the focus paint to white and redraw, which clears
                // the press highlight.
                this.barChart.getFocusPaint()
                        .setColor(Color.WHITE);
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.barChart.getFocusPaint()
                        .setColor(Color.WHITE);
                this.invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();

                // find the bar record under the touch point
                ClickRecord set = null;
                // The label lets the loop exit, when nothing is hit, skip the focus assignments
                // that follow it.
                lookup:
                if (this.barChart.clickEnabled && this.barChart.isInPlotArea(x, y)) {
                    int itemIndex = 0;
                    // only while the chart is unscaled or at about its normal scale
                    if (Float.compare(this.barChart.scale, 0.0f) == 0
                            || Float.compare(this.barChart.scale, 0.95f) == 1
                            && Float.compare(this.barChart.scale, 1.1f) == -1) {
                        ArrayList records = this.barChart.clickRecords;
                        if (records != null) {
                            // Records are scanned in list order until the first hit. If none is
                            // hit, all three focus ids become -1 and set stays null.
                            Iterator iterator = records.iterator();
                            BarClickRecord record;
                            boolean hit;
                            do {
                                if (!iterator.hasNext()) {
                                    this.barChart.focusPosition = -1;
                                    this.barChart.focusDataId = -1;
                                    this.barChart.focusChildId = -1;
                                    break lookup;
                                }
                                record = (BarClickRecord) iterator.next();
                                hit = false;
                                if (record.rect != null) {
                                    if (record.hitRect == null) {
                                        record.hitRect = new RectF();
                                    }
                                    // hitRect is reused for each record: it is reset from rect,
                                    // then grown by padding on every side. Example: left 100 and
                                    // right 140 with padding 5 becomes 95 to 145.
                                    record.hitRect.setEmpty();
                                    record.hitRect.set(record.rect);
                                    RectF area = record.hitRect;
                                    float extra = record.padding;
                                    area.left = area.left - extra;
                                    area.top -= extra;
                                    area.right += extra;
                                    area.bottom += extra;
                                    // contains() needs top < bottom and excludes the right and
                                    // bottom edges. The second test accepts points in a rect whose
                                    // bottom is not below its top, with the edges included.
                                    hit = area.contains(x, y) || (Float.compare(x, record.hitRect.left) == 1
                                            || Float.compare(x, record.hitRect.left) == 0)
                                            && (Float.compare(x, record.hitRect.right) == -1
                                            || Float.compare(x, record.hitRect.right) == 0)
                                            && (Float.compare(y, record.hitRect.bottom) == 1
                                            || Float.compare(y, record.hitRect.bottom) == 0)
                                            && (Float.compare(y, record.hitRect.top) == -1
                                            || Float.compare(y, record.hitRect.top) == 0);
                                }
                            } while (!hit);
                            int dataId = record.dataId;
                            // Example: dataId 1 and childId 2 give itemIndex 2, then position 4.
                            // dataId 0 and childId 2 give position 2. If both are -1, position
                            // stays -1.
                            if (-1 != dataId || -1 != record.childId) {
                                if (dataId > 0) {
                                    itemIndex = 0 + record.childId;
                                }
                                int childId = record.childId;
                                position = childId > 0 ? itemIndex + childId : itemIndex;
                            }
                            int childId = record.childId;
                            this.barChart.focusPosition = position;
                            this.barChart.focusDataId = dataId;
                            this.barChart.focusChildId = childId;
                            set = record;
                        }
                    }
                }

                // The focus rect and a filled near-white paint are applied only when a record was
                // hit.
                if (set != null) {
                    this.barChart.focusRect = set.rect;
                    this.barChart.getFocusPaint()
                            .setStyle(Paint.Style.FILL);
                    this.barChart.getFocusPaint()
                            .setStrokeWidth(3f);
                    this.barChart.getFocusPaint()
                            .setColor(Color.rgb(250, 250, 250));
                    this.invalidate();
                }
                // Recorded on every press, even one outside the plot, so the release test always
                // measures from the latest press.
                lastX = (int) event.getX();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Receives a callback when a press and release stay within 50 px horizontally.
     */
    public interface ClickListener {
        void onChartClick();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both charts get the full view size, so the line points and plot area read in drawChart
        // share the canvas's coordinates.
        this.barChart.setChartSize((float) w, (float) h);
        this.lineChart.setChartSize((float) w, (float) h);
    }

    /**
     * This overloads View's method with a different parameter type. Passing null disables the
     * callback.
     */
    public void setOnClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            // A press asks the parent not to intercept, so the press reaches onTouchEvent. Once
            // the finger moves, interception is allowed again, so the parent can take over the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                this.getParent()
                        .requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                this.getParent()
                        .requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

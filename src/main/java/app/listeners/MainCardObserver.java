/*
 * Reacts to view-model changes on the card-detail screen, and the action code picks which LiveData
 * an instance serves. Action 0 takes a list of chart entries. It then fills and animates the line
 * chart, passes the list to the bar chart, or shows the empty-state container. Action 1 takes a
 * mode number and combines it with the activity's own dataType field to decide which views are
 * shown and which click handlers they get, then refreshes the subtitle. Any other action only
 * refreshes the title, and only when dataType is 4.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.view.BarChart;
import com.zalroria.step.newver.view.LineChart;

import java.util.List;

import chart.ChartAnimationListener;
import chart.ChartBarData;
import logging.LogUtils;

public final class MainCardObserver implements Observer {
    /**
     * 0 means chart data, 1 means the mode value, and anything else means the title refresh.
     */
    public final int action;
    public final MainCardDataShowActivity activity;

    public MainCardObserver(MainCardDataShowActivity mainCardDataShowActivity, int i) {
        this.action = i;
        this.activity = mainCardDataShowActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                MainCardDataShowActivity mainCardDataShowActivity = this.activity;
                List list = (List) obj;
                int i = MainCardDataShowActivity.NO_VALUE;
                // Visibility values follow Android's View constants: 0 is VISIBLE and 8 is GONE.
                // When data is present, the empty-state container is hidden first.
                if (list != null && !list.isEmpty()) {
                    mainCardDataShowActivity.chartContainer.setVisibility(8);
                    // chart type 3 is drawn as a line chart, everything else as bars
                    if (mainCardDataShowActivity.viewModel.dataType.getValue().intValue() == 3) {
                        mainCardDataShowActivity.barChart.setVisibility(8);
                        mainCardDataShowActivity.lineChart.setVisibility(0);
                        LineChart lineChart = mainCardDataShowActivity.lineChart;
                        lineChart.clickable = true;
                        // The maximum and the summary text are read from the view model at the
                        // moment the list arrives, so they must be set before the list is posted.
                        int maxValue = (Integer) mainCardDataShowActivity.viewModel.maxValue.getValue();
                        String unit = (String) mainCardDataShowActivity.viewModel.summaryText.getValue();
                        // Clears the selection and the animation progress, so a new list starts
                        // undrawn with nothing highlighted.
                        lineChart.selectedIndex = -1;
                        lineChart.unitText = unit;
                        lineChart.animationProgress = 0.0f;
                        lineChart.points.clear();
                        lineChart.points.addAll(list);
                        lineChart.maxValue = maxValue;
                        // The list is non-empty on this path, so the division by its size is never
                        // by zero.
                        lineChart.stepWidth = lineChart.chartWidth / list.size();
                        lineChart.touchRects.clear();
                        for (int index = 0; index < list.size(); index++) {
                            float stepWidth = lineChart.stepWidth;
                            float centerX = LogUtils.scaledOffset(index, stepWidth, 2.0f, LogUtils.scaledOffset(index + 1, stepWidth, 2.0f, 60.0f));
                            // The y value is inverted because screen y grows downward. With
                            // chartHeight 400 and maxValue 100, a value of 50 gives 400 + 160 -
                            // 200 = 360, and its touch box then spans 340 to 380.
                            float centerY = lineChart.chartHeight + 160.0f - ((ChartBarData) list.get(index)).value * lineChart.chartHeight / lineChart.maxValue;
                            // touch area around each data point
                            Rect rect = new Rect();
                            rect.left = (int) (centerX - 20.0f);
                            rect.right = (int) (centerX + 20.0f);
                            rect.top = (int) (centerY - 20.0f);
                            rect.bottom = (int) (centerY + 20.0f);
                            lineChart.touchRects.add(rect);
                        }
                        ValueAnimator animator = lineChart.animator;
                        // Cancels any animation still running from an earlier list, so two
                        // animators never drive the same chart.
                        if (animator != null) {
                            animator.cancel();
                        }
                        lineChart.animator = new ValueAnimator();
                        // Runs from 0 to 1 over one second with ease-in-out, and the update
                        // listener receives the value on each frame.
                        lineChart.animator.setFloatValues(0.0f, 1.0f);
                        lineChart.animator.setDuration(1000L);
                        lineChart.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        lineChart.animator.addUpdateListener(new ChartAnimationListener(lineChart, 1));
                        lineChart.animator.start();
                    } else {
                        mainCardDataShowActivity.barChart.setVisibility(0);
                        mainCardDataShowActivity.lineChart.setVisibility(8);
                        BarChart barChart = mainCardDataShowActivity.barChart;
                        barChart.clickable = true;
                        // The bar chart gets the list together with the same maximum and summary
                        // text that the line chart uses.
                        barChart.setData(list, (Integer) mainCardDataShowActivity.viewModel.maxValue.getValue(), (String) mainCardDataShowActivity.viewModel.summaryText.getValue());
                    }
                } else {
                    // With no data both charts are hidden. The empty-state container appears for
                    // every type except 3, so type 3 shows nothing at all.
                    mainCardDataShowActivity.barChart.setVisibility(8);
                    mainCardDataShowActivity.lineChart.setVisibility(8);
                    if (mainCardDataShowActivity.viewModel.dataType.getValue().intValue() != 3) {
                        mainCardDataShowActivity.chartContainer.setVisibility(0);
                    } else {
                        mainCardDataShowActivity.chartContainer.setVisibility(8);
                    }
                }
                return;
            }
            case 1: {
                MainCardDataShowActivity mainCardDataShowActivity = this.activity;
                Integer num = (Integer) obj;
                int dataType = mainCardDataShowActivity.dataType;
                // dataType here is the activity's field, not the observed value. The observed
                // number only refines the layout within each branch.
                if (dataType == 4) {
                    mainCardDataShowActivity.messageView.setOnClickListener(new MainCardClickListener2(mainCardDataShowActivity, 4));
                    mainCardDataShowActivity.fab.setOnClickListener(new MainCardClickListener(mainCardDataShowActivity, 3));
                    mainCardDataShowActivity.fab.setVisibility(0);
                    mainCardDataShowActivity.messageView.setVisibility(0);
                    // The clickable row is preferred. The check icon gets a click handler only
                    // when that row is absent from the layout.
                    LinearLayout linearLayout = (LinearLayout) mainCardDataShowActivity.findViewById(2131297860);
                    if (linearLayout != null) {
                        linearLayout.setClickable(true);
                        linearLayout.setFocusable(true);
                        linearLayout.setOnClickListener(new MainCardClickListener2(mainCardDataShowActivity, 2));
                    } else {
                        View checkIcon = mainCardDataShowActivity.checkIcon;
                        if (checkIcon != null) {
                            checkIcon.setOnClickListener(new MainCardClickListener(mainCardDataShowActivity, 1));
                        }
                    }
                    // The day mode is 1 only for mode 7 and 0 for every other value.
                    mainCardDataShowActivity.viewModel.selectedIndex.setValue(num.intValue() != 7 ? 0 : 1);
                    mainCardDataShowActivity.updateTitle();
                    // In this branch the filter row and one more view found by id are hidden
                    // whatever the mode.
                    View filterRow = mainCardDataShowActivity.filterRow;
                    if (filterRow != null) {
                        filterRow.setVisibility(8);
                    }
                    mainCardDataShowActivity.findViewById(2131296685).setVisibility(8);
                } else if (dataType != 5 && dataType != 6 && dataType != 7) {
                    // Mode 3 shows the floating button and a message view with a set text, and
                    // hides three other views found by id.
                    if (num.intValue() == 3) {
                        mainCardDataShowActivity.filterRow.setVisibility(8);
                        mainCardDataShowActivity.fab.setVisibility(0);
                        mainCardDataShowActivity.fab.setOnClickListener(new MainCardClickListener2(mainCardDataShowActivity, 3));
                        mainCardDataShowActivity.messageView.setVisibility(0);
                        androidx.activity.result.a.t(2131823378, mainCardDataShowActivity.messageView);
                        mainCardDataShowActivity.messageView.setOnClickListener(new MainCardClickListener(mainCardDataShowActivity, 2));
                        mainCardDataShowActivity.findViewById(2131296821).setVisibility(8);
                        mainCardDataShowActivity.findViewById(2131296822).setVisibility(8);
                        mainCardDataShowActivity.findViewById(2131296685).setVisibility(8);
                    } else {
                        // Any other mode hides the message, the button and the check icon. It also
                        // makes the row non-clickable and removes its listener, so a handler set
                        // earlier by another branch does not stay active.
                        mainCardDataShowActivity.filterRow.setVisibility(8);
                        mainCardDataShowActivity.messageView.setVisibility(8);
                        mainCardDataShowActivity.fab.setVisibility(8);
                        ImageView checkIcon = mainCardDataShowActivity.checkIcon;
                        if (checkIcon != null) {
                            checkIcon.setVisibility(8);
                        }
                        LinearLayout linearLayout = (LinearLayout) mainCardDataShowActivity.findViewById(2131297860);
                        if (linearLayout != null) {
                            linearLayout.setClickable(false);
                            linearLayout.setFocusable(false);
                            linearLayout.setOnClickListener(null);
                        }
                        mainCardDataShowActivity.findViewById(2131296821).setVisibility(0);
                        mainCardDataShowActivity.findViewById(2131296822).setVisibility(0);
                        // This view is shown only when the mode is 0.
                        mainCardDataShowActivity.findViewById(2131296685).setVisibility(num.intValue() == 0 ? 0 : 8);
                    }
                } else {
                    // For types 5 to 7 the floating button stays visible with its own handler,
                    // while the message view, the filter row and the check icon are hidden.
                    View filterRow = mainCardDataShowActivity.filterRow;
                    if (filterRow != null) {
                        filterRow.setVisibility(8);
                    }
                    ImageView checkIcon = mainCardDataShowActivity.checkIcon;
                    if (checkIcon != null) {
                        checkIcon.setVisibility(8);
                    }
                    LinearLayout linearLayout = (LinearLayout) mainCardDataShowActivity.findViewById(2131297860);
                    if (linearLayout != null) {
                        linearLayout.setClickable(false);
                        linearLayout.setFocusable(false);
                        linearLayout.setOnClickListener(null);
                    }
                    mainCardDataShowActivity.messageView.setVisibility(8);
                    mainCardDataShowActivity.fab.setOnClickListener(new MainCardClickListener(mainCardDataShowActivity, 3));
                    mainCardDataShowActivity.fab.setVisibility(0);
                    mainCardDataShowActivity.findViewById(2131296685).setVisibility(8);
                }
                // Runs after every branch, so the subtitle always matches the new mode.
                mainCardDataShowActivity.updateSubtitle();
                return;
            }
            default: {
                MainCardDataShowActivity mainCardDataShowActivity = this.activity;
                // Only type 4 refreshes its title here; other types ignore this value.
                if (mainCardDataShowActivity.dataType == 4) {
                    mainCardDataShowActivity.updateTitle();
                }
                return;
            }
        }
    }
}

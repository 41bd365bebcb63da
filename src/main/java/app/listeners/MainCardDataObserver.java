/*
 * Observer that pushes view-model output into MainCardDataShowActivity's views, with the action
 * code choosing which output it handles: a title string, a statistics summary, a sport filter type
 * or a time-range state. The summary branch always fills the total and average rows, and shows or
 * hides the peak and count rows by the summary's flags. The filter branch sets the activity's two
 * filter fields to the same value and then rebuilds the subtitle.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import statistics.StatisticsSummary;
import statistics.TimeRangeState;
import com.zalroria.step.R;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;

public final class MainCardDataObserver implements Observer {
    public final int action;
    public final MainCardDataShowActivity activity;
    public MainCardDataObserver(MainCardDataShowActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onChanged(Object data) {
        switch (this.action) {
            case 0: {
                Activity activity = this.activity;
                String title = (String) data;
                // The title view is looked up by id and may be absent from the current layout. A
                // missing view is skipped rather than written to.
                android.widget.TextView tv = (android.widget.TextView)activity.findViewById(R.id.dialog_title);
                if(tv != null) tv.setText(title);
                break;
            }
            case 1: {
                MainCardDataShowActivity activity = this.activity;
                StatisticsSummary summary = (StatisticsSummary) data;
                // Numbers go through setStyledText, while the unit titles are set as plain text.
                activity.setStyledText(activity.statTotalView, summary.firstValue);
                activity.unitTotalView.setText(summary.firstTitle);
                activity.setStyledText(activity.statAverageView, summary.secondValue);
                activity.unitAverageView.setText(summary.secondTitle);
                // The peak row is filled from the fourth value and title, and the count row from
                // the third, each shown only when its own flag is set.
                if (summary.showFourth) {
                    activity.findViewById(R.id.stat_peak_container).setVisibility(View.VISIBLE);
                    activity.setStyledText(activity.statPeakView, summary.fourthValue);
                    activity.unitPeakView.setText(summary.fourthTitle);
                } else {
                    // Hidden rows use GONE, so they take no space and keep whatever text they held
                    // before.
                    activity.findViewById(R.id.stat_peak_container).setVisibility(View.GONE);
                }
                if (summary.showThird) {
                    activity.findViewById(R.id.stat_count_container).setVisibility(View.VISIBLE);
                    activity.setStyledText(activity.statCountView, summary.thirdValue);
                    activity.unitCountView.setText(summary.thirdTitle);
                } else {
                    activity.findViewById(R.id.stat_count_container).setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                MainCardDataShowActivity activity = this.activity;
                Integer newType = (Integer) data;
                // Both fields get the same value, so savedSportFilter and sportFilter agree before
                // updateSubtitle runs.
                activity.savedSportFilter = newType;
                activity.sportFilter = newType;
                activity.updateSubtitle();
                break;
            }
            default: {
                MainCardDataShowActivity activity = this.activity;
                TimeRangeState state = (TimeRangeState) data;
                // The header shows only for period mode 0 with a non-null state. The state's
                // contents are not read here.
                if (activity.viewModel.periodMode.getValue() == 0 && state != null) {
                    activity.findViewById(R.id.dialog_header).setVisibility(View.VISIBLE);
                    android.widget.TextView title = (android.widget.TextView) activity.findViewById(R.id.btn_toggle_day);
                    android.widget.TextView date = (android.widget.TextView) activity.findViewById(R.id.btn_prev_day);
                    // The day label comes from a string resource and the date view is blanked, so
                    // this header shows no date text.
                    title.setText(com.zalroria.step.StepApplication.getInstance().getString(R.string.daylabel2));
                    title.setTextColor(activity.getResources().getColor(R.color.text_primary));
                    date.setText("");
                } else {
                    activity.findViewById(R.id.dialog_header).setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}

/*
 * Click handler for MainCardDataShowActivity whose action code picks the button's effect. The
 * effects are closing the screen, stepping the period back by one, opening the sport filter
 * dialog, opening a date dialog at the bottom, or toggling the day mode. Steps that change
 * view-model state call reload afterwards, so the data is fetched with the new values.
 */
package app.listeners;

import android.view.View;

import app.dialog.DateDisplayDialog;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;

public final class MainCardClickListener2 implements View.OnClickListener {
    public final int action;
    public final MainCardDataShowActivity activity;
    public MainCardClickListener2(MainCardDataShowActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // A null periodOffset counts as 0, so the first back step sets it to -1 and each
                // later step lowers it by one more.
                int current = activity.viewModel.periodOffset.getValue() != null ? activity.viewModel.periodOffset.getValue() : 0;
                activity.viewModel.periodOffset.setValue(current - 1);
                activity.viewModel.reload();
                break;
            }
            case 2: {
                activity.showSportFilterDialog();
                break;
            }
            case 3: {
                new DateDisplayDialog(activity, new androidx.camera.camera2.internal.compat.workaround.b_2(activity, 13)).showAtBottom();
                break;
            }
            default: {
                // Toggle between the two day modes; the data type follows the mode
                Integer currentDay = activity.viewModel.selectedIndex.getValue();
                // A null or 0 index becomes 1, and any other value becomes 0. For example, 1
                // becomes 0 and 2 also becomes 0.
                int newDay = (currentDay == null || currentDay == 0) ? 1 : 0;
                activity.viewModel.selectedIndex.setValue(newDay);
                // Only day mode 0 maps to data type 5. Every other mode maps to 7.
                activity.viewModel.dataType.setValue(newDay == 0 ? 5 : 7);
                activity.viewModel.reload();
                break;
            }
        }
    }
}

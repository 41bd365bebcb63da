package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.SportTypeSelectorActivity;
import com.zalroria.step.newver.activity.WeightRecordActivity;

/**
 * Kind 0 steps the page forward, 1 opens the sport filter, and 2 opens weight records. Any other
 * kind starts a manual record.
 */
public final class MainCardClickListener implements View.OnClickListener {
    public final int kind;
    public final MainCardDataShowActivity host;

    public MainCardClickListener(MainCardDataShowActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MainCardDataShowActivity activity = this.host;
                int current;
                // A null offset counts as 0, so the first tap sets it to 1 before the data is
                // refreshed.
                if (activity.viewModel.periodOffset.getValue() != null)
                    current = activity.viewModel.periodOffset.getValue();
                else
                    current = 0;
                activity.viewModel.periodOffset.setValue(current + 1);
                activity.viewModel.reload();
                return;
            case 1:
                host.showSportFilterDialog();
                return;
            case 2:
                host.startActivity(new Intent(host, WeightRecordActivity.class));
                return;
            default:
                // Request code 2001 matches the code the add-record screen uses when it opens the
                // same selector.
                Intent intent = new Intent(host, SportTypeSelectorActivity.class);
                intent.putExtra("IS_MANUAL_RECORD", true);
                host.startActivityForResult(intent, 2001);
        }
    }
}

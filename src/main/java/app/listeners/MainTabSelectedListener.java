/*
 * Switches the card-detail view model's period when a tab is picked, then reloads its data. Tab
 * positions 0, 1 and 2 map to period modes 0, 1 and 2. Reselecting or unselecting a tab does
 * nothing.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainCardDataShowActivity activity;

    public MainTabSelectedListener(MainCardDataShowActivity mainCardDataShowActivity) {
        this.activity = mainCardDataShowActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        CharSequence text = tab.getText();
        // Tabs without text are ignored entirely, with no reset and no reload.
        if (text != null) {
            MainCardDataShowActivity mainCardDataShowActivity = this.activity;
            // The offset is reset before the mode changes, and both are set before reload runs.
            mainCardDataShowActivity.viewModel.periodOffset.setValue(0);
            int position = tab.getPosition();
            // Positions beyond 2 leave the mode unchanged, but the offset is still reset and the
            // data reloaded.
            if (position != 0) {
                if (position != 1) {
                    if (position == 2) {
                        mainCardDataShowActivity.viewModel.periodMode.setValue(2);
                    }
                } else {
                    mainCardDataShowActivity.viewModel.periodMode.setValue(1);
                }
            } else {
                mainCardDataShowActivity.viewModel.periodMode.setValue(0);
            }
            mainCardDataShowActivity.viewModel.reload();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}

/*
 * Click handler that moves NewVerActivity's viewPager to page 2 for action 0 and to page 3 for any
 * other code.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.NewVerActivity;

public final class NewVerSecondTabClickListener implements View.OnClickListener {
    public final int action;
    public final NewVerActivity activity;
    public NewVerSecondTabClickListener(NewVerActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // Page positions are zero-based, so 2 and 3 are the third and fourth pages.
                activity.viewPager.setCurrentItem(2);
                break;
            }
            default: {
                activity.viewPager.setCurrentItem(3);
                break;
            }
        }
    }
}

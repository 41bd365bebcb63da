/*
 * Click handler that moves NewVerActivity's viewPager to page 0 for action 0 and to page 1 for any
 * other code.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.newver.activity.NewVerActivity;

public final class NewVerTabClickListener implements View.OnClickListener {
    public final int action;
    public final NewVerActivity activity;
    public NewVerTabClickListener(NewVerActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // setCurrentItem takes zero-based positions, so these are the first and second
                // pages.
                activity.viewPager.setCurrentItem(0);
                break;
            }
            default: {
                activity.viewPager.setCurrentItem(1);
                break;
            }
        }
    }
}

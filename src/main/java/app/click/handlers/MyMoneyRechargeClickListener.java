/*
 * Dispatches clicks on MyMoneyActivity by action index: 0 closes the activity, 1 and 2 select
 * options 1 and 10, and any other index selects 50 through selectOption.
 */
package app.click.handlers;

import android.view.View;

import com.zalroria.step.MyMoneyActivity;

public final class MyMoneyRechargeClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch and selects 50.
     */
    public final int action;
    public final MyMoneyActivity activity;

    public MyMoneyRechargeClickListener(MyMoneyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.selectOption(1);
                break;
            case 2:
                this.activity.selectOption(10);
                break;
            default:
                this.activity.selectOption(50);
        }

    }
}

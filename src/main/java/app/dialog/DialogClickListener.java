/*
 * A click listener that holds a DateTimePickerDialog and an action code; a click dismisses that
 * dialog whatever the action value is.
 */
package app.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final DateTimePickerDialog target;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.target.dismiss();
                return;
            default:
                this.target.dismiss();
                return;
        }
    }

    public DialogClickListener(DateTimePickerDialog dialog, int action) {
        this.action = action;
        this.target = dialog;
    }
}

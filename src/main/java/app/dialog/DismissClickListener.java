/*
 * Dismisses the MessageDialog it was built with. MessageDialog uses it for its left button and, in
 * showConfirmOnly, for both buttons.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

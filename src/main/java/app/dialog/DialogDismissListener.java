/*
 * Click handler that closes the AlertDialog it was built with. kind picks a branch, but every
 * branch ends in dismiss, so the clicked view is not used.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.zalroria.step.newver.activity.DietRecordActivity;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Any value other than 0 takes the default branch.
     */
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                Dialog shownDialog = this.dialog;
                int unsetCount = DietRecordActivity.UNSET_COUNT;
                shownDialog.dismiss();
                return;
        }
    }
}

/*
 * Click listener that dismisses a bottom-sheet dialog. Every action value, including values
 * outside 0 to 2, leads to the same dismiss call, so action does not change the result.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final BottomSheetDialog dialog;

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    public DialogDismissClickListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.action = i;
        this.dialog = bottomSheetDialog;
    }
}

/*
 * Click handler that closes the BottomSheetDialog it holds. Both branches of kind make the same
 * dismiss call, so kind does not change the result.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDismissListener implements View.OnClickListener {
    /**
     * Any value, 0 or not, leads to the same dismiss.
     */
    public final int kind;
    public final BottomSheetDialog dialog;

    public SheetDismissListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}

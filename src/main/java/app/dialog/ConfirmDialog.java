/*
 * Shows a full-width confirmation popup: cancel only dismisses it, while confirm logs the user out
 * through UserManager and then dismisses. It uses the same back-key, focus and outside-touch
 * settings as AgreementDialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import account.UserManager;

public final class ConfirmDialog extends BasePopup {

    public ConfirmDialog(Context context) {
        super(context, -1, -2);
        this.contentView.setOnKeyListener(new BackKeyDismissListener(this));
        popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        View contentView = inflater.inflate(2131493047, null);
        View btnCancel = contentView.findViewById(2131296842);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });
        View btnConfirm = contentView.findViewById(2131296431);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logout runs before dismiss and uses the context that was passed to
                // createContentView.
                UserManager.getInstance().logout(context);
                ConfirmDialog.this.dismiss();
            }
        });
        return contentView;
    }

}

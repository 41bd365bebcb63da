/*
 * Handles the negative button. When the owning dialog has a callback, it casts the callback to
 * b_2.a.a and dismisses its val$a; otherwise the click is ignored.
 */
package app.dialog2;

import android.view.View;

import com.bytedance.tools.ui.view.b_2;

public final class DismissClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CommonDialog.ActionCallback callback = dialog.callback;
        if (callback != null) {
            ((b_2.a.a) callback).val$a.dismiss();
        }

    }
}

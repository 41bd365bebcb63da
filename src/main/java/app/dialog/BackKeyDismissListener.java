/*
 * Key listener that makes the back key close a popup. A back press dismisses the popup's window if
 * it is showing and is consumed either way, while every other key passes through.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyDismissListener implements View.OnKeyListener {
    public final BasePopup popup;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 4 = KeyEvent.KEYCODE_BACK
        if (keyCode == 4) {
            if (popup.popupWindow.isShowing()) {
                popup.popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }

    public BackKeyDismissListener(BasePopup popup) {
        this.popup = popup;
    }
}

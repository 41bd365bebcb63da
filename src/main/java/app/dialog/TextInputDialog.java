/*
 * Popup with a free-text field. When shown centered, it focuses the field and asks the input
 * method for the soft keyboard after a 500 ms delay. Cancel dismisses, and the confirm action is
 * supplied through setOkClickListener. Unlike NumberInputDialog, onDismissed leaves the keyboard
 * as it is.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class TextInputDialog extends BasePopup {

    public EditText input;
    public View contentView3;

    public TextInputDialog(Context context) {
        super(context, -1, -2);
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.contentView3 = inflater.inflate(2131493021, null);
        this.input = this.contentView3.findViewById(2131296898);

        contentView3.findViewById(2131296842).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextInputDialog.this.dismiss();
            }
        });

        return this.contentView3;
    }

    /**
     * Binds the confirm button, which requires contentView3 to be inflated already.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        this.contentView3.findViewById(2131296431).setOnClickListener(listener);
    }

    @Override
    public final void showAtCenter() {
        super.showAtCenter();
        // Give the window time to appear before opening the keyboard
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // Focusability is enabled before requestFocus, because a non-focusable view
                // ignores the request.
                TextInputDialog.this.input.setFocusable(true);
                TextInputDialog.this.input.setFocusableInTouchMode(true);
                TextInputDialog.this.input.requestFocus();
                InputMethodManager iMm = (InputMethodManager) TextInputDialog.this.input.getContext().getSystemService("input_method");
                if (iMm != null) {
                    iMm.showSoftInput(TextInputDialog.this.input, 0);
                }

            }
        }, 500L);
    }
}

/*
 * Popup with a single edit field for whole numbers. showAtCenter opens it, and half a second later
 * focuses the field and asks the input method to show the keyboard; onDismissed hides the keyboard
 * again. getInputValue turns the field's trimmed text into an int, and setInputValue writes a
 * number with the cursor at its end. Cancel dismisses, and confirm's action comes from
 * setOkClickListener, which needs the content view to exist.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class NumberInputDialog extends BasePopup {

    public EditText input;
    public View contentView2;

    public NumberInputDialog(Context context) {
        super(context, -1, -2);
    }

    @Override
    public final void onDismissed() {
        // Reads input, so it relies on createContentView having run. "input_method" is
        // Context.INPUT_METHOD_SERVICE, and flag 0 hides the keyboard without extra conditions.
        Context context = this.input.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        }
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.contentView2 = inflater.inflate(2131493040, null);
        this.input = contentView2.findViewById(2131297806);
        contentView2.findViewById(2131296842).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberInputDialog.this.dismiss();
            }
        });
        return this.contentView2;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        this.contentView2.findViewById(2131296431).setOnClickListener(listener);
    }

    /**
     * Every failure returns 0: a missing field, empty or blank text, or text that does not parse.
     * For example, " 42 " gives 42, while "4.2" or "99999999999" (beyond int range) gives 0, so a
     * result of 0 cannot be told apart from a typed "0".
     */
    public final int getInputValue() {
        if (this.input != null && this.input.getText() != null) {
            String text = this.input.getText().toString().trim();
            if (text.length() == 0) {
                return 0;
            } else {
                try {
                    return Integer.parseInt(text);
                } catch (NumberFormatException ex) {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    public final void setInputValue(int defaultValue) {
        String value = androidx.activity.result.a.d(defaultValue, "");
        this.input.setText(value);
        // Puts the cursor after the last character, so typing appends to the value.
        this.input.setSelection(value.length());
    }

    @Override
    public final void showAtCenter() {
        super.showAtCenter();
        // Give the window time to appear before opening the keyboard
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // requestFocus has no effect on a view that is not focusable, so both flags are
                // set first.
                NumberInputDialog.this.input.setFocusable(true);
                NumberInputDialog.this.input.setFocusableInTouchMode(true);
                NumberInputDialog.this.input.requestFocus();
                InputMethodManager iMm = (InputMethodManager) NumberInputDialog.this.input.getContext().getSystemService("input_method");
                if (iMm != null) {
                    iMm.showSoftInput(NumberInputDialog.this.input, 0);
                }

            }
        }, 500L);
    }
}

package app.popup;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog; a ClickHandler with code 23 on one of its views dismisses it.
 */
public class SimpleDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;

    public SimpleDialog(Context context) {
        super(context);
    }
}

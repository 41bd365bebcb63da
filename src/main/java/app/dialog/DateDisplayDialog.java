/*
 * Shows the stored timestamp as "yyyy-MM-dd HH:mm" beside an edit field, and wires its buttons to
 * shared handler classes built from this dialog or its context plus a number. The timestamp starts
 * at construction time. updateDateText replaces a zero or negative value with the current time and
 * creates the formatter on first use. The previous and next buttons are wired only when the layout
 * contains them.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.click.handlers.ClickHandler;
import app.click.handlers.MultiDialogClickListener;
import app.click.handlers.ProgressDialog2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateDisplayDialog extends BasePopup {

    public SimpleDateFormat formatter;
    public EditText dateEdit;
    public TextView dateText;
    public DateDisplayDialog.OnDateSelectedListener listener;
    /**
     * Milliseconds since the epoch; any value of 0 or less is replaced with the current time
     * before it is formatted.
     */
    public long timestamp;

    public DateDisplayDialog(Context context, DateDisplayDialog.OnDateSelectedListener listener) {
        super(context, -1, -1);
        this.listener = listener;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final boolean shouldDimBackground() {
        return false;
    }

    public final void updateDateText() {
        if (this.timestamp <= 0L) {
            this.timestamp = System.currentTimeMillis();
        }

        if (this.formatter == null) {
            // Built once and reused, using the device's default locale. Because zero is replaced
            // first, a timestamp of 0 shows the current time rather than the epoch.
            this.formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }

        // dateText must already be assigned by createContentView, which is the path that first
        // calls this method.
        this.dateText.setText(this.formatter.format(new Date(this.timestamp)));
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        View contentView = inflater.inflate(2131493045, null);
        this.dateEdit = contentView.findViewById(2131296977);
        this.dateText = contentView.findViewById(2131298063);
        if (this.timestamp <= 0L) {
            this.timestamp = System.currentTimeMillis();
        }

        this.updateDateText();
        contentView.findViewById(2131296827).setOnClickListener(new ProgressDialog2(this, 3));
        View btnPre = contentView.findViewById(2131298167);
        // Both wheel buttons are optional in the layout, and the null checks let it omit either
        // one; the next button gets the shared EmptyClickListener instance.
        if (btnPre != null) {
            btnPre.setOnClickListener(new ClickHandler(this, 8));
        }

        View btnNext = contentView.findViewById(2131298168);
        if (btnNext != null) {
            btnNext.setOnClickListener(EmptyClickListener.INSTANCE);
        }

        // These two handlers receive the context rather than the dialog, together with their
        // numeric arguments.
        contentView.findViewById(2131296584).setOnClickListener(new MultiDialogClickListener(this, context, 3));
        contentView.findViewById(2131296992).setOnClickListener(new ProgressDialog2(context, 4));
        return contentView;
    }

    @Override
    public final void showAtBottom() {
        super.showAtBottom();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String dateStr, long timestamp);
    }
}

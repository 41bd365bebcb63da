/*
 * Shows one labelled text field for each label/value pair and joins the edited values back into
 * one comma-separated string. Callers must set pairs before the first show, because rows are built
 * only in onCreate. Each input created is kept in inputViews in pair order, and joinValues follows
 * that order.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.tools.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EditValueDialog extends CommonDialog {
    /**
     * This list is filled only in onCreate, in the same order as pairs.
     */
    public ArrayList inputViews;
    public List<Pair<String, String>> pairs;

    public EditValueDialog(Context context) {
        super(context, R.layout.dialog_content_value_edit_layout);
        this.inputViews = new ArrayList<>();
    }

    public final String joinValues() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.inputViews.iterator();

        while (iterator.hasNext()) {
            TextView view = (TextView) iterator.next();
            // Each value is trimmed and followed by a comma, and the last comma is then cut off,
            // so inputs " 5 " and "7" give "5,7".
            StringBuilder appended = builder.append(view.getText() != null ? view.getText().toString().trim() : "");
            String separator = ",";
            appended.append(separator);
        }

        String joined = builder.substring(0, builder.length() - 1);
        return joined;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEmpty() ^ true is a plain negation, so a null or empty list adds no rows.
        if (this.pairs != null && this.pairs.isEmpty() ^ true) {
            LinearLayout container;
            // The cast happens before the test, so the test is false only when contentView is
            // null.
            if ((container = (LinearLayout) this.contentView) instanceof LinearLayout) {
                Iterator<Pair<String, String>> iterator = this.pairs.iterator();

                while (iterator.hasNext()) {
                    Pair<String, String> pair = iterator.next();
                    String label = pair.first;
                    String value = pair.second;
                    View row = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_input, null);
                    ((TextView) row.findViewById(R.id.label)).setText(label + ":");
                    TextView input = (EditText) row.findViewById(R.id.value);
                    // A null value is shown as an empty field.
                    if (value == null) {
                        value = "";
                    }

                    input.setText(value);
                    this.inputViews.add(input);
                    // The row was inflated without a parent, so it takes these params:
                    // match_parent width and wrap_content height.
                    container.addView(row, new LinearLayout.LayoutParams(-1, -2));
                }
            }

        }
    }

    @Override
    public final void show() {
        super.show();
    }
}

package text;

import android.widget.TextView;

import com.zalroria.step.StepApplication;

import java.util.List;

/**
 * Joins string resources into text: append one to a builder, add one to a list, or show a value
 * followed by its unit resource in a TextView.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static void appendString(int resId, StringBuilder sb) {
        sb.append(StepApplication.getInstance().getString(resId));
    }

    public static void addTip(int resId, List<String> list) {
        list.add(StepApplication.getInstance().getString(resId));
    }

    /** Appends the value and then the unit resource to sb, and shows the whole text in view. */
    public static void setValueText(StringBuilder sb, int value, int unitResId, TextView view) {
        sb.append(value);
        sb.append(StepApplication.getInstance().getString(unitResId));
        view.setText(sb.toString());
    }
}

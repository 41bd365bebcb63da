/*
 * Adds a tag chip whenever the tag field fires any editor action, whatever the action id or key
 * event. It returns true so the action counts as handled.
 */
package app.health2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

public final class WeightEditorActionListener implements TextView.OnEditorActionListener {
    public final ProfessionalWeightRecordActivity activity;

    public WeightEditorActionListener(ProfessionalWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        ProfessionalWeightRecordActivity activity = this.activity;
        activity.addTagChip();
        return true;
    }
}

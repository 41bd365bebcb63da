/*
 * TextWatcher that asks ProfessionalWeightRecordActivity to update its hints after each text
 * change, with empty before-change and on-change hooks.
 */
package app.health2;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

public final class WeightRecordTextWatcher implements TextWatcher {
    public final ProfessionalWeightRecordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public WeightRecordTextWatcher(ProfessionalWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ProfessionalWeightRecordActivity activity = this.activity;
        final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
        // The watcher itself keeps no state, so the activity can attach a new instance to each
        // field without any coordination between them.
        activity.updateBmiHints();
    }
}

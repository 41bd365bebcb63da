/*
 * TextWatcher that makes ProfessionalWeightRecordActivity recompute its hints after every edit to
 * the watched field. The before-change and on-change hooks are left empty.
 */
package app.health2;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

public final class WeightRecordEntryWatcher implements TextWatcher {
    public final ProfessionalWeightRecordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public WeightRecordEntryWatcher(ProfessionalWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ProfessionalWeightRecordActivity activity = this.activity;
        final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
        // afterTextChanged fires once per edit, with the new text already in place, so
        // updateBmiHints runs on every change to this field.
        activity.updateBmiHints();
    }
}

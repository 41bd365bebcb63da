/*
 * TextWatcher that refreshes ProfessionalWeightRecordActivity's hints once each edit of its field
 * is complete. It does no work before or during the change.
 */
package app.health2;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

public final class WeightRecordInputWatcher implements TextWatcher {
    public final ProfessionalWeightRecordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public WeightRecordInputWatcher(ProfessionalWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ProfessionalWeightRecordActivity activity = this.activity;
        final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
        // Each edit triggers a full updateBmiHints call, so the hints follow every keystroke
        // rather than waiting for the field to lose focus.
        activity.updateBmiHints();
    }
}

/*
 * TextWatcher that calls ProfessionalWeightRecordActivity's updateBmiHints after each change to
 * the field it is attached to, ignoring the earlier change callbacks.
 */
package app.health2;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;

public final class WeightRecordFormWatcher implements TextWatcher {
    public final ProfessionalWeightRecordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public WeightRecordFormWatcher(ProfessionalWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ProfessionalWeightRecordActivity activity = this.activity;
        final int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
        // Its body matches the other weight-record watchers, so attaching any of them to a field
        // gives the same hint refresh.
        activity.updateBmiHints();
    }
}

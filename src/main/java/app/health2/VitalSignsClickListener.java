/*
 * Click listener for VitalSignsActivity with two actions chosen by mode. Mode 0 shows the
 * activity's date picker and any other mode finishes the activity. VitalSignsSaveListener in mode
 * 0 performs the same date-picker action.
 */
package app.health2;

import android.app.Activity;
import android.view.View;

import com.zalroria.step.activities.VitalSignsActivity;

public final class VitalSignsClickListener implements View.OnClickListener {
    public final int mode;
    public final VitalSignsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                VitalSignsActivity activity = this.activity;
                final int defaultVitalSignType = VitalSignsActivity.TYPE_BLOOD_PRESSURE;
                // showDatePicker begins the date-then-time selection that VitalSignsDateListener
                // continues.
                activity.showDatePicker();
                return;
            default:
                Activity activity2 = this.activity;
                final int defaultVitalSignType2 = VitalSignsActivity.TYPE_BLOOD_PRESSURE;
                activity2.finish();
                return;
        }
    }

    public VitalSignsClickListener(VitalSignsActivity vitalSignsActivity, int i) {
        this.mode = i;
        this.activity = vitalSignsActivity;
    }
}

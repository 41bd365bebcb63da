/*
 * Save step queued on VitalSignsActivity's executor by VitalSignsSaveListener. The mode picks
 * which of the three records goes to the activity's matching save method, together with the
 * replace flag. The boolean result is posted to the UI thread in a ResultRunnable built with the
 * activity, the result and 2. The records for the other modes are not read.
 */
package app.health2;

import app.callbacks.ResultRunnable;
import logging.LogUtils;

import com.zalroria.step.activities.VitalSignsActivity;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.HeartRateRecord;

import java.util.Objects;

public final class VitalSignsSaveTask implements Runnable {
    public final VitalSignsActivity activity;
    public final int mode;
    public final BloodPressureRecord pressureRecord;
    public final boolean replace;
    public final HeartRateRecord heartRecord;
    public final BloodGlucoseRecord glucoseRecord;

    @Override
    public final void run() {
        VitalSignsActivity activity = this.activity;
        int mode = this.mode;
        BloodPressureRecord bloodPressureRecord = this.pressureRecord;
        boolean z = this.replace;
        HeartRateRecord heartRateRecord = this.heartRecord;
        BloodGlucoseRecord bloodGlucoseRecord = this.glucoseRecord;
        final int defaultVitalSignType = VitalSignsActivity.TYPE_BLOOD_PRESSURE;
        Objects.requireNonNull(activity);
        // z2 stays false when a save throws or mode is not 0, 1 or 2. Such failures are logged and
        // reported as an unsuccessful save instead of escaping the executor.
        boolean z2 = false;
        if (mode == 0) {
            try {
                z2 = activity.saveBloodPressureRecord(bloodPressureRecord, z);
            } catch (Exception e) {
                LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            }
        } else if (mode == 1) {
            try {
                z2 = activity.saveHeartRateRecord(heartRateRecord, z);
            } catch (Exception e2) {
                LogUtils.logException(e2, LogUtils.newBuilder("Exception: "));
            }
        } else if (mode == 2) {
            try {
                z2 = activity.saveBloodGlucoseRecord(bloodGlucoseRecord, z);
            } catch (Exception e3) {
                LogUtils.logException(e3, LogUtils.newBuilder("Exception: "));
            }
        }
        // The result is posted with runOnUiThread on both outcomes, so the handler can touch views
        // whether or not the save succeeded.
        activity.runOnUiThread(new ResultRunnable(activity, z2, 2));
    }

    public VitalSignsSaveTask(VitalSignsActivity activity, int i, BloodPressureRecord bloodPressureRecord, boolean z, HeartRateRecord heartRateRecord, BloodGlucoseRecord bloodGlucoseRecord) {
        this.activity = activity;
        this.mode = i;
        this.pressureRecord = bloodPressureRecord;
        this.replace = z;
        this.heartRecord = heartRateRecord;
        this.glucoseRecord = bloodGlucoseRecord;
    }
}

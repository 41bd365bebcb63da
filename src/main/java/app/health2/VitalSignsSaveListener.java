/*
 * Click listener for VitalSignsActivity. Mode 0 opens the date picker, and any other mode
 * validates and saves the vital sign of the selected tab. Validation reads the trimmed text of
 * that tab's fields, puts the first problem on its field with setError, and yields a pass flag. On
 * a pass, the matching record is built on the clicking thread and the activity is marked as
 * saving. A VitalSignsSaveTask is then handed to the activity's executor.
 */
package app.health2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.VitalSignsActivity;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.HeartRateRecord;

import app.log.StepUtils;
import logging.LogUtils;

public final class VitalSignsSaveListener implements View.OnClickListener {
    public final int mode;
    public final VitalSignsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                VitalSignsActivity activity = this.activity;
                final int defaultVitalSignType = VitalSignsActivity.TYPE_BLOOD_PRESSURE;
                activity.showDatePicker();
                return;
            default:
                VitalSignsActivity vitalSignsActivity = this.activity;
                // While a save is in flight a second click returns at once. The flag is set true
                // only just before the task is queued.
                if (vitalSignsActivity.isSaving) {
                    return;
                }
                int vitalSignType = vitalSignsActivity.vitalSignType;
                boolean z;
                // z2 starts false and becomes true only where every check for the tab passed, so
                // each error path leaves the save flag false.
                boolean z2 = false;
                // Validate the input of the selected tab before saving.
                if (vitalSignType != 0) {
                    // Type 0 reads the blood pressure fields, 1 the heart rate field and 2 the
                    // glucose field. Any other type skips validation with z false, so nothing is
                    // saved.
                    if (vitalSignType != 1) {
                        if (vitalSignType == 2) {
                            String trim = LogUtils.trimmedText(vitalSignsActivity.bloodGlucoseValueEditText);
                            if (TextUtils.isEmpty(trim)) {
                                vitalSignsActivity.bloodGlucoseValueEditText.setError(StepApplication.getInstance().getString(2131823106));
                            } else {
                                try {
                                    double parseDouble = Double.parseDouble(trim);
                                    // Glucose must parse as a double from 0 to 50 inclusive: 5.6
                                    // passes and 51 gets the range error.
                                    if (parseDouble < 0.0d || parseDouble > 50.0d) {
                                        vitalSignsActivity.bloodGlucoseValueEditText.setError(StepApplication.getInstance().getString(2131823141));
                                    } else {
                                        z2 = true;
                                    }
                                } catch (NumberFormatException e) {
                                    vitalSignsActivity.bloodGlucoseValueEditText.setError(StepApplication.getInstance().getString(2131823112));
                                }
                            }
                            z = z2;
                        } else {
                            z = false;
                        }
                    } else {
                        String trim2 = LogUtils.trimmedText(vitalSignsActivity.avgHeartRateEditText);
                        if (TextUtils.isEmpty(trim2)) {
                            vitalSignsActivity.avgHeartRateEditText.setError(StepApplication.getInstance().getString(2131823119));
                        } else {
                            try {
                                int parseInt = Integer.parseInt(trim2);
                                // Heart rate must be a whole number from 30 to 250 inclusive: "72"
                                // passes, "72.5" fails to parse and "20" fails the range check.
                                if (parseInt < 30 || parseInt > 250) {
                                    vitalSignsActivity.avgHeartRateEditText.setError(StepApplication.getInstance().getString(2131823109));
                                } else {
                                    z2 = true;
                                }
                            } catch (NumberFormatException unused) {
                                vitalSignsActivity.avgHeartRateEditText.setError(StepApplication.getInstance().getString(2131823139));
                            }
                        }
                        z = z2;
                    }
                } else {
                    String trim3 = LogUtils.trimmedText(vitalSignsActivity.systolicValueEditText);
                    String trim4 = LogUtils.trimmedText(vitalSignsActivity.diastolicValueEditText);
                    // Empty systolic is reported before empty diastolic, so each click shows at
                    // most one field error.
                    if (TextUtils.isEmpty(trim3)) {
                        vitalSignsActivity.systolicValueEditText.setError(StepApplication.getInstance().getString(2131823138));
                    } else if (TextUtils.isEmpty(trim4)) {
                        vitalSignsActivity.diastolicValueEditText.setError(StepApplication.getInstance().getString(2131823102));
                    } else {
                        try {
                            int parseInt2 = Integer.parseInt(trim3);
                            int parseInt3 = Integer.parseInt(trim4);
                            // Systolic must lie in 60..300, diastolic in 40..200, and systolic
                            // must be greater than diastolic: 120/80 passes, while 80/80 fails the
                            // last check.
                            if (parseInt2 < 60 || parseInt2 > 300) {
                                vitalSignsActivity.systolicValueEditText.setError(StepApplication.getInstance().getString(2131823134));
                            } else if (parseInt3 < 40 || parseInt3 > 200) {
                                vitalSignsActivity.diastolicValueEditText.setError(StepApplication.getInstance().getString(2131823136));
                            } else if (parseInt2 <= parseInt3) {
                                vitalSignsActivity.systolicValueEditText.setError(StepApplication.getInstance().getString(2131823123));
                            } else {
                                z2 = true;
                            }
                        } catch (NumberFormatException unused2) {
                            // A non-numeric pressure value shows a toast instead of a field error,
                            // unlike the other two tabs.
                            Toast.makeText(vitalSignsActivity, 2131823628, Toast.LENGTH_SHORT).show();
                        }
                    }
                    z = z2;
                }
                if (z) {
                    int vitalSignType2 = vitalSignsActivity.vitalSignType;
                    // z3 becomes the save task's replace flag. It is true only in edit mode with a
                    // recordId other than -1.
                    boolean z3 = vitalSignsActivity.isEditMode && vitalSignsActivity.recordId != -1;
                    BloodPressureRecord bloodPressureRecord = null;
                    HeartRateRecord heartRateRecord = null;
                    BloodGlucoseRecord bloodGlucoseRecord = null;
                    try {
                        // Only the record for the current type is built; the other two stay null,
                        // and the save task picks by the same type value.
                        if (vitalSignType2 == 0) {
                            bloodPressureRecord = vitalSignsActivity.buildBloodPressureRecord();
                        }
                        if (vitalSignType2 == 1) {
                            heartRateRecord = vitalSignsActivity.buildHeartRateRecord();
                        }
                        if (vitalSignType2 == 2) {
                            bloodGlucoseRecord = vitalSignsActivity.buildBloodGlucoseRecord();
                        }
                    } catch (Exception e2) {
                        StepUtils.logStepError(LogUtils.newBuilder("Exception: ").append(e2.getMessage()).toString());
                        Toast.makeText(vitalSignsActivity, 2131823636, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    vitalSignsActivity.setSaving(true);
                    // The task captures the type read above, not the live field, so a tab change
                    // after the click does not change which record is saved.
                    vitalSignsActivity.executor.execute(new VitalSignsSaveTask(vitalSignsActivity, vitalSignType2, bloodPressureRecord, z3, heartRateRecord, bloodGlucoseRecord));
                }
                return;
        }
    }

    public VitalSignsSaveListener(VitalSignsActivity vitalSignsActivity, int i) {
        this.mode = i;
        this.activity = vitalSignsActivity;
    }
}

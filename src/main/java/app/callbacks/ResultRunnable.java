/*
 * Applies the outcome of a save to a VitalSignsActivity when run. It always clears the saving
 * state. On success it sets RESULT_OK, shows one toast and closes the activity. On failure it
 * shows a different toast and leaves the activity open.
 */
package app.callbacks;

import android.widget.Toast;

import com.zalroria.step.activities.VitalSignsActivity;

/**
 * Carries one boolean: the result of a vital-signs save. target is the VitalSignsActivity.
 */
public final class ResultRunnable implements Runnable {
    public final boolean flag;
    public final Object target;
    public final int kind;

    public ResultRunnable(Object target, boolean z, int i) {
        this.kind = i;
        this.target = target;
        this.flag = z;
    }

    @Override
    public final void run() {
        boolean z;
        final int kind;
        kind = this.kind;

                // The switch has only a default branch, so every kind takes this path.
                switch (kind) {
                    default:
                        VitalSignsActivity vitalSignsActivity;
                        vitalSignsActivity = (VitalSignsActivity) this.target;
                        z = this.flag;
                        // Saving is cleared before checking the outcome, so the activity leaves
                        // its saving state after a failure too.
                        vitalSignsActivity.setSaving(false);
                        if (z) {
                            // -1 is Activity.RESULT_OK; it is set before finish so the calling
                            // activity receives it.
                            vitalSignsActivity.setResult(-1);
                            Toast.makeText(vitalSignsActivity, 2131823562, 0).show();
                            vitalSignsActivity.finish();
                        } else {
                            Toast.makeText(vitalSignsActivity, 2131823581, 0).show();
                        }
                        break;
                }

    }

}

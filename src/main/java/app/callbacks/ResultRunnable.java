package app.callbacks;

import android.widget.Toast;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.video.internal.audio.AudioSource;

import com.zalroria.step.activities.VitalSignsActivity;

/**
 * Carries one boolean. Kinds 0 and 1 pass it to the camera and audio static helpers. Any other
 * kind treats target as a VitalSignsActivity.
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

                switch (kind) {
                    case 0:
                        Camera2CameraControl.g((Camera2CameraControl) this.target, this.flag);
                        break;
                    case 1:
                        AudioSource.g((AudioSource.AudioSourceCallback) this.target, this.flag);
                        break;
                    default:
                        VitalSignsActivity vitalSignsActivity;
                        vitalSignsActivity = (VitalSignsActivity) this.target;
                        z = this.flag;
                        // Loading is cleared on both outcomes before the result is shown.
                        vitalSignsActivity.setLoading(false);
                        if (z) {
                            // On success the activity reports RESULT_OK (-1) to its caller, shows
                            // a short toast and finishes. On failure it stays open and only shows
                            // a toast.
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

/*
 * Defers a call on a Camera2CameraControl. It captures the control, a Completer and a kind. When
 * run, on whatever thread or executor it is given to, it passes the control and completer to one
 * of two static helpers.
 */
package app.callbacks;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlRunnable implements Runnable {
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public ControlRunnable(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, final int kind) {
        this.kind = kind;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        final CallbackToFutureAdapter.Completer completer = this.completer;
        final Camera2CameraControl control = this.control;
        final int kind = this.kind;

                // kind 0 calls c; every other value, negatives included, calls a.
                switch (kind) {
                    case 0:
                        Camera2CameraControl.c(control, completer);
                        break;
                    default:
                        Camera2CameraControl.a(control, completer);
                }


    }

}

/*
 * Adapts a Camera2CameraControl to CallbackToFutureAdapter.Resolver: when the adapter supplies a
 * Completer, the control and completer go to one of two static helpers.
 */
package app.callbacks;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlCompleter implements CallbackToFutureAdapter.Resolver {
    public final Camera2CameraControl control;
    public final int kind;

    public ControlCompleter(Camera2CameraControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // kind 0 selects h; every other value, negatives included, selects f. The helper's return
        // value is handed back to the adapter.
        switch (this.kind) {
            case 0:
                return Camera2CameraControl.h(this.control, completer);
            default:
                return Camera2CameraControl.f(this.control, completer);
        }
    }
}

/*
 * Runnable that holds one capture callback and its arguments so the call can be run later, for
 * example on an executor. The int tag set at construction picks the delivery: 0 passes the stored
 * result as a TotalCaptureResult to f, and any other value passes it as a CaptureFailure to g.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class a implements Runnable {
    public final CaptureRequest d;
    /**
     * Typed as Object so one class can carry either outcome; the cast in run must match the tag,
     * or it throws ClassCastException.
     */
    public final Object e;
    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper b;
    public final CameraCaptureSession c;
    public final int a;
    public a(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request, Object result, int i) {
        this.a = i;
        this.b = wrapper;
        this.c = session;
        this.d = request;
        this.e = result;
    }

    
	@Override
    public final void run() {
        switch (a) {
			case 0:
				CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.f(b, c, d, (TotalCaptureResult) e);
                break;
			default:
				CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.g(b, c, d, (CaptureFailure) e);
                break;
        }
    }
}

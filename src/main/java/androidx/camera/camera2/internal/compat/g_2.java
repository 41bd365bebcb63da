/*
 * Deferred session state-callback call: it holds a StateCallbackExecutorWrapper, a session and a
 * selector, and run forwards the wrapper and session to one of three static methods. Selector 0
 * calls c, 1 calls b, and any other value, negatives included, calls g.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class g_2 implements Runnable {
    public final int a;
    public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper b;
    public final CameraCaptureSession c;
    public g_2(CameraCaptureSessionCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper, CameraCaptureSession session, int i) {
        this.a = i;
        this.b = stateCallbackExecutorWrapper;
        this.c = session;
    }

    
	@Override
    public final void run() {
        // All fields are final and set once in the constructor, so every run of the same instance
        // makes the same call.
        switch (this.a) {
			case 0:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.c(b, this.c);
                break;
			case 1:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.b(b, this.c);
                break;
                
			default:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.g(b, this.c);
                break;
        }
    }
}

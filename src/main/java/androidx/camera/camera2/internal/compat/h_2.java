/*
 * Runnable that relays a session state callback: run hands the stored wrapper and session to e for
 * tag 0, d for tag 1, and f for every other tag. Nothing is returned or cached, so each run
 * repeats the forward.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class h_2 implements Runnable {

	public final CameraCaptureSession c;
	public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper b;
	public final int a;

	public h_2(CameraCaptureSessionCompat.StateCallbackExecutorWrapper stateCallbackExecutorWrapper, CameraCaptureSession session, int i) {
		this.a = i;
		this.b = stateCallbackExecutorWrapper;
		this.c = session;
	}

	
	@Override
	public final void run() {
		switch (a) {
			case 0:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(b, c);
				return;
			case 1:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.d(b, c);
				return;
			default:
				CameraCaptureSessionCompat.StateCallbackExecutorWrapper.f(b, c);
				return;
		}
	}
}

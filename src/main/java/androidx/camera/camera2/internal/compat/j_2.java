/*
 * Runnable that forwards a stored pair of objects to one of two callback relays. Tag 0 treats them
 * as a device wrapper and a CameraDevice; any other tag treats them as an availability wrapper and
 * a camera id String.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class j_2 implements Runnable {
	public final Object b;
	public final Object c;
	public final int a;
	public j_2(Object obj, Object obj2, int i) {
		this.a = i;
		this.b = obj;
		this.c = obj2;
	}

	
	@Override
	public final void run() {
		// Both values are untyped, so a pair that does not match the tag only fails here, at the
		// cast.
		switch (a) {
			case 0:

				CameraDeviceCompat.StateCallbackExecutorWrapper.a((CameraDeviceCompat.StateCallbackExecutorWrapper) this.b, (CameraDevice) this.c);
				return;
			default:
				CameraManagerCompat.AvailabilityCallbackExecutorWrapper.c((CameraManagerCompat.AvailabilityCallbackExecutorWrapper) this.b, (String) this.c);
				return;
		}
	}
}

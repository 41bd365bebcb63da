/*
 * Runnable that delays a device or camera-availability callback. Tag 0 calls d and tag 1 calls b
 * on the device wrapper with the CameraDevice, while any other tag calls b on the availability
 * wrapper with a String id. Both stored values are untyped, so the tag alone decides the casts.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class k_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;
    public k_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    
	@Override
    public final void run() {
        switch (this.a) {
			case 0:
				CameraDeviceCompat.StateCallbackExecutorWrapper.d((CameraDeviceCompat.StateCallbackExecutorWrapper) b, (CameraDevice) c);
                break;
			case 1:
				CameraDeviceCompat.StateCallbackExecutorWrapper.b((CameraDeviceCompat.StateCallbackExecutorWrapper) b, (CameraDevice) c);
                break;
                
			default:
				CameraManagerCompat.AvailabilityCallbackExecutorWrapper.b((CameraManagerCompat.AvailabilityCallbackExecutorWrapper) b, (String) c);
                break;
        }
    }
}

/*
 * Runnable that delivers a capture outcome later. Tag 0 passes an error, and tag 1 an ImageProxy,
 * to ProcessingNode along with the request; any other tag passes an error to TakePictureRequest.a.
 * Casts are checked only when run executes.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class h_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;
    public h_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    
	@Override
    public final void run() {
        switch (this.a) {
			case 0:
				ProcessingNode.e((ProcessingRequest) this.b, (ImageCaptureException) this.c);
                return;
			case 1:
				ProcessingNode.d((ProcessingRequest) this.b, (ImageProxy) this.c);
                return;
			default:
				TakePictureRequest.a((TakePictureRequest) this.b, (ImageCaptureException) this.c);
                return;
		}
	}
}

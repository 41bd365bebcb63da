/*
 * Runnable holding two untyped values and a tag that selects one of five static calls. Tags 0 and
 * 1 go to ProcessingNode with an input packet or a saved-file result, and 2 hands a request to
 * TakePictureManager. Tag 3 and any other value deliver a file result or an in-memory image to
 * TakePictureRequest. Both values are cast only when run executes.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

public final class g_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;
    public g_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    
	@Override
    public final void run() {
        switch (this.a) {
			case 0:
				ProcessingNode.a((ProcessingNode) this.b, (ProcessingNode.InputPacket) this.c);
                return;
			case 1:
				ProcessingNode.c((ProcessingRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                return;
			case 2:
				TakePictureManager.a((TakePictureManager) this.b, (RequestWithCallback) this.c);
                return;
			case 3:
				TakePictureRequest.b((TakePictureRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                return;
			default:
				TakePictureRequest.c((TakePictureRequest) this.b, (ImageProxy) this.c);
                return;
		}
	}
}

/*
 * Consumer that routes an accepted value to one of two image-capture nodes. Tag 0 gives a
 * ProcessingRequest to the CaptureNode, and any other tag passes an ImageProxy, with the stored
 * node, to the static SingleBundlingNode.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

public final class b_2 implements Consumer {
    public final Object b;
    public final int a;
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    
	@Override
    public final void accept(Object obj) {
        switch (this.a) {
			case 0:
				((CaptureNode) this.b).onRequestAvailable((ProcessingRequest) obj);
                return;
			default:
				SingleBundlingNode.b((SingleBundlingNode) this.b, (ImageProxy) obj);
                return;
        }
    }
}

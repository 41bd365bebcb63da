/*
 * Consumer whose tag picks the target: 0 reports an ImageCaptureException through the CaptureNode,
 * 1 passes an input packet to ProcessingNode.b, and any other tag passes a ProcessingRequest to
 * SingleBundlingNode.a. The accepted Object is cast to the type that branch needs.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.core.util.Consumer;

public final class c_2 implements Consumer {
    public final int a;
    public final Object b;
    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    
	@Override
    public final void accept(Object obj) {
        switch (this.a) {
			case 0:
				((CaptureNode) this.b).sendCaptureError((ImageCaptureException) obj);
                return;
			case 1:
				ProcessingNode.b((ProcessingNode) this.b, (ProcessingNode.InputPacket) obj);
                return;
			default:
				SingleBundlingNode.a((SingleBundlingNode) this.b, (ProcessingRequest) obj);
                return;
        }
    }
}

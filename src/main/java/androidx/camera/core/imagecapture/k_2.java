/*
 * Runnable bound to one TakePictureManager: for tag 0 it calls the static TakePictureManager.b
 * with that manager, and for any other tag it calls the manager's issueNextRequest.
 */
package androidx.camera.core.imagecapture;

public final class k_2 implements Runnable {
    public final int a;
    public final TakePictureManager b;
    public k_2(TakePictureManager takePictureManager, int i) {
        this.a = i;
        this.b = takePictureManager;
    }

    
	@Override
    public final void run() {
        switch (this.a) {
			case 0:
				TakePictureManager.b(this.b);
                break;
			default:
				this.b.issueNextRequest();
                break;
        }
    }
}

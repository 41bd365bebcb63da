/*
 * Turns a sync event into a short toast on the host activity. Code 1006 shows the reason text
 * passed in, code 1018 shows a fixed string resource, and every other code shows nothing.
 */
package app.listeners;

import android.widget.Toast;

import com.zalroria.step.newver.activity.NewVerActivity.SyncEventListener;

public final class ToastTask implements Runnable {
    public final int code;
    public final SyncEventListener owner;
    public final String reason;

    public ToastTask(SyncEventListener syncEventListener, int i, String str) {
        this.owner = syncEventListener;
        this.code = i;
        this.reason = str;
    }

    @Override
    public final void run() {
        SyncEventListener syncEventListener = this.owner;
        int i = this.code;
        String str = this.reason;
        // The reason is used only for 1006, so for other codes its value has no effect.
        if (i == 1006) {
            Toast.makeText(syncEventListener.activity.hostActivity, str, 0).show();
        } else if (i == 1018) {
            Toast.makeText(syncEventListener.activity.hostActivity, 2131823610, 0).show();
        }
    }
}

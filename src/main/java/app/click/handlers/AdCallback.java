/*
 * Handles TtTools callbacks for an AdActivity, showing toasts that embed the stored message and
 * reloading user info through the UserManager singleton. onResume sets a flag on the activity and
 * onVisibilityChanged reads it, so the order of those two callbacks decides which branch runs.
 * onStart finishes the activity.
 */
package app.click.handlers;

import android.content.Context;
import android.widget.Toast;

import com.zalroria.step.AdActivity;

import app.tools.TtTools;
import account.UserManager;

public final class AdCallback extends TtTools {
    public final AdActivity activity;
    public final String message;

    @Override // app.tools.TtTools
    public final void onVisibilityChanged(boolean visible) {
        // Hidden before the activity ever resumed: only the user is refreshed. Any other change
        // also shows the toast. Both paths reload the user.
        if (!visible && !this.activity.resumed) {
            UserManager.getInstance().loadUserInfo(this.activity);
        } else {
            String tips = String.format(this.activity.getResources().getString(2131820889), this.message);
            Toast.makeText(this.activity, tips, Toast.LENGTH_SHORT).show();
            UserManager.getInstance().loadUserInfo(this.activity);
        }
    }

    @Override // app.tools.TtTools
    public final void onMessage(String params) {
        Context context = this.activity;
        Toast.makeText(context, context.getResources().getString(2131821198), Toast.LENGTH_SHORT).show();
    }

    @Override // app.tools.TtTools
    public final void onResume() {
        // Sets the flag that onVisibilityChanged checks, so a hide that comes after a resume takes
        // the toast branch.
        this.activity.resumed = true;
    }

    @Override // app.tools.TtTools
    public final void onStart() {
        this.activity.finish();
    }

    @Override // app.tools.TtTools
    public final void onStop() {
    }

    public AdCallback(AdActivity activity2, String str) {
        this.activity = activity2;
        this.message = str;
    }
}

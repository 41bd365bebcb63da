package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.storage.SpUtils;
import app.user.LoginStateListener;
import app.user.UserManager;

import com.zalroria.step.MustLoginActivity;

public final class LogoutClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public LogoutClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears the cached user and stored id and records the logout before notifying listeners, so
     * they see the logged-out state. Then it closes the dialog and opens MustLoginActivity.
     */
    @Override
    public final void onClick(View v) {
        UserManager manager = UserManager.getInstance();
        Context context = this.dialog.context;
        if (manager.userInfo != null) {
            manager.userInfo = null;
        }
        manager.cachedData.clear();
        SpUtils.put(context, "USER_ID_KEY", "");
        SpUtils.put(context, "IS_ALREADY_EXIT_LOGIN", Boolean.TRUE);
        for (LoginStateListener listener : manager.loginListeners) {
            listener.onLogout();
        }
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.context, MustLoginActivity.class);
        this.dialog.context.startActivity(intent);
    }
}

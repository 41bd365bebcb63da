/*
 * Signs the user out when clicked. It clears the in-memory user and task list, stores an empty
 * user id and a logged-out flag in preferences, and calls onLogout on each registered
 * CoinRecordListener. It then dismisses its MessageDialog and opens MustLoginActivity with that
 * dialog's context. MessageDialog.showLoginPrompt attaches it to the left button.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.health.AppUtils;
import account.CoinRecordListener;
import account.UserManager;

import com.zalroria.step.MustLoginActivity;

public final class LogoutClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public LogoutClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        UserManager manager = UserManager.getInstance();
        Context context = this.dialog.context;
        if (manager.currentUser != null) {
            manager.currentUser = null;
        }
        manager.taskList.clear();
        // An empty user id is what WithdrawDialog later reads as its default when no user is
        // stored.
        AppUtils.putValue(context, "USER_ID_KEY", "");
        AppUtils.putValue(context, "IS_ALREADY_EXIT_LOGIN", Boolean.TRUE);
        for (CoinRecordListener listener : manager.listeners) {
            listener.onLogout();
        }
        // The dialog is dismissed before the login activity starts, using the same context.
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.context, MustLoginActivity.class);
        this.dialog.context.startActivity(intent);
    }
}

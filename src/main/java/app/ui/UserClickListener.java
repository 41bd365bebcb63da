/*
 * Dispatches clicks on the user page by an action code fixed at construction. Code 0 opens the
 * profile or login screen, 1 logs out, 2 opens an external web page, 3 the weekly report, 4 device
 * sync, and 5 and 6 two document screens. Any other code opens invite code entry or login. Code 0
 * and the default branch ask UserManager whether the user is a guest and send guests to
 * MustLoginActivity with login_type 1.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.R;
import com.zalroria.step.UserInfoActivity;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.YSXYActivity;
import com.zalroria.step.newver.activity.DeviceSyncActivity;
import com.zalroria.step.newver.activity.WeekSportReportActivity;
import com.zalroria.step.newver.fragment.UserFragment;

import account.UserManager;
import app.log.StepUtils;

public final class UserClickListener implements View.OnClickListener {
    public final UserFragment fragment;
    public final int action;

    public UserClickListener(UserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Case order has no effect here. Case 0 sits after case 6, but it matches exactly as if it
        // came first.
        switch (action) {
            case 1: {
                UserManager.getInstance().logout(fragment.getActivity());
                // Runs after logout returns, so the fragment re-reads user info once the logout
                // call has completed.
                fragment.refreshUserInfo();
                break;
            }
            case 2: {
                Uri websiteUri = Uri.parse("https://service.example/page");
                Intent webIntent = new Intent("android.intent.action.VIEW", websiteUri);
                // resolveActivity returns null when no installed app handles ACTION_VIEW for this
                // URI. The toast then replaces startActivity, which would otherwise throw
                // ActivityNotFoundException.
                if (webIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivity(webIntent);
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.toast_error_webpage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.getActivity(), WeekSportReportActivity.class));
                break;
            }
            case 4: {
                // Only the activity start does any work here. If the handler runs, it logs through
                // StepUtils and the click opens nothing.
                try {
                    // keeps the ClassNotFoundException handler below valid
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    int resultCode = DeviceSyncActivity.UNSET_STATE;
                    fragment.startActivity(new Intent(fragment.getActivity(), DeviceSyncActivity.class));
                } catch (ClassNotFoundException e) {
                    StepUtils.logStepError("DeviceSyncActivity not found");
                }
                break;
            }
            case 5: {
                Intent policyIntent = new Intent(fragment.getActivity(), YSXYActivity.class);
                // YSXYActivity learns which document to show from the type extra: 2 for code 5 and
                // 3 for code 6.
                policyIntent.putExtra("type", 2);
                fragment.startActivity(policyIntent);
                break;
            }
            case 6: {
                Intent serviceIntent = new Intent(fragment.getActivity(), YSXYActivity.class);
                serviceIntent.putExtra("type", 3);
                fragment.startActivity(serviceIntent);
                break;
            }
            case 0: {
                // Signed-in users go to UserInfoActivity. Guests get MustLoginActivity with
                // login_type 1, started from the host activity rather than the fragment.
                if (!UserManager.getInstance().isGuest()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), UserInfoActivity.class));
                    return;
                }
                Intent loginIntent = new Intent(fragment.getActivity(), MustLoginActivity.class);
                loginIntent.putExtra("login_type", 1);
                fragment.getActivity().startActivity(loginIntent);
                break;
            }
            default: {
                // Guests get MustLoginActivity with login_type 1. Signed-in users go to the invite
                // code screen.
                if (UserManager.getInstance().isGuest()) {
                    Intent loginIntent = new Intent(fragment.getActivity(), MustLoginActivity.class);
                    loginIntent.putExtra("login_type", 1);
                    // Unlike case 0, this starts the login screen from the fragment itself.
                    fragment.startActivity(loginIntent);
                } else {
                    fragment.startActivity(new Intent(fragment.getActivity(), WriteInviteCodeActivity.class));
                }
                break;
            }
        }
    }
}

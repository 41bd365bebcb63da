/*
 * Handles a tap by checking the app's permissions first. When they are already held, it only shows
 * a short toast and stops. Otherwise it opens a centred MessageDialog, with its title taken from
 * the application and its body from the activity. The dialog's confirm listener asks for the
 * permissions and then dismisses the dialog.
 */
package com.zalroria.step.newver.activity;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;

import app.dialog.MessageDialog;
import permission.PermissionChecker;

// Click handler for MainFragment's permission request button: shows a Toast if permissions are already granted, otherwise a dialog that requests them
public final class LoginPromptClickListener implements View.OnClickListener {
    public final NewVerActivity activity;

    public LoginPromptClickListener(NewVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PermissionChecker.hasPermission(activity)) {
            Toast.makeText(activity, 2131823555, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = StepApplication.getInstance().getString(2131823113);
        MessageDialog dialog = new MessageDialog(activity, false);
        String content = activity.getString(2131820658);
        dialog.showDetails(title, content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionChecker.requestPermissions(activity);
                // The dialog is dismissed right after the request is made, so it closes whether or
                // not the user goes on to grant.
                dialog.dismiss();
            }
        });
        // The details and confirm listener are set before showing, so the button is already wired
        // when the dialog appears.
        dialog.showAtCenter();
    }
}

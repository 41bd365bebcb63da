/*
 * Handles the two clickable controls of MustLoginActivity, picked by the action index fixed at
 * construction. Action 0 starts a login: it needs the activity's agreementChecked flag to be set,
 * shows a blocking progress dialog kept on the activity, and sends a SendAuth request through the
 * activity's wxApi. When the flag is not set, it shows a toast instead. Every other action opens
 * YSXYActivity with type 2.
 */
package app.click.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.log.StepUtils;

import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.YSXYActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class MustLoginClickListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 selects the login path, and any other value selects the YSXYActivity
     * path.
     */
    public final int action;
    public final MustLoginActivity activity;

    public MustLoginClickListener(MustLoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // WeChat login; only allowed once the agreement has been accepted
                MustLoginActivity loginActivity = this.activity;
                if (loginActivity.agreementChecked) {
                    // The dialog is created once and stored on the activity, so later taps reuse
                    // it; setCancelable(false) keeps it up until the activity dismisses it.
                    if (loginActivity.progressDialog == null) {
                        loginActivity.progressDialog = new ProgressDialog(loginActivity);
                        loginActivity.progressDialog.setMessage(loginActivity.getString(2131822373));
                        loginActivity.progressDialog.setCancelable(false);
                    }

                    // Checking isShowing avoids calling show again when the user taps a second
                    // time while a request is pending.
                    if (!loginActivity.progressDialog.isShowing()) {
                        loginActivity.progressDialog.show();
                    }

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    loginActivity.wxApi.sendReq(req);
                    StringBuilder message = new StringBuilder();
                    message.append("SendAuth:");
                    message.append(req);
                    StepUtils.logStepInfo(message.toString());
                } else {
                    Toast.makeText(loginActivity.getApplicationContext(), 2131823565, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                MustLoginActivity hostActivity = this.activity;
                hostActivity.startActivity(new Intent(hostActivity, YSXYActivity.class).putExtra("type", 2));
        }

    }
}

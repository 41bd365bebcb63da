/*
 * Shows a login screen with three option rows wired to click handlers and an agreement toggle, and
 * moves to NewVerActivity once login succeeds. onCreate reads the login type from the intent,
 * creates and registers the WeChat API object, and registers LoginCallback with UserManager. The
 * callback dismisses the progress dialog on every outcome and reports errors in a toast. onDestroy
 * hides any visible progress dialog and unregisters the callback. With the default login type,
 * back does not close the screen normally and instead finishes the activities held in the
 * application's pendingCallbacks list.
 */
package com.zalroria.step;

import account.CoinRecordListener;
import account.UserManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.click.handlers.ClickHandler;
import app.click.handlers.MustLoginClickListener;

public class MustLoginActivity extends BaseActivity {
    public static final int DEFAULT_TYPE = 0;
    public boolean agreementChecked = false;//用户是否同意协议
    public ProgressDialog progressDialog;//加载对话框
    public int loginType = DEFAULT_TYPE;
    public IWXAPI wxApi; //微信api接口
    public final LoginCallback loginCallback = new LoginCallback();

    private class LoginCallback extends CoinRecordListener {
        @Override
        public void onLoginSuccess(boolean trusted) {
            MustLoginActivity.dismissProgress(MustLoginActivity.this);
            UserManager.getInstance().onLoginCompleted();
            Toast.makeText(MustLoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
            //可以直接进入
            Intent intent = new Intent(MustLoginActivity.this, NewVerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        @Override
        public void onConnectError(String error) {
            MustLoginActivity.dismissProgress(MustLoginActivity.this);
            Toast.makeText(MustLoginActivity.this, getString(R.string.connect_server_failed, error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginError(int errorStatusCode, String error) {
            MustLoginActivity.dismissProgress(MustLoginActivity.this);
            Toast.makeText(MustLoginActivity.this, getString(R.string.login_server_failed, error), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBackPressed() {
        // With the default type, super.onBackPressed is skipped: every activity in
        // pendingCallbacks is finished and the list cleared, and a null list is left alone.
        if (loginType == DEFAULT_TYPE) {
            StepApplication application = StepApplication.getInstance();
            if (application.pendingCallbacks != null && application.pendingCallbacks.size() > 0) {
                for (Activity activity : application.pendingCallbacks) {
                    activity.finish();
                }
            }
            if (application.pendingCallbacks != null) application.pendingCallbacks.clear();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must_login);
        if (getIntent() != null) {
            // A missing extra keeps DEFAULT_TYPE, which gives back the pending-activity handling
            // above instead of the normal behavior.
            loginType = getIntent().getIntExtra("login_type", DEFAULT_TYPE);
        }

        // The API object is created and registered with the same app id before any row can be
        // clicked.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //登入结果监听
        UserManager.getInstance().addListener(loginCallback);

        findViewById(R.id.verCodeRL).setOnClickListener(new MustLoginClickListener(this, 0));
        findViewById(R.id.wxRL).setOnClickListener(new ClickHandler(this, 2));
        findViewById(R.id.processRL).setOnClickListener(new MustLoginClickListener(this, 1));

        final ImageView agreementView = findViewById(R.id.agreementView);
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips agreementChecked and swaps the background between the unchecked
                // and checked drawables, so the flag and the image stay in step.
                if (agreementChecked) {
                    agreementChecked = false;
                    agreementView.setBackgroundResource(R.drawable.sel_circle_regist);
                } else {
                    agreementChecked = true;
                    agreementView.setBackgroundResource(R.drawable.sel_circle_check);
                }
            }
        });
    }

    /**
     * Static helper used by every callback outcome; the null and isShowing checks make it harmless
     * before a dialog exists or after it is already hidden.
     */
    public static void dismissProgress(MustLoginActivity mustLoginActivity) {
        if (mustLoginActivity.progressDialog != null
                && mustLoginActivity.progressDialog.isShowing()) {
            mustLoginActivity.progressDialog.dismiss();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Unregisters the callback added in onCreate, so a login result that arrives later is not
        // delivered to this destroyed activity.
        UserManager.getInstance().removeListener(loginCallback);
    }
}

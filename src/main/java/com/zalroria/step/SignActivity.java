/*
 * Drives the sign-in screen. onCreate wires the views, registers signListener with UserManager,
 * shows the streak and starts loading a video. A tap checks login, then shows the loaded video or
 * loads again. The startActivity override routes SignAdCallback's sign request screen through
 * startActivityForResult, and its return triggers claimSignReward and a fresh load. onDestroy
 * removes the listener, the pending timeout and the dialog.
 */
package com.zalroria.step;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;

import account.CoinRecordListener;
import account.UserManager;
import app.ads.fullscreen.FullScreenAd;
import app.click.handlers.SignAdCallback;
import app.dialog.LoadingDialog;
import app.health.AppUtils;

/**
 * Daily sign-in paid for with a reward video. The video is loaded behind a loading dialog (given
 * up after 10 s). SignAdCallback marks a granted reward (adReady) and, when the video closes, opens
 * AdActivity for the sign request; once that screen is back the sign-in is sent to the server.
 */
public class SignActivity extends BaseActivity {
    public static final int REQUEST_SIGN_AD = 3001;
    public static final String SIGN_AD_SLOT_ID = "YOUR_SIGN_AD_SLOT_ID";

    public boolean adReady = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Dialog loadingDialog;
    public FullScreenAd rewardAd;
    public SignAdCallback adCallback;
    public TextView statusText;
    public TextView signButton;

    /**
     * Runs 10 s after loadAd if the dialog is still up, meaning the video neither loaded nor
     * failed in time; it only closes the dialog and toasts, and the load itself is not stopped.
     */
    private final Runnable loadTimeout = new Runnable() {
        @Override
        public void run() {
            if (SignActivity.this.loadingDialog.isShowing()) {
                SignActivity.this.loadingDialog.dismiss();
                Toast.makeText(SignActivity.this, R.string.sign_ad_timeout, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public final CoinRecordListener signListener = new CoinRecordListener() {
        @Override
        public void onSignSuccess() {
            Toast.makeText(SignActivity.this, R.string.sign_success, Toast.LENGTH_SHORT).show();
            UserManager.getInstance().loadUserInfo(SignActivity.this);
        }

        @Override
        public void onAlreadySigned() {
            Toast.makeText(SignActivity.this, R.string.sign_already, Toast.LENGTH_SHORT).show();
        }

        // Any user update, whatever its code, redraws the status from UserManager's current user
        // rather than from the user passed in.
        @Override
        public void onUserUpdated(int code, User user) {
            showStatus();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_sign);
        findViewById(R.id.ad_sign_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.ad_sign_title)).setText(getString(R.string.sign_title));
        findViewById(R.id.ad_sign_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.statusText = (TextView) findViewById(R.id.ad_sign_status);
        this.signButton = (TextView) findViewById(R.id.ad_sign_button);
        this.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSign();
            }
        });
        this.loadingDialog = new LoadingDialog(this);
        this.adCallback = new SignAdCallback(this);
        UserManager.getInstance().addListener(this.signListener);
        showStatus();
        loadAd();
    }

    @Override
    public void onDestroy() {
        // Removal here matches addListener in onCreate, so UserManager stops calling into a
        // destroyed screen.
        UserManager.getInstance().removeListener(this.signListener);
        // A null token removes every pending runnable, loadTimeout included, so it cannot touch
        // the dialog after destruction.
        this.handler.removeCallbacksAndMessages(null);
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void showStatus() {
        User user = UserManager.getInstance().currentUser;
        // With no signed-in user the status asks for login; otherwise the continue-sign count
        // fills the format string.
        this.statusText.setText(user == null
                ? getString(R.string.sign_need_login)
                : getString(R.string.sign_continue_format, user.getContinueSign()));
    }

    /** Loads a reward video; SignAdCallback closes the loading dialog when it has loaded or failed. */
    public final void loadAd() {
        this.loadingDialog.show();
        // Cancelling a pending timeout first means a repeated loadAd, from the button or after a
        // sign-in, restarts the 10 s window instead of leaving an earlier one to close this load's
        // dialog early.
        this.handler.removeCallbacks(this.loadTimeout);
        this.handler.postDelayed(this.loadTimeout, 10000L);
        this.rewardAd = new FullScreenAd();
        // Each load uses a new FullScreenAd, with coins and task id 0 for this request.
        this.rewardAd.setup(SIGN_AD_SLOT_ID, 0, 0);
        this.rewardAd.load(this, this.adCallback);
    }

    public final void startSign() {
        if (UserManager.getInstance().currentUser == null) {
            Toast.makeText(this, R.string.sign_need_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // A video counts as ready only when the current rewardAd reports loaded; otherwise the tap
        // starts a fresh load behind the loading dialog.
        if (this.rewardAd != null && this.rewardAd.loaded) {
            this.rewardAd.show(this);
        } else {
            loadAd();
        }
    }

    /** The sign request screen SignAdCallback opens is waited for, so the sign-in follows it. */
    @Override
    public void startActivity(Intent intent) {
        // Only intents whose AD_TYPE is SIGN_REQUEST become a request with REQUEST_SIGN_AD; any
        // other start from this screen goes through normally.
        if ("SIGN_REQUEST".equals(intent.getStringExtra("AD_TYPE"))) {
            startActivityForResult(intent, REQUEST_SIGN_AD);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_AD) {
            // resultCode is not checked, so any return from that screen, a cancel included, sends
            // the claim.
            UserManager.getInstance().claimSignReward(this);
            // The next sign-in needs a new video.
            loadAd();
        }
    }
}

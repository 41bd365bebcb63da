package com.zalroria.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.OnboardingActivity;

import app.click.handlers.StartLogoRunnable;
import app.click.handlers.StartLogoTaskRunnable;
import app.dialog.AgreementDialog;
import app.health.AppUtils;

/**
 * The launcher: a splash screen that asks for the privacy agreement on the first start, then opens
 * the main screen (through the intro pages on the very first launch). Accepting runs ClickHandler
 * action 4, refusing runs ProgressDialog2 action 1.
 */
public class StartLogoActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;

    public AgreementDialog pendingDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_logo);
        if (AppUtils.isDatabaseAvailable(this)) {
            proceedToNext();
        } else {
            // The popup needs the window to be attached, so it is shown from the message queue.
            this.handler.post(new StartLogoTaskRunnable(this, 0));
        }
    }

    /** Keeps the splash up for a moment, then opens the main screen. */
    public void proceedToNext() {
        this.handler.postDelayed(new StartLogoRunnable(this, 1), 1000L);
    }

    public static void openNewVerActivity(StartLogoActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // OnboardingActivity clears this flag when it hands over to the main screen.
        boolean firstLaunch = activity.getSharedPreferences("onboarding_prefs", MODE_PRIVATE)
                .getBoolean("is_first_time_launch", true);
        activity.startActivity(new Intent(activity, firstLaunch ? OnboardingActivity.class : NewVerActivity.class));
        activity.finish();
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.pendingDialog != null) {
            this.pendingDialog.dismiss();
        }
        super.onDestroy();
    }
}

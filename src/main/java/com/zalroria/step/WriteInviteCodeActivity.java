/*
 * Shows a sheet for entering an invite code, with an optional ad. onCreate posts a k_2 task on the
 * sheet view. It loads an ad into adContainer only when the application's enabled flag is set and
 * AppUtils.isDatabaseAvailable passes; otherwise it just logs the skip. With no current user it
 * finishes before any click listeners are bound. Otherwise the confirm, later and close views get
 * listeners that receive this activity and the sheet view, and the input takes focus.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.camera.core.impl.k_2;

import account.UserManager;
import handlers.LoadAdRunnable;
import app.click.handlers.MultiActivityClickListener;
import app.click.handlers.MultiDialogClickListener;
import app.log.StepUtils;
import app.health.AppUtils;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;

public class WriteInviteCodeActivity extends BaseActivity
{
    public long timestamp;
    public EditText inviteCodeInput;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_invitecode);

        inviteCodeInput = findViewById(R.id.inviteCodeInput);
        adContainer = findViewById(R.id.ad);

        final View inviteCodeBar = findViewById(R.id.invitecode_bar);
        final View confirmBar = findViewById(R.id.confirm_bar);

        // View.post runs this later on the UI thread, once the view is attached, instead of during
        // onCreate.
        inviteCodeBar.post(new k_2(inviteCodeBar, 3));
        if (StepApplication.getInstance().enabled)
        {
            if (!AppUtils.isDatabaseAvailable(this))
                StepUtils.logStepInfo("WriteInviteCode loadRandomCoinAd skipped: privacy agreement not accepted");
            else
                adContainer.post(new LoadAdRunnable(this));
        }

        User user = UserManager.getInstance().currentUser;
        if (user == null)
        {
            finish();
            return;
        }
        // The confirm bar sends the code; close and "later" only slide the sheet away.
        confirmBar.setOnClickListener(new MultiActivityClickListener(this, inviteCodeBar, 0));

        MultiDialogClickListener onClickListener = new MultiDialogClickListener(this, inviteCodeBar, 0);
        // A single listener instance serves both the later and close views.
        findViewById(R.id.later).setOnClickListener(onClickListener);
        findViewById(R.id.tv_close).setOnClickListener(onClickListener);

        inviteCodeInput.requestFocus();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

    }

}

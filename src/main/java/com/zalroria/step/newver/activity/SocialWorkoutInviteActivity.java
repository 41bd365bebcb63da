/*
 * Shows the social workout invite screen. It sets the layout, pads the top bar below the status
 * bar, titles the screen when a title view exists and hooks three buttons to click handlers.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.zalroria.step.common.BaseActivity;
import app.click.handlers.ClickHandler;
import app.listeners.SocialWorkoutInviteClickListener;
import app.health.AppUtils;

public class SocialWorkoutInviteActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492949);
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        TextView titleView = (TextView) findViewById(R.id.title);
        // The layout may lack a view with R.id.title. In that case the title is left unset instead
        // of crashing.
        if (titleView != null) {
            titleView.setText(2131821287);
        }
        findViewById(2131296441).setOnClickListener(new SocialWorkoutInviteClickListener(this, 0));
        findViewById(2131296549).setOnClickListener(new ClickHandler(this, 20));
        findViewById(2131296534).setOnClickListener(new SocialWorkoutInviteClickListener(this, 1));
    }
}

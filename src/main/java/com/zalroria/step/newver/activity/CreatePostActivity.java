/*
 * Builds the post form. Today's steps are read once and converted to kilocalories with
 * AppUtils.stepsToCalories. Both numbers go into the two checkbox labels and are also handed to
 * CreatePostClickListener. A post therefore saves the values its labels showed, even if steps are
 * counted while the screen is open. The back button goes to ClickHandler with code 11.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import account.UserManager;
import app.click.handlers.ClickHandler;
import app.health.AppUtils;
import app.listeners.CreatePostClickListener;

/**
 * New post of the social feed: a text, optionally with today's steps (shareCheckBox) and today's
 * kilocalories from those steps (anonymousCheckBox). CreatePostClickListener saves it to
 * social_feed on a thread (c_2 code 1), which closes the screen with RESULT_OK.
 */
public class CreatePostActivity extends BaseActivity {
    public static final int UNSET_FLAG = 0;

    public EditText contentEdit;
    public CheckBox shareCheckBox;
    public CheckBox anonymousCheckBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        findViewById(R.id.create_post_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.create_post_title)).setText(StepApplication.getInstance().getString(R.string.create_post_title));
        this.contentEdit = (EditText) findViewById(R.id.create_post_content);
        this.shareCheckBox = (CheckBox) findViewById(R.id.create_post_share_steps);
        // anonymousCheckBox is bound to the calories checkbox of the layout.
        this.anonymousCheckBox = (CheckBox) findViewById(R.id.create_post_share_calories);

        // A snapshot of today's steps; it is not refreshed while the screen stays open.
        int steps = UserManager.getInstance().todaySteps;
        int calories = AppUtils.stepsToCalories(steps);
        this.shareCheckBox.setText(getString(R.string.create_post_share_steps_format, steps));
        this.anonymousCheckBox.setText(getString(R.string.create_post_share_calories_format, calories));

        findViewById(R.id.create_post_back).setOnClickListener(new ClickHandler(this, 11));
        findViewById(R.id.create_post_submit).setOnClickListener(new CreatePostClickListener(this, steps, calories));
    }
}

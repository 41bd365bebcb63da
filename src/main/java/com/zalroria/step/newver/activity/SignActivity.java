/*
 * Hosts an AchievementsFragment in a container under a top bar that is padded for the status bar
 * and titled with a fixed string. The fragment is created and added only on a first launch. After
 * re-creation, the FragmentManager has already restored it, so it is looked up by container id
 * instead of being added again.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.fragment.AchievementsFragment;

import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;

public class SignActivity extends BaseActivity {

    public AchievementsFragment achievementsFragment;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);

        View topBarLayout = findViewById(R.id.top_bar_layout);
        topBarLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        View backView = findViewById(R.id.back_top_bar);
        backView.setOnClickListener(new ProgressDialog2(this, 17));

        TextView titleTextView = findViewById(androidx.loader.R.id.title);
        // The title view is looked up by an id from another library, so it may be absent. That is
        // why it is null-checked.
        if (titleTextView != null) {
            titleTextView.setText("任务中心");
        }

        // Adding a new fragment on every re-creation would stack a duplicate over the one the
        // FragmentManager restores.
        if (savedInstanceState == null) {
            achievementsFragment = new AchievementsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sign_content, achievementsFragment)
                    .commit();
        } else {
            // Finds the restored instance, so the field points to the fragment that is actually
            // shown.
            achievementsFragment = (AchievementsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.sign_content);
        }
    }
}

/*
 * Shows a static explanation page: a toolbar whose back button closes the activity, a title from a
 * string resource, and body text read from the asset explain_content.txt.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.health.AppUtils;

public class ExplainActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492915);
        View toolbar = findViewById(R.id.tool_bar);
        // Top padding equal to the status bar height keeps the toolbar content below it.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(StepApplication.getInstance().getString(2131823512));
        ((TextView) findViewById(R.id.content_text)).setText(AppUtils.readAssetText(this, "explain_content.txt"));
    }
}

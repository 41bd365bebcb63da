/*
 * Shows a static page whose title and body come from string resources through the application
 * instance. It keeps no state and loads no data.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;

/**
 * Reading page on drinking water, opened from the water screen. Back is ProgressDialog2 code 20.
 */
public class WaterKnowledgeActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_knowledge);
        // Pushes the top bar down by the status-bar height.
        findViewById(R.id.water_knowledge_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.water_knowledge_title)).setText(StepApplication.getInstance().getString(R.string.water_knowledge_title));
        ((TextView) findViewById(R.id.water_knowledge_content)).setText(StepApplication.getInstance().getString(R.string.water_knowledge_content));
        findViewById(R.id.water_knowledge_back).setOnClickListener(new ProgressDialog2(this, 20));
    }
}

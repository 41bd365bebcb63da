/*
 * Handles a tap on a sport type in one of three ways, chosen from the extras of the intent that
 * started the selector. RETURN_RESULT hands the type back to the caller. IS_MANUAL_RECORD opens
 * AddSportRecordActivity with it. Otherwise a sport intent built by StepUtils is started. Every
 * branch finishes the selector.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.view.View;

import app.log.StepUtils;

public final class SportTypeSelectClickListener implements View.OnClickListener {

    public final SportTypeSelectorActivity.SportTypeAdapter outer;
    public final SportTypeSelectorActivity.SportType sportType;

    public SportTypeSelectClickListener(SportTypeSelectorActivity.SportTypeAdapter outer, SportTypeSelectorActivity.SportType sportType) {
        this.outer = outer;
        this.sportType = sportType;
    }

    @Override
    public void onClick(View view) {
        // 检查是否为返回结果的选择模式
        if (outer.activity.getIntent().getBooleanExtra("RETURN_RESULT", false)) {
            // 返回选择的类型
            Intent resultIntent = new Intent();
            resultIntent.putExtra("SELECTED_SPORT_TYPE", sportType.sportType);
            // The caller gets RESULT_OK with SELECTED_SPORT_TYPE once finish closes this activity.
            outer.activity.setResult(android.app.Activity.RESULT_OK, resultIntent);
            outer.activity.finish();
        } else if (outer.activity.getIntent().getBooleanExtra("IS_MANUAL_RECORD", false)) {
            // 从手动记录页面启动，跳转到AddSportRecordActivity
            Intent resultIntent = new Intent(outer.activity, AddSportRecordActivity.class);
            resultIntent.putExtra("STEP_TYPE", sportType.sportType);
            outer.activity.startActivity(resultIntent);
            outer.activity.finish();
        } else {
            // 启动计步页面
            Intent intent = StepUtils.createSportIntent(outer.activity, sportType.sportType);
            outer.activity.startActivity(intent);
            outer.activity.finish();
        }
    }
}

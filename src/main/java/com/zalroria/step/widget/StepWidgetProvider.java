/*
 * Home-screen widget that shows today's steps against the step goal, today's water against the
 * water target, and the calories estimated from the steps. A refresh reaches updateWidget by two
 * paths: the system's own update calls onUpdate, and requestUpdate sends the custom action that
 * onReceive catches. For that action onReceive then refreshes every placed instance. updateWidget
 * rebuilds the whole RemoteViews each time and pushes it, so no state is kept between refreshes.
 * Tapping the widget opens NewVerActivity.
 */
package com.zalroria.step.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.activity.result.a;
import androidx.camera.camera2.internal.w_2;

import account.UserManager;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.NewVerActivity;

public class StepWidgetProvider extends AppWidgetProvider {
    
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The system passes only the ids that need refreshing; each one gets a freshly built
        // RemoteViews.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling super first keeps AppWidgetProvider's own dispatch of the standard widget
        // broadcasts, such as the one that leads to onUpdate.
        super.onReceive(context, intent);
        if ("com.zalroria.step.ACTION_UPDATE_WIDGET".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, StepWidgetProvider.class);
            // The custom action carries no widget ids, so all instances of this provider are
            // looked up; with none placed the array is empty and the loop does nothing.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }
    
    /** Sends the update action above, so that every placed widget shows the counts just stored. */
    public static void requestUpdate(Context context) {
        context.sendBroadcast(new Intent(context, StepWidgetProvider.class).setAction("com.zalroria.step.ACTION_UPDATE_WIDGET"));
    }

    /**
     * Today's steps and the step goal come from UserManager, today's water from the water records
     * and the water target from the "water_target" setting (2000 ml when none is stored); the
     * calories are estimated from the steps.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // 获取步数数据
        int currentSteps = UserManager.getInstance().todaySteps;
        int targetSteps = UserManager.getInstance().getStepGoal(context);
        
        // 获取饮水数据
        StepDatabaseHelper helper = StepApplication.getInstance().getStatsHelper();
        // When the stats helper is not available the widget shows 0 ml rather than failing.
        int drinkedWater = helper != null ? helper.getTodayWaterAmount() : 0;
        // The stored preference must be an Integer, or the cast throws ClassCastException.
        int waterTarget = (Integer) AppUtils.getPreference(context, "water_target", 2000);
        int caloriesBurned = AppUtils.stepsToCalories(currentSteps);
        
        // 准备显示文本
        String stepsText = String.format("%,d", currentSteps);
        String targetText = String.format(StepApplication.getInstance().getString(R.string.widget_target_text), 
                targetSteps);
        // Percentage capped at 100: 6500 of 10000 gives 650000 / 10000 = 65, while 12000 of 10000
        // gives 120 and is capped to 100; a goal of 0 yields 0 and avoids division by zero.
        int stepsProgress = targetSteps > 0 ? Math.min(100, (currentSteps * 100) / targetSteps) : 0;
        
        String waterText = a.d(drinkedWater, "ml");
        String waterTargetText = w_2.a("/ ", waterTarget, "ml");
        // Same rule as the steps bar, for example 1500 of 2000 ml gives 75.
        int waterProgress = waterTarget > 0 ? Math.min(100, (drinkedWater * 100) / waterTarget) : 0;
        // Despite its name this holds the calorie text with a kilocalorie suffix, and it is set on
        // R.id.callpries_tv below.
        String waterProgressText = a.d(caloriesBurned, " 千卡");
        
        
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_step_widget);

        views.setTextViewText(R.id.tv_steps, stepsText);
        views.setTextViewText(R.id.tv_target, targetText);
        // A maximum of 100 matches the percentage scale computed above; false keeps the bar
        // determinate.
        views.setProgressBar(R.id.progress_steps, 100, stepsProgress, false);

        views.setTextViewText(R.id.tv_water, waterText);
        views.setTextViewText(R.id.tv_water_target, waterTargetText);
        views.setProgressBar(R.id.progress_water, 100, waterProgress, false);

        views.setTextViewText(R.id.callpries_tv,waterProgressText);
        
        // 设置点击事件，启动主Activity
        Intent intents = new Intent(context, NewVerActivity.class);
        // NEW_TASK is needed because the launch comes from the widget host rather than from an
        // activity; CLEAR_TOP brings an existing NewVerActivity forward and closes the activities
        // above it.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every widget instance shares one
        // PendingIntent, updated in place. Android 12 (S) and later require an explicit mutability
        // flag, hence FLAG_IMMUTABLE there.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0)
        );
        // The click is bound to the root layout, so a tap anywhere on the widget opens the app.
        views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
        
        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}

/*
 * Shows the state of step import from notifications. refresh checks whether this app has
 * notification listener access, lists which of the packages known to NotificationSyncService are
 * installed, and shows today's stored step count. onResume calls refresh each time the screen
 * returns to the front, including coming back from the system settings opened by the button.
 */
package com.zalroria.step.newver.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.newver.service.NotificationSyncService;

import java.util.ArrayList;
import java.util.TreeSet;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;

/**
 * Step import from other apps: NotificationSyncService reads the step counts that health apps
 * show in their notifications once the user grants notification access. The screen shows whether
 * access is granted, which supported apps are installed and today's steps; the button opens the
 * system access settings (ProgressDialog2 code 8).
 */
public class DeviceSyncActivity extends BaseActivity {
    public static final int UNSET_STATE = 0;

    public TextView statusText;
    public TextView appsText;
    public TextView stepsText;
    public TextView settingsButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_sync);
        findViewById(R.id.device_sync_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.device_sync_title)).setText(StepApplication.getInstance().getString(R.string.device_sync_title));
        this.statusText = (TextView) findViewById(R.id.device_sync_status);
        this.appsText = (TextView) findViewById(R.id.device_sync_apps);
        this.stepsText = (TextView) findViewById(R.id.device_sync_steps);
        this.settingsButton = (TextView) findViewById(R.id.device_sync_settings);
        findViewById(R.id.device_sync_back).setOnClickListener(new ClickHandler(this, 12));
        this.settingsButton.setOnClickListener(new ProgressDialog2(this, 8));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Access may have been granted or withdrawn in the settings screen.
        refresh();
    }

    public final void refresh() {
        // Access counts as granted only when this app's package is among the enabled notification
        // listener packages.
        boolean granted = NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
        this.statusText.setText(granted ? R.string.device_sync_status_on : R.string.device_sync_status_off);
        this.settingsButton.setText(granted ? R.string.device_sync_manage : R.string.device_sync_grant);

        ArrayList<String> installed = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        // A TreeSet copy of the package names keeps the list order stable, sorted by package name
        // rather than by the shown label.
        for (String packageName : new TreeSet<>(NotificationSyncService.packageRegexMap.keySet())) {
            try {
                // Each package is looked up by name; a package that is not installed throws
                // NameNotFoundException and is left out.
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                installed.add(String.valueOf(packageManager.getApplicationLabel(info)));
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not installed: nothing to import from.
            }
        }
        // With no supported app installed, a fixed message replaces the list; otherwise the labels
        // are joined with the separator shown.
        this.appsText.setText(installed.isEmpty()
                ? getString(R.string.device_sync_no_apps)
                : getString(R.string.device_sync_apps_format, android.text.TextUtils.join("、", installed)));

        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        // A missing database or no record for today shows 0 steps.
        StepPerDayModel today = db != null ? db.findByDate(StepUtils.getDateOffsetYmd(0)) : null;
        this.stepsText.setText(getString(R.string.device_sync_steps_format, today != null ? today.stepCount : 0));
    }
}

package com.zalroria.step;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

import app.exercise.StepDatabaseHelper;

/**
 * The Application singleton. It owns the stats database, starts the ad SDK on demand and keeps the
 * list of open activities that BaseActivity adds to and removes from.
 */
public class StepApplication extends Application {
    private static StepApplication instance;

    /** Coins, withdrawals, invites and video tasks are shown only while this is on. */
    public boolean enabled = true;
    /** Whether the main screen may load its full-screen ad. */
    public boolean adAllowed = true;
    public List<Activity> pendingCallbacks = new ArrayList<>();

    private StepDatabaseHelper statsHelper;
    private boolean adSdkInitialized;

    public static StepApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized StepDatabaseHelper getStatsHelper() {
        if (this.statsHelper == null) {
            this.statsHelper = new StepDatabaseHelper(this);
        }
        return this.statsHelper;
    }

    public StepDatabaseHelper getDbHelper() {
        return getStatsHelper();
    }

    /** The ad SDK is started once, and only after the privacy agreement (callers check it). */
    public synchronized void ensureAdSdkInitialized() {
        if (this.adSdkInitialized) {
            return;
        }
        TTAdSdk.init(this, new TTAdConfig.Builder().appName(getString(R.string.app_name)).build());
        this.adSdkInitialized = true;
    }

    /**
     * Runs once the user has accepted the privacy agreement. No analytics SDK is part of this
     * build, so there is nothing to start.
     */
    public void initUmengAnalytics() {
    }
}

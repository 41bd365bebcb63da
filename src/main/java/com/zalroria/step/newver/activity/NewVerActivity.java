/*
 * Runs the main four-tab screen. onCreate builds four fragments that share uiHandler as presenter,
 * puts them in a ViewPager and wires the tab buttons. It also registers syncListener with the
 * UserManager singleton, then logs in or loads the user from stored preferences and picks the step
 * source. UserManager events come back through SyncEventListener, which pushes data into the
 * fragment fields and, once syncPending is set, loads user info and uploads steps. Permission and
 * activity results re-read steps or restart the step service. adDateHandler chooses an ad slot and
 * hands it to loadInteractionAd. onDestroy unregisters the listener added in onCreate.
 */
package com.zalroria.step.newver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.camera.core.impl.j_2;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalroria.step.AdActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.StepServices;
import com.zalroria.step.adcoinLogin.model.SignRecord;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.fragment.AchievementsFragment;
import com.zalroria.step.fragment.StepFragment;
import com.zalroria.step.fragment.StepSubFragment;
import com.zalroria.step.newver.fragment.MainFragment;
import com.zalroria.step.newver.fragment.UserFragment;
import com.zalroria.step.newver.service.AISuggestionService;
import com.zalroria.step.newver.viewmodel.DashboardViewModel;

import app.tools.TtTools;
import app.ads.fullscreen.FullScreenAdHolder;
import app.ads.fullscreen.FullScreenInteractionListener;
import app.ads.fullscreen.FullScreenVideoLoadListener;
import app.codes.AlignmentCodes;
import dashboard.DashboardRefreshTask;
import app.dialog.MessageDialog;
import app.listeners.NewVerPageChangeListener;
import app.listeners.NewVerPagerAdapter;
import app.listeners.NewVerSecondTabClickListener;
import app.listeners.NewVerTabClickListener;
import app.listeners.NewVerTask;
import app.listeners.ToastTask;
import app.presenter.FragmentPresenter;
import permission.PermissionChecker;
import app.health.AppUtils;
import app.steps.GoogleFitManager;
import app.steps.StepSyncCallback;
import app.steps.SensorModeMap;
import app.steps.StepSyncManager;
import app.callbacks.UiRunnable;
import account.CoinRecordListener;
import account.UserManager;
import app.click.handlers.MultiDialogClickListener;
import app.log.StepUtils;

import java.util.ArrayList;
import java.util.List;

public class NewVerActivity extends BaseActivity {
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint, because 0 + 2000 is never later than the current time.
     */
    public long lastBackPressTime;
    /**
     * The four page fragments are created once in onCreate and each gets uiHandler as presenter;
     * SyncEventListener, refreshFragments and onResume push data into them after null checks.
     */
    public MainFragment mainFragment;
    public AchievementsFragment achievementsFragment;
    public StepFragment stepFragment;
    public UserFragment userFragment;
    public ViewPager viewPager;
    /**
     * Used both as the pager's first item and as the index passed to selectTab, so the page shown
     * and the highlighted button start in agreement.
     */
    public static final int INITIAL_TAB = 0;
    /**
     * Holds the pages in the order onCreate adds them: main, step, achievements, user.
     */
    public ArrayList fragments;
    public Button homeButton;
    public Button secondTabButton;
    public Button thirdTabButton;
    public Button fourthTabButton;
    /**
     * Shared as presenter by all four fragments; this class also posts toasts and delayed start-up
     * tasks through it.
     */
    public final WeakActivityHandler uiHandler = new WeakActivityHandler(this);

    /**
     * Looks up the host through activityRef on each message and acts only on what 100, handing
     * MainFragment a new LoginPromptClickListener for its permission button.
     */
    public static final class WeakActivityHandler extends FragmentPresenter<NewVerActivity> {

        public WeakActivityHandler(NewVerActivity activity) {
            super(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewVerActivity host = this.activityRef.get();
            // Stops when the reference is cleared or the screen is finishing, so no listener is
            // attached to a screen that is going away.
            if (host == null) return;
            if (host.isFinishing()) return;
            if (msg.what == 100) {
                // Re-wire the MainFragment fitness request button click
                if (host.mainFragment != null) {
                    host.mainFragment.setReqPermission(new LoginPromptClickListener(host));
                }
            }
        }
    }
    /**
     * Set by onNewUser; while its popup is showing, onBackPressed does nothing, so back cannot
     * exit under the dialog.
     */
    public MessageDialog hintDialog;

    /**
     * Step-read listener handed to StepSyncManager; the result task reaches this screen through
     * activity.
     */
    public static final class StepCallback implements StepSyncManager.StepsListener {
        /**
         * Passed with the StepSyncManager reads started in onActivityResult.
         */
        public final NewVerActivity activity;

        public StepCallback(NewVerActivity activity) {
            this.activity = activity;
        }
    }
    /**
     * Set at the start of onCreate and used as the Context in listener callbacks; it stays null
     * until onCreate runs.
     */
    public NewVerActivity hostActivity;
    /**
     * Set when onCreate starts a login or user load, and by onSyncStart. onUserUpdated clears it
     * and then loads user info and uploads steps, once per pending sync.
     */
    public boolean syncPending = false;
    /**
     * Added to UserManager in onCreate and removed in onDestroy.
     */
    public final SyncEventListener syncListener = new SyncEventListener(this);

    /**
     * Receives UserManager events for this screen. Tasks and dialog listeners it hands out reach
     * the screen through activity.
     */
    public final class SyncEventListener extends CoinRecordListener {
        /**
         * Being an inner class, it also reads the outer screen's fields directly, such as
         * syncPending, hostActivity and the fragment fields.
         */
        public final NewVerActivity activity;

        public SyncEventListener(NewVerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSyncStart() {
            // Mark a sync as pending and reset the fragments' state (a login at start comes
            // before the pager has made the fragments' views)
            syncPending = true;
            if (achievementsFragment != null && achievementsFragment.getView() != null) achievementsFragment.resetState();
            if (userFragment != null && userFragment.getView() != null) userFragment.resetUserView();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onNewUser(User user) {
            // Show the new-user hint dialog
            if (isFinishing() || isDestroyed()) return;
            // Any exception from building or showing the dialog is logged instead of propagating
            // out of the callback.
            try {
                hintDialog = new MessageDialog(hostActivity, true);
                hintDialog.showLoginPrompt(new MultiDialogClickListener(this, user, 6));
                hintDialog.showAtCenter();
            } catch (Exception e) {
                StepUtils.logStepError("Exception showing onHintUserNew dialog: " + e.getMessage());
            }
        }

        @Override
        public void onUserUpdated(int code, User user) {
            // Refresh all pages with loaded data
            refreshFragments(NewVerActivity.this);
            // After login/registration completes, sync steps if a sync was pending
            if (syncPending) {
                // The flag is cleared before the load and upload, so later user updates only
                // refresh the pages. The upload also depends on the application's enabled flag.
                syncPending = false;
                UserManager.getInstance().loadUserInfo(hostActivity);
                if (StepApplication.getInstance().enabled) {
                    UserManager.getInstance().uploadSteps(hostActivity);
                }
            }
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onStepsUpdated() {
            // Push the updated step count to MainFragment
            if (mainFragment != null) {
                // Reads todaySteps from the UserManager singleton at the moment of the event.
                mainFragment.updateStepCount(UserManager.getInstance().todaySteps);
            }
        }

        @Override
        public void onErrorCode(int errorCode) {
            // The error code is appended straight after the resource text with no separator.
            Toast.makeText(hostActivity, getResources().getString(2131821475) + errorCode, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int errorCode, String message) {
            // Unlike onErrorCode, the toast is posted through uiHandler and shown when that
            // handler runs the ToastTask.
            uiHandler.post(new ToastTask(this, errorCode, message));
        }

        @Override
        public void onTaskStart(TaskModel task) {
        }

        @Override
        public void onTaskFinished(TaskModel task) {
        }

        @Override
        public void onSignRecords(List<SignRecord> records) {
            // Refresh the sign-in UI with the new records
            if (achievementsFragment != null) {
                // The records are stored and signing is cleared before updateSignButton and the
                // calendar render run. The dialog state then follows whether these records include
                // today.
                achievementsFragment.signRecords = records;
                achievementsFragment.signing = false;
                achievementsFragment.updateSignButton();
                achievementsFragment.renderSignCalendar();
                achievementsFragment.updateDialogState(achievementsFragment.hasSignedToday(records));
            }
        }

        @Override
        public void onTasksLoaded(List<TaskModel> tasks) {
            // Push loaded tasks to the achievements fragment
            if (achievementsFragment != null) {
                achievementsFragment.onTasksLoaded(tasks);
            }
        }

        @Override
        public void onSyncResult(boolean success) {
            // A false result does nothing at all.
            if (success) {
                refreshFragments(NewVerActivity.this);
                UserManager.getInstance().loadUserInfo(hostActivity);
                if (StepApplication.getInstance().enabled) {
                    UserManager.getInstance().uploadSteps(hostActivity);
                }
            }
        }

        @Override
        public void onSyncFailed(String reason) {
            // A UiRunnable carrying the reason runs 500 ms later through uiHandler, while the
            // short toast shows at once.
            uiHandler.postDelayed(new UiRunnable(this, reason, 9), 500L);
            Toast.makeText(getApplicationContext(), 2131823625, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSyncDone() {
            refreshFragments(NewVerActivity.this);
            Toast.makeText(getApplicationContext(), 2131823609, Toast.LENGTH_SHORT).show();
            // The ad screen is opened with AD_TYPE "SYNC_STEP" only when the application's enabled
            // flag is set. The step count below is refreshed either way.
            if (StepApplication.getInstance().enabled) {
                Intent intent = new Intent(hostActivity, AdActivity.class);
                intent.putExtra("AD_TYPE", "SYNC_STEP");
                startActivity(intent);
            }
            // Refresh step count display after sync
            if (mainFragment != null) {
                mainFragment.updateStepCount(UserManager.getInstance().todaySteps);
            }
        }

        @Override
        public void onNoNetwork() {
            // Shown on hostActivity, so it needs onCreate to have set that field.
            Toast.makeText(hostActivity, 2131823553, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRefresh() {
            // Update all data views
            refreshFragments(NewVerActivity.this);
        }
    }
    
    /**
     * Refreshes data in the achievements and user fragments.
     */
    public static void refreshFragments(NewVerActivity a) {
        // Each fragment is null-checked on its own, so one missing fragment does not stop the
        // other from refreshing.
        if (a.achievementsFragment != null) {
            a.achievementsFragment.refreshData();
        }
        if (a.userFragment != null) {
            a.userFragment.refreshUserInfo();
        }
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Refresh the dashboard when request 2002 succeeds
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            if (mainFragment != null) {
                DashboardViewModel viewModel = mainFragment.viewModel;
                if (viewModel != null) {
                    // The refresh is handed to the view model's executor instead of running
                    // inline. Nothing happens when MainFragment or its view model is null.
                    viewModel.executor.execute(new DashboardRefreshTask(viewModel, 0));
                }
            }
        }
        
        // Handle Google Fit permission result
        boolean granted = false;
        // Only request 1001 with RESULT_OK sets granted. Any other request, including 2002, leaves
        // it false and skips the step read below.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Log.d("GoogleFitManager", "Google Fit permission granted");
                granted = true;
            } else {
                Log.e("GoogleFitManager", "Google Fit permission denied");
            }
        }
        if (granted) {
            StepSyncManager syncMgr = StepSyncManager.getInstance();
            // The read result comes back through this callback: a toast and the home tab's count.
            StepSyncManager.StepsListener listener = new StepCallback(this);
            // The mode is mapped through AlignmentCodes and the SensorModeMap table. Case 1 reads
            // today's steps from fitManager, wrapped in a StepSyncCallback that holds the manager
            // and listener; any other value reads the sensor directly.
            switch (SensorModeMap.ordinals[AlignmentCodes.ordinal(syncMgr.mode)]) {
                case 1:
                    syncMgr.fitManager.readTodaySteps(new StepSyncCallback(syncMgr, listener));
                    break;
                default:
                    syncMgr.readSensorSteps(listener);
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, because the login and load calls below and the listener callbacks use this
        // field as their Context.
        hostActivity = this;

        // Inflate the first view
        setContentView(2131492925);

        // The home button's id comes from the appcompat R class; the other three tabs use raw ids.
        homeButton = (Button) findViewById(R.id.home);
        secondTabButton = (Button) findViewById(2131296319);
        thirdTabButton = (Button) findViewById(2131296814);
        fourthTabButton = (Button) findViewById(2131297599);

        mainFragment = new MainFragment();
        // Each fragment gets the same uiHandler before it is added to the pager, so its presenter
        // is in place before the pager creates its view.
        mainFragment.presenter = uiHandler;
        achievementsFragment = new AchievementsFragment();
        achievementsFragment.presenter = uiHandler;
        stepFragment = new StepFragment();
        stepFragment.presenter = uiHandler;
        userFragment = new UserFragment();
        userFragment.presenter = uiHandler;
        viewPager = (ViewPager) findViewById(2131297021);

        fragments = new ArrayList();
        fragments.add(mainFragment);
        fragments.add(stepFragment);
        fragments.add(achievementsFragment);
        fragments.add(userFragment);
        
        // With four pages, a limit of 4 covers all three other pages, so every fragment stays
        // alive while another is shown.
        viewPager.setOffscreenPageLimit(4);
        NewVerPagerAdapter newVerPagerAdapter = new NewVerPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(newVerPagerAdapter);
        viewPager.addOnPageChangeListener(new NewVerPageChangeListener(this));
        // The home and third buttons use NewVerTabClickListener with 0 and 1; the second and
        // fourth use NewVerSecondTabClickListener with 0 and 1.
        homeButton.setOnClickListener(new NewVerTabClickListener(this, 0));
        secondTabButton.setOnClickListener(new NewVerSecondTabClickListener(this, 0));
        thirdTabButton.setOnClickListener(new NewVerTabClickListener(this, 1));
        fourthTabButton.setOnClickListener(new NewVerSecondTabClickListener(this, 1));
        viewPager.setCurrentItem(INITIAL_TAB);
        // The buttons are styled directly here as well as moving the pager, so the highlight
        // matches page 0 from the start.
        selectTab(INITIAL_TAB);
        // Register listener for user data propagation to fragments
        UserManager.getInstance().addListener(syncListener);
        
        // Start or stop the step counting service
        updateStepService();
        // Defer first login until guide is completed
        if (!AppUtils.isGuideDone(this)) {
            // Returning here skips, for this launch, the login, the ad task, the step-source setup
            // and the AI reminder; NewVerTask(this, 0) runs after 1000 ms instead.
            uiHandler.postDelayed(new NewVerTask(this, 0), 1000L);
            return;
        }
        // Perform user login or refresh on startup
        NewVerActivity activity = hostActivity;
        // Missing preferences read as "" and false.
        String userId = (String) AppUtils.getPreference(activity, "USER_ID_KEY", "");
        boolean isExit = (boolean) AppUtils.getPreference(activity, "IS_ALREADY_EXIT_LOGIN", false);
        // Anonymous means no stored user id and no explicit logout. A logged-out user with no id
        // falls through to loadUserInfo when no user is cached.
        boolean isAnonymous = TextUtils.isEmpty(userId) && !isExit;
        
        // For example, userId "" with isExit false logs in anonymously. userId "" with isExit true
        // goes to the currentUser check. A stored userId with a cached user takes the last branch.
        if (isAnonymous) {
            // Anonymous login on first launch
            UserManager.getInstance().login(this, null);
            // Set after login so the first onUserUpdated loads user info and uploads steps.
            syncPending = true;
        } else if (UserManager.getInstance().currentUser == null) {
            // Fetch the user
            UserManager.getInstance().loadUserInfo(this);
            syncPending = true;
        } else {
            // User cached — load data and sync steps
            UserManager.getInstance().loadUserInfo(this);
            // A cached user gets the upload straight away, without setting syncPending, and only
            // when the enabled flag is set.
            if (StepApplication.getInstance().enabled) {
                UserManager.getInstance().uploadSteps(this);
            }
        }
        
        // Delayed start-up task when ads are allowed
        if (StepApplication.getInstance().adAllowed) {
            // Posted 1500 ms later only when the application allows ads.
            uiHandler.postDelayed(new j_2(this, 11), 1500L);
        }
        
        // Initialize step data source and request permissions if needed
        StepSyncManager stepSyncManager = StepSyncManager.getInstance();
        GoogleFitManager googleFitManager = stepSyncManager.fitManager;
        // The application context is stored on fitManager, and the availability check below reads
        // it back from there.
        googleFitManager.context = getApplicationContext();
        Context fitContext = stepSyncManager.fitManager.context;
        boolean fitAvailable;
        if (fitContext != null) {
            try {
                // isGooglePlayServicesAvailable returns 0, which is ConnectionResult.SUCCESS, when
                // the services are usable; any other result or an exception means no Google Fit.
                fitAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fitContext) == 0;
            } catch (Exception e) {
                Log.e("GoogleFitManager", "Error checking Google Fit availability", e);
                fitAvailable = false;
            }
        } else {
            fitAvailable = false;
        }
        if (fitAvailable) {
            // Mode 1 selects Google Fit and mode 2 the sensor fallback; both switches in this
            // class read this field.
            stepSyncManager.mode = 1;
            Log.d("StepSyncManager", "Google Fit available, using Google Fit");
        } else {
            stepSyncManager.mode = 2;
            Log.d("StepSyncManager", "Using sensor fallback");
        }
        boolean hasPermission;
        // Only case 1 checks fitManager.hasPermissions; every other mode counts as permitted, so
        // no prompt is scheduled.
        switch (SensorModeMap.ordinals[AlignmentCodes.ordinal(stepSyncManager.mode)]) {
            case 1:
                // Google Fit — check if permissions already granted
                hasPermission = stepSyncManager.fitManager.hasPermissions();
                break;
            default:
                hasPermission = true;
                break;
        }
        if (!hasPermission) {
            // NewVerTask(this, 1) runs 2000 ms later when the permissions are missing.
            uiHandler.postDelayed(new NewVerTask(this, 1), 2000L);
        }
        
        // Schedule the AI suggestion reminder if enabled
        SharedPreferences prefs = getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // The setting defaults to true, so the daily reminder is scheduled unless the setting has
        // been saved as false.
        boolean aiEnabled = prefs.getBoolean("ai_suggestion_enabled", true);
        
        if (aiEnabled) {
            AISuggestionService.scheduleDailyReminder(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode != 10001) return;
        // The first denied result shows a toast and returns before updateStepService. Each granted
        // result before it unregisters the old step listener and re-registers the sensors. An
        // empty result array skips the loop and goes straight to updateStepService.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(2131820882), Toast.LENGTH_SHORT).show();
                return;
            }
            UserManager userManager = UserManager.getInstance();
            // The sensor manager is fetched again before unregistering, so the old listener is
            // removed from the current system manager.
            userManager.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (userManager.stepListener != null) {
                StepUtils.logStepInfo("---unregister step listener---");
                userManager.sensorManager.unregisterListener(userManager.stepListener);
            }
            UserManager.getInstance().registerSensors(this);
        }
        updateStepService();
    }

    /**
     * Stops StepServices when the database check or the step-service setting fails. It starts the
     * service only when permissions are held, and does nothing when they are not.
     */
    public final void updateStepService() {
        // Start step syncing if privacy accepted and step tracking enabled
        if (!AppUtils.isDatabaseAvailable(this) || !AppUtils.isStepServiceEnabled(this)) {
            // Stop step service if privacy or tracking is disabled
            Intent stopIntent = new Intent(this, StepServices.class);
            stopService(stopIntent);
        } else if (PermissionChecker.hasPermission(this)) {
            // Start step tracking service if all permissions granted
            Intent startIntent = new Intent(this, StepServices.class);
            // From API 26 a service started from the app must go through startForegroundService.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        boolean handled = false;
        // A showing step-record popup in any StepSubFragment swallows the press; back does nothing
        // else here.
        for (Object fragment : stepFragment.fragments) {
            if (fragment instanceof StepSubFragment) {
                StepSubFragment pop = (StepSubFragment) fragment;
                if (pop.stepRecord != null && pop.stepRecord.popupWindow.isShowing()) {
                    handled = true;
                    break;
                }
            }
        }
        if (handled) return;
        if (this.hintDialog != null && this.hintDialog.popupWindow.isShowing()) return;
        long currentTimeMillis = System.currentTimeMillis();
        // Worked example: a hint at t=10000 followed by a press at 11500 exits, because 12000 >
        // 11500. A press at 12000 shows the hint again and resets the time.
        if (lastBackPressTime + 2000 <= currentTimeMillis) {
            // Double-press to exit the app (first press shows a hint)
            Toast.makeText(this, getResources().getString(2131820894), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            super.onBackPressed();
        }
    }

    public final void loadInteractionAd(String adId) {
        // The holder carries the slot id, the callback, the ad API and the loaded flag. The load
        // listener receives both the holder and the callback.
        FullScreenAdHolder holder = new FullScreenAdHolder();
        holder.adId = adId;
        TtTools callback = new TtTools() {
            @Override
            public void onMessage(String msg) {
                StepUtils.logStepInfo("InteractionAd error: " + msg);
            }

            @Override
            public void onStop() {
                // The ad is shown only when the holder is marked loaded and holds a full-screen
                // ad.
                boolean adLoaded = holder.loaded && holder.fullScreenAd != null;
                if (!adLoaded) return;

                if (holder.fullScreenAd != null && NewVerActivity.this instanceof Activity) {
                    StepUtils.logStepInfo("InteractionAd+showAd");
                    // The interaction listener is set on the ad before it is shown.
                    holder.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(holder));
                    holder.fullScreenAd.showFullScreenVideoAd((Activity) NewVerActivity.this);
                } else {
                    StepUtils.logStepError("InteractionAd+showAd: ad not loaded or context is not Activity");
                }
            }

            @Override
            public void onStart() {
                StepUtils.logStepInfo("InteractionAd closed");
            }
        };

        StepUtils.logStepInfo("InteractionAd+initAd called with adId: " + holder.adId);
        // The callback is stored before the privacy check, which reports back through the same
        // callback.
        holder.callback = callback;

        boolean privacyAccepted = AppUtils.isDatabaseAvailable(this);
        // When AppUtils.isDatabaseAvailable is false, the callback gets "privacy_not_agreed" and
        // no SDK call is made.
        if (!privacyAccepted) {
            StepUtils.logStepInfo("InteractionAd+initAd skipped: privacy agreement not accepted");
            callback.onMessage("privacy_not_agreed");
            return;
        }

        // A null or empty slot id is replaced with the fallback id before the request is built.
        if (TextUtils.isEmpty(holder.adId)) {
            holder.adId = "YOUR_DEFAULT_AD_SLOT_ID"; // Fallback interaction ad ID
        }
        StepUtils.logStepInfo("InteractionAd+initAd finalAdId: " + holder.adId);
        // The ad SDK is initialised before getAdManager is used to create the native ad API.
        StepApplication.getInstance().ensureAdSdkInitialized();
        holder.adApi = TTAdSdk.getAdManager().createAdNative(this);
        // The flag is reset before loading, so onStop cannot show an ad from an earlier request on
        // this holder.
        holder.loaded = false;
        AdSlot interstitialSlot = new AdSlot.Builder()
                .setCodeId(holder.adId)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // Builds a vertical full-screen video slot with deep links enabled and starts the
        // asynchronous load.
        holder.adApi.loadFullScreenVideoAd(interstitialSlot, new FullScreenVideoLoadListener(holder, callback));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refresh fragment data when activity transitions back to foreground
        if (achievementsFragment != null) {
            // Both pages are refreshed on every return to the foreground, as refreshFragments does
            // for sync events.
            achievementsFragment.refreshData();
        }
        if (userFragment != null) {
            userFragment.refreshUserInfo();
        }
        StepUtils.logStepInfo("NewVerActivity onResume:");
        // Re-register sensors when returning to the app while permissions are granted
        if (PermissionChecker.hasPermission(this)) {
            // The sensors are registered again on each resume while permissions are held.
            UserManager.getInstance().registerSensors(this);
        }
        // Refresh the user session when the exit-login flag is set
        boolean isExit = (boolean) AppUtils.getPreference(StepApplication.getInstance(), "IS_ALREADY_EXIT_LOGIN", false);
        if (isExit) {
            // When the exit-login flag is set, refreshSession is called on each resume.
            UserManager.getInstance().refreshSession();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void selectTab(final int tabIndex) {
        // Indices 0 to 3 highlight the home, third, second and fourth buttons for 0, 1, 2 and 3.
        // Each button uses one drawable when selected and another when not. Any other index leaves
        // all four unchanged.
        if (tabIndex == 0) {
            styleTabButton(2131623990, homeButton, true);
            styleTabButton(2131623937, secondTabButton, false);
            styleTabButton(2131624098, thirdTabButton, false);
            styleTabButton(2131624060, fourthTabButton, false);
        } else if (tabIndex == 2) {
            styleTabButton(2131623991, homeButton, false);
            styleTabButton(2131623936, secondTabButton, true);
            styleTabButton(2131624098, thirdTabButton, false);
            styleTabButton(2131624060, fourthTabButton, false);
        } else if (tabIndex == 1) {
            styleTabButton(2131623991, homeButton, false);
            styleTabButton(2131623937, secondTabButton, false);
            styleTabButton(2131624097, thirdTabButton, true);
            styleTabButton(2131624060, fourthTabButton, false);
        } else if (tabIndex == 3) {
            styleTabButton(2131623991, homeButton, false);
            styleTabButton(2131623937, secondTabButton, false);
            styleTabButton(2131624098, thirdTabButton, false);
            styleTabButton(2131624059, fourthTabButton, true);
        }
    }

    public final void styleTabButton(int drawableResId, Button button, boolean isSelected) {
        // A missing drawable returns early and leaves the button's icon, colour and state as they
        // were.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableResId, getTheme());
        if (drawable == null) {
            return;
        }
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // users of the same resource.
        Drawable tinted = drawable.mutate();
        // The bounds must be set because setCompoundDrawables draws with the drawable's existing
        // bounds.
        tinted.setBounds(0, 0, tinted.getMinimumWidth(), tinted.getMinimumHeight());
        if (isSelected) {
            // A selected secondTabButton is tinted #EF4444, any other selected button #0F766E, and
            // every unselected one #667085. The text colour below follows the same rule.
            if (button == this.secondTabButton) {
                DrawableCompat.setTint(tinted, StepUtils.parseColor("#EF4444"));
            } else {
                DrawableCompat.setTint(tinted, StepUtils.parseColor("#0F766E"));
            }
        } else {
            DrawableCompat.setTint(tinted, StepUtils.parseColor("#667085"));
        }
        button.setCompoundDrawables(null, tinted, null, null);
        button.setSelected(isSelected);
        button.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        // Unselected buttons are drawn at 0.92 alpha and normal weight; the selected one is at
        // full alpha and bold.
        button.setAlpha(isSelected ? 1.0f : 0.92f);
        if (isSelected) {
            if (button == this.secondTabButton) {
                button.setTextColor(StepUtils.parseColor("#EF4444"));
            } else {
                button.setTextColor(StepUtils.parseColor("#0F766E"));
            }
        } else {
            button.setTextColor(StepUtils.parseColor("#667085"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister listener to prevent memory leaks
        UserManager.getInstance().removeListener(syncListener);
        // Clean up Android Handler to prevent memory leaks
        if (adDateHandler != null) {
            // Passing null removes every pending message and callback on adDateHandler.
            adDateHandler.removeCallbacksAndMessages(null);
        }
    }

    // Picks the interaction ad slot from the stored ad date and loads the ad
    public final Handler adDateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is read as a date string, or "error". A missing saved date stores dateStr
            // and uses slot 1, as do the same date and "error". Any other date uses slot 2 without
            // overwriting the saved one, e.g. saved "A" and obj "B".
            String dateStr = (String) msg.obj;
            String savedDate = (String) AppUtils.getPreference(StepApplication.getInstance(), "ad_time_date", "");
            // The channel only affects a log line below.
            String channel = AppUtils.getChannel(NewVerActivity.this);
            
            String adId = "YOUR_AD_SLOT_ID_1";
            if (TextUtils.isEmpty(savedDate)) {
                if (channel.equals("honor")) {
                    StepUtils.logStepInfo("start get first time for ohonr:");
                }
                AppUtils.putValue(StepApplication.getInstance(), "ad_time_date", dateStr);
                StepUtils.logStepInfo("start get first time:");
            } else if (savedDate.equals(dateStr)) {
                StepUtils.logStepInfo("start get same day:");
            } else if ("error".equals(dateStr)) {
                StepUtils.logStepInfo("start get time error:");
            } else {
                adId = "YOUR_AD_SLOT_ID_2";
            }
            
            // Every branch ends by loading an ad with the chosen slot.
            loadInteractionAd(adId);
        }
    };
}

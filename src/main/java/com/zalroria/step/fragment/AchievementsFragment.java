/*
 * Builds a coin and task screen: the balance, a sorted task list, a video claim card with a 14-day
 * reward strip, and a sign-in dialog with a 5-day calendar. refreshData shows what the UserManager
 * singleton already holds and, for a logged-in user, asks it to load sign records and tasks. Those
 * results come back through dataCallback, which initView registers and onDestroyView removes. A
 * task click goes through handleTaskClick, which may show a full-screen video ad and park the task
 * in pendingVideoTask before openAdForTask starts AdActivity. videoTask, signRecords and the
 * signing flag are shared by all of these paths.
 */
package com.zalroria.step.fragment;

import account.CoinRecordListener;
import account.UserManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.fullscreen.FullScreenAd;
import app.fragment.listeners.AchievementsActionListener;
import app.fragment.listeners.AchievementsClickListener;
import app.fragment.listeners.AchievementsObserver;
import app.fragment.listeners.AchievementsSignCallback;
import app.health.AppUtils;
import app.tools.TtTools;

import com.zalroria.step.AdActivity;
import com.zalroria.step.LuckRewardActivity;
import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.SignRecord;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.newver.activity.AchievementsActivity;
import com.zalroria.step.newver.viewmodel.AchievementViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every view field starts null and is filled in initView, so each update method checks its views
 * for null and does nothing before the view exists or after onDestroyView.
 */
public class AchievementsFragment extends BaseFragment {

    public static final int INITIAL_INDEX = 0;

    public TextView coinInfoView;
    public TextView todayInfoView;
    public TextView coinDetailView;
    public RecyclerView taskList;
    public TextView balanceText;
    public TextView balanceYuanText;
    public Button signInButton;

    public View detailContainerView;
    public Button claimButton;
    public TextView tipText;
    public TextView dialogMessageText;
    public TextView dialogHintText;
    public LinearLayout weekRewardLayout;
    public LinearLayout weekSignLayout;
    public Dialog signDialog;
    public Button dialogSignButton;
    public TextView continueSignText;
    /**
     * Holds the last sign records delivered, plus today's record added locally after a sign. null
     * means none are known yet, and hasSignedToday treats that as not signed.
     */
    public List<SignRecord> signRecords = null;

    public FullScreenAd rewardAd;
    public FullScreenAd videoAd;
    public FullScreenAd interstitialAd;
    public TaskModel videoTask;
    /**
     * The task the user clicked while the video ad was shown. It is later opened either by the
     * ad's onStart callback or by onTasksLoaded once the reloaded video task is claimable.
     */
    public TaskModel pendingVideoTask;
    public TaskModel pendingInterstitialTask;
    public boolean adFlag = false;
    public boolean interstitialPending = false;
    /**
     * Set by the video ad's onResume callback and checked in its onStart callback. This flag is
     * what lets onStart open a task, and handleTaskClick clears it just before showing the ad.
     */
    public boolean videoPending = false;

    public TaskCenterTaskAdapter taskAdapter;
    public AchievementViewModel viewModel;

    /**
     * Blocks repeated sign taps while a claim request is pending. It is cleared by every sign
     * callback, each time the dialog opens, and in onResume, so a lost reply cannot lock the
     * button for good.
     */
    public boolean signing = false;

    /**
     * Receives every result that UserManager delivers to this screen. It stays registered from
     * initView until onDestroyView.
     */
    public final CoinRecordListener dataCallback = new CoinRecordListener() {

        @Override
        public void onTasksLoaded(List<TaskModel> models) {
            AchievementsFragment.this.onTasksLoaded(models);
        }

        // A null user is ignored, so the last shown balance stays on screen.
        @Override
        public void onUserUpdated(int code, User user) {
            if (user == null) {
                return;
            }
            if (balanceText != null) {
                // %,d inserts the locale's grouping separator, so a balance of 1234567 shows as
                // 1,234,567 in an English locale.
                balanceText.setText(String.format(Locale.getDefault(), "%,d", (int) user.getBalance()));
            }
            if (balanceYuanText != null) {
                balanceYuanText.setText(UserManager.formatYuan(user.getBalance()) + "元");
            }
            if (continueSignText != null) {
                continueSignText.setText("已经连续签到 " + user.getContinueSign() + " 天");
            }
        }

        // New records replace the local list and clear the pending-sign flag. The main button, the
        // calendar and the open dialog are then redrawn from them.
        @Override
        public void onSignRecords(List<SignRecord> signRecords) {
            AchievementsFragment.this.signRecords = signRecords;
            AchievementsFragment.this.signing = false;
            updateSignButton();
            renderSignCalendar();
            updateDialogState(hasSignedToday(signRecords));
        }

        // Updates the screen at once from local guesses, then asks the server for the real records
        // and user. Those answers come back through onSignRecords and onUserUpdated and overwrite
        // the guesses.
        @Override
        public void onSignSuccess() {
            if (getActivity() == null) return;

            signing = false;

            Toast.makeText(getActivity(), R.string.successful_signin, Toast.LENGTH_SHORT).show();
            User user = UserManager.getInstance().currentUser;

            // This is a local increment only. For example, 4 becomes 5 so the calendar moves
            // forward before the server's user arrives.
            if (user != null) {
                // 更新连续签到天数
                user.setContinueSign(user.getContinueSign() + 1);
            }

            if (signRecords == null) {
                signRecords = new ArrayList<>();
            }
            String signDay = DateFormat
                    .format("yyyy-MM-dd", Calendar.getInstance().getTime())
                    .toString();
            // Today's record is added only if none exists for the same day, so repeated
            // callbacks never add duplicates.
            boolean exists = false;
            for (SignRecord r : signRecords) {
                if (r.getDate() != null) {
                    String rDay = DateFormat
                            .format("yyyy-MM-dd", r.getDate())
                            .toString();
                    if (signDay.equals(rDay)) {
                        exists = true;
                        break;
                    }
                }
            }

            if (!exists) {
                SignRecord record = new SignRecord();
                record.setDate(Calendar.getInstance().getTime());
                signRecords.add(record);
            }

            if (continueSignText != null && user != null) {
                continueSignText.setText("已经连续签到 " + user.getContinueSign() + " 天");
            }

            // 更新 UI
            updateSignButton();

            // 刷新日历
            renderSignCalendar();

            // 同步弹窗文案
            updateDialogState(true);

            // These loads run after the local update, so the screen shows the signed state even if
            // the requests fail or are slow.
            UserManager.getInstance().loadSignRecords(getActivity(), false);

            UserManager.getInstance().loadUserInfo(getActivity());
        }

        // Treats the server's answer as a signed day. If the user's streak is still 0 it is raised
        // to 1. The calendar then draws day 1 as signed and the next cell as the current one,
        // labelled "明天".
        @Override
        public void onAlreadySigned() {
            if (getActivity() == null) return;

            signing = false;

            // 提示今日已签到
            Toast.makeText(getActivity(), "今日已签到", Toast.LENGTH_SHORT).show();

            User user = UserManager.getInstance().currentUser;
            // The streak is only raised from 0. Any value above 0 is left for the server's user
            // update to set.
            if (user != null && user.getContinueSign() == 0) {
                user.setContinueSign(1);
            }

            if (signRecords == null) {
                signRecords = new ArrayList<>();
            }
            String today = DateFormat
                    .format("yyyy-MM-dd", Calendar.getInstance().getTime())
                    .toString();
            boolean exists = false;
            for (SignRecord r : signRecords) {
                if (r.getDate() != null) {
                    String rDay = DateFormat
                            .format("yyyy-MM-dd", r.getDate())
                            .toString();
                    if (today.equals(rDay)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                SignRecord record = new SignRecord();
                record.setDate(Calendar.getInstance().getTime());
                signRecords.add(record);
            }

            if (continueSignText != null && user != null) {
                continueSignText.setText("已经连续签到 " + user.getContinueSign() + " 天");
            }

            updateSignButton();
            renderSignCalendar();
            updateDialogState(true);

            UserManager.getInstance().loadSignRecords(getActivity(), false);

            UserManager.getInstance().loadUserInfo(getActivity());
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_achievements, container, false);
    }

    /**
     * The order of steps matters. Views are looked up first, then the adapter and the UserManager
     * listener are set, ads start loading, the ViewModel is observed, and refreshData runs last so
     * every view it touches already exists.
     */
    @Override
    public void initView(View rootView) {

        View statusBarSpace = rootView.findViewById(R.id.status_bar_space);
        if (statusBarSpace != null && getActivity() != null) {
            statusBarSpace.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        coinInfoView = rootView.findViewById(R.id.coinInfoView);
        todayInfoView = rootView.findViewById(R.id.todayInfoView);

        balanceText = rootView.findViewById(R.id.tv_user_integral);
        balanceYuanText = rootView.findViewById(R.id.tv_user_yuan);
        signInButton = rootView.findViewById(R.id.sign_button);

        taskList = rootView.findViewById(R.id.task_list);
        if (taskList != null) {
            taskList.setLayoutManager(new LinearLayoutManager(getContext()));
            taskList.setNestedScrollingEnabled(false);
            // Each row click on the adapter goes to the static handleTaskClick together with this
            // fragment.
            taskAdapter = new TaskCenterTaskAdapter();
            taskAdapter.actionListener = task -> handleTaskClick(AchievementsFragment.this, task);
            taskList.setAdapter(taskAdapter);
        }

        coinDetailView = rootView.findViewById(R.id.coin_detail_view);

        detailContainerView = rootView.findViewById(R.id.detail_container);
        tipText = rootView.findViewById(R.id.tip_text);
        claimButton = rootView.findViewById(R.id.claim_button);
        weekRewardLayout = rootView.findViewById(R.id.week_reward_layout);

        videoTask = null;
        // The listener is registered before refreshData starts any loads, so their results cannot
        // arrive unheard.
        UserManager.getInstance().addListener(dataCallback);

        if (coinDetailView != null) {
            coinDetailView.setOnClickListener(new AchievementsClickListener(this, 0));
        }

        if (signInButton != null) {
            signInButton.setOnClickListener(v -> showSignDialog());
        }

        if (detailContainerView != null) {
            detailContainerView.setOnClickListener(v -> openAchievements());
        }

        if (claimButton != null) {
            claimButton.setOnClickListener(v -> openAchievements());
        }

        // These three views are used without null checks, so the layout must contain them.
        rootView.findViewById(R.id.wallet_view).setOnClickListener(new AchievementsActionListener(this, 0));
        rootView.findViewById(R.id.video_task_view).setOnClickListener(new AchievementsActionListener(this, 2));
        rootView.findViewById(R.id.luck_reward_entry).setOnClickListener(v -> startActivity(new Intent(getActivity(), LuckRewardActivity.class)));

    // The reward ad is created only while an activity is attached. Otherwise rewardAd stays null.
    if (getActivity() != null) {
            rewardAd = new FullScreenAd();
            rewardAd.setup("YOUR_AD_SLOT_ID_1", 0, 0);
            rewardAd.load(getActivity(), new AchievementsSignCallback(this));
        }
        loadInterstitialAd();
        loadVideoAd();

        // The observer is bound to the view lifecycle, so it stops delivering when the view is
        // destroyed, even if the fragment itself stays alive.
        viewModel = new ViewModelProvider(this).get(AchievementViewModel.class);
        viewModel.achievementsView.observe(getViewLifecycleOwner(), new AchievementsObserver(this, 0));

        // 数据加载触发
        refreshData();
        updateClaimButton();
    }

    /**
     * Shows the cached balance, or clears the whole screen through resetState when there is no
     * current user. It then shows the cached task list, or the default list when the cache is
     * empty, and refreshes both buttons.
     */
    public void refreshData() {
        User user = UserManager.getInstance().currentUser;
        if (user != null) {
            if (balanceText != null) {
                balanceText.setText(String.format(Locale.getDefault(), "%,d", (int) user.getBalance()));
            }
            if (balanceYuanText != null) {
                balanceYuanText.setText(UserManager.formatYuan(user.getBalance()) + "元");
            }
        } else {
            resetState();
        }

        if (viewModel != null) {
            viewModel.loadAchievements();
        }

        // The cached list is copied before use. Any Throwable from building or submitting it is
        // dropped, so the loads and button updates below still run.
        try {
            ArrayList<TaskModel> taskModels = new ArrayList<>(UserManager.getInstance().taskList);
            if (!taskModels.isEmpty()) {
                submitTaskList(taskModels);
            } else {
                submitTaskList(buildDefaultTasks());
            }
        } catch (Throwable ignored) {
        }

        Context ctx = getContext();
        if (ctx != null) {
            // Server loads run only for a logged-in user. Their results arrive later through
            // dataCallback. The user itself is loaded in onResume: the host calls this method on
            // every user update, and a user load here would answer with another update.
            if (!UserManager.getInstance().isGuest()) {
                UserManager.getInstance().loadSignRecords(ctx, false);
                UserManager.getInstance().loadTasks(ctx);
            }
        }

        updateSignButton();
        updateClaimButton();
    }

    /**
     * Puts every part of the screen back to its empty state: no records, no video task, a zero
     * balance and no tasks. The claim card then shows its loading placeholder and the calendar
     * shows day 1 as the current day.
     */
    public void resetState() {
        signRecords = null;
        videoTask = null;
        if (balanceText != null) {
            balanceText.setText("0");
        }
        if (balanceYuanText != null) {
            balanceYuanText.setText("0元");
        }
        submitTaskList(Collections.emptyList());
        updateSignButton();
        updateClaimButton();
        renderSignCalendar();
        updateDialogState(false);
    }

    /**
     * Each call creates a fresh FullScreenAd and replaces the field. The previous ad object is
     * simply dropped.
     */
    public void loadInterstitialAd() {

        if (getActivity() == null) return;

        interstitialAd = new FullScreenAd();
        interstitialAd.setup("YOUR_AD_SLOT_ID_2", 0, 0);

        // The pending flag set in onResume is what allows onStart to open pendingInterstitialTask.
        // If onStart comes without it, only the next ad is loaded.
        interstitialAd.load(getActivity(), new TtTools() {
            @Override
            public void onResume() {
                interstitialPending = true;
            }

            @Override
            public void onStart() {
                // The next ad is requested before the pending task is handled, so a new ad is
                // loading while AdActivity opens.
                loadInterstitialAd();

                if (interstitialPending && pendingInterstitialTask != null && getActivity() != null) {
                    interstitialPending = false;
                    openAdForTask(pendingInterstitialTask);
                } else {
                    interstitialPending = false;
                }
            }
        });
    }

    /**
     * Does nothing when the application's enabled flag is off. In that case videoAd keeps its
     * previous value, which may be null, and handleTaskClick opens tasks directly.
     */
    public void loadVideoAd() {
        if (getActivity() == null) return;
        if (StepApplication.getInstance().enabled) {
            videoAd = new FullScreenAd();
            videoAd.setup("YOUR_AD_SLOT_ID_3", 0, 3);
            videoAd.load(getActivity(), new TtTools() {

                // Besides marking the ad as pending, this reloads the task list. The reload lets
                // onTasksLoaded check whether the video task became claimable.
                @Override
                public void onResume() {
                    videoPending = true;
                    if (getActivity() != null) {
                        UserManager.getInstance().loadTasks(getActivity());
                    }
                }

                // If onResume came first, this opens the clicked task or, when none was stored,
                // the current video task. If neither exists it reloads tasks. In every case the
                // flag is reset and a new video ad is requested.
                @Override
                public void onStart() {
                    if (videoPending && getActivity() != null) {
                        // pendingVideoTask is cleared here, so onTasksLoaded will not open the
                        // same task a second time afterwards.
                        TaskModel taskToOpen = pendingVideoTask != null ? pendingVideoTask : videoTask;
                        pendingVideoTask = null;

                        if (taskToOpen != null) {
                            openAdForTask(taskToOpen);
                        } else {
                            UserManager.getInstance().loadTasks(getActivity());
                        }
                    }

                    videoPending = false;
                    // 重新加载下一条广告
                    loadVideoAd();
                }
            });
        }
    }

    /**
     * Checks are made in this order. If the video task is claimable, the clicked task opens at
     * once. If the video task is already claimed, a toast is shown and nothing opens, for any task
     * clicked. Otherwise, with ads enabled and a video ad loaded, the ad is shown first. In all
     * other cases the task opens directly.
     */
    public static void handleTaskClick(AchievementsFragment fragment, TaskModel task) {
        if (fragment.getActivity() == null || task == null) return;

        // When videoTask is null or has any other state, the ad checks below decide what happens.
        if (fragment.videoTask != null) {
            if (fragment.videoTask.getState() == 0) {
                fragment.openAdForTask(task);
                return;
            }
            if (fragment.videoTask.getState() == 1) {
                Toast.makeText(
                        fragment.getActivity(),
                        fragment.getResources().getString(R.string.already_redeemed),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
        }

        // When the application's enabled flag is off, no video ad is shown and the task opens
        // directly.
        boolean enabled = StepApplication.getInstance().enabled;
        if (!enabled) {
            fragment.openAdForTask(task);
            return;
        }

        // The task is saved before the ad shows, and videoPending is cleared so that only this
        // ad's own onResume can arm the onStart path.
        if (fragment.videoAd != null && fragment.videoAd.loaded) {
            fragment.pendingVideoTask = task;
            fragment.videoPending = false;
            fragment.videoAd.show(fragment.getActivity());

            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getResources().getString(R.string.watch_advertisement_completely),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            fragment.openAdForTask(task);
        }
    }

    /**
     * Starts AdActivity and passes the task's id, name and amount as extras. The activity gets
     * nothing when no activity is attached or the task is null.
     */
    public void openAdForTask(TaskModel task) {
        if (getActivity() == null || task == null) return;

        Intent intent = new Intent(getActivity(), AdActivity.class);
        intent.putExtra("AD_TYPE", "TASK_COIN");

        int taskId = task.getTaskId();

        // 记录类任务（101-106）统一按任务 3 打开
        switch (taskId) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                taskId = 3;
                break;
            default:
                break;
        }

        // For example, task 104 is sent as id 3 but keeps its own name and amount in the other
        // extras.
        intent.putExtra("ad_task_id", taskId);
        intent.putExtra("ad_task_title", task.getTaskName());
        intent.putExtra("ad_task_coin", task.getAmount());
        startActivity(intent);
    }

    /**
     * This is the fallback list used when the server gives no tasks, and the base that
     * onTasksLoaded merges with the server list. Every entry has state 2 and type 0, and only task
     * 1 carries an amount, 120.
     */
    public List<TaskModel> buildDefaultTasks() {
        ArrayList<TaskModel> list = new ArrayList<>();
        list.add(createTask(1, "首次登录", "完成首次登录可领取", 120));
        list.add(createTask(2, "同步步数赚金币", "同步后可领取奖励", 0));
        list.add(createTask(4, "月度步数目标", "完成月度目标可领取", 0));
        list.add(createTask(23, "每日步数 1500", "完成当日步数目标可领取", 0));
        list.add(createTask(24, "每日步数 3000", "完成当日步数目标可领取", 0));
        list.add(createTask(25, "每日步数 4500", "完成当日步数目标可领取", 0));
        list.add(createTask(26, "每日步数 6000", "完成当日步数目标可领取", 0));
        list.add(createTask(3, "看指定视频得金币", "看完视频即可领取", 0));
        list.add(createTask(8, "邀请好友1人", "成功邀请后奖励到账", 0));
        list.add(createTask(9, "邀请好友2人", "成功邀请后奖励到账", 0));
        list.add(createTask(10, "邀请好友3人", "成功邀请后奖励到账", 0));
        list.add(createTask(11, "邀请好友4人", "成功邀请后奖励到账", 0));
        list.add(createTask(12, "邀请好友5人", "成功邀请后奖励到账", 0));
        list.add(createTask(13, "分享应用", "分享后可领取奖励", 0));
        list.add(createTask(14, "首次签到", "完成签到可领取奖励", 0));
        list.add(createTask(15, "连续签到", "连续签到达标可领取", 0));
        list.add(createTask(16, "连续签到进阶", "连续签到达标可领取", 0));
        list.add(createTask(17, "累计金币目标1", "累计金币达到目标可领取", 0));
        list.add(createTask(18, "累计金币目标2", "累计金币达到目标可领取", 0));
        list.add(createTask(19, "累计金币目标3", "累计金币达到目标可领取", 0));
        list.add(createTask(20, "填写邀请码", "填写邀请码可领取奖励", 0));
        list.add(createTask(21, "去提现任务", "首次提现可得额外奖励", 0));
        list.add(createTask(22, "幸运转盘", "转盘达成后可领取奖励", 0));
        list.add(createTask(101, "记录睡眠", "完成记录后，可解锁视频奖励", 0));
        list.add(createTask(102, "记录饮水", "完成记录后，可解锁视频奖励", 0));
        list.add(createTask(103, "记录热量", "完成记录后，可解锁视频奖励", 0));
        list.add(createTask(104, "记录心情", "完成记录后，可解锁视频奖励", 0));
        list.add(createTask(105, "记录体重", "完成记录后，可解锁视频奖励", 0));
        list.add(createTask(106, "记录运动", "完成记录后，可解锁视频奖励", 0));
        return list;
    }

    /**
     * Builds a local task in state 2. That state is neither claimable (0) nor claimed (1), so the
     * claim card treats it as a watch-video state and collectTasks still picks it.
     */
    public TaskModel createTask(int taskId, String title, String des, int amount) {
        TaskModel task = new TaskModel();
        task.setTaskId(taskId);
        task.setTaskName(title);
        task.setDes(des);
        task.setAmount(amount);
        task.setState(2);
        task.setType(0);
        return task;
    }

    /**
     * Finds task 3 as the video task, merges the server list with the defaults, and shows the
     * result. A click that was waiting for this reload is then resolved.
     */
    public void onTasksLoaded(List<TaskModel> models) {
        videoTask = null;
        if (models != null) {
            for (TaskModel task : models) {
                if (task.getTaskId() == 3) {
                    videoTask = task;
                    break;
                }
            }
        }

        // A null or empty server list falls back to the defaults and skips the pending-click check
        // below.
        if (models == null || models.isEmpty()) {
            submitTaskList(buildDefaultTasks());
            updateClaimButton();
            return;
        }

        // The default record tasks 101 to 106 take the video task's amount when it is above 0. For
        // example, a server amount of 30 shows as 30 on all six, while 0 leaves them at 0.
        List<TaskModel> defaultTasks = buildDefaultTasks();
        if (videoTask != null) {
            int videoAmount = videoTask.getAmount();
            if (videoAmount > 0) {
                for (TaskModel t : defaultTasks) {
                    if (isVideoTask(t.getTaskId())) {
                        t.setAmount(videoAmount);
                    }
                }
            }
        }

        // Server tasks with ids 1 to 26 are kept in server order, and then each default whose id
        // is still missing is added. For example, a server list of 1, 3 and 27 gives 1 and 3 from
        // the server, then every default except 1 and 3. Task 27 is dropped.
        ArrayList<TaskModel> merged = new ArrayList<>();
        ArrayList<Integer> existingIds = new ArrayList<>();
        for (TaskModel task : models) {
            if (task.getTaskId() >= 1 && task.getTaskId() <= 26) {
                merged.add(task);
                existingIds.add(task.getTaskId());
            }
        }
        // Because server tasks outside 1 to 26 are never kept, the default tasks 101 to 106 always
        // appear here.
        for (TaskModel task : defaultTasks) {
            if (!existingIds.contains(task.getTaskId())) {
                merged.add(task);
            }
        }

        submitTaskList(merged);
        updateClaimButton();

        // At this point videoTask has already been reset by submitTaskList to the task with id 3
        // in the merged list, whether that task came from the server or from the defaults.
        if (getActivity() == null || pendingVideoTask == null) {
            return;
        }

        // In state 0 the parked click opens. In state 1 it is dropped with a toast. In any other
        // state, such as state 2 from the defaults, it stays parked for a later reload or the
        // video ad's onStart callback.
        if (videoTask != null) {
            if (videoTask.getState() == 0) {
                TaskModel taskToOpen = pendingVideoTask;
                pendingVideoTask = null;
                openAdForTask(taskToOpen);
            } else if (videoTask.getState() == 1) {
                pendingVideoTask = null;
                Toast.makeText(
                        getActivity(),
                        getResources().getString(R.string.already_redeemed),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    /**
     * Matches exactly the ids that openAdForTask maps to task 3.
     */
    public boolean isVideoTask(int taskId) {
        return taskId == 101
                || taskId == 102
                || taskId == 103
                || taskId == 104
                || taskId == 105
                || taskId == 106;
    }

    /**
     * Sorts, filters and shows the given tasks. An empty or null input, or an input whose groups
     * and other tasks are all filtered out, shows an empty list.
     */
    public void submitTaskList(List<TaskModel> tasks) {

        // Before initView, or after onDestroyView clears taskAdapter, this method does nothing at
        // all, including the videoTask update below.
        if (taskAdapter == null || getActivity() == null) return;

        List<TaskModel> displayList = Collections.emptyList();

        if (tasks != null && !tasks.isEmpty()) {

            ArrayList<TaskModel> sortedList = new ArrayList<>();

            if (!tasks.isEmpty()) {
                // The four grouped series come first, in this order: daily step goals, invites,
                // coin goals and continuous sign-in. collectTasks decides which members of each
                // group appear.
                collectTasks(tasks, sortedList, new int[]{23, 24, 25, 26});
                collectTasks(tasks, sortedList, new int[]{8, 9, 10, 11, 12});
                collectTasks(tasks, sortedList, new int[]{17, 18, 19});
                collectTasks(tasks, sortedList, new int[]{15, 16});

                // 添加其他任务
                for (TaskModel task : tasks) {
                    boolean exists = false;
                    int id = task.getTaskId();

                    // Members of the four groups are skipped here even when collectTasks dropped
                    // them, so a group that is fully claimed shows no rows at all.
                    if ((id >= 23 && id <= 26) ||
                            (id >= 8 && id <= 12) ||
                            (id >= 17 && id <= 19) ||
                            (id >= 15 && id <= 16)) {
                        exists = true;
                    }
                    if (!exists) {
                        sortedList.add(task);
                    }
                }
            }

            if (sortedList.isEmpty()) {
                displayList = Collections.emptyList();
            } else {

                ArrayList<TaskModel> filtered = new ArrayList<>();
                displayList = filtered;

                // Sync-steps (2) and withdraw (21) rows are hidden once they are claimed (state
                // 1). Any task with id 3 that remains becomes the new videoTask.
                for (TaskModel task : sortedList) {

                    // 同步步数任务，state=1 时不显示
                    if (task.getTaskId() == 2 && task.getState() == 1) {
                        continue;
                    }

                    // 去提现任务，state=1 时不显示
                    if (task.getTaskId() == 21 && task.getState() == 1) {
                        continue;
                    }

                    // 看视频任务
                    if (task.getTaskId() == 3) {
                        videoTask = task;
                    }

                    filtered.add(task);
                }

            }
        }

        // The adapter always receives a new list object, never the caller's list.
        taskAdapter.submitList(new ArrayList<>(displayList));
    }

    /**
     * When any member of the group is in state 0, all of those members are added in id order.
     * Otherwise only the first member not in state 1 is added. For ids 23 to 26 with states 1, 0,
     * 0, 2, tasks 24 and 25 are added. With states 1, 1, 2, 2, only 25 is added. If all are in
     * state 1, or none are found, nothing is added.
     */
    public void collectTasks(List<TaskModel> source, List<TaskModel> target, int[] ids) {
        boolean hasIncomplete = false;

        // 先添加所有 state=0 的任务
        for (int id : ids) {
            TaskModel task = findTaskById(source, id);
            if (task != null && task.getState() == 0) {
                target.add(task);
                hasIncomplete = true;
            }
        }

        // 没有 state=0 的任务时，取第一个 state!=1 的任务
        if (!hasIncomplete) {
            for (int id : ids) {
                TaskModel task = findTaskById(source, id);
                if (task != null && task.getState() != 1) {
                    target.add(task);
                    break; // 只添加一个
                }
            }
        }
    }

    /**
     * Returns the first task with that id, or null. The search is linear over the list.
     */
    public TaskModel findTaskById(List<TaskModel> tasks, int id) {
        for (TaskModel t : tasks) {
            if (t.getTaskId() == id) return t;
        }
        return null;
    }

    /**
     * Fills the video claim card from videoTask and redraws the 14-day strip with the same amount,
     * finish count and state.
     */
    public void updateClaimButton() {
        if (tipText == null || claimButton == null) {
            return;
        }

        // With no video task known, the button is disabled and shows a loading text. The strip is
        // drawn as day 1 current, with no amount.
        if (videoTask == null) {
            tipText.setText("每5分钟看一次视频，领取金币");
            claimButton.setEnabled(false);
            claimButton.setText("加载中");
            claimButton.setBackgroundResource(R.drawable.btn_disabled_bg);
            renderWeekRewards(0, 0, 2);
            return;
        }

        // Negative amounts and finish counts are clamped to 0 before they are displayed.
        int reward = Math.max(0, videoTask.getAmount());
        int days = Math.max(0, videoTask.getFinishCount());
        int state = videoTask.getState();
        String des = videoTask.getDes();
        String rewardText = reward > 0 ? "今日可赚" + reward + "金币" : "";
        // A non-blank description is shown as it stands. Otherwise the text is built from the
        // count and the amount; for example, 2 days and 50 coins give "已打卡2天 今日可赚50金币", and with
        // amount 0 the reward part is empty.
        tipText.setText(des == null || des.trim().isEmpty() ? "已打卡" + days + "天 " + rewardText : des);
        if (state == 0) {
            claimButton.setEnabled(true);
            claimButton.setText("去领取");
            claimButton.setBackgroundResource(R.drawable.btn_primary_bg);
        } else if (state == 1) {
            claimButton.setEnabled(false);
            claimButton.setText("已领取");
            claimButton.setBackgroundResource(R.drawable.btn_disabled_bg);
        } else {
            claimButton.setText("看视频");
            claimButton.setEnabled(true);
            claimButton.setBackgroundResource(R.drawable.btn_primary_bg);
        }
        renderWeekRewards(reward, days, state);
    }

    /**
     * The opened activity starts on tab 1, as set by the default_tab extra.
     */
    public void openAchievements() {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), AchievementsActivity.class);
        intent.putExtra("default_tab", 1);
        startActivity(intent);
    }

    /**
     * Rebuilds all 14 cards on every call. Cards before finishCount are marked as claimed, the
     * card at the capped count is the current day, and the card after it is the next day. For
     * finishCount 3, cards 0 to 2 are claimed, card 3 is "今天", card 4 is "明天", and the rest are
     * locked.
     */
    public void renderWeekRewards(int taskDynamicAmount, int finishCount, int state) {
        if (weekRewardLayout == null || getContext() == null) {
            return;
        }
        weekRewardLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The cap of 13 keeps the current-day label inside the 14 cards. With finishCount 20,
        // every card is styled as claimed, and only card 13 gets the "今天" label.
        int signDays = Math.min(finishCount, 13);
        for (int i = 0; i < 14; i++) {
            View itemView = inflater.inflate(R.layout.item_week_reward, weekRewardLayout, false);
            TextView dayText = itemView.findViewById(R.id.day_text);
            TextView coinText = itemView.findViewById(R.id.coin_text);
            TextView statusText = itemView.findViewById(R.id.status_text);
            View card = itemView.findViewById(R.id.reward_card);
            // Labels are numbered from 1, so card index 5 reads "第6天".
            if (i == signDays) {
                dayText.setText("今天");
            } else if (i == signDays + 1) {
                dayText.setText("明天");
            } else {
                dayText.setText("第" + (i + 1) + "天");
            }
            int safeDynamic = Math.max(0, taskDynamicAmount);
            coinText.setText(safeDynamic > 0 ? safeDynamic + "金币" : "待到账");
            // The claimed test uses the uncapped finishCount and is checked first, so it wins over
            // the current-day and next-day styles.
            if (i < finishCount) {
                statusText.setText("已领");
                card.setBackgroundResource(R.drawable.bg_week_reward_done);
                dayText.setTextColor(0xFF9CA3AF);
                coinText.setTextColor(0xFFF43F5E);
                statusText.setTextColor(0xFFF43F5E);
            } else if (i == signDays) {
                statusText.setText(state == 0 ? "去领取" : "解锁中");
                card.setBackgroundResource(R.drawable.bg_week_reward_today);
                dayText.setTextColor(0xFFF43F5E);
                coinText.setTextColor(0xFFF43F5E);
                statusText.setTextColor(0xFFF43F5E);
            } else if (i == signDays + 1) {
                statusText.setText("明期待");
                card.setBackgroundResource(R.drawable.bg_week_reward_disabled);
                dayText.setTextColor(0xFF111827);
                coinText.setTextColor(0xFFF43F5E);
                statusText.setTextColor(0xFFF43F5E);
            } else {
                statusText.setText("未解锁");
                card.setBackgroundResource(R.drawable.bg_week_reward_disabled);
                dayText.setTextColor(0xFF6B7280);
                coinText.setTextColor(0xFF111827);
                statusText.setTextColor(0xFF9CA3AF);
            }
            weekRewardLayout.addView(itemView);
        }
    }

    /**
     * Guests are sent to the login screen and get no dialog. For a logged-in user, a new dialog is
     * built on every call and becomes the one that the callbacks update.
     */
    public void showSignDialog() {
        if (getActivity() == null) return;

        // login_type 1 is passed as an extra to MustLoginActivity.
        if (UserManager.getInstance().isGuest()) {
            Toast.makeText(getActivity(), R.string.need_log_in, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), MustLoginActivity.class);
            intent.putExtra("login_type", 1);
            startActivity(intent);
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // The view is inflated without a parent, so its size comes from the window layout set
        // below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign, null, false);
        // The dialog views are stored in fields and replaced each time the dialog opens. This lets
        // onUserUpdated and the sign callbacks update whichever dialog is current.
        continueSignText = view.findViewById(R.id.tv_sign_days);
        dialogMessageText = view.findViewById(R.id.sign_dialog_text);
        dialogSignButton = view.findViewById(R.id.btn_sign_in);
        dialogHintText = view.findViewById(R.id.sign_dialog_hint);
        weekSignLayout = view.findViewById(R.id.week_sign_layout);
        TextView closeButton = view.findViewById(R.id.btn_close);

        // The streak starts at 0 when there is no current user.
        int days = 0;
        User user = UserManager.getInstance().currentUser;
        if (user != null) {
            days = user.getContinueSign();
        }
        continueSignText.setText("已经连续签到 " + days + " 天");

        // A claim goes out only when none is pending. Its result comes back through onSignSuccess
        // or onAlreadySigned, and both clear the flag.
        if (dialogSignButton != null) {
            dialogSignButton.setOnClickListener(v -> {
                if (signing) {
                    return;
                }
                signing = true;
                UserManager.getInstance().claimSignReward(getActivity());
            });
        }
        closeButton.setOnClickListener(v -> {
            if (signDialog != null) {
                signDialog.dismiss();
            }
        });

        // The new dialog replaces the field, and the old dialog, if still shown, is not dismissed
        // here.
        signDialog = new Dialog(getActivity());
        signDialog.setContentView(view);
        signDialog.setCancelable(true);
        Window window = signDialog.getWindow();
        if (window != null) {
            // The dialog width is the screen width minus the margin on both sides. If the margin
            // comes to 72 px, a 1080 px wide screen gives a 936 px dialog.
            int margin = AppUtils.dpToPx(getActivity(), 24);
            window.setLayout(getResources().getDisplayMetrics().widthPixels - 2 * margin, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.58f);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The state updates run after show() because updateDialogState does nothing while the
        // dialog is not showing.
        signDialog.show();
        signing = false;
        renderSignCalendar();
        updateDialogState(hasSignedToday(signRecords));
    }

    /**
     * The button stays enabled in both states, so it always opens the dialog. Only its text and
     * background show whether today is signed.
     */
    public void updateSignButton() {
        if (signInButton == null) {
            return;
        }
        boolean signedToday = hasSignedToday(signRecords);
        if (signedToday) {
            signInButton.setText("今日已签");
            signInButton.setEnabled(true);
            signInButton.setBackgroundResource(R.drawable.btn_signed_bg);
            signInButton.setTextColor(0xFFFFFFFF);
        } else {
            signInButton.setText("立即签到");
            signInButton.setEnabled(true);
            signInButton.setBackgroundResource(R.drawable.btn_sign_in_bg);
            signInButton.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Changes nothing unless a dialog is currently showing. When today is signed, the dialog's
     * sign button is disabled.
     */
    public void updateDialogState(boolean signedToday) {
        if (signDialog == null || !signDialog.isShowing()) {
            return;
        }
        if (dialogMessageText != null) {
            dialogMessageText.setText(signedToday ? "今日已签到，奖励已领取" : "点击下方按钮领取今日签到奖励");
        }
        if (dialogHintText != null) {
            dialogHintText.setText(signedToday ? "明天继续来签到" : "签到后奖励到账，余额自动更新");
        }
        if (dialogSignButton != null) {
            if (signedToday) {
                dialogSignButton.setEnabled(false);
                dialogSignButton.setText("今日已签");
                dialogSignButton.setBackgroundResource(R.drawable.btn_disabled_bg);
            } else {
                dialogSignButton.setEnabled(true);
                dialogSignButton.setText("立即签到");
                dialogSignButton.setBackgroundResource(R.drawable.btn_primary_bg);
            }
        }
    }

    /**
     * 渲染签到日历
     */
    public void renderSignCalendar() {
        // Draws 5 cells starting two days before the streak count, never before day 0. Cells
        // before the streak count are signed, the cell equal to it is the current one, and later
        // cells are unsigned. With a streak of 5, the cells are days 3 to 7: "第4天" and "第5天"
        // signed, then the current cell, then "第7天" and "第8天".
        if (weekSignLayout == null || getContext() == null) {
            return;
        }
        weekSignLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        User user = UserManager.getInstance().currentUser;
        int continueDays = user != null ? user.getContinueSign() : 0;
        boolean signedToday = hasSignedToday(signRecords);
        // With a streak of 0 or 1 the window starts at day 0, so the current cell is the first or
        // second cell.
        int startDay = Math.max(0, continueDays - 2);
        for (int i = 0; i < 5; i++) {
            View itemView = inflater.inflate(R.layout.item_sign_day, weekSignLayout, false);
            View signDayCircle = itemView.findViewById(R.id.sign_day_circle);
            View leftLine = itemView.findViewById(R.id.sign_line_left);
            View rightLine = itemView.findViewById(R.id.sign_line_right);
            View signDayBottomContainer = itemView.findViewById(R.id.sign_day_bottom_container);
            TextView signDayTickedIcon = itemView.findViewById(R.id.sign_day_ticked_icon);
            ImageView signDayUntickedIcon = itemView.findViewById(R.id.sign_day_unticked_icon);
            TextView signDayText = itemView.findViewById(R.id.sign_day_text);
            TextView signDayCoinText = itemView.findViewById(R.id.sign_coin_text);
            int dayNumber = startDay + i;

            // Every cell shows a fixed amount of 120 coins, whatever the streak.
            signDayCoinText.setText(120 + "金币");
            // The current cell reads "明天" when today is signed, because a sign has already raised
            // the streak past today.
            if (dayNumber < continueDays) {
                // 已签到
                signDayTickedIcon.setVisibility(View.VISIBLE);
                if (signDayUntickedIcon != null) {
                    signDayUntickedIcon.setVisibility(View.GONE);
                }
                if (signDayCircle != null) {
                    signDayCircle.setBackgroundResource(R.drawable.bg_week_reward_done);
                }
                signDayText.setText("第" + (dayNumber + 1) + "天");
                signDayText.setTextColor(0xFF9CA3AF);
                signDayCoinText.setTextColor(0xFF9CA3AF);
                if (leftLine != null) {
                    leftLine.setBackgroundColor(0xFFF43F5E);
                }
                if (rightLine != null) {
                    rightLine.setBackgroundColor(0xFFF43F5E);
                }
                if (signDayBottomContainer != null) {
                    signDayBottomContainer.setBackgroundResource(R.drawable.bg_sign_recent_completed_label);
                }
            } else if (dayNumber == continueDays) {
                // 今日
                signDayTickedIcon.setVisibility(View.GONE);
                if (signDayUntickedIcon != null) {
                    signDayUntickedIcon.setVisibility(View.VISIBLE);
                }
                if (signDayCircle != null) {
                    signDayCircle.setBackgroundResource(R.drawable.bg_week_reward_today);
                }
                signDayText.setText(signedToday ? "明天" : "今天");
                signDayText.setTextColor(0xFFF43F5E);
                signDayCoinText.setTextColor(0xFFF43F5E);
                if (leftLine != null) {
                    leftLine.setBackgroundColor(0xFFF43F5E);
                }
                if (rightLine != null) {
                    rightLine.setBackgroundColor(0xFFE5E7EB);
                }
                if (signDayBottomContainer != null) {
                    signDayBottomContainer.setBackgroundResource(R.drawable.bg_sign_recent_completed_label);
                }
            } else {
                // 未签到
                signDayTickedIcon.setVisibility(View.GONE);
                if (signDayUntickedIcon != null) {
                    signDayUntickedIcon.setVisibility(View.VISIBLE);
                }
                if (signDayCircle != null) {
                    signDayCircle.setBackgroundResource(R.drawable.bg_week_reward_disabled);
                }
                signDayText.setText("第" + (dayNumber + 1) + "天");
                signDayText.setTextColor(0xFF6B7280);
                signDayCoinText.setTextColor(0xFF111827);
                if (leftLine != null) {
                    leftLine.setBackgroundColor(0xFFE5E7EB);
                }
                if (rightLine != null) {
                    rightLine.setBackgroundColor(0xFFE5E7EB);
                }
                if (signDayBottomContainer != null) {
                    signDayBottomContainer.setBackgroundResource(R.drawable.bg_sign_recent_not_signed_label);
                }
            }
            // The outer connecting lines are hidden, so the chain of cells ends at the first and
            // last cell.
            if (i == 0 && leftLine != null) {
                leftLine.setVisibility(View.INVISIBLE);
            }
            if (i == 4 && rightLine != null) {
                rightLine.setVisibility(View.INVISIBLE);
            }
            weekSignLayout.addView(itemView);
        }
    }

    /**
     * Dates are compared as "yyyy-MM-dd". A null list, an empty list and records with null dates
     * all give false.
     */
    public boolean hasSignedToday(List<SignRecord> records) {
        if (records == null) {
            return false;
        }
        // Both sides are formatted with the default calendar, so "today" means today in the
        // device's own time zone.
        String signDay = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
        for (SignRecord record : records) {
            if (record.getDate() != null) {
                String day = DateFormat.format("yyyy-MM-dd", record.getDate()).toString();
                if (signDay.equals(day)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every return to the screen refreshes all data, and for logged-in users it also reloads the
     * user. A sign reply lost while the screen was away cannot leave the dialog's sign button
     * locked.
     */
    @Override
    public void onResume() {
        super.onResume();
        signing = false;
        refreshData();
        if (getContext() != null && !UserManager.getInstance().isGuest()) {
            UserManager.getInstance().loadUserInfo(getContext());
        }
        updateDialogState(hasSignedToday(signRecords));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (taskAdapter != null) {
            taskAdapter.actionListener = null;
            taskAdapter = null;
        }
        taskList = null;
        // Removing the listener stops later UserManager results from reaching views that no longer
        // exist.
        UserManager.getInstance().removeListener(dataCallback);
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        // The dialog fields are cleared, so the null checks in the dialog and calendar updates
        // skip them until the dialog is opened again.
        signDialog = null;
        dialogSignButton = null;
        dialogMessageText = null;
        dialogHintText = null;
        continueSignText = null;
        weekSignLayout = null;
    }
}

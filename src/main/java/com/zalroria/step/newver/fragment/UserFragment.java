/*
 * Drives the user profile page. createView inflates the layout, and initView pads the header,
 * stores the views in fields and attaches listener objects to the menu entries. onResume reruns
 * refreshSteps and refreshUserInfo, so the page shows fresh data each time it returns to the
 * foreground. refreshUserInfo reads the current user from the UserManager singleton and renders
 * either the logged-out state or the user's profile. The headImageUrl and lastUserId fields
 * persist between these calls so that the same avatar is not reloaded and a profile reload is
 * requested once per user. refreshSteps adds today's steps to the stored counts of the previous
 * six days and derives a calorie figure from the total.
 */
package com.zalroria.step.newver.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import account.ImageLoader;
import account.UserManager;

import app.callbacks.CallbackRouter;
import app.callbacks.UiRunnable;

import app.click.handlers.ClickHandler;

import app.exercise.StepDatabaseHelper;

import app.health.AppUtils;

import app.ui.FragmentActionListener;
import app.ui.UserClickListener;

import app.log.StepUtils;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.fragment.BaseFragment;
import com.zalroria.step.newver.view.SwitchButton;

import java.util.Objects;

public class UserFragment extends BaseFragment {

    public static final int DEFAULT_INDEX;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView inviteCodeView;
    public TextView stepsView;
    public TextView calorieView;
    public TextView balanceView;
    public TextView totalEarnedView;
    public View userInfoView;
    public View bindCodeView;
    public View bindCodeContainer;
    /**
     * Avatar URL last handed to the image loader; an equal URL on a later refresh skips the load,
     * and null forces the next non-empty URL to load.
     */
    public String headImageUrl;
    /**
     * User id for which a profile reload was last requested; it is cleared when the profile is
     * complete or no user is logged in, which re-arms the request.
     */
    public String lastUserId;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_new, container, false);
    }

    @Override
    public final void initView(View root) {
        // Top padding equal to the status bar height pushes the header content down by that
        // amount.
        int statusHeight = AppUtils.getStatusBarHeight(requireActivity());
        View headerView = root.findViewById(R.id.header_container);
        headerView.setPadding(0, statusHeight, 0, 0);

        avatarView = root.findViewById(R.id.avatar);
        nicknameView = root.findViewById(R.id.nickname);
        inviteCodeView = root.findViewById(R.id.invite_code);
        stepsView = root.findViewById(R.id.steps);
        calorieView = root.findViewById(R.id.calorie);
        balanceView = root.findViewById(R.id.balance_value);
        totalEarnedView = root.findViewById(R.id.total_earned_value);

        View.OnClickListener listener = new UserClickListener(this, 0);
        root.findViewById(2131298192).setOnClickListener(listener);
        // This runs only after stepsView and calorieView are assigned, because refreshSteps
        // returns early when either is null.
        refreshSteps();

        View bindMenu = root.findViewById(R.id.menu_bind);
        bindMenu.setOnClickListener(new UserClickListener(this, 3));

        View calReportMenu = root.findViewById(R.id.menu_cal_report);
        calReportMenu.setOnClickListener(new FragmentActionListener(this, 6));

        View achievementMenu = root.findViewById(R.id.menu_achievement);
        achievementMenu.setOnClickListener(new FragmentActionListener(this, 2));

        View withdrawMenu = root.findViewById(R.id.menu_withdraw);
        withdrawMenu.setOnClickListener(new UserClickListener(this, 4));

        View taskMenu = root.findViewById(R.id.menu_task);
        // Only taskMenu, versionView, bindCodeView, the switch and the login and logout buttons
        // are null-checked, so the layout may omit them; every other view looked up here must
        // exist, or initView throws a NullPointerException.
        if (taskMenu != null) {
            taskMenu.setOnClickListener(new FragmentActionListener(this, 3));
        }

        View guideMenu = root.findViewById(R.id.menu_guide);
        guideMenu.setOnClickListener(new UserClickListener(this, 5));

        View activationCodeMenu = root.findViewById(R.id.menu_activation_code);
        activationCodeMenu.setOnClickListener(new FragmentActionListener(this, 4));

        View recordMenu = root.findViewById(R.id.menu_record);
        recordMenu.setOnClickListener(new UserClickListener(this, 6));

        View invoiceMenu = root.findViewById(R.id.menu_invoice);
        invoiceMenu.setOnClickListener(new FragmentActionListener(this, 5));

        userInfoView = root.findViewById(R.id.user_card);

        TextView versionView = root.findViewById(R.id.tv_version);
        if (versionView != null) {
            versionView.setText("V" + AppUtils.getVersionName(getActivity()));
        }

        bindCodeView = root.findViewById(R.id.menu_bind_code);
        bindCodeContainer = root.findViewById(R.id.bind_code_container);
        if (bindCodeView != null) {
            bindCodeView.setOnClickListener(new UserClickListener(this, 7));
        }

        View feedbackMenu = root.findViewById(R.id.menu_feedback);
        feedbackMenu.setOnClickListener(new FragmentActionListener(this, 0));

        View settingMenu = root.findViewById(R.id.menu_setting);
        settingMenu.setOnClickListener(new FragmentActionListener(this, 7));

        SwitchButton switchButton = root.findViewById(R.id.background_reward_switch);
        if (switchButton != null) {
            switchButton.setOnColor(getResources().getColor(R.color.red));
            switchButton.setOffColor(getResources().getColor(R.color.red));
            // post queues the runnable on the switch's UI thread queue, so it runs after initView
            // has finished.
            switchButton.post(new UiRunnable(this, switchButton, 11));
            switchButton.setOnCheckedChangeListener(new CallbackRouter(this, 9));
        }

        View userAgreementMenu = root.findViewById(R.id.menu_user_agreement);
        userAgreementMenu.setOnClickListener(new UserClickListener(this, 1));

        View privacyPolicyMenu = root.findViewById(R.id.menu_privacy_policy);
        privacyPolicyMenu.setOnClickListener(new FragmentActionListener(this, 1));

        View loginBtn = root.findViewById(R.id.btn_login);
        View logoutBtn = root.findViewById(R.id.btn_logout);
        if (loginBtn != null) {
            loginBtn.setOnClickListener(new UserClickListener(this, 2));
        }
        if (logoutBtn != null) {
            logoutBtn.setOnClickListener(new ClickHandler(loginBtn, 24));
        }
    }

    /**
     * When there is no user, it shows the logged-out state. It clears
     * headImageUrl and lastUserId so the next login reloads the avatar and may request a profile
     * refresh again.
     */
    public final void refreshUserInfo() {
        UserManager userManager = UserManager.getInstance();
        User user = userManager.currentUser;
        // A guest is treated the same as having no user, and the logged-out view is shown.
        if (user == null || userManager.isGuest()) {
            headImageUrl = null;
            lastUserId = null;

            updateInviteVisibility(null);

            if (userInfoView != null) {
                userInfoView.setVisibility(View.GONE);
            }

            if (avatarView != null) {
                avatarView.setImageResource(R.drawable.userdef);
            }

            if (nicknameView != null) {
                nicknameView.setText(getResources().getString(R.string.not_login));
            }

            if (inviteCodeView != null) {
                inviteCodeView.setText(getResources().getString(2131821229));
            }

            if (balanceView != null) {
                balanceView.setText(String.valueOf(0) + getResources().getString(R.string.currency_unit));
            }

            if (totalEarnedView != null) {
                totalEarnedView.setText("累计获得 " + 0 + getResources().getString(R.string.currency_unit));
            }

            return;
        }

        String inviteCode = userManager.getInviteCode(getContext(), user);
        String safeNickname = user.getNickname();
        String safeInviteCode = inviteCode;

        // 资料不完整时，每个用户只请求刷新一次
        if (!isEmptyText(safeNickname) && !isEmptyText(safeInviteCode)) {
            // The profile is complete, so the guard is cleared. If the same user's nickname or
            // invite code later comes back empty, a reload can be requested again.
            lastUserId = null;
        } else if (getContext() != null) {
            UserManager um = UserManager.getInstance();
            String newUserId = user.getUserId();
            // lastUserId is the once-per-user guard. A blank user id never triggers a
            // reload.
            if (!TextUtils.isEmpty(newUserId) && !newUserId.equals(lastUserId)) {
                lastUserId = newUserId;
                um.loadUserInfo(getContext());
            }
        }

        updateInviteVisibility(user);

        if (totalEarnedView != null) {
            // The (int) cast drops any fractional part, so 12.9 is shown as "累计获得 12" followed by
            // the currency unit; the balance below is truncated the same way.
            totalEarnedView.setText("累计获得 " + (int) user.getTotal_mount() + getResources().getString(R.string.currency_unit));
        }

        if (balanceView != null) {
            balanceView.setText(String.valueOf((int) user.getBalance()) + getResources().getString(R.string.currency_unit));
        }

        if (userInfoView != null) {
            userInfoView.setVisibility(View.VISIBLE);
        }

        // An empty URL shows the default drawable and clears headImageUrl, so a URL that arrives
        // later is loaded. A URL equal to the cached one does nothing, which avoids reloading the
        // image on every resume.
        if (avatarView != null && getContext() != null) {
            if (TextUtils.isEmpty(user.getHeadImg())) {
                headImageUrl = null;
                ImageLoader.loadResource(avatarView, R.drawable.userdef);
            } else if (!user.getHeadImg().equals(headImageUrl)) {
                headImageUrl = user.getHeadImg();
                ImageLoader.loadUrl(avatarView, getContext(), user.getHeadImg());
            }
        }

        if (nicknameView != null) {
            // isEmptyText treats the literal text "null" as missing, so the placeholder "获取中" is
            // shown; a real nickname is trimmed.
            nicknameView.setText(isEmptyText(safeNickname) ? "获取中" : safeNickname.trim());
        }

        if (inviteCodeView != null) {
            String displayInviteCode = isEmptyText(safeInviteCode) ? "获取中" : safeInviteCode;
            inviteCodeView.setText(getResources().getString(R.string.invite_code) + ":" + displayInviteCode);
        }
    }

    /**
     * Mirrors the logged-out branch of refreshUserInfo, but the avatar, nickname, invite code,
     * balance and total views are used without null checks. It is only safe to call after initView
     * has assigned them.
     */
    public final void resetUserView() {
        headImageUrl = null;
        lastUserId = null;

        updateInviteVisibility(null);

        if (userInfoView != null) {
            userInfoView.setVisibility(View.GONE);
        }
        avatarView.setImageResource(2131231104);
        nicknameView.setText(getResources().getString(R.string.not_login));
        inviteCodeView.setText(getResources().getString(2131821229));
        androidx.activity.result.a.t(2131823520, balanceView);
        androidx.activity.result.a.t(2131822824, totalEarnedView);
    }

    /**
     * True for null, for an empty string, or for "null" in any case after trimming; " NULL " is
     * true, but "  " is false because TextUtils.isEmpty does not trim and the trimmed "" is not
     * "null".
     */
    public final boolean isEmptyText(String val) {
        return TextUtils.isEmpty(val) || "null".equalsIgnoreCase(val.trim());
    }

    /**
     * The total is today's in-memory count plus the stored counts for the six previous days. The
     * database part is skipped, leaving history at 0, when there is no stats helper,
     * AppUtils.isDatabaseAvailable returns false, or getDatabase returns null.
     */
    public final void refreshSteps() {
        if (stepsView == null || calorieView == null) {
            return;
        }

        int todaySteps = UserManager.getInstance().todaySteps;
        int history = 0;

        if (StepApplication.getInstance().getStatsHelper() != null) {
            StepDatabaseHelper helper = StepApplication.getInstance().getStatsHelper();
            Objects.requireNonNull(helper);
            boolean hasPermission = AppUtils.isDatabaseAvailable(StepApplication.getInstance());
            if (hasPermission) {
                SQLiteDatabase db = helper.getDatabase();
                if (db != null) {
                    // 累加前六天的步数
                    String last1 = StepUtils.getDateOffsetYmd(-1);
                    String last2 = StepUtils.getDateOffsetYmd(-2);
                    String last3 = StepUtils.getDateOffsetYmd(-3);
                    String last4 = StepUtils.getDateOffsetYmd(-4);
                    String last5 = StepUtils.getDateOffsetYmd(-5);
                    String last6 = StepUtils.getDateOffsetYmd(-6);
                    // Offsets -1 to -6 leave out offset 0, so today's row is not queried and
                    // today's steps come only from todaySteps. If a date has several rows, each
                    // one is added.
                    Cursor cursor = db.rawQuery("SELECT * FROM step_per_day WHERE date = ? OR date = ? OR date = ? OR date = ? OR date = ? OR date = ?", new String[]{last1, last2, last3, last4, last5, last6});
                    while (cursor != null && cursor.moveToNext()) {
                        StepPerDayModel model = new StepPerDayModel();
                        model.readFromCursor(cursor);
                        history += model.stepCount;
                    }
                    StepUtils.logStepInfo("getStepPerDayWeek steps:" + history);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        int totalSteps = todaySteps + history;

        // The (int) cast applies before the multiplication by 14, so the figure moves in steps of
        // 14. For example, 10000 steps gives 6.0 and then 84, while 2500 steps gives 1.5,
        // truncated to 1, and then 14.
        int calories = (int) (totalSteps * 0.6f / 1000.0f) * 14;
        Context app = StepApplication.getInstance();
        stepsView.setText(String.valueOf(totalSteps) + app.getString(R.string.task_unit_steps));
        calorieView.setText(calories + app.getString(R.string.calorie_unit));
    }

    // 根据用户是否已绑定邀请码，控制绑定入口的显示
    public final void updateInviteVisibility(User user) {
        // A null user, as passed by the logged-out paths, always shows the bind entry; it and its
        // container are hidden only when the user has a non-empty inviter code.
        if (bindCodeView == null) {
            return;
        }
        boolean isBound = user != null && !TextUtils.isEmpty(user.getBeInviteCode());
        bindCodeView.setVisibility(isBound ? View.GONE : View.VISIBLE);
        if (bindCodeContainer != null) {
            bindCodeContainer.setVisibility(isBound ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The two refreshes are independent; both run on every resume, so changes made on other
        // screens appear when the user returns.
        refreshSteps();
        refreshUserInfo();
    }
}

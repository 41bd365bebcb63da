/*
 * Builds and refreshes the main step dashboard screen. initView fills the public view fields,
 * attaches click listeners that start other activities, writes progress text from today's cached
 * step count and yesterday's stored record, draws the seven-bar weight chart through
 * updateWeekChart, and subscribes three DashboardViewModel LiveData streams to observer objects
 * that hold this fragment. Later callers reuse those fields: updateStepCount and
 * updateProgressPercent redraw the step progress, bindDashboardCards shows or hides card rows by
 * MainCardManager card type and fills their values, and onResume refreshes the view model and the
 * permission prompt. initView must run before these, since viewModel, dataManager and the view
 * fields start out null.
 */
package com.zalroria.step.newver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zalroria.step.CustomTargetActivity;
import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.R;
import com.zalroria.step.ShareFirendActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.fragment.BaseFragment;
import com.zalroria.step.models.ProfessionalWeightRecord;
import com.zalroria.step.newver.activity.EditMainCardActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.viewmodel.DashboardViewModel;
import com.zalroria.step.view.CMProgressView;

import account.UserManager;
import app.log.StepUtils;
import app.exercise.HealthDatabaseHelper;
import app.exercise.StepDatabaseHelper;
import app.exercise.WeightRecordDao;
import app.maincard.MainCardManager;
import permission.PermissionChecker;
import app.ui.CardActionListener;
import app.ui.CardListObserver;
import app.ui.DashboardClickListener;
import app.ui.DashboardDataObserver;
import app.ui.DashboardDelayedTask;
import app.health.AppUtils;
import app.health.UserPrefs;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 主界面Fragment - 包含当前步数显示、历史数据、进度等功能
 */
public class MainFragment extends BaseFragment {

    public static final int INVALID_VALUE = 0;
    /**
     * Shared MainCardManager instance fetched in initView; its initialized flag is set to true
     * both in initView and in onResume, just before viewModel.refresh().
     */
    public MainCardManager dataManager;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation; it
     * is null until initView runs, which is why updateStepCount, onActivityResult and onResume
     * test it first.
     */
    public DashboardViewModel viewModel;

    // 睡眠卡片控件
    public TextView sleepText;
    /**
     * Every card view field here is looked up by id in initView and stays null if the layout lacks
     * that id.
     */
    public TextView sleepValueText;

    // 心率卡片控件
    public ProgressBar heartRateBar;
    public TextView heartRateText;

    // 走路卡片控件
    public TextView distanceText;
    public TextView distanceValueText;
    public ProgressBar caloriesBar;
    public TextView caloriesText;

    // 强度训练卡片控件
    public TextView activeMinutesText;
    public TextView activeMinutesValueText;
    public ProgressBar standingBar;
    public TextView standingText;

    // 进度显示控件
    public TextView percentText;
    /**
     * Read by updateStepCount and updateProgressPercent, which return early while it is null, so
     * calls made before initView change nothing on screen.
     */
    public TextView stepCountText;
    public TextView targetButton;
    /**
     * Its maximum is reset to the current step target on each updateStepCount call, before the
     * progress value is set.
     */
    public CMProgressView progressView;
    /**
     * 每日目标提示文本
     */
    public TextView goalLabelText;
    /**
     * 滚动提示文本
     */
    public TextView marqueeText;

    // 周体重图表控件
    public LinearLayout weekChartLayout;

    // 选择权限提醒
    public View reminderView;
    /**
     * Filled and given a click listener by showPermissionTip, which does nothing while this is
     * null.
     */
    public TextView permissionTipView;

    /**
     * 初始化控件、点击事件和初始数据显示
     */
    @Override
    public final void initView(View view) {
        // The view model is obtained first because the marquee click handler and the LiveData
        // observers below both use it.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        dataManager = MainCardManager.getInstance(getContext());
        // The flag is set on the shared singleton, so other holders of the same MainCardManager
        // see the change.
        dataManager.initialized = true;
        // 设置状态栏高度
        int statusBarHeight = AppUtils.getStatusBarHeight(requireActivity());
        View llTitle = view.findViewById(R.id.ll_title);
        // Pads the title row's top by the status bar height so its content is not drawn under the
        // status bar.
        llTitle.setPadding(0, statusBarHeight, 0, 0);
        View btnSettings = view.findViewById(R.id.btn_settings);

        // 设置点击事件
        view.findViewById(R.id.tv_target).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CustomTargetActivity.class);
            startActivity(intent);
        });

        // bindDashboardCards later calls setOnClickListener on btn_settings again, and a View
        // keeps only one click listener, so this one is replaced once the cards are bound.
        btnSettings.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EditMainCardActivity.class);
            startActivity(intent);
        });

        view.findViewById(R.id.btn_health_dashboard).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HealthDashboardActivity.class);
            startActivity(intent);
        });

        // 绑定卡片标题点击事件
        View btnTrainingAction = view.findViewById(R.id.row_weight_title);
        // Both title rows are optional in the layout, so each listener is attached only when
        // findViewById finds the view.
        if (btnTrainingAction != null) {
            btnTrainingAction.setOnClickListener(new DashboardClickListener(this, 1));
        }

        View btnNutritionAction = view.findViewById(R.id.row_activity_title);
        if (btnNutritionAction != null) {
            // bindDashboardCards later replaces this listener on row_activity_title with one built
            // with 6.
            btnNutritionAction.setOnClickListener(new CardActionListener(this, 0));
        }

        // 初始化权限提示（如果已有权限，移除权限提示）
        if (PermissionChecker.hasPermission(getActivity())) {
            View layoutTips = view.findViewById(R.id.layout_req_permission);
            if (layoutTips != null) {
                layoutTips.setVisibility(View.GONE);
            }
            showPermissionTip();
        }

        // 进度显示控件初始化
        if (getActivity() != null) {

            TextView tvProgressTitle = view.findViewById(R.id.tv_progress_title);
            TextView tvProgressContent = view.findViewById(R.id.tv_progress_content);
            TextView tvTrainingContent = view.findViewById(R.id.tv_training_content);

            // All three text views must exist; if any is missing, the whole progress and calorie
            // block is skipped.
            if (tvProgressTitle != null && tvProgressContent != null && tvTrainingContent != null) {

                StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();

                // Today's steps come from the in-memory UserManager value, while yesterday's steps
                // below come from the step database.
                int todaySteps = UserManager.getInstance().todaySteps;
                int target = 5000;
                try {
                    User u = UserManager.getInstance().currentUser;
                    // The target stays 5000 unless a current user exists with a positive target;
                    // any exception from the lookup also falls back to 5000. updateStepCount uses
                    // the same rule.
                    if (u != null && u.getStepTarget() > 0) target = u.getStepTarget();
                } catch (Exception ignored) {}

                // 使用实际数据计算完成进度
                if (todaySteps >= target) {
                    tvProgressTitle.setText("今日已达成步数目标");
                } else {
                    double percent = (double) todaySteps * 100 / (double) target;
                    tvProgressTitle.setText(String.format(java.util.Locale.getDefault(), "今日已走 %d 步，完成 %.0f%%", todaySteps, percent));
                }

                // 计算热量消耗变化
                int yesterdaySteps = 0;
                // A missing record for yesterday counts as 0 steps, which leads to the
                // encouragement text below.
                StepPerDayModel yesterdayRecord = db.findByDate(StepUtils.getDateOffsetYmd(-1));
                if (yesterdayRecord != null) {
                    yesterdaySteps = yesterdayRecord.stepCount;
                }

                int yesterdayCalories = AppUtils.stepsToCalories(yesterdaySteps);
                int todayCalories = AppUtils.stepsToCalories(todaySteps);

                // Checking yesterday's calories first avoids a division by zero. Example: 200
                // yesterday and 250 today gives (50 * 100) / 200 = 25, shown as a 25% rise. A zero
                // or negative change falls into the "基本持平" branch.
                if (yesterdayCalories > 0) {
                    double changePct = ((double) (todayCalories - yesterdayCalories) * 100) / (double) yesterdayCalories;
                    if (changePct > 0) {
                        tvProgressContent.setText(String.format(java.util.Locale.getDefault(), "热量消耗较昨日提升 %.0f%%。", changePct));
                        tvProgressContent.setTextColor(android.graphics.Color.parseColor("#16A34A"));
                    } else {
                        tvProgressContent.setText("热量消耗较昨日基本持平。");
                        tvProgressContent.setTextColor(android.graphics.Color.parseColor("#64748B"));
                    }
                } else {
                    tvProgressContent.setText("开启今日运动，挑战新目标！");
                    tvProgressContent.setTextColor(android.graphics.Color.parseColor("#64748B"));
                }

                // 训练内容固定显示
                tvTrainingContent.setText("最近7天运动状态稳定，建议补足睡眠记录以获得更完整分析。");

            }
        }

        // 更新周体重图表
        updateWeekChart(view);

        // 初始化睡眠卡片控件
        sleepText = view.findViewById(R.id.tv_sleep);
        sleepValueText = view.findViewById(R.id.tv_sleep_value);


        // 初始化心率卡片控件
        heartRateBar = view.findViewById(R.id.pb_heart_rate);
        heartRateText = view.findViewById(R.id.tv_heart_rate);

        // 初始化走路卡片控件
        distanceText = view.findViewById(R.id.tv_distance);
        distanceValueText = view.findViewById(R.id.tv_distance_value);
        caloriesBar = view.findViewById(R.id.pb_calories);
        caloriesText = view.findViewById(R.id.tv_calories);

        // 初始化强度训练卡片控件
        activeMinutesText = view.findViewById(R.id.tv_active_minutes);
        activeMinutesValueText = view.findViewById(R.id.tv_active_minutes_value);
        standingBar = view.findViewById(R.id.pb_standing);
        standingText = view.findViewById(R.id.tv_standing);

        // 添加点击事件
        view.findViewById(R.id.cl_sleep).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MainCardDataShowActivity.class);
            intent.putExtra("data_type", 2); // 传递类型标记
            getActivity().startActivity(intent);
        });

        view.findViewById(R.id.cl_heart_rate).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MainCardDataShowActivity.class);
            intent.putExtra("data_type", 5); // 传递类型标记
            getActivity().startActivity(intent);
        });

        view.findViewById(R.id.cl_health_dashboard).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MainCardDataShowActivity.class);
            intent.putExtra("data_type", 6); // 传递类型标记
            getActivity().startActivity(intent);
        });

        // 初始化进度相关控件
        percentText = view.findViewById(R.id.tv_progress);
        stepCountText = view.findViewById(R.id.tv_progress_step);
        targetButton = view.findViewById(R.id.tv_target);
        progressView = view.findViewById(R.id.step_progress);
        goalLabelText = view.findViewById(R.id.tv_goal_label);
        marqueeText = view.findViewById(R.id.tv_marquee);

        // 设置滚动文本
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);
        marqueeText.setFocusable(true);
        marqueeText.setFocusableInTouchMode(true);

        weekChartLayout = view.findViewById(R.id.week_chart);

        // The reminder layout is optional; its click listener is attached only when the view is
        // present.
        reminderView = view.findViewById(R.id.layout_reminder);
        permissionTipView = view.findViewById(R.id.tv_tool_value_permission);

        // 添加权限提醒点击事件
        if (reminderView != null)
            reminderView.setOnClickListener(new DashboardClickListener(this, 2));

        // 添加滚动文本点击事件
        if (marqueeText != null)
            marqueeText.setOnClickListener(v -> {
                // Asks the view model for another quote, which reaches the screen through the
                // quoteView observer registered below.
                viewModel.showRandomQuote();
            });

        // 观察ViewModel的LiveData
        viewModel.statusView.observe(getViewLifecycleOwner(), new DashboardDataObserver(this, 0));

        // Unlike the other two observers, this one receives the root view along with the fragment.
        viewModel.entriesView.observe(getViewLifecycleOwner(), new CardListObserver(this, view));


        viewModel.quoteView.observe(getViewLifecycleOwner(), new DashboardDataObserver(this, 1));
        // 初始化卡片动画
        if (getContext() != null) {
            // Each view needs its own Animation instance because the start offsets differ. Only
            // three are started below: cardAnimation at once, healthDashboardAnim after 400 ms and
            // intensityCardAnim after 500 ms.
            Animation cardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            Animation sleepCardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            Animation heartCardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            Animation walkingCardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            Animation healthDashboardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            Animation intensityCardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);

            // 设置依次延迟的动画时长
            sleepCardAnim.setStartOffset(100);
            heartCardAnim.setStartOffset(200);
            walkingCardAnim.setStartOffset(300);
            healthDashboardAnim.setStartOffset(400);
            intensityCardAnim.setStartOffset(500);

            View trainingCard = view.findViewById(R.id.row_general_title);
            View healthDashboardCard = view.findViewById(R.id.btn_health_dashboard);
            View intensityCard = view.findViewById(R.id.row_web_title);

            if (trainingCard != null) trainingCard.startAnimation(cardAnimation);
            if (healthDashboardCard != null) healthDashboardCard.startAnimation(healthDashboardAnim);
            if (intensityCard != null) intensityCard.startAnimation(intensityCardAnim);
        }

        // 初始化分享按钮
        View btnShare = view.findViewById(R.id.btn_share);
        if (btnShare != null) {
            btnShare.setOnClickListener(v -> {
                // Guests get a toast and the login screen with "login_type" 1, and the return
                // keeps them from reaching the share screen.
                if (UserManager.getInstance().isGuest()) {
                    Toast.makeText(getActivity(), R.string.share_must_login_toast, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), MustLoginActivity.class);
                    intent.putExtra("login_type", 1);
                    startActivity(intent);
                    return;
                }
                getActivity();
                Intent intent = new Intent(getActivity(), ShareFirendActivity.class);
                intent.putExtra("share_app", true);
                startActivity(intent);
            });
        }

        // 设置消息，在消息中设置controller开关状态
        Message msg = new Message();
        msg.what = 100;
        Handler handler = presenter;
        if (handler == null) {
            Log.i("BaseFragment", "setMessageToActivity error");
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with the fragment, using 1; onResume posts a separate DashboardDelayedTask built
     * with 0 instead of this instance.
     */
    public DashboardDelayedTask delayedTask = new DashboardDelayedTask(this, 1);

    /**
     * Returns "0" for zero or negative values, drops the decimal when the value is within 0.05 of
     * a whole number, and otherwise keeps one decimal. Examples: 12.03 gives "12", 12.96 gives
     * "13", 12.3 gives "12.3".
     */
    public final String formatDecimal(double value) {
        if (value <= 0) {
            return "0";
        }
        if (Math.abs(value - Math.rint(value)) < 0.05) {
            return String.format(java.util.Locale.getDefault(), "%.0f", value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }

    /**
     * Hidden views use GONE, so hidden cards take no layout space; ids not found under parent are
     * ignored.
     */
    public final void setViewVisible(View parent, int viewId, boolean visible) {
        View v = parent.findViewById(viewId);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新步数显示
     * @param step 当前步数
     */
    public final void updateStepCount(int step) {

        // 更新主步数显示
        if (stepCountText != null) {
            // Everything except the view model refresh is skipped while stepCountText is null.
            stepCountText.setText(String.valueOf(step));

            // 获取目标步数
            int target = 5000;
            try {
                User u = UserManager.getInstance().currentUser;
                if (u != null && u.getStepTarget() > 0) target = u.getStepTarget();
            } catch (Exception ignored) {}

            // 更新百分比文本
            updateProgressPercent(step, target);

            // 更新进度条
            if (progressView != null) {
                // The maximum is set before the value on each call, so a changed target applies to
                // the same update.
                progressView.setProgressMas(target);
                progressView.setProgress(step);
            }
        }

        // 通知ViewModel刷新
        if (viewModel != null) {
            // Runs even when the views are not yet bound, as long as the view model exists.
            viewModel.refreshThrottled();
        }
    }

    /**
     * 计算并更新进度百分比显示
     *
     * @param step 当前步数
     * @param target 目标步数
     */
    public final void updateProgressPercent(int step, int target) {
        // 保护性检查
        if (percentText == null) return;

        // 确保目标值有效
        if (target <= 0) {
            // A zero or negative target would divide by zero or invert the percent, so 5000 is
            // used instead.
            target = 5000; // 默认值
        }

        // 确保百分比在0-100之间
        int pct = Math.max(0, Math.min(100, (int) ((step * 100.0) / target)));

        // 设置百分比文本
        percentText.setText(pct + "%");
    }

    /**
     * Returns at once without a view or an attached activity. The local dataManager hides the
     * field of the same name but refers to the same singleton.
     */
    public final void bindDashboardCards(View view) {
        if (view == null || getActivity() == null) {
            return;
        }

        // Bind visibility
        MainCardManager dataManager = MainCardManager.getInstance(getActivity());
        // Each row is visible only when the manager holds the matching card type number; the
        // numbers are passed through as they stand.
        setViewVisible(view, R.id.row_plank_title, dataManager.hasCardType(10));
        setViewVisible(view, R.id.row_training_title, dataManager.hasCardType(7));
        setViewVisible(view, R.id.row_health_articles, dataManager.hasCardType(8));
        setViewVisible(view, R.id.row_three_in_one, dataManager.hasCardType(9));
        setViewVisible(view, R.id.row_result_weight_loss, dataManager.hasCardType(1));
        setViewVisible(view, R.id.row_foot_training, dataManager.hasCardType(2));
        setViewVisible(view, R.id.row_weekly_training, dataManager.hasCardType(3));
        setViewVisible(view, R.id.row_result_theory, dataManager.hasCardType(5));
        setViewVisible(view, R.id.row_weight_training, dataManager.hasCardType(6));

        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        int todaySteps = UserManager.getInstance().todaySteps;
        // Same sources as in initView: today's steps from UserManager, and yesterday's steps from
        // the database, or 0 when there is no record.
        StepPerDayModel yRec = db.findByDate(StepUtils.getDateOffsetYmd(-1));
        int yesterdaySteps = yRec != null ? yRec.stepCount : 0;

        TextView tvGeneralVal = view.findViewById(R.id.tv_general_value);
        TextView tvGeneralYest = view.findViewById(R.id.tv_general_yesterday);
        if (tvGeneralVal != null) {
            try {
                // The formatted number is parsed back to a double for formatDecimal; if the string
                // does not parse, the card shows "0".
                double val = Double.parseDouble(AppUtils.formatNumber(todaySteps));
                tvGeneralVal.setText(formatDecimal(val));
            } catch (Exception e) {
                tvGeneralVal.setText("0");
            }
        }
        if (tvGeneralYest != null) {
            try {
                double ystVal = Double.parseDouble(AppUtils.formatNumber(yesterdaySteps));
                // Zero steps yesterday shows "昨日 --", even though the parse succeeded.
                tvGeneralYest.setText(yesterdaySteps > 0 ? "昨日 " + formatDecimal(ystVal) : "昨日 --");
            } catch (Exception e) {
                tvGeneralYest.setText("昨日 --");
            }
        }

        TextView tvFootVal = view.findViewById(R.id.tv_foot_value);
        TextView tvFootYest = view.findViewById(R.id.tv_foot_yesterday);
        if (tvFootVal != null) {
            tvFootVal.setText(String.valueOf(AppUtils.stepsToCalories(todaySteps)));
        }
        if (tvFootYest != null) {
            tvFootYest.setText(yesterdaySteps > 0 ? "昨日 " + AppUtils.stepsToCalories(yesterdaySteps) : "昨日 --");
        }

        View btnGeneral = view.findViewById(R.id.row_result_weight_loss);
        CardActionListener listenerGeneral = new CardActionListener(this, 5);
        // Each listener is attached only when its row exists, so optional rows do not break
        // binding.
        if (btnGeneral != null) btnGeneral.setOnClickListener(listenerGeneral);

        View btnTimeRest = view.findViewById(R.id.row_foot_training);
        DashboardClickListener listenerTimeRest = new DashboardClickListener(this, 8);
        if (btnTimeRest != null) btnTimeRest.setOnClickListener(listenerTimeRest);

        // The latest body record's value is a string: it is shown with one decimal when it parses,
        // as the raw text when it does not, and as "--" when there is no record or no value.
        BodyRecordModel bRecord = db.getLatestRecord(2);
        TextView tvWeightReduce = view.findViewById(R.id.tv_body_weight);
        if (tvWeightReduce != null) {
            if (bRecord != null && bRecord.value != null) {
                try {
                    double wVal = Double.parseDouble(bRecord.value);
                    tvWeightReduce.setText(String.format(java.util.Locale.getDefault(), "%.1f", wVal));
                } catch (Exception e) {
                    tvWeightReduce.setText(bRecord.value);
                }
            } else {
                tvWeightReduce.setText("--");
            }
        }
        // Redraws the weight chart so the cards and the chart reflect the same database state.
        updateWeekChart(view);

        View btnTraining = view.findViewById(R.id.row_activity_title);
        if (btnTraining != null) btnTraining.setOnClickListener(new CardActionListener(this, 6));

        View btnHealthArticles = view.findViewById(R.id.card_weight_training);
        View btnThreeInOne = view.findViewById(R.id.row_weight_training);
        // One listener instance serves both the card and its row, so both clicks act the same.
        DashboardClickListener listenerArticles = new DashboardClickListener(this, 9);
        if (btnHealthArticles != null) btnHealthArticles.setOnClickListener(listenerArticles);
        if (btnThreeInOne != null) btnThreeInOne.setOnClickListener(listenerArticles);

        TextView tvActTitle = view.findViewById(R.id.tv_act_title);
        TextView tvActType = view.findViewById(R.id.tv_act_type);
        // Queries from the start of today to now and treats the last element as the latest, so
        // this relies on the list being in ascending time order.
        List<StepsCountModel> activityList = db.queryStepsCountList(StepUtils.parseDateMillis(StepUtils.getDateOffsetYmd(0)), System.currentTimeMillis());
        if (activityList != null && !activityList.isEmpty()) {
            StepsCountModel latest = activityList.get(activityList.size() - 1);
            // A null distanceText leaves the title as it is; a value that does not parse shows
            // "0".
            if (tvActTitle != null && latest.distanceText != null) {
                try {
                    double actVal = Double.parseDouble(latest.distanceText);
                    tvActTitle.setText(formatDecimal(actVal));
                } catch (Exception e) {
                    tvActTitle.setText("0");
                }
            }
            if (tvActType != null) {
                int type = latest.getType();
                // Types 1 to 3 get specific labels, and any other type gets the generic "运动".
                switch (type) {
                    case 1:
                        tvActType.setText("户外步行");
                        break;
                    case 2:
                        tvActType.setText("户外跑步");
                        break;
                    case 3:
                        tvActType.setText("户外骑行");
                        break;
                    default:
                        tvActType.setText("运动");
                        break;
                }
            }
        } else {
            if (tvActTitle != null) tvActTitle.setText("0");
            if (tvActType != null) tvActType.setText("暂无运动");
        }

        View btnFootExercise = view.findViewById(R.id.card_weekly_training);
        View btnWeeklyTraining = view.findViewById(R.id.row_weekly_training);
        CardActionListener listenerFootEx = new CardActionListener(this, 7);
        if (btnFootExercise != null) btnFootExercise.setOnClickListener(listenerFootEx);
        if (btnWeeklyTraining != null) btnWeeklyTraining.setOnClickListener(listenerFootEx);

        TextView tvThBmi = view.findViewById(R.id.tv_th_bmi);
        // Opens a new HealthDatabaseHelper on each call and looks up the latest record for the
        // user id stored in UserPrefs; bmi is a boxed value, hence the null check.
        ProfessionalWeightRecord profRec = new WeightRecordDao(new HealthDatabaseHelper(getActivity())).getLatestRecord(UserPrefs.getInstance(getActivity()).getUserId());
        if (profRec != null && profRec.bmi != null) {
            if (tvThBmi != null) tvThBmi.setText(String.format(java.util.Locale.getDefault(), "体脂 %.1f%%", profRec.bmi));
        } else {
            if (tvThBmi != null) tvThBmi.setText("暂无数据");
        }

        View btnResultWeightLoss = view.findViewById(R.id.card_result_theory);
        View btnResultTheory = view.findViewById(R.id.row_result_theory);
        DashboardClickListener listenerResultSlimming = new DashboardClickListener(this, 10);
        if (btnResultWeightLoss != null) btnResultWeightLoss.setOnClickListener(listenerResultSlimming);
        if (btnResultTheory != null) btnResultTheory.setOnClickListener(listenerResultSlimming);

        View btnTrainingActions = view.findViewById(R.id.btn_settings);
        // Replaces the EditMainCardActivity listener set on btn_settings in initView.
        if (btnTrainingActions != null) btnTrainingActions.setOnClickListener(new CardActionListener(this, 8));

        View btnWeightTraining = view.findViewById(R.id.card_training_actions);
        if (btnWeightTraining != null) btnWeightTraining.setOnClickListener(new DashboardClickListener(this, 11));
    }

    /**
     * 显示权限提示
     */
    public final void showPermissionTip() {
        // Each call sets a new click listener, replacing the previous one, so repeated calls from
        // initView, onResume and setReqPermission do not stack handlers.
        if (permissionTipView == null)
            return;

        permissionTipView.setVisibility(View.VISIBLE);
        permissionTipView.setText(R.string.permission_tip);
        permissionTipView.setOnClickListener(new DashboardClickListener(this, 0));
    }

    /**
     * 更新周体重图表
     */
    public final void updateWeekChart(View view) {
        // Returns early without a view, an attached activity or a database helper.
        if (view == null || getActivity() == null)
            return;

        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        if (db == null) {
            return;
        }
        // isEmpty is called on the result with no null check, so getBodyRecords must return a
        // list, possibly empty.
        List<BodyRecordModel> weightRecordList = db.getBodyRecords(2);

        TextView weightWeekText = view.findViewById(R.id.tv_weight_week);
        TextView reduceWeightText = view.findViewById(R.id.tv_weight_reduce);
        View emptyWeightText = view.findViewById(R.id.tv_empty_weight);
        View resultText = view.findViewById(R.id.tv_result);
        View reseight = view.findViewById(R.id.tv_resight);

        // 设置点击事件
        DashboardClickListener listener = new DashboardClickListener(this, 3);
        // The listener is attached before the empty check, so resultText is clickable in both
        // branches.
        if (resultText != null) {
            resultText.setOnClickListener(listener);
        }

        // 如果没有体重记录数据
        if (weightRecordList.isEmpty()) {
            if (weightWeekText != null) {
                weightWeekText.setText("--");
            }
            if (reduceWeightText != null) {
                reduceWeightText.setText("本周减少了 0.0 kg");
            }
            if (reseight != null) {
                reseight.setVisibility(View.INVISIBLE);
            }
            if (resultText != null) {
                resultText.setVisibility(View.VISIBLE);
            }
            if (emptyWeightText != null) {
                emptyWeightText.setVisibility(View.GONE);
            }
            return;
        }

        if (reseight != null) {
            reseight.setVisibility(View.VISIBLE);
        }
        if (resultText != null) {
            resultText.setVisibility(View.GONE);
        }
        if (emptyWeightText != null) {
            emptyWeightText.setVisibility(View.VISIBLE);
        }

        // 计算本周减少的体重
        BodyRecordModel firstRecord = weightRecordList.get(0);
        // Index 0 is the record drawn on today's bar; a value that does not parse is shown as 0.0.
        double firstWeight = 0;
        try {
            firstWeight = Double.parseDouble(firstRecord.value);
        } catch (Exception e) {
            // Ignore exception
        }

        if (weightWeekText != null) {
            weightWeekText.setText(String.format(Locale.getDefault(), "%.1f", firstWeight));
        }

        // 计算体重变化
        if (weightRecordList.size() >= 2) {
            BodyRecordModel lastRecord = weightRecordList.get(weightRecordList.size() - 1);
            double lastWeight = 0;
            try {
                lastWeight = Double.parseDouble(lastRecord.value);
            } catch (Exception e) {
                // Ignore exception
            }

            double weightChange = lastWeight - firstWeight;
            if (reduceWeightText != null) {
                if (weightChange >= 0) {
                    reduceWeightText.setText(String.format(Locale.getDefault(), "本周减少了 %.1f kg", weightChange));
                } else {
                    reduceWeightText.setText(String.format(Locale.getDefault(), "本周增加了 %.1f kg", -weightChange));
                }
            }
        }

        // 更新周历视图
        int[] rectItemIds = {
                R.id.rect_item_1, R.id.rect_item_2, R.id.rect_item_3,
                R.id.rect_item_4, R.id.rect_item_5, R.id.rect_item_6, R.id.rect_item_7
        };

        // rectWeightIds and rectLabelIds below hold the same ids, so each rect_weight_N text view
        // gets the weekday name in the first loop and its color again in the bar loop.
        int[] rectWeightIds = {
                R.id.rect_weight_1, R.id.rect_weight_2, R.id.rect_weight_3,
                R.id.rect_weight_4, R.id.rect_weight_5, R.id.rect_weight_6, R.id.rect_weight_7
        };

        // 找到范围内的最大体重
        double maxWeight = 0;
        // Unparsable values count as 0; if every value is 0 or unparsable, the scale falls back to
        // 100 so bar heights never divide by zero.
        for (BodyRecordModel record : weightRecordList) {
            double weight = 0;
            try {
                weight = Double.parseDouble(record.value);
            } catch (Exception e) {
                // Ignore exception
            }
            if (weight > maxWeight) {
                maxWeight = weight;
            }
        }

        if (maxWeight <= 0) {
            maxWeight = 100; // 默认最大值
        }

        int[] rectLabelIds = {
                R.id.rect_weight_1, R.id.rect_weight_2, R.id.rect_weight_3,
                R.id.rect_weight_4, R.id.rect_weight_5, R.id.rect_weight_6, R.id.rect_weight_7
        };

        // 从6天前开始
        Calendar calendar = Calendar.getInstance();
        // Starting six days back makes index 6 of the loop fall on today. Sunday and any
        // unexpected value share the "周日" label.
        calendar.add(Calendar.DAY_OF_YEAR, -6);

        for (int i = 0; i < 7; i++) {
            TextView dayLabel = view.findViewById(rectLabelIds[i]);
            if (dayLabel != null) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                String weekdayName;

                switch (dayOfWeek) {
                    case Calendar.MONDAY:
                        weekdayName = "周一";
                        break;
                    case Calendar.TUESDAY:
                        weekdayName = "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        weekdayName = "周三";
                        break;
                    case Calendar.THURSDAY:
                        weekdayName = "周四";
                        break;
                    case Calendar.FRIDAY:
                        weekdayName = "周五";
                        break;
                    case Calendar.SATURDAY:
                        weekdayName = "周六";
                        break;
                    case Calendar.SUNDAY:
                    default:
                        weekdayName = "周日";
                        break;
                }

                dayLabel.setText(weekdayName);

                // 对最后一天（今天）应用特殊格式
                if (i == 6) {
                    dayLabel.setTextColor(android.graphics.Color.parseColor("#0CC291"));
                } else {
                    dayLabel.setTextColor(android.graphics.Color.parseColor("#64748B"));
                }
            }

            // The date advances even when a label view is missing, so later labels stay on the
            // right day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // 更新柱状图
        for (int i = 0; i < 7; i++) {
            View rectItem = view.findViewById(rectItemIds[i]);
            if (rectItem != null) {
                TextView weightText = view.findViewById(rectWeightIds[i]);

                // 最右侧的柱对应列表中的第一条记录
                int recordIndex = 6 - i;
                if (recordIndex < weightRecordList.size()) {
                    BodyRecordModel record = weightRecordList.get(recordIndex);
                    double weight = 0;
                    try {
                        weight = Double.parseDouble(record.value);
                    } catch (Exception e) {
                        // Ignore exception
                    }

                    // 设置高度基于体重
                    int maxHeight = AppUtils.dpToPx(getActivity(), 80);
                    rectItem.getLayoutParams().height = (int) (weight / maxWeight * maxHeight);
                } else {
                    rectItem.getLayoutParams().height = 0;
                }

                // 今天的柱突出显示
                rectItem.setBackgroundResource(i == 6 ? R.drawable.bg_today_rect : R.drawable.bg_weight_rect);
                if (weightText != null)
                    weightText.setTextColor(android.graphics.Color.parseColor(i == 6 ? "#0CC291" : "#64748B"));

                // Changing the height through getLayoutParams() does not trigger a new layout by
                // itself; requestLayout applies it.
                rectItem.requestLayout();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so any child activity that returns RESULT_OK causes a
        // reload.
        if (resultCode == Activity.RESULT_OK && viewModel != null) {
            // 刷新数据
            viewModel.initialize();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        StepUtils.logStepInfo("MainFragment.onResume: called");
        if (viewModel != null) {
            // The cards read their values when they are built: rebuild them, so records added on
            // other screens show.
            dataManager.initialized = true;
            // Refreshes right away, then posts a DashboardDelayedTask built with 0 on rootView to
            // run about 300 ms later.
            viewModel.refresh();

            // 安排延迟更新
            rootView.postDelayed(new DashboardDelayedTask(this, 0), 300);
        }

        // 更新权限提示
        if (PermissionChecker.hasPermission(getActivity())) {
            if (rootView != null) {
                View layoutTips = rootView.findViewById(R.id.layout_req_permission);
                if (layoutTips != null) {
                    layoutTips.setVisibility(View.GONE);
                }
                showPermissionTip();
            }

            // 刷新用户资料缓存
            UserManager.getInstance().loadUserInfo(getActivity());
        } else {
            if (rootView != null) {
                View layoutTips = rootView.findViewById(R.id.layout_req_permission);
                if (layoutTips != null) {
                    layoutTips.setVisibility(View.VISIBLE);
                }
                showPermissionTip();
            }
        }
    }

    /**
     * Attaches the caller's listener to btn_req_permission when the root view and button exist,
     * then shows the tip even if the button was not found.
     */
    public void setReqPermission(View.OnClickListener onClickListener) {
        if (rootView != null) {
            View btnReqPermission = rootView.findViewById(R.id.btn_req_permission);
            if (btnReqPermission != null) {
                btnReqPermission.setOnClickListener(onClickListener);
            }
        }
        showPermissionTip();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; the container still supplies the layout parameters.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the superclass; this fragment handles no permission results itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

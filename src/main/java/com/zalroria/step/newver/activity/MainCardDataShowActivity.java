/*
 * Shows a detail page for one statistic. The Intent's data_type and sport_type_filter are
 * normalised and pushed into a MainStatisticsViewModel, whose LiveData fields the activity
 * observes through indexed observer objects that fill the summary texts, charts, title and
 * subtitle. Period arrows and a three-tab TabLayout pass user input back through listener objects.
 * The ViewModel is reloaded on create, on each resume and after a matching activity result. A
 * bottom sheet of filter chips lets the user pick a sport type, and savedSportFilter decides which
 * chip starts highlighted.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.view.BarChart;
import com.zalroria.step.newver.view.LineChart;
import com.zalroria.step.newver.viewmodel.MainStatisticsViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import activity.ActivityCatalog;
import account.UserManager;
import app.health.AppUtils;
import app.listeners.MainCardClickListener;
import app.listeners.MainCardClickListener2;
import app.listeners.MainCardOptionClickListener;
import app.listeners.MainCardDataObserver;
import app.listeners.MainCardObserver;
import app.listeners.MainTabSelectedListener;

/**
 * 指标详情页（独立 Activity）
 *
 * <p>通过 Intent 传入 data_type 与 sport_type_filter。
 */
public class MainCardDataShowActivity extends BaseActivity {

    public static final int NO_VALUE = 0;

    /**
     * Created in onCreate through ViewModelProvider, so it is scoped to this activity and outlives
     * configuration changes; it is null before onCreate, which onResume and onActivityResult check
     * for.
     */
    public MainStatisticsViewModel viewModel;

    // ── 汇总区视图 ──
    public TextView statTotalView;
    public TextView statAverageView;
    public TextView statPeakView;
    public TextView statCountView;
    /**
     * Unit labels paired with the four value views above; all eight are bound in onCreate and are
     * written only by the observers registered there.
     */
    public TextView unitTotalView;
    public TextView unitAverageView;
    public TextView unitPeakView;
    public TextView unitCountView;

    // ── 图表 ──
    public BarChart barChart;
    public LineChart lineChart;

    public View chartContainer;

    /**
     * Holds the raw data_type from the Intent, not the mapped value given to the ViewModel.
     * updateSubtitle switches on it, so type 4 keeps its sport-filter subtitle even though the
     * ViewModel receives 5.
     */
    public int dataType = 0;
    public int sportFilter = -1; // 数据来源筛选（-1=全部）

    // ── 标题 ──
    public TextView messageView;

    // ── FAB ──
    public FloatingActionButton fab;

    // ── 运动类型切换状态 ──
    public LinearLayout filterRow;
    public ImageView checkIcon;
    public TextView subtitleView;

    // 初始化 UserManager
    {
        // This instance initializer runs when the Activity is constructed, before onCreate, so
        // the step counter is started and the user reload is asked for before any view or
        // ViewModel work. Both get the application context.
        UserManager.getInstance().registerSensors(StepApplication.getInstance());
        UserManager.getInstance().loadUserInfo(StepApplication.getInstance());
        NumberFormat.getNumberInstance();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_card_data_show);

        View toolbar = findViewById(R.id.detail_toolbar);
        // Pads the toolbar by the status bar height so its content starts below the status bar.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.btnBack).setOnClickListener(new MainCardClickListener2(this, 0));

        statTotalView = findViewById(R.id.tvStatTotal);
        statAverageView = findViewById(R.id.tvStatAverage);
        statPeakView = findViewById(R.id.tvStatPeak);
        statCountView = findViewById(R.id.tvStatCount);
        unitTotalView = findViewById(R.id.tvUnitTotal);
        unitAverageView = findViewById(R.id.tvUnitAverage);
        unitPeakView = findViewById(R.id.tvUnitPeak);
        unitCountView = findViewById(R.id.tvUnitCount);
        barChart = findViewById(R.id.barChart);
        lineChart = findViewById(R.id.lineChart);
        chartContainer = findViewById(R.id.chartContainer);
        messageView = findViewById(R.id.tvMessage);
        fab = findViewById(R.id.fab);
        filterRow = findViewById(R.id.sportFilterRow);
        FlexboxLayout chipContainer = findViewById(R.id.chipContainer);
        checkIcon = findViewById(R.id.sportFilterCheckIcon);
        subtitleView = findViewById(R.id.sportFilterSubtitle);

        // ViewModelProvider returns the same instance for this activity across recreation, so
        // Intent values are set again on each onCreate.
        viewModel = new ViewModelProvider(this).get(MainStatisticsViewModel.class);

        // 从 Intent 接收数据类型并设置到 ViewModel
        if (getIntent() != null) {
            // A missing extra defaults to 0.
            dataType = getIntent().getIntExtra("data_type", 0);
            // 类型 4 按类型 5 的数据展示
            viewModel.dataType.setValue(dataType == 4 ? 5 : dataType);
            int rawFilter = getIntent().getIntExtra("sport_type_filter", -1);
            // An incoming 0 is treated as "all" and becomes -1, the same tag the all chip uses;
            // any other value passes through, e.g. 0 gives -1 and 3 stays 3.
            int filter = rawFilter == 0 ? -1 : rawFilter;
            viewModel.sourceFilter.setValue(filter);
            sportFilter = filter;
            // Seeds the dialog highlight so the sheet opens with the chip for the Intent's filter
            // selected.
            savedSportFilter = filter;
        }

        // 观察 ViewModel 数据变化
        viewModel.rangeLabelView.observe(this, new MainCardDataObserver(this, 0));
        viewModel.chartEntriesView.observe(this, new MainCardObserver(this, 0));
        viewModel.summaryView.observe(this, new MainCardDataObserver(this, 1));

        viewModel.dataType.observe(this, new MainCardObserver(this, 1));

        viewModel.sourceFilter.observe(this, new MainCardDataObserver(this, 2));

        viewModel.selectedIndex.observe(this, new MainCardObserver(this, 2));

        viewModel.periodState.observe(this, new MainCardDataObserver(this, 3));

        // 左右箭头
        findViewById(R.id.arrowLeft).setOnClickListener(new MainCardClickListener2(this, 1));
        findViewById(R.id.arrowRight).setOnClickListener(new MainCardClickListener(this, 0));

        // Tab
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The three tab titles are read through the application context; the order of these addTab
        // calls gives tab positions 0, 1 and 2.
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.p_period_switch_listener_results)));
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.p_period_switch_listener_2)));
        tabLayout.addTab(tabLayout.newTab().setText(StepApplication.getInstance().getString(R.string.p_period_switch_listener_3)));
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

        // 立即加载数据
        viewModel.reload();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a fresh launch calls reload twice.
        if (viewModel != null) {
            viewModel.reload();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 2001 with RESULT_OK; a cancelled result leaves the shown
        // data unchanged.
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            if (viewModel != null) viewModel.reload();
        }
    }

    public final void updateTitle() {
        // Reads the mapped ViewModel type: null or 5 (which includes Intent type 4) picks the time
        // title, and any other value picks the step title.
        Integer dt = viewModel.dataType.getValue();
        if (dt != null && dt != 5) {
            androidx.activity.result.a.t(R.string.measurement_recoder_step, messageView);
        } else {
            androidx.activity.result.a.t(R.string.measurement_recoder_time, messageView);
        }
    }

    // ── 副标题 + 图标 ──

    /**
     * 按数据类型刷新副标题；类型 4 显示所选运动并显示勾选图标。
     */
    public final void updateSubtitle() {
        // The subtitle view may be absent, in which case nothing is updated, including the check
        // icon.
        if (subtitleView == null) return;

        String subtitle;
        switch (dataType) {
            case 0:
                subtitle = getString(2131821062);
                break;
            case 3:
                subtitle = getString(R.string.step_item_active);
                break;
            case 1:
                subtitle = getString(R.string.rawDataActivity_calories_tab);
                break;
            case 2:
                subtitle = getString(R.string.txt_active_calories);
                break;
            case 4:
                // -1 shows the "all" string; any other filter shows its name from ActivityCatalog.
                if (sportFilter == -1) {
                    subtitle = getString(R.string.datasource_text_all);
                } else {
                    subtitle = ActivityCatalog.getName(sportFilter);
                }
                // Only case 4 makes the check icon visible; no other case hides it again.
                if (checkIcon != null) checkIcon.setVisibility(View.VISIBLE);
                break;
            case 5:
                subtitle = getString(R.string.exerciseTimeDetail);
                break;
            case 6:
                subtitle = getString(R.string.sleep_label);
                break;
            case 7:
                subtitle = getString(R.string.heart_label_card);
                break;
            default:
                // Types outside 0 to 7 clear the subtitle.
                subtitle = "";
                break;
        }
        subtitleView.setText(subtitle);
    }

    // 对话框中高亮的筛选值
    public int savedSportFilter = -1;

    /**
     * 高亮/取消高亮当前选中的 Chip。
     */
    public final void highlightChip(FlexboxLayout container, int activeTag) {
        if (container == null) return;
        // Walks every child and skips non-TextViews. A chip whose tag equals activeTag gets the
        // primary background and white text, and the rest get the secondary style, so duplicate
        // tags would highlight several chips.
        for (int j = 0; j < container.getChildCount(); j++) {
            View child = container.getChildAt(j);
            if (!(child instanceof TextView)) continue;
            TextView chip = (TextView) child;
            Integer tag = (Integer) chip.getTag();
            // A chip with no tag is never active; the comparison unboxes the Integer tag.
            boolean isActive = tag != null && tag == activeTag;
            if (isActive) {
                chip.setBackgroundResource(R.drawable.bg_dashboard_primary_button);
                chip.setTextColor(Color.WHITE);
            } else {
                chip.setBackgroundResource(R.drawable.bg_dashboard_secondary_button);
                chip.setTextColor(getResources().getColor(R.color.text_secondary));
            }
        }
    }

    /**
     * BottomSheet Chip 筛选菜单 — 选择数据来源。
     * Chip tag: -1=全部，其他=运动类型
     */
    public final void showSportFilterDialog() {
        // Inflates with a null parent because the sheet supplies the container through
        // setContentView.
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_sport_filter, null);
        sheet.setContentView(sheetView);

        FlexboxLayout flexbox = sheetView.findViewById(R.id.sport_filter_flexbox);
        if (flexbox != null) {
            // Clears whatever the layout inflated into the flexbox so the chip list is built from
            // scratch each time the sheet opens.
            flexbox.removeAllViews();

            // The "all" chip goes first with tag -1, matching the value onCreate stores for an
            // incoming 0.
            flexbox.addView(createFilterChip(getString(R.string.datasource_text_all), -1));

            // The keys come from a LinkedHashMap, so chips follow the catalog's insertion order.
            // The key set is copied into a list before iterating.
            LinkedHashMap<Integer, ?> types = ActivityCatalog.ACTIVITIES;
            for (Integer key : new ArrayList<>(types.keySet())) {
                // Key 0 gets no chip because "all" is already represented by -1.
                if (key == 0) continue;
                flexbox.addView(createFilterChip(ActivityCatalog.getName(key), key));
            }

            // 高亮当前筛选值
            highlightChip(flexbox, savedSportFilter);
        }

        // Click listeners are attached in a second pass after highlighting. Each listener receives
        // this activity, the chip's tag, the flexbox and the sheet.
        for (int i = 0; i < flexbox.getChildCount(); i++) {
            View child = flexbox.getChildAt(i);
            if (child instanceof TextView) {
                TextView chip = (TextView) child;
                Object tag = chip.getTag();
                if (tag instanceof Integer) {
                    final int chipTag = (Integer) tag;
                    chip.setOnClickListener(new MainCardOptionClickListener(this, chipTag, flexbox, sheet));
                }
            }
        }

        sheet.show();
    }

    /** 构造筛选 Chip，tag 为对应的筛选值 */
    public final TextView createFilterChip(String text, int tagValue) {
        // Builds a plain TextView chip at 14 sp with 12 dp horizontal and 8 dp vertical padding.
        // MarginLayoutParams give 4 dp on each side, so adjacent chips sit 8 dp apart inside the
        // flexbox.
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(14);
        chip.setPadding(AppUtils.dpToPx(this, 12), AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this, 12), AppUtils.dpToPx(this, 8));

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPx(this, 4), AppUtils.dpToPx(this, 4),
                AppUtils.dpToPx(this, 4), AppUtils.dpToPx(this, 4));
        chip.setLayoutParams(lp);

        // The int is autoboxed to an Integer, which highlightChip casts and showSportFilterDialog
        // checks with instanceof Integer.
        chip.setTag(tagValue);
        return chip;
    }

    /** 将 TextView 的文本设为黑色、加粗、大号字 */
    public final void setStyledText(TextView tv, String text) {
        int sep = text.length();
        // Opaque black (alpha 0xFF), so the text ignores any theme colour.
        tv.setTextColor(0xFF000000);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The bold span and the 40 px size span both cover the whole text, from 0 to its length;
        // AbsoluteSizeSpan with an int argument measures in pixels.
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sep, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(40), 0, sep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(25), sep, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }
}

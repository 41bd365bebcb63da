/*
 * Shows a training plan screen driven by two public int selections, a plan type and an intensity.
 * onCreate binds the views, attaches click listeners that each receive this activity plus an int
 * code, and renders once. refreshPlanView is the single render path: it restyles the tabs, builds
 * a fresh Section through buildPlan, derives totals from its items and rebuilds the item rows.
 * Header items act as rest entries, and non-header items carry their minutes in level.
 * refreshPlanView relies on bindViews having run first, because it uses most view fields without
 * null checks.
 */
package com.zalroria.step.newver.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.loader.R;

import com.google.android.material.button.MaterialButton;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.util.ArrayList;

import activity.ActivityCatalog;
import activity.ActivityLists;

import app.health.AppUtils;
import app.listeners.TrainingPlanClickListener2;
import app.listeners.TrainingPlanClickListener;
import text.TextFormatter;
import app.log.StepUtils;

/**
 * 训练计划展示页。
 */
public class TrainingPlanActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // ========== 视图引用 ==========
    public TextView planTypeTab1, planTypeTab2, planTypeTab3, planTypeTab4;
    /**
     * Three intensity tabs; refreshPlanView highlights tab N when intensity equals N, for N from 1
     * to 3.
     */
    public TextView intensityTab1, intensityTab2, intensityTab3;

    public CardView summaryCard;
    /**
     * Cleared and refilled with one generated row per plan item on every refresh, so it holds no
     * state of its own.
     */
    public LinearLayout itemContainer;
    public TextView planTitleText, planSubtitleText, planNoteText;
    public MaterialButton startButton;
    public TextView skipText;

    /**
     * These four views are used in refreshPlanView without null checks, so the layout must contain
     * them or rendering throws.
     */
    public TextView intensityLabel;
    public TextView headerSubtitle;
    public TextView planTypeLabel;
    public TextView totalSummaryText;

    // ========== 计划概览 ==========
    public TextView durationText;
    /**
     * Except durationText, every overview view is null-checked before use in refreshPlanView, so a
     * layout may omit them; durationText is set directly and must exist.
     */
    public TextView typeLevelText;
    public TextView typeNameText;
    public TextView totalMinutesText;
    public TextView trainingCountText;
    public TextView restCountText;
    public TextView firstItemTitleText;
    public TextView firstItemDetailText;

    // ========== 选择状态 ==========
    public int planType = 1; // 默认选第一个类型
    /**
     * Read on every refreshPlanView call, together with planType above; values outside 1–3 are
     * treated like the top tier by the builders, e.g. buildTodayPlan maps 1 to 20, 2 to 35 and
     * anything else to 50 minutes.
     */
    public int intensity = 1;   // 默认选第一档强度
    /**
     * Replaced by each refreshPlanView call with the newly built plan, so it always reflects the
     * last rendered selection.
     */
    public ActivityLists.Section currentPlan;

    // ========== 入口 ==========

    @Override
    public final void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        setContentView(2131492962);

        // 适配状态栏
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Both listener classes take this activity and an int code; across this file the pair of
        // class and code is distinct for each view, while the codes alone repeat between the two
        // classes.
        findViewById(2131296441).setOnClickListener(new TrainingPlanClickListener2(this, 0));
        TextView titleText = findViewById(R.id.title);
        // The title view is looked up by a library R id and may be absent, so it is only filled
        // when found.
        if (titleText != null) {
            androidx.activity.result.a.t(2131823714, titleText);
        }

        // The order matters: setupListeners attaches to fields set by bindViews, and
        // refreshPlanView dereferences views such as intensityLabel and startButton directly.
        bindViews();
        setupListeners();
        // Passing false skips the toast shown at the end of refreshPlanView, so the first render
        // is silent.
        refreshPlanView(false);
    }

    /**
     * Caches every view the screen later reads or writes; must run before setupListeners and
     * refreshPlanView.
     */
    private void bindViews() {
        // 类型 Tab
        planTypeTab1 = findViewById(2131297039);
        planTypeTab2 = findViewById(2131297036);
        planTypeTab3 = findViewById(2131297037);
        planTypeTab4 = findViewById(2131297035);

        // 强度 Tab
        intensityTab1 = findViewById(2131297167);
        intensityTab2 = findViewById(2131297168);
        intensityTab3 = findViewById(2131297166);

        // 内容
        summaryCard = findViewById(2131297376);
        itemContainer = findViewById(2131296834);
        planTitleText = findViewById(2131297381);
        planSubtitleText = findViewById(2131297377);
        planNoteText = findViewById(2131297380);

        // 底部
        startButton = findViewById(2131296582);
        skipText = findViewById(2131296611);

        intensityLabel = findViewById(2131298061);
        headerSubtitle = findViewById(2131298062);
        planTypeLabel = findViewById(2131298060);
        totalSummaryText = findViewById(2131298059);

        // 计划概览
        durationText = findViewById(2131298052);
        typeLevelText = findViewById(2131298070);
        typeNameText = findViewById(2131298071);
        totalMinutesText = findViewById(2131298079);
        trainingCountText = findViewById(2131298078);
        restCountText = findViewById(2131298077);
        firstItemTitleText = findViewById(2131298094);
        firstItemDetailText = findViewById(2131298093);
    }

    /**
     * Wires the four type tabs, the three intensity tabs, two fixed buttons, one optional button
     * and the bottom start and skip views.
     */
    private void setupListeners() {
        // 计划类型切换
        planTypeTab1.setOnClickListener(new TrainingPlanClickListener(this, 0));
        planTypeTab2.setOnClickListener(new TrainingPlanClickListener2(this, 2));
        planTypeTab3.setOnClickListener(new TrainingPlanClickListener(this, 2));
        planTypeTab4.setOnClickListener(new TrainingPlanClickListener2(this, 3));

        // 强度切换
        intensityTab1.setOnClickListener(new TrainingPlanClickListener(this, 3));
        intensityTab2.setOnClickListener(new TrainingPlanClickListener2(this, 4));
        intensityTab3.setOnClickListener(new TrainingPlanClickListener(this, 4));

        findViewById(2131296545).setOnClickListener(new TrainingPlanClickListener2(this, 5));

        View optionalButton = findViewById(2131296579);
        // findViewById returns null when the layout lacks this id, so the listener is only
        // attached when the view exists.
        if (optionalButton != null) {
            optionalButton.setOnClickListener(new TrainingPlanClickListener(this, 5));
        }

        findViewById(2131296546).setOnClickListener(new TrainingPlanClickListener2(this, 6));

        startButton.setOnClickListener(new TrainingPlanClickListener2(this, 1));
        skipText.setOnClickListener(new TrainingPlanClickListener(this, 1));
    }

    // ========== 刷新视图 ==========

    public final void refreshPlanView(boolean isInitialBuild) {
        // Active type tabs use this background; styleTab compares against the same parsed value to
        // choose a matching border, so changing one colour here without changing styleTab drops
        // the border.
        int activeBgColor = StepUtils.parseColor("#EFFBF7");
        int activeTextColor = StepUtils.parseColor("#0F766E");
        int inactiveTextColor = StepUtils.parseColor("#475569");

        // Each tab is styled on every call, so exactly one type tab is highlighted when planType
        // is 1–4, and none when it holds any other value.
        styleTab(planTypeTab1, planType == 1, activeBgColor, activeTextColor, inactiveTextColor);
        styleTab(planTypeTab2, planType == 2, activeBgColor, activeTextColor, inactiveTextColor);
        styleTab(planTypeTab3, planType == 3, activeBgColor, activeTextColor, inactiveTextColor);
        styleTab(planTypeTab4, planType == 4, activeBgColor, activeTextColor, inactiveTextColor);

        int activeIntensityBg = StepUtils.parseColor("#FFF7DF");
        int activeIntensityText = StepUtils.parseColor("#6E531D");
        int inactiveIntensityText = StepUtils.parseColor("#475569");

        styleTab(intensityTab1, intensity == 1, activeIntensityBg, activeIntensityText, inactiveIntensityText);
        styleTab(intensityTab2, intensity == 2, activeIntensityBg, activeIntensityText, inactiveIntensityText);
        styleTab(intensityTab3, intensity == 3, activeIntensityBg, activeIntensityText, inactiveIntensityText);

        // A new Section is built on each refresh rather than reused, so switching tabs never
        // mutates an earlier plan.
        ActivityLists.Section planData = buildPlan(planType, intensity);
        currentPlan = planData;

        // 更新 Header 区域
        if (typeLevelText != null) {
            // Shows the type and intensity labels joined by " | ", e.g. the labels for planType 2
            // and intensity 3.
            typeLevelText.setText(ActivityLists.getTypeLabel(planType) + " | " + ActivityLists.getGroupLabel(intensity));
        }
        if (typeNameText != null) {
            typeNameText.setText(getPlanTypeName());
        }
        // Intensity 3 and 2 have their own strings; 1 and any other value share the last one.
        intensityLabel.setText(intensity == 3 ? StepApplication.getInstance().getString(2131823149)
                : intensity == 2 ? StepApplication.getInstance().getString(2131823201)
                : StepApplication.getInstance().getString(2131822243));
        headerSubtitle.setText(getString(2131821218, ActivityLists.getTypeLabel(planType), ActivityLists.getGroupLabel(intensity)));
        // Types 2, 3 and 4 have their own strings; type 1 and any other value fall to the last
        // one.
        planTypeLabel.setText(
                planType == 2 ? StepApplication.getInstance().getString(2131823244)
                : planType == 3 ? StepApplication.getInstance().getString(2131823247)
                : planType == 4 ? StepApplication.getInstance().getString(2131823150)
                : StepApplication.getInstance().getString(2131823215));

        // 计算总时长和动作数
        int totalMinutes = 0;
        // Minutes sum only non-header items. For today's plan at intensity 1 the levels are 20,
        // 15, rest, 15, 20, 30, rest, giving 100 minutes, 5 training items and 2 rests; at
        // intensity 2 they are 35, 30, 30, 25, 35, 45, rest, giving 200, 6 and 1.
        for (ActivityLists.Item item : (ArrayList<ActivityLists.Item>) planData.items) {
            if (!item.isHeader) totalMinutes += item.level;
        }
        int trainingCount = 0;
        for (ActivityLists.Item item : (ArrayList<ActivityLists.Item>) planData.items) {
            if (!item.isHeader) trainingCount++;
        }
        // Rest entries are counted as header items, so trainingCount plus restCount always equals
        // the item count.
        int restCount = 0;
        for (ActivityLists.Item item : (ArrayList<ActivityLists.Item>) planData.items) {
            if (item.isHeader) restCount++;
        }
        // Total minutes are placed between two fixed strings, followed by a formatted string
        // holding the training and rest counts.
        totalSummaryText.setText(getString(2131823408) + totalMinutes + getString(2131823435)
                + getString(2131821215, trainingCount, restCount));
        if (totalMinutesText != null) totalMinutesText.setText(String.valueOf(totalMinutes));
        if (trainingCountText != null) trainingCountText.setText(String.valueOf(trainingCount));
        if (restCountText != null) restCountText.setText(String.valueOf(restCount));
        // 首段运动：优先显示第一个训练项（非休息），没有则取第一项
        if (firstItemTitleText != null) {
            // Default text kept only when the plan has no items.
            String firstTitleText = StepApplication.getInstance().getString(2131822257);
            if (currentPlan != null && currentPlan.items != null && !currentPlan.items.isEmpty()) {
                ActivityLists.Item firstTraining = null;
                for (ActivityLists.Item item : (ArrayList<ActivityLists.Item>) currentPlan.items) {
                    // Prefers the first non-header item, so a plan that opens with a rest day
                    // still names a real workout; e.g. for month plans this is day one.
                    if (!item.isHeader) {
                        firstTraining = item;
                        break;
                    }
                }
                if (firstTraining != null) {
                    firstTitleText = getString(2131821220, firstTraining.label, firstTraining.level);
                } else {
                    // Reached only when every item is a header; the first item is then shown with
                    // whatever label and level it carries.
                    ActivityLists.Item first = (ActivityLists.Item) currentPlan.items.get(0);
                    firstTitleText = getString(2131821220, first.label, first.level);
                }
            }
            firstItemTitleText.setText(firstTitleText);
        }
        // 首段说明：取第一项
        if (firstItemDetailText != null) {
            String firstDetailText;
            if (currentPlan != null && currentPlan.items != null && !currentPlan.items.isEmpty()) {
                // Unlike the title, the detail always comes from the first item even if it is a
                // rest entry, using the rest detail text in that case.
                ActivityLists.Item first = (ActivityLists.Item) currentPlan.items.get(0);
                if (first.detail != null && first.detail.length() > 0) {
                    firstDetailText = getString(2131821217, first.key, first.detail);
                } else {
                    // The first item exists but has no detail, so a generic text replaces the
                    // formatted key and detail pair.
                    firstDetailText = StepApplication.getInstance().getString(2131823191);
                }
            } else {
                firstDetailText = StepApplication.getInstance().getString(2131822338);
            }
            firstItemDetailText.setText(firstDetailText);
        }
        // Shows the same plan type name as typeNameText.
        durationText.setText(getPlanTypeName());

        summaryCard.setVisibility(View.VISIBLE);
        planTitleText.setText(planData.title);
        planSubtitleText.setText(planData.subtitle);
        StringBuilder noteBuilder = new StringBuilder();
        TextFormatter.appendString(2131823411, noteBuilder);
        // The builder is passed to TextFormatter.appendString with a string id before the footer
        // is appended, so whatever that call adds precedes the plan footer.
        planNoteText.setText(noteBuilder.append(planData.footer).toString());

        // 渲染卡片
        itemContainer.removeAllViews();
        // The container was emptied just above, so each refresh shows only the current plan's
        // rows; one row is built per item, rest entries included.
        for (int i = 0; i < planData.items.size(); i++) {
            ActivityLists.Item item = (ActivityLists.Item) planData.items.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(AppUtils.dpToPx(this, 14), AppUtils.dpToPx(this, 12), AppUtils.dpToPx(this, 14), AppUtils.dpToPx(this, 12));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setShape(GradientDrawable.RECTANGLE);
            cardBg.setCornerRadius(AppUtils.dpToPx(this, 14));

            boolean isFirstItem = i == 0;
            // The first row reuses the active type tab's green fill and border to mark the plan's
            // opening entry; it wins over the rest styling even when that item is a header.
            if (isFirstItem) {
                cardBg.setColor(StepUtils.parseColor("#EFFBF7"));
                cardBg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#6EE7B7"));
            } else if (item.isHeader) {
                cardBg.setColor(StepUtils.parseColor("#FAF9F7"));
                cardBg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#E2E8F0"));
            } else {
                cardBg.setColor(Color.WHITE);
                cardBg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#E2E8F0"));
            }
            row.setBackground(cardBg);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 8dp bottom margin spaces consecutive rows, since the container adds no dividers.
            rowParams.bottomMargin = AppUtils.dpToPx(this, 8);
            row.setLayoutParams(rowParams);

            // 左侧：名称 + 说明
            LinearLayout leftCol = new LinearLayout(this);
            leftCol.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes the left column take all width the right column
            // leaves, pushing the duration to the end.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            leftCol.setLayoutParams(leftParams);

            TextView name = new TextView(this);
            name.setText(item.key);
            name.setTextColor(StepUtils.parseColor("#1E293B"));
            name.setTextSize(14);
            name.getPaint().setFakeBoldText(true);
            leftCol.addView(name);

            TextView desc = new TextView(this);
            desc.setText(item.label);
            desc.setTextColor(StepUtils.parseColor("#475569"));
            desc.setTextSize(14);
            desc.setPadding(0, AppUtils.dpToPx(this, 3), 0, 0);
            leftCol.addView(desc);

            row.addView(leftCol);

            // 右侧：时长
            LinearLayout rightCol = new LinearLayout(this);
            rightCol.setOrientation(LinearLayout.VERTICAL);
            rightCol.setGravity(Gravity.END);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rightCol.setLayoutParams(rightParams);

            TextView time = new TextView(this);
            // Rest entries show a fixed string instead of minutes, since their level is not set by
            // the builders; other rows show level followed by a unit string.
            time.setText(item.isHeader ? StepApplication.getInstance().getString(2131822275) : (item.level + StepApplication.getInstance().getString(2131823414)));
            time.setTextColor(StepUtils.parseColor("#0F172A"));
            time.setTextSize(16);
            time.getPaint().setFakeBoldText(true);
            rightCol.addView(time);

            TextView timeUnit = new TextView(this);
            // The smaller line under the duration shows the item's hint, or a fixed rest string
            // for header items.
            timeUnit.setText(item.isHeader ? StepApplication.getInstance().getString(2131823467) : item.hint);
            timeUnit.setTextColor(StepUtils.parseColor("#94A3B8"));
            timeUnit.setTextSize(12);
            timeUnit.setPadding(0, AppUtils.dpToPx(this, 3), 0, 0);
            rightCol.addView(timeUnit);

            row.addView(rightCol);
            itemContainer.addView(row);
        }

        // 按钮文本与样式
        startButton.setText(StepApplication.getInstance().getString(2131822241));
        // Text and tint are reapplied on every refresh, so they stay the same whatever plan is
        // selected.
        startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(2131099719)));

        if (isInitialBuild) {
            // Shown only when the caller passes true; onCreate passes false.
            Toast.makeText(this, 2131823603, Toast.LENGTH_SHORT).show();
        }
    }

    // ========== 计划构造 ==========

    private ActivityLists.Section buildPlan(int type, int group) {
        // 根据计划类型和强度生成内容与时长
        if (type == 1) {
            // Type 1 builds today's plan, 2 the week plan, 3 the month plan; intensity is
            // forwarded to each as the group.
            return buildTodayPlan(group);
        } else if (type == 2) {
            return buildWeekPlan(group);
        } else if (type == 3) {
            return buildMonthPlan(group);
        } else {
            // Type 4 and every value outside 1–3 land here, and intensity is not passed, so this
            // plan looks the same at every intensity level.
            return buildDailyPlan();
        }
    }

    /**
     * Builds seven items in fixed order, mostly as offsets from one base duration chosen by
     * intensity.
     */
    private ActivityLists.Section buildTodayPlan(int group) {
        ActivityLists.Section s = new ActivityLists.Section();
        s.title = ActivityLists.resolveString(2131821518);
        s.subtitle = ActivityLists.resolveString(2131821514);
        s.items = new ArrayList<>();
        int dmin;
        // Base minutes per intensity: 1 gives 20, 2 gives 35, any other value 50; later items add
        // or subtract from this.
        if (group == 1) dmin = 20;
        else if (group == 2) dmin = 35;
        else dmin = 50;

        ActivityLists.Item item = new ActivityLists.Item(ActivityLists.resolveString(2131823717));
        item.kind = 1;
        item.label = ActivityCatalog.getName(1);
        item.level = dmin;
        // Intensity 1 gets a different hint on the opening item than the higher tiers.
        item.hint = ActivityLists.resolveString(group == 1 ? 2131821508 : 2131821511);
        item.detail = ActivityLists.resolveString(2131821547);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823721));
        item.kind = 49;
        item.label = ActivityCatalog.getName(49);
        // Second item is five minutes shorter than the base, e.g. 15 at intensity 1.
        item.level = dmin - 5;
        item.hint = ActivityLists.resolveString(2131821510);
        item.detail = ActivityLists.resolveString(2131821539);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823722));
        // At intensity 1 the third entry is a rest day; higher tiers get a fixed 30-minute
        // workout, which is why trainingCount is 5 versus 6.
        if (group == 1) {
            item.isHeader = true;
            item.detail = ActivityLists.resolveString(2131821555);
        } else {
            item.kind = 51;
            item.label = ActivityCatalog.getName(51);
            item.level = 30;
            item.hint = ActivityLists.resolveString(2131821507);
            item.detail = ActivityLists.resolveString(2131821553);
        }
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823720));
        item.kind = 50;
        item.label = ActivityLists.resolveString(2131821527);
        // Fixed 15 minutes at intensity 1 and 25 otherwise, independent of the base duration.
        item.level = group == 1 ? 15 : 25;
        item.hint = ActivityLists.resolveString(2131821505);
        item.detail = ActivityLists.resolveString(2131821545);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823716));
        item.kind = 13;
        item.label = ActivityCatalog.getName(13);
        item.level = dmin;
        item.hint = ActivityLists.resolveString(2131821510);
        item.detail = ActivityLists.resolveString(2131821550);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823718));
        item.kind = 6;
        item.label = ActivityCatalog.getName(6);
        // Ten minutes above the base, e.g. 60 at intensity 3.
        item.level = dmin + 10;
        item.hint = ActivityLists.resolveString(2131821510);
        item.detail = ActivityLists.resolveString(2131821540);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823719));
        // The last entry is always a rest day, whatever the intensity.
        item.isHeader = true;
        item.detail = ActivityLists.resolveString(2131821541);
        s.items.add(item);

        s.footer = ActivityLists.resolveString(2131821522);
        return s;
    }

    /**
     * Builds a fixed plan through ActivityLists helpers; nothing here depends on intensity.
     */
    private ActivityLists.Section buildDailyPlan() {
        ActivityLists.Section s = new ActivityLists.Section();
        s.title = ActivityLists.resolveString(2131821517);
        s.subtitle = ActivityLists.resolveString(2131821513);
        s.items = new ArrayList<>();

        // The arguments are a day string, a kind, a label, a minute value and a detail string.
        ActivityLists.addItem(s, ActivityLists.resolveString(2131823717), 3, ActivityCatalog.getName(3), 30, ActivityLists.resolveString(2131821538));
        ActivityLists.addItem(s, ActivityLists.resolveString(2131823721), 51, ActivityCatalog.getName(51), 30, ActivityLists.resolveString(2131821557));
        ActivityLists.addItem(s, ActivityLists.resolveString(2131823722), 1, ActivityLists.resolveString(2131821529), 30, ActivityLists.resolveString(2131821535));
        ActivityLists.addHeader(s, ActivityLists.resolveString(2131823720));
        ActivityLists.addItem(s, ActivityLists.resolveString(2131823716), 19, ActivityCatalog.getName(19), 45, ActivityLists.resolveString(2131821543));
        ActivityLists.addItem(s, ActivityLists.resolveString(2131823718), 6, ActivityCatalog.getName(6), 30, ActivityLists.resolveString(2131821546));
        ActivityLists.addHeader(s, ActivityLists.resolveString(2131823719));

        s.footer = ActivityLists.resolveString(2131821521);
        return s;
    }

    private ActivityLists.Section buildWeekPlan(int group) {
        ActivityLists.Section s = new ActivityLists.Section();
        s.title = ActivityLists.resolveString(2131821516);
        s.subtitle = ActivityLists.resolveString(2131821512);
        s.items = new ArrayList<>();
        // Base minutes: intensity 1 gives 30, 2 gives 45, anything else 60; totals come to 150,
        // 210 and 270 respectively.
        int weekDuration = group == 1 ? 30 : (group == 2 ? 45 : 60);

        ActivityLists.Item item = new ActivityLists.Item(ActivityLists.resolveString(2131823717));
        item.kind = 54;
        item.label = ActivityLists.resolveString(2131821525);
        item.level = weekDuration;
        item.hint = ActivityLists.resolveString(2131821509);
        item.detail = ActivityLists.resolveString(2131821537);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823721));
        item.kind = 49;
        item.label = ActivityLists.resolveString(2131821524);
        item.level = weekDuration;
        item.hint = ActivityLists.resolveString(2131821509);
        item.detail = ActivityLists.resolveString(2131821536);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823722));
        item.isHeader = true;
        item.detail = ActivityLists.resolveString(2131821544);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823720));
        item.kind = 49;
        item.label = ActivityLists.resolveString(2131821530);
        // Ten minutes above the base, e.g. 40 at intensity 1.
        item.level = weekDuration + 10;
        item.hint = ActivityLists.resolveString(2131821505);
        item.detail = ActivityLists.resolveString(2131821549);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823716));
        item.kind = 55;
        item.label = ActivityLists.resolveString(2131821534);
        item.level = weekDuration;
        item.hint = ActivityLists.resolveString(2131821510);
        item.detail = ActivityLists.resolveString(2131821556);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823718));
        item.kind = 1;
        item.label = ActivityLists.resolveString(2131821531);
        // Fixed 20 minutes at every intensity, unlike the base-driven items around it.
        item.level = 20;
        item.hint = ActivityLists.resolveString(2131821507);
        item.detail = ActivityLists.resolveString(2131821551);
        s.items.add(item);

        item = new ActivityLists.Item(ActivityLists.resolveString(2131823719));
        // Both the third and the last entries are rest days, so restCount is 2 at every intensity.
        item.isHeader = true;
        item.detail = ActivityLists.resolveString(2131821542);
        s.items.add(item);

        s.footer = ActivityLists.resolveString(2131821520);
        return s;
    }

    /**
     * Builds seven items from parallel arrays indexed by position, so days, kinds and labels must
     * keep the same length and order.
     */
    private ActivityLists.Section buildMonthPlan(int group) {
        ActivityLists.Section s = new ActivityLists.Section();
        s.title = ActivityLists.resolveString(2131821519);
        s.subtitle = ActivityLists.resolveString(2131821515);
        s.items = new ArrayList<>();
        // Base minutes: intensity 1 gives 25, 2 gives 40, anything else 60.
        int monthDuration = group == 1 ? 25 : (group == 2 ? 40 : 60);

        String[] days = {ActivityLists.resolveString(2131823717), ActivityLists.resolveString(2131823721),
                ActivityLists.resolveString(2131823722), ActivityLists.resolveString(2131823720),
                ActivityLists.resolveString(2131823716), ActivityLists.resolveString(2131823718),
                ActivityLists.resolveString(2131823719)};
        // 0 表示休息
        int[] kinds = {1, 7, 0, 6, 1, 3, 0};
        // Each label pairs with the kind at the same index; rest positions never read their label.
        String[] labels = {ActivityLists.resolveString(2131821528), ActivityLists.resolveString(2131821526),
                ActivityLists.resolveString(2131821533), ActivityCatalog.getName(6),
                ActivityLists.resolveString(2131821532), ActivityCatalog.getName(3),
                ActivityLists.resolveString(2131821533)};
        for (int i = 0; i < 7; i++) {
            ActivityLists.Item item = new ActivityLists.Item(days[i]);
            // A zero kind marks a rest day, giving positions 2 and 6 as rests and five workouts.
            if (kinds[i] == 0) {
                item.isHeader = true;
                item.detail = ActivityLists.resolveString(2131821552);
            } else {
                item.kind = kinds[i];
                item.label = labels[i];
                // Position 4 gets 20 extra minutes, so intensity 1 gives 25, 25, rest, 25, 45, 25,
                // rest, a total of 145.
                item.level = (i == 4 ? 20 : 0) + monthDuration;
                // Only the first workout uses a different hint; the rest share one.
                item.hint = ActivityLists.resolveString(i == 0 ? 2131821506 : 2131821510);
                item.detail = ActivityLists.resolveString(2131821548);
            }
            s.items.add(item);
        }

        s.footer = ActivityLists.resolveString(2131821523);
        return s;
    }

    // ========== 辅助方法 ==========

    public final String getPlanTypeName() {
        // Types 2, 3 and 4 map to their own names; type 1 and any other value share the default.
        if (planType == 2) return StepApplication.getInstance().getString(2131823221);
        if (planType == 3) return StepApplication.getInstance().getString(2131823239);
        if (planType == 4) return StepApplication.getInstance().getString(2131823268);
        return StepApplication.getInstance().getString(2131823163);
    }

    /**
     * Active tabs get a fresh 12dp rounded background in the given colour; inactive tabs fall back
     * to a drawable resource.
     */
    public final void styleTab(TextView tab, boolean active, int activeBgColor, int activeTextColor, int inactiveTextColor) {
        tab.setTextColor(active ? activeTextColor : inactiveTextColor);

        if (active) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(AppUtils.dpToPx(this, 12));
            bg.setColor(activeBgColor);

            // The border colour is chosen by matching the background against the two known active
            // colours; any other background gets no border.
            if (activeBgColor == StepUtils.parseColor("#EFFBF7")) {
                bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#6EE7B7"));
            } else if (activeBgColor == StepUtils.parseColor("#FFF7DF")) {
                bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#F2C55D"));
            }
            tab.setBackground(bg);
        } else {
            // Reset on every call, so a tab that loses its selection drops the rounded active
            // background.
            tab.setBackgroundResource(2131231033);
        }
    }
}

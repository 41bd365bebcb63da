/*
 * Shows the user's stored training plan. If there is none, it shows an empty-state layout.
 * Otherwise it shows the plan title with a week number, a card for today's session, a list of day
 * rows built in code and a completion progress bar. onCreate binds the views and gives each button
 * a listener built from this activity and an integer action code, then calls refreshPlanView;
 * onResume calls it again so the screen matches any change made while the activity was in the
 * background. Each refresh reads the plan from the application's StepDatabaseHelper and can mark
 * today completed and save the plan. It then redraws every plan-dependent view and rebuilds the
 * day rows.
 */
package com.zalroria.step.newver.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepsCountModel;

import activity.ActivityLists;

import app.health2.ActionClickListener2;
import app.exercise.StepDatabaseHelper;
import app.exercise.TrainingPlan;
import app.health.AppUtils;
import app.listeners.MyTrainingPlanActionListener;
import app.listeners.MyTrainingPlanClickListener;
import app.log.StepUtils;

import java.util.Calendar;
import java.util.List;

public class MyTrainingPlanActivity extends BaseActivity {

    /**
     * emptyState and activeState are shown one at a time: refreshPlanView makes exactly one of
     * them VISIBLE and the other GONE, depending on whether a plan exists.
     */
    public LinearLayout emptyState;
    public LinearLayout activeState;
    public LinearLayout dayListContainer;

    public TextView planName;
    public TextView planDesc;
    public TextView planTips;
    public TextView todayTitle;
    public TextView todayDesc;
    public TextView todayWarm;
    public TextView todayCount;
    public TextView todayDuration;
    public TextView todayCal;

    public MaterialButton btnStartToday;
    public MaterialButton btnQuickStart;
    public MaterialButton btnReselect;
    public MaterialButton btnStartTest;

    public TextView btnStartCustom;

    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Reloaded at the start of every refreshPlanView; null means no plan is stored, and only the
     * empty-state layout is shown.
     */
    public TrainingPlan currentPlan;
    /**
     * Session for today's plan day, taken from currentPlan.getDayPlan; it can be null, and then
     * the today card keeps whatever text it last had.
     */
    public ActivityLists.Item todayPlan;
    /**
     * Today's plan day in the range 1..7 with Monday as 1; it is also the day number passed to
     * isDayCompleted and markDayCompleted.
     */
    public int todayPlanDay;
    /**
     * Action code 0, given to the back button's MyTrainingPlanClickListener; the other buttons
     * pass the literal codes 1 to 3 to the same listener classes.
     */
    public static final int INITIAL_STATE = 0x00000000;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_training_plan);

        View header = findViewById(R.id.header_root);
        // Pads the header down by the status bar height so its content starts below the status
        // bar.
        header.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.back_btn).setOnClickListener(new MyTrainingPlanClickListener(this, INITIAL_STATE));

        TextView title = findViewById(R.id.title);
        if (title != null) {
            title.setText(getString(R.string.text_my_training_plan));
        }

        // Layout views without a null check (such as the state layouts, the day container,
        // btnReselect, btnQuickStart and btnStartToday) must exist in activity_my_training_plan,
        // because they are used directly below and in refreshPlanView.
        emptyState = findViewById(R.id.empty_state_layout);
        activeState = findViewById(R.id.active_state_layout);
        dayListContainer = findViewById(R.id.day_list_container);

        planName = findViewById(R.id.text_plan_name);
        planDesc = findViewById(R.id.text_plan_desc);
        planTips = findViewById(R.id.text_plan_tips);

        todayTitle = findViewById(R.id.text_today_title);
        todayDesc = findViewById(R.id.text_today_desc);
        todayWarm = findViewById(R.id.text_today_warm);
        todayCount = findViewById(R.id.text_today_count);
        todayDuration = findViewById(R.id.text_today_duration);
        todayCal = findViewById(R.id.text_today_cal);
        
        btnStartToday = findViewById(R.id.btn_start_today);
        btnStartTest = findViewById(R.id.btn_start_test);
        btnQuickStart = findViewById(R.id.btn_quick_start);
        btnReselect = findViewById(R.id.btn_reselect);
        btnStartCustom = findViewById(R.id.btn_start_custom);

        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.text_progress);

        // The same listener class is reused for several buttons; the integer passed with it is the
        // only thing that tells the buttons apart.
        btnReselect.setOnClickListener(new MyTrainingPlanClickListener(this, 1));

        btnQuickStart.setOnClickListener(new MyTrainingPlanActionListener(this, 0));

        btnStartToday.setOnClickListener(new MyTrainingPlanClickListener(this, 2));

        // btnStartTest, btnStartCustom and btn_jump_to_home are optional in the layout, so their
        // listeners are attached only when the view is found.
        if (btnStartTest != null) {
            btnStartTest.setOnClickListener(new MyTrainingPlanActionListener(this, 1));
        }

        if (btnStartCustom != null) {
            btnStartCustom.setOnClickListener(new MyTrainingPlanClickListener(this, 3));
        }

        View btnJump = findViewById(R.id.btn_jump_to_home);
        if (btnJump != null) {
            btnJump.setOnClickListener(new MyTrainingPlanActionListener(this, 2));
        }

        // First render; this happens before onResume's call, so the screen is drawn twice on a
        // fresh start.
        refreshPlanView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a plan chosen, changed or completed elsewhere
        // shows up without recreating the activity.
        refreshPlanView();
    }

    public final void refreshPlanView() {
        currentPlan = StepApplication.getInstance().getStatsHelper().getTrainingPlan();

        if (currentPlan == null) {
            emptyState.setVisibility(View.VISIBLE);
            activeState.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            activeState.setVisibility(View.VISIBLE);

            // Counts whole 24-hour periods since the plan was created. A negative difference
            // (createdAt in the future) is clamped to 0. For example, 10 days elapsed gives days =
            // 10 and weekNo = 10 / 7 + 1 = 2, and a brand-new plan shows week 1.
            long diffMs = System.currentTimeMillis() - currentPlan.createdAt;
            diffMs = Math.max(0, diffMs);
            long days = diffMs / (24L * 60L * 60L * 1000L);
            int weekNo = (int) (days / 7L) + 1;

            planName.setText(currentPlan.planName + StepApplication.getInstance().getString(R.string.label_middle_plan_name) + weekNo + StepApplication.getInstance().getString(R.string.label_week_suffix));
            planDesc.setText(currentPlan.planDesc);
            // Only a null planTips falls back to the default tip; an empty string is shown as it
            // is.
            planTips.setText(currentPlan.planTips == null ? StepApplication.getInstance().getString(R.string.default_plan_tip) : currentPlan.planTips);

            // Plan days run Monday = 1 ... Sunday = 7
            Calendar calendar = Calendar.getInstance();
            int calDay = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers the days SUNDAY=1 through SATURDAY=7, so subtracting 1 maps Monday
            // (2) to 1 and Saturday (7) to 6, and Sunday is mapped to 7 separately.
            todayPlanDay = calDay == Calendar.SUNDAY ? 7 : calDay - 1;
            todayPlan = currentPlan.getDayPlan(todayPlanDay);
            
            // Mark today as completed when steps of today's exercise were already recorded
            if (currentPlan != null && todayPlan != null && !todayPlan.isHeader) {
                if (!currentPlan.isDayCompleted(todayPlanDay)) {
                    try {
                        // Builds today's local midnight; the clone plus one DAY_OF_YEAR gives the
                        // next midnight, so the range covers exactly today's calendar day, even
                        // across a year boundary.
                        java.util.Calendar todayCal = java.util.Calendar.getInstance();
                        todayCal.set(java.util.Calendar.HOUR_OF_DAY, 0);
                        todayCal.set(java.util.Calendar.MINUTE, 0);
                        todayCal.set(java.util.Calendar.SECOND, 0);
                        todayCal.set(java.util.Calendar.MILLISECOND, 0);
                        
                        long startMs = todayCal.getTimeInMillis();
                        java.util.Calendar nextDay = (java.util.Calendar) todayCal.clone();
                        nextDay.add(java.util.Calendar.DAY_OF_YEAR, 1);
                        long endMs = nextDay.getTimeInMillis();

                        StepDatabaseHelper dbHelper = StepApplication.getInstance().getStatsHelper();
                        if (dbHelper != null) {
                            // Records of today's exercise kind inside today's range are enough: a
                            // single matching record marks the day as done.
                            List<StepsCountModel> steps = dbHelper.queryRecords(todayPlan.kind, startMs, endMs);
                            if (steps != null && !steps.isEmpty()) {
                                currentPlan.markDayCompleted(todayPlanDay);
                                // Saves the plan right away, so the completion persists and later
                                // checks on this screen see it.
                                dbHelper.updatePlan(currentPlan);
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }

            if (todayPlan != null) {
                // A header day gets fixed texts, a count of "20" and a disabled start button, so
                // no session can be started from the today card.
                if (todayPlan.isHeader) {
                    todayTitle.setText(StepApplication.getInstance().getString(R.string.label_exclude_item_title));
                    todayDesc.setText(StepApplication.getInstance().getString(R.string.label_exclude_item_title_desc));
                    if (todayWarm != null) {
                        todayWarm.setText(StepApplication.getInstance().getString(R.string.text_exclude_item_desc));
                    }
                    if (todayCount != null) todayCount.setText("20");
                    if (todayDuration != null) {
                        todayDuration.setText(StepApplication.getInstance().getString(R.string.text_training_long));
                    }
                    if (todayCal != null) {
                        todayCal.setText(StepApplication.getInstance().getString(R.string.text_exclude_item_title_name));
                    }
                    btnStartToday.setText(StepApplication.getInstance().getString(R.string.label_optional_item_title));
                    btnStartToday.setEnabled(false);
                    btnStartToday.setBackgroundTintList(android.content.res.ColorStateList.valueOf(StepUtils.parseColor("#A7F3D0")));
                } else {
                    todayTitle.setText(todayPlan.label + " - " + todayPlan.level + StepApplication.getInstance().getString(R.string.text_session));
                    todayDesc.setText("Today focus: " + getSessionSummary(todayPlan) + ". Complete this session first, then decide if you want extra training.");
                    if (todayWarm != null) todayWarm.setText(StepApplication.getInstance().getString(R.string.text_optional_item));
                    if (todayCount != null) todayCount.setText(String.valueOf(todayPlan.level));
                    if (todayDuration != null) {
                        // Integer division with a floor of 2: level 30 gives 30 / 12 = 2, level 60
                        // gives 5, and level 10 gives 0, which is raised to 2.
                        int dur = Math.max(2, todayPlan.level / 12);
                        todayDuration.setText(dur + StepApplication.getInstance().getString(R.string.text_day));
                    }
                    if (todayCal != null) {
                        // Calories are estimated at four per unit of level, with a floor of 60:
                        // level 25 gives 100, and level 10 gives 40, which is raised to 60.
                        int cal = Math.max(60, todayPlan.level * 4);
                        todayCal.setText(StepApplication.getInstance().getString(R.string.text_kcal) + cal);
                    }
                    
                    // This check runs after the automatic marking above, so a day completed a
                    // moment earlier already shows the disabled finished button.
                    if (currentPlan.isDayCompleted(todayPlanDay)) {
                        btnStartToday.setText(StepApplication.getInstance().getString(R.string.text_finish_btn));
                        btnStartToday.setBackgroundTintList(android.content.res.ColorStateList.valueOf(StepUtils.parseColor("#86EFAC")));
                        btnStartToday.setEnabled(false);
                        if (todayWarm != null) todayWarm.setText(StepApplication.getInstance().getString(R.string.text_finish));
                    } else {
                        btnStartToday.setText(StepApplication.getInstance().getString(R.string.step_exercise_btn_start));
                        btnStartToday.setBackgroundTintList(android.content.res.ColorStateList.valueOf(StepUtils.parseColor("#F6C453")));
                        btnStartToday.setEnabled(true);
                    }
                }
            }

            // Clears old rows first; otherwise each resume would append a second copy of the week.
            dayListContainer.removeAllViews();
            List<ActivityLists.Item> weekly = currentPlan.parseWeeklyPlan();
            for (int i = 0; i < weekly.size(); i++) {
                ActivityLists.Item day = weekly.get(i);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(AppUtils.dpToPx(this, 14), 
                        AppUtils.dpToPx(this, 12),
                        AppUtils.dpToPx(this, 14), 
                        AppUtils.dpToPx(this, 12));
                row.setGravity(Gravity.CENTER_VERTICAL);
                
                // The row index stands for the plan day (index 0 is Monday = 1), so the list from
                // parseWeeklyPlan must be in Monday-first order for the today and completed
                // highlights to match.
                int dayOfWeek = i + 1;
                int todayDayOfWeek = todayPlanDay;
                boolean isToday = (dayOfWeek == todayDayOfWeek);
                boolean isCompleted = currentPlan.isDayCompleted(dayOfWeek);

                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setCornerRadius(AppUtils.dpToPx(this, 14));
                // Highlight order: today beats completed, completed beats header, and header beats
                // the plain white default. So a completed today is still drawn in today's colors.
                if (isToday) {
                    bg.setColor(StepUtils.parseColor("#EFFBF7"));
                    bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#6EE7B7"));
                } else if (isCompleted) {
                    bg.setColor(StepUtils.parseColor("#FFF8E5"));
                    bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#F3E6BF"));
                } else if (day.isHeader) {
                    bg.setColor(StepUtils.parseColor("#FAF9F7"));
                    bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#E2E8F0"));
                } else {
                    bg.setColor(0xFFFFFFFF);
                    bg.setStroke(AppUtils.dpToPx(this, 1), StepUtils.parseColor("#E2E8F0"));
                }
                row.setBackground(bg);
                
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row is full width and as tall
                // as its content, with an 8dp gap below it.
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(-1, -2);
                containerLp.bottomMargin = AppUtils.dpToPx(this, 8);
                row.setLayoutParams(containerLp);

                LinearLayout left = new LinearLayout(this);
                left.setOrientation(LinearLayout.VERTICAL);
                // Zero width with weight 1 lets the left column take all the width the right
                // column does not use, so long labels wrap instead of pushing the values off
                // screen.
                left.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                
                LinearLayout labelRow = new LinearLayout(this);
                labelRow.setOrientation(LinearLayout.HORIZONTAL);
                labelRow.setGravity(Gravity.CENTER_VERTICAL);

                TextView dayTitle = new TextView(this);
                dayTitle.setText(day.key);
                dayTitle.setTextColor(StepUtils.parseColor("#1E293B"));
                dayTitle.setTextSize(14);
                dayTitle.getPaint().setFakeBoldText(true);
                labelRow.addView(dayTitle);

                // One tag at most: the today tag wins when today is also completed; otherwise a
                // completed day gets the finish tag.
                if (isToday || isCompleted) {
                    TextView tag = new TextView(this);
                    String tagStr = isToday ? StepApplication.getInstance().getString(R.string.text_today_tag) : StepApplication.getInstance().getString(R.string.text_finish);
                    tag.setText(tagStr);
                    tag.setTextSize(10);
                    tag.setTextColor(StepUtils.parseColor(isToday ? "#047857" : "#6E531D"));
                    tag.setPadding(AppUtils.dpToPx(this, 7), 
                            AppUtils.dpToPx(this, 2),
                            AppUtils.dpToPx(this, 7), 
                            AppUtils.dpToPx(this, 2));
                    GradientDrawable tagBg = new GradientDrawable();
                    tagBg.setCornerRadius(AppUtils.dpToPx(this, 20));
                    tagBg.setColor(StepUtils.parseColor(isToday ? "#D1FAE5" : "#F6C453"));
                    tag.setBackground(tagBg);
                    
                    LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(-2, -2);
                    tagLp.leftMargin = AppUtils.dpToPx(this, 8);
                    tag.setLayoutParams(tagLp);
                    labelRow.addView(tag);
                }
                left.addView(labelRow);

                TextView dayLabel = new TextView(this);
                dayLabel.setText(day.label);
                dayLabel.setTextColor(StepUtils.parseColor("#475569"));
                dayLabel.setTextSize(14);
                dayLabel.setPadding(0, AppUtils.dpToPx(this, 4), 0, 0);
                left.addView(dayLabel);
                row.addView(left);

                LinearLayout right = new LinearLayout(this);
                right.setOrientation(LinearLayout.VERTICAL);
                right.setGravity(Gravity.END);
                
                TextView dayValue = new TextView(this);
                // Header days show fixed resource texts in the right column; other days show their
                // level with the session suffix and the text from getSessionSummary.
                String valStr = day.isHeader ? StepApplication.getInstance().getString(R.string.text_exclude_item_desc) : (day.level + StepApplication.getInstance().getString(R.string.text_session));
                dayValue.setText(valStr);
                dayValue.setTextColor(StepUtils.parseColor("#0F172A"));
                dayValue.setTextSize(16);
                dayValue.getPaint().setFakeBoldText(true);
                right.addView(dayValue);

                TextView daySummary = new TextView(this);
                String summaryStr = day.isHeader ? StepApplication.getInstance().getString(R.string.text_training_calories) : (getSessionSummary(day));
                daySummary.setText(summaryStr);
                daySummary.setTextColor(StepUtils.parseColor("#94A3B8"));
                daySummary.setTextSize(12);
                daySummary.setPadding(0, AppUtils.dpToPx(this, 4), 0, 0);
                right.addView(daySummary);
                row.addView(right);

                // Only non-header rows are clickable; each gets an ActionClickListener2 with that
                // day's kind and action code 2.
                if (!day.isHeader) {
                    row.setOnClickListener(new ActionClickListener2(this, day.kind, 2));
                }
                dayListContainer.addView(row);
            }

            if (currentPlan != null) {
                // The weekly list is parsed a second time here to get the plan length for the
                // progress bar.
                List<ActivityLists.Item> weeklyPlanList = currentPlan.parseWeeklyPlan();
                int planLength = weeklyPlanList.size();
                // An empty weekly list counts as a 7-day plan, which also keeps the division below
                // from dividing by zero.
                if (planLength == 0) planLength = 7;
                int completed = 0;
                for (int i = 1; i <= planLength; i++) {
                    if (currentPlan.isDayCompleted(i)) completed++;
                }
                // The float division is truncated: 3 of 7 completed gives 0.4286 * 100 = 42.86, so
                // the bar is set to 42.
                int percent = (int) (((float) completed / planLength) * 100);
                progressBar.setProgress(percent);
                progressText.setText(StepApplication.getInstance().getString(R.string.text_progress) + completed + " / " + planLength);
            }
        }
    }

    /**
     * Returns the first usable text: hint, then detail, then a string resource chosen by isHeader.
     * A value that is only whitespace is skipped, but a chosen value is returned untrimmed.
     */
    public final String getSessionSummary(ActivityLists.Item item) {
        if (item.hint != null && !item.hint.trim().isEmpty()) {
            return item.hint;
        }
        if (item.detail != null && !item.detail.trim().isEmpty()) {
            return item.detail;
        }
        return getString(item.isHeader ? R.string.finish_activity_tips : R.string.easy_activity_tips);
    }
}

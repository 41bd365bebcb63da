/*
 * Builds a mood statistics screen from the records returned by the stats helper, drawing every
 * section as views created in code. onCreate binds the helper and the five mood labels, initViews
 * finds the containers and attaches the tab and button listeners, and refreshStatistics then fills
 * the overview numbers, per-day bar chart, distribution rows, current-month calendar and recent
 * list. refreshStatistics clears each container before refilling it, so calling it again after
 * rangeType changes rebuilds the screen without duplicates. Mood values 1 to 5 index the shared
 * color, emoji and label arrays at mood minus one.
 */
package com.zalroria.step.newver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.MoodRecordModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.exercise.StepDatabaseHelper;
import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;
import app.listeners.MoodStatisticsClickListener;
import app.log.StepUtils;

/**
 * 情绪统计页面
 * 首页概览、本周情绪条形图、情绪分布、日历视图、最近记录
 */
public class MoodStatisticsActivity extends BaseActivity {

    /**
     * Colors for moods 1 to 5, read at index mood minus one, so mood 1 uses the first entry and
     * mood 5 the last; shared by the bars, distribution fills, calendar cells and recent-record
     * labels.
     */
    public static final int[] MOOD_COLORS = {
        StepUtils.parseColor("#FF6B6B"),
        StepUtils.parseColor("#FFA07A"),
        StepUtils.parseColor("#FFE66D"),
        StepUtils.parseColor("#98D8C8"),
        StepUtils.parseColor("#4ECDC4")
    };
    /**
     * Emoji per mood, indexed like MOOD_COLORS; a mood of 0 means no record, and the chart and
     * calendar check mood > 0 before indexing this array.
     */
    public static final String[] MOOD_EMOJIS = {"😭", "🙁", "😐", "🙂", "😄"};

    /**
     * Source of mood records; while it is null refreshStatistics returns without drawing anything.
     */
    public StepDatabaseHelper moodRepository;
    /**
     * Display names for moods 1 to 5 at index mood minus one, paired with MOOD_EMOJIS in the
     * distribution rows; filled in onCreate before refreshStatistics runs.
     */
    public String[] moodLabels;

    // 统计区域视图
    public TextView averageText;
    public TextView goodDaysText;
    public TextView totalCountText;

    // 本周条形图
    public LinearLayout weekBarsLayout;
    public LinearLayout weekLabelsLayout;

    // 分布区域
    public LinearLayout distributionLayout;

    // 日历
    public LinearLayout calendarLayout;

    // 最近记录
    public LinearLayout recentRecordsLayout;

    // Tab 控件
    public TextView dayTab;
    public TextView weekTab;
    public TextView monthTab;

    // 当前范围
    public int rangeType = 0; // 0=今天, 1=近7天, 2=近30天

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492931);

        // The top view gets top padding equal to the status bar height, so content starts below
        // the system bar.
        View statusBar = findViewById(2131297519);
        statusBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // 返回按钮
        View backBtn = findViewById(2131296441);
        backBtn.setOnClickListener(new MoodStatisticsClickListener(this, 0));

        // 标题
        TextView title = findViewById(R.id.title);
        title.setText(StepApplication.getInstance().getString(2131823303));

        // Must be assigned before refreshStatistics runs, because that method returns immediately
        // while it is null.
        moodRepository = StepApplication.getInstance().getStatsHelper();
        moodLabels = new String[]{
                getString(2131821152),
                getString(2131821148),
                getString(2131821151),
                getString(2131821149),
                getString(2131821150)
        };

        // initViews has to run first because refreshStatistics writes into the views it looks up.
        initViews();
        refreshStatistics();
    }

    private void initViews() {
        // 统计概览
        dayTab = findViewById(2131297775);
        weekTab = findViewById(2131297783);
        monthTab = findViewById(2131297782);
        averageText = findViewById(2131297714);
        goodDaysText = findViewById(2131297719);
        totalCountText = findViewById(2131297724);

        weekBarsLayout = findViewById(2131296713);
        weekLabelsLayout = findViewById(2131296714);

        distributionLayout = findViewById(2131297270);
        calendarLayout = findViewById(2131296626);
        recentRecordsLayout = findViewById(2131297058);

        // Tab 切换
        MoodStatisticsClickListener tabClickListener = new MoodStatisticsClickListener(this, 1);
        // All three range tabs share the same listener object.
        dayTab.setOnClickListener(tabClickListener);
        weekTab.setOnClickListener(tabClickListener);
        monthTab.setOnClickListener(tabClickListener);

        View addBtn = findViewById(2131296389);
        // The add button may be absent from the layout, hence the null check before wiring it.
        if (addBtn != null) addBtn.setOnClickListener(new ProgressDialog2(this, 12));
    }

    /**
     * 刷新所有统计数据
     */
    public final void refreshStatistics() {
        if (moodRepository == null) return;

        // rangeType 1 gives 7 days and 2 gives 30; 0 and any other value keep the 1-day default.
        int days = 1;
        switch (rangeType) {
            case 1: days = 7; break;
            case 2: days = 30; break;
        }

        List<MoodRecordModel> records = moodRepository.getRecordsForDays(days);

        // 更新统计概览
        if (records.isEmpty()) {
            averageText.setText("--");
            androidx.activity.result.a.t(2131823384, goodDaysText);
            androidx.activity.result.a.t(2131823384, totalCountText);
        } else {
            // Sums the moods and counts records of mood 4 or higher as good; e.g. moods 3, 5, 4
            // give a total of 12, an average of 12 / 3 = 4.0 and a goodCount of 2.
            int totalMood = 0;
            int goodCount = 0;
            for (MoodRecordModel r : records) {
                totalMood += r.mood;
                if (r.mood >= 4) goodCount++;
            }
            // The cast to float keeps the fraction instead of truncating; records is non-empty in
            // this branch, so the size is never zero.
            float avg = (float) totalMood / records.size();
            averageText.setText(String.format(Locale.getDefault(), StepApplication.getInstance().getString(2131823479), avg));
            goodDaysText.setText(androidx.activity.result.a.l(goodCount).append(StepApplication.getInstance().getString(2131823528)).toString());
            totalCountText.setText(records.size() + StepApplication.getInstance().getString(2131823528));
        }

        // 更新本周情绪条形图
        weekBarsLayout.removeAllViews();
        weekLabelsLayout.removeAllViews();

        if (records.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(StepApplication.getInstance().getString(2131821992));
            empty.setTextColor(Color.GRAY);
            empty.setGravity(android.view.Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            weekBarsLayout.addView(empty, params);
        } else {
            // At most seven bars: the 1-day range draws only today, while the 7- and 30-day ranges
            // both draw the last seven days.
            int barCount = Math.min(days, 7);
            // 100 dp converted to pixels; a mood of 5 fills this height and lower moods scale
            // linearly.
            float chartH = 100 * getResources().getDisplayMetrics().density;
            
            SimpleDateFormat dateFormat = new SimpleDateFormat("E", Locale.getDefault());
            
            // Counts down from the oldest day to today, so bars read left to right in time order;
            // i == 0 is today and gets its own label instead of the weekday name.
            for (int i = barCount - 1; i >= 0; i--) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -i);
                String label = i == 0 ? StepApplication.getInstance().getString(2131822987) : dateFormat.format(cal.getTime());
                
                // Takes the mood of the first record in list order that falls on the same year and
                // day-of-year, so with several records on one day the list order decides which one
                // is shown; 0 means none.
                int maxMood = 0;
                for (MoodRecordModel r : records) {
                    Calendar rc = Calendar.getInstance();
                    rc.setTimeInMillis(r.time);
                    if (cal.get(Calendar.YEAR) == rc.get(Calendar.YEAR) &&
                        cal.get(Calendar.DAY_OF_YEAR) == rc.get(Calendar.DAY_OF_YEAR)) {
                        maxMood = r.mood;
                        break;
                    }
                }
                
                // 创建每天的条形图容器
                LinearLayout dayBarLayout = new LinearLayout(this);
                dayBarLayout.setOrientation(LinearLayout.VERTICAL);
                dayBarLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                containerParams.setMargins(AppUtils.dpToPx(this, 2), 0, AppUtils.dpToPx(this, 2), 0);
                
                // 情绪表情
                TextView emojiText = new TextView(this);
                emojiText.setText(maxMood > 0 ? MOOD_EMOJIS[maxMood - 1] : "");
                emojiText.setTextSize(16);
                emojiText.setGravity(android.view.Gravity.CENTER);
                dayBarLayout.addView(emojiText);
                
                // 条形
                View bar = new View(this);
                // Bar height is mood / 5 of the chart; e.g. mood 3 at density 2 gives chartH 200
                // px and a 120 px bar. A day without a record gets a 5 dp grey stub, so its slot
                // stays visible.
                int barHeight = maxMood > 0 ? (int)(maxMood * chartH / 5) : AppUtils.dpToPx(this, 5);
                bar.setBackgroundColor(maxMood > 0 ? MOOD_COLORS[maxMood - 1] : StepUtils.parseColor("#E0E0E0"));
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                        AppUtils.dpToPx(this, 20), barHeight);
                dayBarLayout.addView(bar, barParams);
                
                // Container and label both use zero width with weight 1, so each day's bar lines
                // up with the label in the matching slot of weekLabelsLayout.
                weekBarsLayout.addView(dayBarLayout, containerParams);
                
                // 标签
                TextView dayLabel = new TextView(this);
                dayLabel.setText(label);
                dayLabel.setTextSize(10);
                dayLabel.setTextColor(Color.GRAY);
                dayLabel.setGravity(android.view.Gravity.CENTER);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                weekLabelsLayout.addView(dayLabel, labelParams);
            }
        }

        // 更新情绪分布
        distributionLayout.removeAllViews();
        if (records.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(StepApplication.getInstance().getString(2131821992));
            empty.setTextColor(Color.GRAY);
            distributionLayout.addView(empty);
        } else {
            // Counts per mood value; values outside 1 to 5 are skipped but still included in
            // total, so the five ratios can sum to less than 1.
            int[] counts = new int[5];
            for (MoodRecordModel r : records) {
                if (r.mood >= 1 && r.mood <= 5) {
                    counts[r.mood - 1]++;
                }
            }
            int total = records.size();

            // Rows run from mood 5 down to mood 1, so the highest mood is on top.
            for (int i = 4; i >= 0; i--) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, AppUtils.dpToPx(this, 5), 0, AppUtils.dpToPx(this, 5));

                TextView emoji = new TextView(this);
                emoji.setText(MOOD_EMOJIS[i] + " " + moodLabels[i]);
                emoji.setTextSize(12);
                emoji.setWidth(AppUtils.dpToPx(this, 80));

                LinearLayout barContainer = new LinearLayout(this);
                barContainer.setBackgroundColor(StepUtils.parseColor("#E8E8E8"));
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                        0, AppUtils.dpToPx(this, 10), 1);
                barParams.setMargins(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);

                // The fill and empty views split the track by the weights ratio and 1 - ratio;
                // e.g. 2 of 8 records gives ratio 0.25, so the fill covers a quarter of the track
                // width.
                float ratio = total > 0 ? (float) counts[i] / total : 0;
                View fillBar = new View(this);
                fillBar.setBackgroundColor(MOOD_COLORS[i]);
                LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(0, -1);
                fillParams.weight = ratio;
                barContainer.addView(fillBar, fillParams);

                View emptyBar = new View(this);
                LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(0, -1);
                emptyParams.weight = 1 - ratio;
                barContainer.addView(emptyBar, emptyParams);

                TextView countText = new TextView(this);
                countText.setText(counts[i] + StepApplication.getInstance().getString(2131822848));
                countText.setTextSize(12);
                countText.setTextColor(Color.GRAY);
                countText.setWidth(AppUtils.dpToPx(this, 40));
                countText.setGravity(Gravity.END);

                row.addView(emoji);
                row.addView(barContainer, barParams);
                row.addView(countText);
                distributionLayout.addView(row);
            }
        }

        // 更新日历
        calendarLayout.removeAllViews();
        // The calendar always shows the current month, whatever rangeType is, and reads its own
        // 31-day record list instead of records.
        Calendar today = Calendar.getInstance();
        int curMonth = today.get(Calendar.MONTH);
        int curYear = today.get(Calendar.YEAR);
        today.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so this yields 0 for Sunday through 6 for Saturday, which is the
        // number of blank cells before day 1 in a Sunday-first grid.
        int firstDayOfWeek = today.get(Calendar.DAY_OF_WEEK) - 1;
        int daysInMonth = today.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<MoodRecordModel> allRecords = moodRepository != null ? moodRepository.getRecordsForDays(31) : null;

        // dayCount counts every cell placed so far, blanks included; a multiple of 7 means the
        // current row is full.
        int dayCount = 0;
        LinearLayout weekRow = null;

        for (int i = 0; i < firstDayOfWeek; i++) {
            if (weekRow == null) {
                weekRow = new LinearLayout(this);
                weekRow.setOrientation(LinearLayout.HORIZONTAL);
                weekRow.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            weekRow.addView(createDayCell("", 0));
            dayCount++;
        }

        // A new row starts whenever dayCount reaches a multiple of 7, and the full previous row is
        // added to calendarLayout at that moment; e.g. a month starting on Wednesday has 3 blanks,
        // so day 5 opens the second row.
        for (int day = 1; day <= daysInMonth; day++) {
            if (weekRow == null || dayCount % 7 == 0) {
                if (weekRow != null) calendarLayout.addView(weekRow);
                weekRow = new LinearLayout(this);
                weekRow.setOrientation(LinearLayout.HORIZONTAL);
                weekRow.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // As in the bar chart, the first record matching this year, month and day supplies the
            // mood; 0 leaves the cell uncoloured.
            int mood = 0;
            if (allRecords != null) {
                for (MoodRecordModel r : allRecords) {
                    Calendar rc = Calendar.getInstance();
                    rc.setTimeInMillis(r.time);
                    if (rc.get(Calendar.YEAR) == curYear && rc.get(Calendar.MONTH) == curMonth && rc.get(Calendar.DAY_OF_MONTH) == day) {
                        mood = r.mood;
                        break;
                    }
                }
            }
            weekRow.addView(createDayCell(String.valueOf(day), mood));
            dayCount++;
        }

        // Pads the last row with blank cells up to seven; e.g. 3 blanks plus 31 days is 34 cells,
        // padded to 35, giving five rows. The loop adds a row only when it starts the next one, so
        // the final row is added afterwards.
        while (dayCount % 7 != 0) {
            weekRow.addView(createDayCell("", 0));
            dayCount++;
        }
        if (weekRow != null) calendarLayout.addView(weekRow);

        // 更新最近记录
        recentRecordsLayout.removeAllViews();
        if (records.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(StepApplication.getInstance().getString(2131823372));
            empty.setTextColor(Color.GRAY);
            empty.setPadding(0, AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10));
            recentRecordsLayout.addView(empty);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd E HH:mm", Locale.getDefault());
            // Shows at most the first 10 records, in the order the helper returned them.
            int maxRecords = Math.min(records.size(), 10);
            for (int i = 0; i < maxRecords; i++) {
                MoodRecordModel r = records.get(i);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, AppUtils.dpToPx(this, 8), 0, AppUtils.dpToPx(this, 8));

                TextView emoji = new TextView(this);
                // A mood outside 1 to 5 gets an empty emoji and a grey label color instead of
                // indexing the arrays.
                emoji.setText(r.mood >= 1 && r.mood <= 5 ? MOOD_EMOJIS[r.mood - 1] : "");
                emoji.setTextSize(24);
                emoji.setWidth(AppUtils.dpToPx(this, 40));

                LinearLayout info = new LinearLayout(this);
                info.setOrientation(LinearLayout.VERTICAL);
                info.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                TextView timeText = new TextView(this);
                timeText.setText(sdf.format(r.time));
                timeText.setTextSize(13);
                timeText.setTextColor(Color.DKGRAY);

                TextView labelText = new TextView(this);
                labelText.setText(r.getMoodLabel());
                labelText.setTextSize(12);
                labelText.setTextColor(r.mood >= 1 && r.mood <= 5 ? MOOD_COLORS[r.mood - 1] : Color.GRAY);

                info.addView(timeText);
                info.addView(labelText);

                // A note line is added only when the record has non-empty note text, and it is
                // limited to one line.
                if (r.note != null && !r.note.isEmpty()) {
                    TextView noteText = new TextView(this);
                    noteText.setText(r.note);
                    noteText.setTextSize(11);
                    noteText.setTextColor(Color.GRAY);
                    noteText.setMaxLines(1);
                    info.addView(noteText);
                }

                row.addView(emoji);
                row.addView(info);
                recentRecordsLayout.addView(row);

                // Dividers go between rows only, so none follows the last row; each is full width
                // and 1 pixel high.
                if (i < maxRecords - 1) {
                    View divider = new View(this);
                    divider.setBackgroundColor(StepUtils.parseColor("#F0F0F0"));
                    LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, 1);
                    recentRecordsLayout.addView(divider, divParams);
                }
            }
        }
    }

    /**
     * 创建日历单元格
     */
    public final View createDayCell(String dayText, int mood) {
        // Builds one of seven equal-width calendar cells, using zero width with weight 1 and a
        // height of 45 dp. An empty dayText returns a blank cell, used as padding before day 1 and
        // after the last day. Otherwise a mood above 0 adds the mood color and emoji with white
        // day text, and 0 gives a light grey cell with grey text. mood must be 0 to 5 here because
        // it indexes the arrays at mood minus one.
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, AppUtils.dpToPx(this, 45), 1);
        // These margins are raw pixels, not dp.
        params.setMargins(2, 2, 2, 2);
        cell.setLayoutParams(params);

        if (!dayText.isEmpty()) {
            if (mood > 0) {
                cell.setBackgroundColor(MOOD_COLORS[mood - 1]);
                TextView emojiText = new TextView(this);
                emojiText.setText(MOOD_EMOJIS[mood - 1]);
                emojiText.setTextSize(14);
                emojiText.setGravity(Gravity.CENTER);
                cell.addView(emojiText);
            } else {
                cell.setBackgroundColor(StepUtils.parseColor("#F5F5F5"));
            }

            TextView dayTextView = new TextView(this);
            dayTextView.setText(dayText);
            dayTextView.setTextSize(10);
            dayTextView.setTextColor(mood > 0 ? Color.WHITE : Color.GRAY);
            dayTextView.setGravity(Gravity.CENTER);
            cell.addView(dayTextView);
        }

        return cell;
    }
}

/*
 * Builds a sleep-entry screen that shows a bedtime and a wake time, the sleep length between them,
 * five quality buttons and one random tip. Clicks on the back button, the record button, both time
 * rows, the quality buttons and the save button go to listener objects that get this activity and
 * a mode number. The times and the quality live in public fields. The duration label and the
 * button highlighting are only refreshed when updateDurationText and updateQualityButtons run, so
 * code that changes those fields has to call them afterwards.
 */
package com.zalroria.step.newver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.util.Locale;

import app.listeners.SleepRecordClickListener;
import app.listeners.SleepRecordActionListener;

import app.health2.ActionClickListener2;

import app.exercise.StepDatabaseHelper;

import activity.Achievement;

import app.health.AppUtils;

import app.log.StepUtils;

public class SleepRecordActivity extends BaseActivity {

    public StepDatabaseHelper        sleepRepository;
    public Achievement timePickerHelper;

    /**
     * These values are shown at launch; with them, updateDurationText gives 8 h 30 min.
     */
    public int bedHour = 22, bedMinute = 30;
    public int wakeHour = 7, wakeMinute = 0;
    /**
     * Only values 1 to 5 match a button, because updateQualityButtons compares each button index
     * plus one with this value.
     */
    public int selectedQuality = 3; // default quality (1-5)

    public TextView bedtimeText;
    public TextView wakeTimeText;
    public TextView durationText;
    public TextView[] qualityButtons;
    public String[] tips;

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_record);

        View titleBar = findViewById(R.id.title_bar);
        // Pads the title bar down by the status bar height so its content is not drawn under the
        // status bar.
        titleBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.back_button).setOnClickListener(new SleepRecordClickListener(this, DEFAULT_VALUE));
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) androidx.activity.result.a.t(R.string.sleep_record_title, titleView);

        TextView recordBtn = findViewById(R.id.record_button);
        if (recordBtn != null) {
            recordBtn.setText(StepApplication.getInstance().getString(R.string.sleep_exercise_record));
            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setOnClickListener(new SleepRecordActionListener(this, DEFAULT_VALUE));
        }

        sleepRepository = StepApplication.getInstance().getStatsHelper();
        timePickerHelper = new Achievement(this);

        bedtimeText = findViewById(R.id.bedtime_text);
        wakeTimeText = findViewById(R.id.wake_time_text);
        durationText = findViewById(R.id.duration_text);

        // The button at index i stands for quality i + 1; the click loop and updateQualityButtons
        // both rely on this order.
        qualityButtons = new TextView[5];
        qualityButtons[0] = findViewById(R.id.quality_1);
        qualityButtons[1] = findViewById(R.id.quality_2);
        qualityButtons[2] = findViewById(R.id.quality_3);
        qualityButtons[3] = findViewById(R.id.quality_4);
        qualityButtons[4] = findViewById(R.id.quality_5);

        // %02d pads single digits, so 7 and 0 become "07:00".
        bedtimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", bedHour, bedMinute));
        wakeTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", wakeHour, wakeMinute));

        findViewById(R.id.bedtime_row).setOnClickListener(new SleepRecordClickListener(this, 1));
        findViewById(R.id.wake_time_row).setOnClickListener(new SleepRecordActionListener(this, 1));

        for (int i = 0; i < qualityButtons.length; i++) {
            // Copied into a per-iteration local so each listener gets its own quality, 1 to 5.
            final int q = i + 1;
            qualityButtons[i].setOnClickListener(new ActionClickListener2(this, q, 3));
        }

        findViewById(R.id.save_button).setOnClickListener(new SleepRecordActionListener(this, 2));

        tips = getResources().getStringArray(R.array.sleep_tips);
        updateDurationText();
        updateQualityButtons();
        if (tips != null && tips.length > 0) {
            // Math.random() is in [0, 1), so the index is always in range; with four tips it is 0
            // to 3.
            int randomIndex = (int) (Math.random() * tips.length);
            ((TextView) findViewById(R.id.tip_text)).setText(tips[randomIndex]);
        }
    }

    /**
     * Works from minutes since midnight, so seconds and dates play no part.
     */
    public final void updateDurationText() {
        int bedTotal = bedHour * 60 + bedMinute;
        int wakeTotal = wakeHour * 60 + wakeMinute;
        // When wake is earlier than bed, the span wraps through midnight: bed 22:30 gives 1350 and
        // wake 07:00 gives 420, so diff = 1440 − 1350 + 420 = 510, which is 8 h 30 min. Equal
        // times give 0, not 24 hours.
        int diff = wakeTotal >= bedTotal ? wakeTotal - bedTotal : (24 * 60 - bedTotal + wakeTotal);
        int hours = diff / 60;
        int minutes = diff % 60;
        durationText.setText(androidx.activity.result.a.l(hours).append(StepApplication.getInstance().getString(R.string.sleep_hours)).append(minutes).append(StepApplication.getInstance().getString(R.string.sleep_minutes)).toString());

        // Color bands test whole hours only, so 9 h 59 min still falls in the 7–9 band, and 6 h 59
        // min falls in the 6-hour band.
        if (hours >= 7 && hours <= 9) durationText.setTextColor(StepUtils.parseColor("#4ECDC4"));
        else if (hours >= 6 && hours < 7) durationText.setTextColor(StepUtils.parseColor("#FFE66D"));
        else durationText.setTextColor(StepUtils.parseColor("#FF6B6B"));
    }

    /**
     * Selected and unselected buttons each get a background and a text color, so a button never
     * keeps the look it had before.
     */
    public final void updateQualityButtons() {
        for (int i = 0; i < qualityButtons.length; i++) {
            int val = i + 1;
            if (val == selectedQuality) {
                qualityButtons[i].setBackgroundResource(R.drawable.bg_quality_selected);
                qualityButtons[i].setTextColor(Color.WHITE);
            } else {
                qualityButtons[i].setBackgroundResource(R.drawable.bg_quality_unselected);
                qualityButtons[i].setTextColor(getResources().getColor(R.color.black_25));
            }
        }
    }

}

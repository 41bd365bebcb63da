/*
 * Runs a timed breathing session. A start/pause button toggles a CountDownTimer, a breathing
 * animation on two rings and optional looping background sound, while onCreate builds three
 * presets and binds the views. State lives in shared fields (running, remainingMillis, minutes,
 * presetIndex, soundEnabled and volume). The setters change these fields and then call
 * updateSubtitle, updateButtons or updateTimerDisplay to redraw. The animation is built from the
 * preset current at first start and reused on later resumes until resetAnimation clears it, and
 * onDestroy cancels the timer and animator and releases the player.
 */
package com.zalroria.step.newver.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.camera.camera2.internal.w_2;

import com.google.android.material.button.MaterialButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.util.ArrayList;

import logging.LogUtils;
import app.health.AppUtils;
import app.listeners.MeditationClickListener;
import app.listeners.MeditationClickListener2;
import app.listeners.MeditationCountdownTimer;
import app.listeners.MeditationStartAnimListener;
import app.listeners.MeditationStartAnimListenerAlt;
import app.listeners.MeditationStartListener;
import app.listeners.MeditationFadeListener;
import app.listeners.MeditationEndListener;
import app.log.StepUtils;
import text.TextFormatter;

public class MeditationActivity extends BaseActivity {

    public static final int NO_VALUE = 0;

    private static final long MINUTE_MILLIS = 60 * 1000L;

    /**
     * With 10 minutes, remainingMillis starts at 10 × 60000 = 600000 ms.
     */
    private static final int DEFAULT_DURATION_MINUTES = 10;

    /**
     * Percent scale; playSound divides by 100, so 50 plays at 0.5.
     */
    private static final int DEFAULT_VOLUME = 50;

    public TextView presetNameView;

    public TextView presetDetailView;

    public TextView timerView;

    public TextView minutesLabel;

    public TextView descriptionView;

    public TextView durationLabel;

    public TextView settingsSummary;

    public MaterialButton startButton;

    public View resetRow;

    public MaterialButton pauseButton;

    public MaterialButton stopButton;

    /**
     * updateButtons and updateTimerDisplay show or hide the bar's parent, not the bar itself.
     */
    public ProgressBar progressBar;

    public View outerRing;

    public View innerRing;

    /**
     * Null until the first start; resetAnimation cancels it and sets it back to null.
     */
    public AnimatorSet cycleAnimator;

    public CountDownTimer countDownTimer;

    public String firstLabel;

    public String secondLabel;

    public String thirdLabel;

    public MediaPlayer mediaPlayer;

    /**
     * secondLabel is still null when fields initialise, so this starts as null; onCreate assigns
     * it again after the labels are loaded.
     */
    public String soundName = secondLabel;

    public boolean running = false;

    /**
     * Time left in the session. It equals minutes × MINUTE_MILLIS exactly when nothing has
     * elapsed, which updateButtons treats as idle.
     */
    public long remainingMillis = DEFAULT_DURATION_MINUTES * MINUTE_MILLIS;

    public int minutes = DEFAULT_DURATION_MINUTES;

    public int soundResId = R.raw.ocean_06;

    /**
     * Index into presets and read without bounds checks, so it must stay between 0 and 2.
     */
    public int presetIndex = 0;

    /**
     * While false, playSound returns at once, so starting the timer plays nothing.
     */
    public boolean soundEnabled = false;

    public int volume = DEFAULT_VOLUME;

    public Preset[] presets;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation);

        View toolbar = findViewById(R.id.detail_toolbar);
        // Pads the toolbar by the status bar height so its content starts below the status bar.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.btnBack).setOnClickListener(new MeditationClickListener(this, 0));

        TextView title = findViewById(androidx.loader.R.id.title);
        if (title != null) {
            // Title and overflow views may be missing from the layout, hence the null checks.
            androidx.activity.result.a.t(R.string.breathing_exercise_title, title);
        }
        TextView more = findViewById(R.id.more);
        if (more != null) {
            more.setVisibility(View.VISIBLE);
            more.setText("⋯");
            more.setTextSize(22);
            more.setTextColor(StepUtils.parseColor("#8C8275"));
            more.setOnClickListener(new MeditationClickListener2(this, 0));
        }

        firstLabel = getString(R.string.meditation_sound_ocean);
        secondLabel = getString(R.string.meditation_sound_rain);
        thirdLabel = getString(R.string.meditation_sound_wood_fish);
        soundName = secondLabel;
        // toggleTimer reads the three numbers as the pause after inhaling, the exhale length and
        // the pause after exhaling, around a fixed 4 s inhale. For example, 4, 4, 4 makes a 16 s
        // cycle.
        presets = new Preset[] {
                new Preset(getString(R.string.meditation_preset_box_breath), 0, 4, 0),
                new Preset(getString(R.string.meditation_preset_four_seven_eight), 4, 4, 4),
                new Preset(getString(R.string.meditation_preset_relax_breath), 0, 6, 0)
        };

        outerRing = findViewById(R.id.outerRing);
        innerRing = findViewById(R.id.innerRing);

        durationLabel = findViewById(R.id.durationLabel);
        presetNameView = findViewById(R.id.presetNameLabel);
        presetDetailView = findViewById(R.id.presetDetailLabel);
        timerView = findViewById(R.id.timerText);
        minutesLabel = findViewById(R.id.minutesLabel);
        descriptionView = findViewById(R.id.descriptionText);
        settingsSummary = findViewById(R.id.settingsSummary);
        progressBar = findViewById(R.id.progressBar);
        startButton = findViewById(R.id.startButton);
        findViewById(R.id.controlsRow);
        resetRow = findViewById(R.id.resetRow);
        pauseButton = findViewById(R.id.pauseButton);
        stopButton = findViewById(R.id.stopButton);

        // Start and stop share MeditationClickListener and pause uses MeditationClickListener2;
        // each is told apart by its index.
        startButton.setOnClickListener(new MeditationClickListener(this, 1));
        pauseButton.setOnClickListener(new MeditationClickListener2(this, 1));
        stopButton.setOnClickListener(new MeditationClickListener(this, 2));

        // The first draw runs with remainingMillis equal to the full 10 minutes and running false,
        // so updateButtons shows the idle layout.
        updateButtons();
        updateSubtitle();
        updateTimerDisplay(remainingMillis);
    }

    /**
     * Dims disabled controls to 45% alpha. The views are passed in rather than read from fields.
     */
    public final void setControlsEnabled(boolean enabled, SeekBar duration, TextView preset, TextView firstChip, TextView secondChip, TextView thirdChip) {
        float alpha = enabled ? 1f : 0.45f;
        duration.setEnabled(enabled);
        preset.setEnabled(enabled);
        duration.setAlpha(alpha);
        preset.setAlpha(alpha);
        firstChip.setEnabled(enabled);
        secondChip.setEnabled(enabled);
        thirdChip.setEnabled(enabled);
        firstChip.setAlpha(alpha);
        secondChip.setAlpha(alpha);
        thirdChip.setAlpha(alpha);
    }

    public final void toggleTimer() {
        if (running) {
            // Pausing cancels the timer and pauses the animator, which keeps its position.
            // stopSound releases the player, so a resumed sound starts its track from the
            // beginning.
            running = false;
            if (countDownTimer != null) countDownTimer.cancel();
            if (cycleAnimator != null) cycleAnimator.pause();
            stopSound();
        } else {
            running = true;
            // A fresh CountDownTimer is created on each start or resume, counting from the current
            // remainingMillis.
            countDownTimer = new MeditationCountdownTimer(this, remainingMillis).start();
            // 启动或恢复呼吸动画
            if (cycleAnimator != null) {
                cycleAnimator.resume();
            } else {
                // The animation is built from the preset selected at this moment; later preset
                // changes take effect only after resetAnimation clears cycleAnimator.
                Preset p = presets[presetIndex];

                // ── 吸气：4 秒放大 ──
                ObjectAnimator expandX = ObjectAnimator.ofFloat(outerRing, "scaleX", 1.0f, 1.5f);
                ObjectAnimator expandY = ObjectAnimator.ofFloat(outerRing, "scaleY", 1.0f, 1.5f);
                ObjectAnimator innerExpandX = ObjectAnimator.ofFloat(innerRing, "scaleX", 1.0f, 1.8f);
                ObjectAnimator innerExpandY = ObjectAnimator.ofFloat(innerRing, "scaleY", 1.0f, 1.8f);
                ObjectAnimator innerAlphaUp = ObjectAnimator.ofFloat(innerRing, "alpha", 0.24f, 0.5f);
                AnimatorSet inhaleSet = new AnimatorSet();
                inhaleSet.playTogether(expandX, expandY, innerExpandX, innerExpandY, innerAlphaUp);
                // The inhale lasts 4000 ms for every preset.
                inhaleSet.setDuration(4 * 1000L);
                inhaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                inhaleSet.addListener(new MeditationStartAnimListener(this));

                // ── 吸气后停顿 ──
                AnimatorSet holdSet = new AnimatorSet();
                // holdSet has no child animators; it only waits for inhaleSeconds seconds and then
                // fires its listener.
                holdSet.setDuration(p.inhaleSeconds * 1000L);
                holdSet.addListener(new MeditationStartAnimListenerAlt(this));

                // ── 呼气：缩小 ──
                ObjectAnimator shrinkX = ObjectAnimator.ofFloat(outerRing, "scaleX", 1.5f, 1.0f);
                ObjectAnimator shrinkY = ObjectAnimator.ofFloat(outerRing, "scaleY", 1.5f, 1.0f);
                ObjectAnimator innerShrinkX = ObjectAnimator.ofFloat(innerRing, "scaleX", 1.8f, 1.0f);
                ObjectAnimator innerShrinkY = ObjectAnimator.ofFloat(innerRing, "scaleY", 1.8f, 1.0f);
                ObjectAnimator innerAlphaDown = ObjectAnimator.ofFloat(innerRing, "alpha", 0.5f, 0.24f);
                AnimatorSet exhaleSet = new AnimatorSet();
                exhaleSet.playTogether(shrinkX, shrinkY, innerShrinkX, innerShrinkY, innerAlphaDown);
                // The exhale length comes from holdSeconds, e.g. 4 gives 4000 ms.
                exhaleSet.setDuration(p.holdSeconds * 1000L);
                exhaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                exhaleSet.addListener(new MeditationStartListener(this));

                // ── 呼气后停顿 ──
                AnimatorSet waitSet = new AnimatorSet();
                // The pause after exhaling uses exhaleSeconds.
                waitSet.setDuration(p.exhaleSeconds * 1000L);
                waitSet.addListener(new MeditationFadeListener(this));

                // ── 依次播放：跳过持续为 0 的停顿阶段 ──
                cycleAnimator = new AnimatorSet();
                ArrayList<Animator> steps = new ArrayList<>();
                steps.add(inhaleSet);
                // Zero-length pauses are left out of the sequence. The first preset (0, 4, 0)
                // therefore plays only inhale then exhale, an 8 s cycle.
                if (p.inhaleSeconds > 0) steps.add(holdSet);
                steps.add(exhaleSet);
                if (p.exhaleSeconds > 0) steps.add(waitSet);
                cycleAnimator.playSequentially(steps);
                cycleAnimator.addListener(new MeditationEndListener(this));
                cycleAnimator.start();
            }
            // Sound starts after the timer and animation, and only if enabled.
            if (soundEnabled) playSound();
        }
        // Both branches end here so the button labels and visibility match the new running state.
        updateButtons();
    }

    public final void updateButtons() {
        Preset p = presets[presetIndex];
        // int times long yields long, so the comparison with remainingMillis is exact. For 10
        // minutes, idle means remainingMillis is 600000 and the timer is not running.
        boolean isIdle = (remainingMillis == minutes * MINUTE_MILLIS && !running);

        if (isIdle) {
            startButton.setVisibility(View.VISIBLE);
            timerView.setVisibility(View.GONE);
            if (minutesLabel != null) minutesLabel.setVisibility(View.GONE);
            if (progressBar != null) ((View) progressBar.getParent()).setVisibility(View.GONE);
            resetRow.setVisibility(View.GONE);
            presetNameView.setText(p.presetName);
            TextFormatter.setValueText(new StringBuilder(), minutes, R.string.meditation_duration_minutes_xml, presetDetailView);
            StringBuilder sb = new StringBuilder();
            TextFormatter.appendString(R.string.meditation_one_cycle, sb);
            // The cycle total is the fixed 4 s inhale plus the three preset values, e.g. 4 + 4 + 4
            // + 4 = 16.
            sb.append(p.inhaleSeconds + 4 + p.holdSeconds + p.exhaleSeconds);
            sb.append(StepApplication.getInstance().getString(2131823676));
            sb.append(4);
            sb.append(StepApplication.getInstance().getString(R.string.meditation_seconds_suffix));
            if (p.inhaleSeconds > 0) { TextFormatter.appendString(R.string.meditation_inhale_seconds_label, sb); sb.append(p.inhaleSeconds); sb.append(StepApplication.getInstance().getString(R.string.meditation_seconds_suffix)); }
            TextFormatter.appendString(R.string.meditation_hold_seconds_label, sb); sb.append(p.holdSeconds); sb.append(StepApplication.getInstance().getString(R.string.meditation_seconds_suffix));
            if (p.exhaleSeconds > 0) { TextFormatter.appendString(R.string.meditation_inhale_seconds_label, sb); sb.append(p.exhaleSeconds); sb.append(StepApplication.getInstance().getString(R.string.meditation_seconds_suffix)); }
            descriptionView.setText(sb.toString());
            startButton.setText(StepApplication.getInstance().getString(R.string.meditation_button_start));
        } else {
            startButton.setVisibility(View.GONE);
            timerView.setVisibility(View.VISIBLE);
            if (minutesLabel != null) minutesLabel.setVisibility(View.VISIBLE);
            if (progressBar != null) ((View) progressBar.getParent()).setVisibility(View.VISIBLE);
            // The reset row appears only while time remains.
            resetRow.setVisibility(remainingMillis > 0 ? View.VISIBLE : View.GONE);

            // When time is used up, the start button returns with the completion text and the
            // completion strings replace the description. The early return leaves the pause label
            // as it was.
            if (remainingMillis <= 0) {
                startButton.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.GONE);
                if (minutesLabel != null) minutesLabel.setVisibility(View.GONE);
                if (progressBar != null) ((View) progressBar.getParent()).setVisibility(View.GONE);
                startButton.setText(StepApplication.getInstance().getString(R.string.exercise_status_complete));
                resetRow.setVisibility(View.GONE);
                androidx.activity.result.a.t(R.string.meditation_completion_title, descriptionView);
                androidx.activity.result.a.t(R.string.meditation_completion_message, presetDetailView);
                return;
            }
            // The same button pauses or continues, labelled by running.
            pauseButton.setText(running ? StepApplication.getInstance().getString(R.string.meditation_button_pause) : StepApplication.getInstance().getString(R.string.meditation_button_continue));
            // 当前预设名称和摘要
            presetNameView.setText(p.presetName);
            StringBuilder sb = new StringBuilder();
            TextFormatter.appendString(R.string.meditation_one_cycle, sb);
            presetDetailView.setText(sb.append(p.inhaleSeconds + 4 + p.holdSeconds + p.exhaleSeconds).append(StepApplication.getInstance().getString(R.string.meditation_seconds_suffix)).toString());
            // The description follows running: the inhale prompt while counting and the relax text
            // while paused.
            descriptionView.setText(running ? StepApplication.getInstance().getString(R.string.meditation_description_inhale) : StepApplication.getInstance().getString(R.string.meditation_description_relax));
        }
    }

    public final void setMinutes(int value) {
        // Ignored while running. When paused, it resets remainingMillis to the full length, which
        // returns the screen to the idle layout; e.g. 15 gives 900000 ms.
        if (running) return;
        minutes = value;
        remainingMillis = minutes * MINUTE_MILLIS;
        updateTimerDisplay(remainingMillis);
        updateSubtitle();
        updateButtons();
    }

    public final void setSound(int resId, String name) {
        soundResId = resId;
        soundName = name;
        updateSubtitle();
        // Switching sound mid-session restarts playback so the new resource is heard at once.
        if (running && soundEnabled) {
            stopSound();
            playSound();
        }
    }

    public final void updateSubtitle() {
        if (settingsSummary != null) {
            // With sound off, the text is the "sound off" string; otherwise it is built from
            // soundName, a space and the volume with a percent sign.
            String soundText = soundEnabled ? w_2.b(new StringBuilder().append(soundName).append(" "), volume, "%") : getString(R.string.meditation_sound_off);
            // The preset name, minutes and sound text fill the placeholders of one format string.
            settingsSummary.setText(getString(R.string.meditation_settings_summary, presets[presetIndex].presetName, minutes, soundText));
        }
    }

    public final void playSound() {
        if (!soundEnabled) return;
        try {
            // Stops any current player first so at most one player exists.
            stopSound();
            // MediaPlayer.create returns an already prepared player, or null if creation fails,
            // which the next check handles.
            mediaPlayer = MediaPlayer.create(this, soundResId);
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                // Clamps volume / 100 into 0 to 1, e.g. 50 gives 0.5 and 130 gives 1.
                float v = Math.max(0f, Math.min(1f, volume / 100f));
                mediaPlayer.setVolume(v, v);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Playback errors are logged and not rethrown, so the session continues silently.
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
    }

    public final void stopSound() {
        // After stop and release, the field is set to null so a repeated call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void applyToggleStyle(TextView view, boolean enabled) {
        // enabled picks the pause-button background and teal text; otherwise the reset background
        // and muted brown text.
        view.setBackgroundResource(enabled ? R.drawable.bg_meditation_btn_pause : R.drawable.bg_meditation_reset);
        view.setTextColor(StepUtils.parseColor(enabled ? "#0F766E" : "#7D7368"));

    }

    /**
     * Cancels the animator and sets it to null so the next start rebuilds it from the current
     * preset.
     */
    public final void resetAnimation() {
        if (cycleAnimator != null) {
            cycleAnimator.cancel();
            cycleAnimator = null;
        }
        // 恢复圆环的初始缩放与透明度
        outerRing.setScaleX(1.0f);
        outerRing.setScaleY(1.0f);
        innerRing.setScaleX(1.0f);
        innerRing.setScaleY(1.0f);
        // 0.24 matches the inner ring's starting alpha in the inhale animation.
        innerRing.setAlpha(0.24f);
    }

    public final void updateTimerDisplay(long millis) {
        // Integer division truncates, e.g. 125900 ms gives 125 s and "02:05".
        long totalSeconds = millis / 1000;
        int min = (int) (totalSeconds / 60);
        int sec = (int) (totalSeconds % 60);
        timerView.setText(String.format("%02d:%02d", min, sec));
        if (minutesLabel != null)
            minutesLabel.setText(String.format("%d:00", minutes));
        if (progressBar != null) {
            // The bar counts elapsed milliseconds: for 10 minutes and 450000 ms left, the max is
            // 600000 and the progress is 150000.
            long total = minutes * 60L * 1000L;
            progressBar.setMax((int) total);
            progressBar.setProgress((int) Math.max(0, total - millis));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer and animator and releases the player so none of them outlive the
        // activity.
        if (countDownTimer != null) countDownTimer.cancel();
        if (cycleAnimator != null) cycleAnimator.cancel();
        stopSound();
    }

    /**
     * Immutable breathing pattern. toggleTimer and updateButtons use its three numbers as the
     * pause after inhaling, the exhale length and the pause after exhaling, in that order.
     */
    public static final class Preset {

        public final String presetName;

        public final int inhaleSeconds;

        public final int holdSeconds;

        public final int exhaleSeconds;

        public Preset(String presetName, int inhaleSeconds, int holdSeconds, int exhaleSeconds) {
            this.presetName = presetName;
            this.inhaleSeconds = inhaleSeconds;
            this.holdSeconds = holdSeconds;
            this.exhaleSeconds = exhaleSeconds;
        }
    }
}

/*
 * Reacts to the sound switch on the meditation screen. It stores the new state, updates the
 * subtitle, and, during a running session, starts or stops the sound at once. Last, it enables or
 * disables the given seek bar and text views to match the switch.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalroria.step.newver.activity.MeditationActivity;

/**
 * Switch 状态变化监听器
 */
public final class MeditationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MeditationActivity activity;
    public final SeekBar seekBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView countView;

    public MeditationSwitchListener(MeditationActivity activity, SeekBar seekBar, 
            TextView titleView, TextView subtitleView, TextView timeView, TextView countView) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.countView = countView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.soundEnabled = isChecked;
        activity.updateSubtitle();
        // The sound changes immediately only while a session runs; otherwise only the flag is
        // updated.
        if (activity.running) {
            if (activity.soundEnabled) {
                activity.playSound();
            } else {
                activity.stopSound();
            }
        }
        // The controls follow the switch directly: checked enables them, unchecked disables them.
        activity.setControlsEnabled(isChecked, seekBar, titleView, subtitleView, timeView, countView);
    }
}

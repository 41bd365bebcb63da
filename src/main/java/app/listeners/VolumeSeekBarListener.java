package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zalroria.step.newver.activity.MeditationActivity;

public final class VolumeSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final MeditationActivity activity;
    public final TextView label;

    public VolumeSeekBarListener(MeditationActivity meditationActivity, TextView textView) {
        this.activity = meditationActivity;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is clamped to 0..100 whatever the bar's max; for example 120 stores 100.
        activity.volume = Math.max(0, Math.min(100, progress));
        label.setText(activity.volume + "%");
        if (activity.mediaPlayer != null && activity.soundEnabled) {
            // Scaled to 0..1, so volume 45 gives 0.45 on both channels. With no player or sound
            // off this is skipped, but the volume is still kept and shown in the settings summary.
            float level = Math.max(0.0F, Math.min(1.0F, activity.volume / 100.0F));
            activity.mediaPlayer.setVolume(level, level);
        }
        activity.updateSubtitle();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

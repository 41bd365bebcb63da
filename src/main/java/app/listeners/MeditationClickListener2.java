/*
 * Handles clicks on the meditation screen in one of two ways, chosen by type. Type 0 opens a
 * bottom sheet of session settings. Any other type calls the activity's toggleTimer. The sheet is
 * built fresh on each click, and only while the activity is not running. It reads the activity's
 * preset, minutes, sound name, sound switch and volume to mark and fill its controls, then hands
 * the activity and those controls to further listeners that handle later changes.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.zalroria.step.newver.activity.MeditationActivity;

import app.dialog.DialogDismissClickListener;

public final class MeditationClickListener2 implements View.OnClickListener {
    /**
     * 0 opens the settings sheet; every other value toggles the timer.
     */
    public final int type;
    public final MeditationActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // This local shadows the field, so the rest of this case reads the activity
                    // through it.
                    MeditationActivity activity = this.activity;
                    // The settings sheet is only offered while no session is running
                    if (!activity.running) {
                        // A new sheet and view tree are made on every click, so nothing from an
                        // earlier sheet is reused.
                        BottomSheetDialog dialog = new BottomSheetDialog(activity);
                        View contentView = LayoutInflater.from(activity).inflate(2131493027, null, false);
                        dialog.setContentView(contentView);
                        TextView modeFirst = (TextView) contentView.findViewById(2131296730);
                        TextView modeSecond = (TextView) contentView.findViewById(2131296728);
                        TextView modeThird = (TextView) contentView.findViewById(2131296729);
                        TextView durationFive = (TextView) contentView.findViewById(2131296726);
                        TextView durationTen = (TextView) contentView.findViewById(2131296724);
                        TextView durationTwenty = (TextView) contentView.findViewById(2131296725);
                        TextView soundFirst = (TextView) contentView.findViewById(2131296732);
                        TextView soundSecond = (TextView) contentView.findViewById(2131296733);
                        TextView soundThird = (TextView) contentView.findViewById(2131296731);
                        SwitchCompat soundSwitch = (SwitchCompat) contentView.findViewById(2131297766);
                        SeekBar volumeBar = (SeekBar) contentView.findViewById(2131297583);
                        TextView volumeText = (TextView) contentView.findViewById(2131298073);
                        MaterialButton closeButton = (MaterialButton) contentView.findViewById(2131296540);
                        // Exactly one view of each three-option row is marked: the mode by
                        // presetIndex, the duration by minutes 5, 10 or 20. If minutes holds any
                        // other value, no duration is marked.
                        activity.applyToggleStyle(modeFirst, activity.presetIndex == 0);
                        activity.applyToggleStyle(modeSecond, activity.presetIndex == 1);
                        activity.applyToggleStyle(modeThird, activity.presetIndex == 2);
                        activity.applyToggleStyle(durationFive, activity.minutes == 5);
                        activity.applyToggleStyle(durationTen, activity.minutes == 10);
                        activity.applyToggleStyle(durationTwenty, activity.minutes == 20);
                        // The sound row is matched by label text against soundName. If soundName
                        // equals none of the three labels, no sound option is marked.
                        activity.applyToggleStyle(soundFirst, activity.firstLabel.equals(activity.soundName));
                        activity.applyToggleStyle(soundSecond, activity.secondLabel.equals(activity.soundName));
                        activity.applyToggleStyle(soundThird, activity.thirdLabel.equals(activity.soundName));
                        soundSwitch.setChecked(activity.soundEnabled);
                        volumeBar.setProgress(activity.volume);
                        // The volume is shown as a percent of the seek bar progress. For example,
                        // volume 60 gives "60%".
                        volumeText.setText(activity.volume + "%");
                        // When sound is off, the volume bar, its text and the three sound options
                        // are set disabled, following soundEnabled.
                        activity.setControlsEnabled(activity.soundEnabled, volumeBar, volumeText, soundFirst, soundSecond, soundThird);
                        // Each option view gets a listener built from the activity, the three
                        // views of its row and a number. The listener class and the number are
                        // paired per view, so changing either one changes what that view does.
                        modeFirst.setOnClickListener(new MeditationModeClickListener(activity, modeFirst, modeSecond, modeThird, 0));
                        modeSecond.setOnClickListener(new MeditationModeClickListener(activity, modeFirst, modeSecond, modeThird, 1));
                        modeThird.setOnClickListener(new MeditationOptionClickListener(activity, modeFirst, modeSecond, modeThird, 0));
                        durationFive.setOnClickListener(new MeditationModeClickListener(activity, durationFive, durationTen, durationTwenty, 2));
                        durationTen.setOnClickListener(new MeditationOptionClickListener(activity, durationFive, durationTen, durationTwenty, 1));
                        durationTwenty.setOnClickListener(new MeditationModeClickListener(activity, durationFive, durationTen, durationTwenty, 3));
                        soundFirst.setOnClickListener(new MeditationOptionClickListener(activity, soundFirst, soundSecond, soundThird, 2));
                        soundSecond.setOnClickListener(new MeditationModeClickListener(activity, soundFirst, soundSecond, soundThird, 4));
                        soundThird.setOnClickListener(new MeditationOptionClickListener(activity, soundFirst, soundSecond, soundThird, 3));
                        // The switch listener gets the same five controls that setControlsEnabled
                        // was given above.
                        soundSwitch.setOnCheckedChangeListener(new MeditationSwitchListener(activity, volumeBar, volumeText, soundFirst, soundSecond, soundThird));
                        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(activity, volumeText));
                        closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 3));
                        dialog.show();
                    }
                    // While a session runs, this case returns without showing anything.
                    return;
                }
            default:
                {
                    // This branch does nothing beyond the activity's toggleTimer call.
                    this.activity.toggleTimer();
                    return;
                }
        }
    }

    public MeditationClickListener2(MeditationActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}

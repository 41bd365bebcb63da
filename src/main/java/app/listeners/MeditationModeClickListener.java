/*
 * One click listener class serves several controls on MeditationActivity. The type given at
 * construction picks the branch, and each branch restyles the three TextViews so that one is
 * marked active and the other two inactive. Types 0 and 1 switch the preset, 2 and 3 set the
 * duration, and any other type changes the sound. MeditationOptionClickListener covers the
 * remaining positions of the same three-way groups.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.newver.activity.MeditationActivity;

public final class MeditationModeClickListener implements View.OnClickListener {
    public final int type;
    public final MeditationActivity activity;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;

    @Override
    public final void onClick(View view) {
        MeditationActivity meditationActivity = this.activity;
        // Presets 0 and 1 map to the first and second views; preset 2 is handled by
        // MeditationOptionClickListener type 0.
        switch (this.type) {
            case 0:
                meditationActivity.presetIndex = 0;
                meditationActivity.resetAnimation();
                meditationActivity.updateSubtitle();
                meditationActivity.updateButtons();
                meditationActivity.applyToggleStyle(firstView, true);
                meditationActivity.applyToggleStyle(secondView, false);
                meditationActivity.applyToggleStyle(thirdView, false);
                return;
            case 1:
                meditationActivity.presetIndex = 1;
                meditationActivity.resetAnimation();
                meditationActivity.updateSubtitle();
                meditationActivity.updateButtons();
                meditationActivity.applyToggleStyle(firstView, false);
                meditationActivity.applyToggleStyle(secondView, true);
                meditationActivity.applyToggleStyle(thirdView, false);
                return;
            case 2:
                // Durations 5 and 20 minutes highlight the first and third views; the middle
                // 10-minute choice is handled by MeditationOptionClickListener type 1.
                meditationActivity.setMinutes(5);
                meditationActivity.applyToggleStyle(firstView, true);
                meditationActivity.applyToggleStyle(secondView, false);
                meditationActivity.applyToggleStyle(thirdView, false);
                return;
            case 3:
                meditationActivity.setMinutes(20);
                meditationActivity.applyToggleStyle(firstView, false);
                meditationActivity.applyToggleStyle(secondView, false);
                meditationActivity.applyToggleStyle(thirdView, true);
                return;
            default:
                // When sound is disabled the click does nothing at all, not even restyling, so the
                // previous highlight stays.
                if (meditationActivity.soundEnabled) {
                    meditationActivity.setSound(2131755010, meditationActivity.secondLabel);
                    meditationActivity.applyToggleStyle(firstView, false);
                    meditationActivity.applyToggleStyle(secondView, true);
                    meditationActivity.applyToggleStyle(thirdView, false);
                }
                return;
        }
    }

    public MeditationModeClickListener(MeditationActivity activity, TextView firstView, TextView secondView, TextView thirdView, int type) {
        this.type = type;
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}

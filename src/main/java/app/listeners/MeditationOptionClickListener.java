/*
 * Companion to MeditationModeClickListener for the same MeditationActivity. Its type picks preset
 * 2, the 10-minute duration, or one of two sounds, and each branch highlights one of the three
 * TextViews while clearing the other two. All fields are set once in the constructor and read on
 * every click.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.newver.activity.MeditationActivity;

public final class MeditationOptionClickListener implements View.OnClickListener {
    public final int type;
    public final MeditationActivity activity;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;

    @Override
    public final void onClick(View view) {
        MeditationActivity meditationActivity = this.activity;
        switch (this.type) {
            case 0:
                // Preset 2 is the third option, so the third view is the one highlighted.
                meditationActivity.presetIndex = 2;
                meditationActivity.resetAnimation();
                meditationActivity.updateSubtitle();
                meditationActivity.updateButtons();
                meditationActivity.applyToggleStyle(firstView, false);
                meditationActivity.applyToggleStyle(secondView, false);
                meditationActivity.applyToggleStyle(thirdView, true);
                return;
            case 1:
                // 10 minutes sits between the 5 and 20 set by the other listener, hence the middle
                // view.
                meditationActivity.setMinutes(10);
                meditationActivity.applyToggleStyle(firstView, false);
                meditationActivity.applyToggleStyle(secondView, true);
                meditationActivity.applyToggleStyle(thirdView, false);
                return;
            case 2:
                // Both sound branches are skipped entirely while soundEnabled is false. The first
                // label pairs with the first view and the third label with the third, while the
                // second label is set in MeditationModeClickListener's default branch.
                if (meditationActivity.soundEnabled) {
                    meditationActivity.setSound(2131755009, meditationActivity.firstLabel);
                    meditationActivity.applyToggleStyle(firstView, true);
                    meditationActivity.applyToggleStyle(secondView, false);
                    meditationActivity.applyToggleStyle(thirdView, false);
                }
                return;
            default:
                if (meditationActivity.soundEnabled) {
                    meditationActivity.setSound(2131755008, meditationActivity.thirdLabel);
                    meditationActivity.applyToggleStyle(firstView, false);
                    meditationActivity.applyToggleStyle(secondView, false);
                    meditationActivity.applyToggleStyle(thirdView, true);
                }
                return;
        }
    }

    public MeditationOptionClickListener(MeditationActivity activity, TextView firstView, TextView secondView, TextView thirdView, int type) {
        this.type = type;
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}

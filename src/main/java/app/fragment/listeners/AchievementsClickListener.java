/*
 * Handles three taps for the achievements fragment, chosen by the constructor's mode. Mode 0 shows
 * the sign dialog, mode 1 opens achievements, and any other value dismisses the fragment's
 * signDialog.
 */
package app.fragment.listeners;

import android.app.Dialog;
import android.view.View;

import com.zalroria.step.fragment.AchievementsFragment;

public final class AchievementsClickListener implements View.OnClickListener {
    public final int mode;
    public final AchievementsFragment fragment;

    public AchievementsClickListener(AchievementsFragment achievementsFragment, int mode) {
        this.mode = mode;
        this.fragment = achievementsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.showSignDialog();
                return;
            case 1:
                this.fragment.openAchievements();
                return;
            default:
                Dialog dialog = this.fragment.signDialog;
                // A null signDialog is skipped, so the tap has no effect.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}

/*
 * Listens for the sign-in reward ad. The fragment's adFlag is the hand-off between its two hooks:
 * onResume records that the reward was earned, and onStart either claims it or undoes the pending
 * sign-in.
 */
package app.fragment.listeners;

import com.zalroria.step.fragment.AchievementsFragment;

import app.tools.TtTools;
import account.UserManager;

public final class AchievementsSignCallback extends TtTools {
    public final AchievementsFragment fragment;

    public AchievementsSignCallback(AchievementsFragment achievementsFragment) {
        this.fragment = achievementsFragment;
    }

    // Claims the sign reward if the ad granted it, otherwise resets the sign dialog.
    @Override
    public final void onStart() {
        AchievementsFragment achievementsFragment = this.fragment;
        if (achievementsFragment.adFlag) {
            achievementsFragment.adFlag = false;
            if (achievementsFragment.getActivity() != null) {
                UserManager.getInstance().claimSignReward(achievementsFragment.getActivity());
            }
        } else {
            // Clearing signing lets a later sign-in tap start a new claim.
            // updateDialogState(false) puts the dialog back in its unsigned state.
            achievementsFragment.signing = false;
            achievementsFragment.updateDialogState(false);
        }
    }

    @Override
    public final void onResume() {
        // AchievementsActionListener clears adFlag before it shows the ad. onStart therefore
        // claims only when this hook has run first for the current ad.
        this.fragment.adFlag = true;
    }
}

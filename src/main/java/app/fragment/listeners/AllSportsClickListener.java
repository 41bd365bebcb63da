/*
 * Starts one of the sports-hub screens from a tap. Each branch builds an explicit Intent against
 * the fragment's activity and starts it through the fragment, and no result is requested back.
 * Only the default branch passes an extra. The target is fixed by the mode given at construction.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.fragment.AllSportsFragment;
import com.zalroria.step.newver.activity.ChallengeActivity;
import com.zalroria.step.newver.activity.LeaderboardActivity;
import com.zalroria.step.newver.activity.MeditationActivity;
import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.NewSportActivity;
import com.zalroria.step.newver.activity.SocialWorkoutInviteActivity;
import com.zalroria.step.newver.activity.WhiteNoiseActivity;

/**
 * Mode 0 opens MyTrainingPlanActivity; modes 2 to 6 open meditation, white noise, challenges, the
 * leaderboard and workout invites. Any other value (the quick-start card) opens a tracked session
 * (NewSportActivity) of the fragment's last sport.
 */
public final class AllSportsClickListener implements View.OnClickListener {
    /**
     * Modes 0 and 2 to 6 have their own cases. 1 has no case, so it falls to the default branch
     * together with any other value.
     */
    public final int mode;
    public final AllSportsFragment fragment;

    public AllSportsClickListener(AllSportsFragment allSportsFragment, int mode) {
        this.mode = mode;
        this.fragment = allSportsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The branches for modes 0 and 2 to 6 start their activity with no extras.
            case 0:
                AllSportsFragment allSportsFragment2 = this.fragment;
                allSportsFragment2.startActivity(new Intent(allSportsFragment2.getActivity(), MyTrainingPlanActivity.class));
                return;
            case 2:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), MeditationActivity.class));
                return;
            case 3:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), WhiteNoiseActivity.class));
                return;
            case 4:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChallengeActivity.class));
                return;
            case 5:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), LeaderboardActivity.class));
                return;
            case 6:
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), SocialWorkoutInviteActivity.class));
                return;
            default:
                // NewSportActivity receives the sport only through the STEP_TYPE extra. Changing
                // that key here breaks the hand-off unless the place that reads it changes to
                // match.
                AllSportsFragment allSportsFragment3 = this.fragment;
                // lastSportId is read at click time, not when the listener is created.
                allSportsFragment3.startActivity(new Intent(allSportsFragment3.getActivity(), NewSportActivity.class)
                        .putExtra("STEP_TYPE", allSportsFragment3.lastSportId));
                return;
        }
    }
}

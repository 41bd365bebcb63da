package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.fragment.AllSportsFragment;
import com.zalroria.step.newver.activity.MyTrainingPlanActivity;

import app.log.StepUtils;

/**
 * Mode 0 opens MyTrainingPlanActivity. Any other value starts the intent built by
 * StepUtils.createSportIntent for the fragment's last sport.
 */
public final class AllSportsClickListener implements View.OnClickListener {
    public final int mode;
    public final AllSportsFragment fragment;

    public AllSportsClickListener(AllSportsFragment allSportsFragment, int mode) {
        this.mode = mode;
        this.fragment = allSportsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AllSportsFragment allSportsFragment2 = this.fragment;
                allSportsFragment2.startActivity(new Intent(allSportsFragment2.getActivity(), MyTrainingPlanActivity.class));
                return;
            default:
                AllSportsFragment allSportsFragment3 = this.fragment;
                // lastSportId is read at click time, not when the listener is created.
                allSportsFragment3.startActivity(StepUtils.createSportIntent(allSportsFragment3.getActivity(), allSportsFragment3.lastSportId));
                return;
        }
    }
}

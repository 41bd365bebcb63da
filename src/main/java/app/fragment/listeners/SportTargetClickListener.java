/*
 * Opens SetSportTargetActivity, passing the fragment's current targetValue under
 * set_sport_target_type. The activity is started through the fragment's startActivityForResult, so
 * the result returns to the fragment under request code 10001.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.SetSportTargetActivity;
import com.zalroria.step.fragment.StepSubFragment;

public final class SportTargetClickListener implements View.OnClickListener {
    public final StepSubFragment fragment;

    public SportTargetClickListener(StepSubFragment stepSubFragment) {
        this.fragment = stepSubFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SetSportTargetActivity.class);
        intent.putExtra("set_sport_target_type", this.fragment.targetValue);
        this.fragment.startActivityForResult(intent, 10001);
    }
}

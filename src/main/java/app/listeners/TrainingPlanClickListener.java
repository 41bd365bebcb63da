/*
 * Handles taps on the training plan screen. Kinds 0 and 2 set planType to 1 or 3, and kinds 3 and
 * 4 set intensity to 1 or 3. Kind 1 opens the user's own plans, and any other kind refreshes with
 * true. Each setter branch refreshes with false right after changing its field, so the view shows
 * the new choice.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.TrainingPlanActivity;

public final class TrainingPlanClickListener implements View.OnClickListener {
    public final int kind;
    public final TrainingPlanActivity host;

    public TrainingPlanClickListener(TrainingPlanActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                host.planType = 1;
                host.refreshPlanView(false);
                return;
            case 1:
                host.startActivity(new Intent(host, MyTrainingPlanActivity.class));
                return;
            case 2:
                host.planType = 3;
                host.refreshPlanView(false);
                return;
            case 3:
                host.intensity = 1;
                host.refreshPlanView(false);
                return;
            case 4:
                host.intensity = 3;
                host.refreshPlanView(false);
                return;
            default:
                host.refreshPlanView(true);
        }
    }
}

/*
 * Handles the remaining taps on the user's training plan screen. Kind 0 closes it, kinds 1 and any
 * value above 2 open the training plan screen, and kind 2 starts today's session.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.log.StepUtils;

import activity.ActivityLists;

import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.TrainingPlanActivity;

public final class MyTrainingPlanClickListener implements View.OnClickListener {
    public final int kind;
    public final MyTrainingPlanActivity host;

    public MyTrainingPlanClickListener(MyTrainingPlanActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                host.finish();
                return;
            case 1:
                host.startActivity(new Intent(host, TrainingPlanActivity.class));
                return;
            case 2: {
                ActivityLists.Item todaySession = host.todayPlan;
                // Nothing starts when there is no plan for today or the item is a header row.
                // Otherwise the intent comes from StepUtils.createSportIntent using the item's
                // kind.
                if (todaySession != null && !todaySession.isHeader)
                    host.startActivity(StepUtils.createSportIntent(host, todaySession.kind));
                return;
            }
            default:
                host.startActivity(new Intent(host, TrainingPlanActivity.class));
        }
    }
}

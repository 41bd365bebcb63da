/*
 * Handles the end-of-session dialog of the step screen. Action 0 shows the dialog only for a
 * running session and otherwise finishes the screen; action 1 always shows it; action 2 closes it.
 * Any other action discards the session: it stops the service's timer, its notification and the
 * service itself, but writes no record and leaves the step and elapsed-time totals as they were.
 */
package app.click.handlers;

import android.view.View;

import com.zalroria.step.CountStepsActivity;
import com.zalroria.step.newver.service.DoingSportService;

import java.util.concurrent.ExecutorService;

public final class StepsDialogClickListener implements View.OnClickListener {
    public final CountStepsActivity activity;
    public final int actionType;

    public StepsDialogClickListener(CountStepsActivity countStepsActivity, int i) {
        this.actionType = i;
        this.activity = countStepsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                DoingSportService service = this.activity.sportService;
                // With no service bound, action 0 does nothing, not even finishing the screen.
                if (service != null) {
                    if (service.running) {
                        this.activity.showResultDialog();
                    } else {
                        this.activity.finish();
                    }
                }
                return;
            case 1:
                CountStepsActivity activity2 = this.activity;
                int defaultStepType = CountStepsActivity.DEFAULT_STEP_TYPE;
                activity2.showResultDialog();
                return;
            case 2:
                this.activity.resultDialog.dismiss();
                return;
            default:
                DoingSportService service2 = this.activity.sportService;
                if (service2 != null) {
                    // Same teardown as the end of the save path, without the database, achievement
                    // and upload work.
                    service2.uiHandler.removeCallbacksAndMessages(null);
                    DoingSportService.ActivityCallback callback = service2.activityCallback;
                    if (callback != null) {
                        CountStepsActivity activity3 = (CountStepsActivity) callback;
                        activity3.showPausedState();
                        View view2 = activity3.bottomPanel;
                        if (view2 != null) {
                            view2.setVisibility(8);
                        } else {
                            activity3.stopButton.setVisibility(8);
                        }
                    }
                    service2.stepSegments.clear();
                    ExecutorService executorService = service2.scheduler;
                    if (executorService != null) {
                        executorService.shutdownNow();
                    }
                    if (service2.notificationBuilder != null) {
                        service2.stopForeground(true);
                        service2.notificationBuilder = null;
                    }
                    service2.stopSelf();
                }
                // Runs even when no service is bound, so resultDialog must exist.
                this.activity.resultDialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}

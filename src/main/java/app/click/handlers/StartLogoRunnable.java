/*
 * Runs StartLogoActivity.openNewVerActivity for the given activity; the switch has only a default
 * branch, so the action index never changes the result.
 */
package app.click.handlers;

import com.zalroria.step.StartLogoActivity;

public final class StartLogoRunnable implements Runnable {
    public final int action;
    public final StartLogoActivity activity;

    public StartLogoRunnable(StartLogoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default:
                StartLogoActivity.openNewVerActivity(this.activity);
        }

    }
}

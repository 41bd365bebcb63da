/*
 * Runs startup steps for StartLogoActivity: action 0 shows the agreement dialog and wires its
 * buttons, and every other action calls openNewVerActivity.
 */
package app.click.handlers;

import com.zalroria.step.StartLogoActivity;

import app.dialog.AgreementDialog;

public final class StartLogoTaskRunnable implements Runnable {
    public final int action;
    public final StartLogoActivity activity;

    public StartLogoTaskRunnable(StartLogoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // shows the agreement dialog; cancel closes the app, ok continues
                StartLogoActivity logoActivity = this.activity;
                int zeroValue = StartLogoActivity.ZERO_VALUE;
                AgreementDialog agreementDialog = new AgreementDialog(logoActivity);
                // The dialog is stored on the activity before its listeners are set because the
                // cancel listener, ProgressDialog2 with action 1, dismisses it through
                // pendingDialog and then finishes the activity.
                logoActivity.pendingDialog = agreementDialog;
                agreementDialog.showAtCenter();
                logoActivity.pendingDialog.setCancelListener(new ProgressDialog2(logoActivity, 1));
                logoActivity.pendingDialog.setOkListener(new ClickHandler(logoActivity, 4));
                break;
            default:
                StartLogoActivity.openNewVerActivity(this.activity);
        }

    }
}

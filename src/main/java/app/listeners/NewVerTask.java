/*
 * Runs one of two dialog flows for the main activity, chosen by the action code. Action 0 shows a
 * confirm-only message dialog on the host activity, and any exception raised while building or
 * showing it is logged, not thrown. Any other action checks the step-sync manager's current mode.
 * Only when that mode's tab-map entry is 1 does it show a detail dialog whose listener holds the
 * manager and the dialog.
 */
package app.listeners;

import android.content.Context;

import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.TabSwitchMap;

import app.dialog.MessageDialog;
import app.dialog.MultiActionClickListener2;
import app.steps.StepSyncManager;

import app.codes.AlignmentCodes;
import logging.LogUtils;

public final class NewVerTask implements Runnable {
    public final int action;
    public final NewVerActivity activity;

    public NewVerTask(NewVerActivity newVerActivity, int i) {
        this.action = i;
        this.activity = newVerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NewVerActivity newVerActivity = this.activity;
                int i = NewVerActivity.INITIAL_TAB;
                try {
                    MessageDialog messageDialog = new MessageDialog(newVerActivity.hostActivity, false);
                    messageDialog.showConfirmOnly();
                    messageDialog.showAtCenter();
                    return;
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                    return;
                }
            default:
                Context context = this.activity;
                int i2 = NewVerActivity.INITIAL_TAB;
                StepSyncManager instance = StepSyncManager.getInstance();
                int i3 = instance.mode;
                // This string is read before the mode check, even though it is used only when the
                // dialog appears.
                String string = context.getString(2131821474);
                // The mode passes through AlignmentCodes.ordinal into the TabSwitchMap table. Any
                // entry other than 1 ends the task without a dialog.
                if (TabSwitchMap.tabIndexMap[AlignmentCodes.ordinal(i3)] != 1) {
                    return;
                }
                String string2 = context.getString(2131821473);
                MessageDialog messageDialog2 = new MessageDialog(context, false);
                // The listener is given the context, the manager instance read above and the
                // dialog it belongs to.
                messageDialog2.showDetails(string2, string, new MultiActionClickListener2(context, instance, messageDialog2, 2));
                messageDialog2.showAtCenter();
                return;
        }
    }
}

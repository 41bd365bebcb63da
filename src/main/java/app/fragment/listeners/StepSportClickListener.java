/*
 * Starts or guards a workout from the step screen, with three outcomes checked in order. When no
 * sport type is chosen (sportType 0), it opens the type selector. When SportStateHolder reports a
 * session already running, it shows a MessageDialog whose right button goes to
 * MultiDialogClickListener in mode 4. Otherwise it shows a countdown popup set to the chosen sport
 * and target.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.fragment.StepSubFragment;
import com.zalroria.step.newver.activity.SportTypeSelectorActivity;

import app.click.handlers.MultiDialogClickListener;
import app.dialog.CountdownPopup;
import app.dialog.MessageDialog;
import sport.SportStateHolder;

public final class StepSportClickListener implements View.OnClickListener {
    public final StepSubFragment fragment;

    public StepSportClickListener(StepSubFragment stepSubFragment) {
        this.fragment = stepSubFragment;
    }

    @Override
    public final void onClick(View view) {
        // The sportType check comes first, so a tap with no sport chosen opens the selector even
        // while a session is running.
        if (this.fragment.sportType == 0) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), SportTypeSelectorActivity.class));
        } else if (SportStateHolder.getInstance().running) {
            StepSubFragment stepSubFragment = this.fragment;
            MessageDialog messageDialog = new MessageDialog(stepSubFragment.getActivity(), false);
            messageDialog.showWithRightButton(stepSubFragment.getString(2131821464), new MultiDialogClickListener(stepSubFragment, messageDialog, 4));
            // The dialog is shown at the centre (gravity 17 is Gravity.CENTER) only when its popup
            // is not already showing, so a repeat tap does not call showAtLocation a second time.
            if (!messageDialog.popupWindow.isShowing()) {
                messageDialog.popupWindow.showAtLocation(messageDialog.contentView, 17, 0, 0);
            }
        } else {
            StepSubFragment stepSubFragment2 = this.fragment;
            // The popup is created once and reused. sportType and targetValue are copied in on
            // every click, so later changes apply before the popup shows.
            if (stepSubFragment2.stepRecord == null) {
                stepSubFragment2.stepRecord = new CountdownPopup(stepSubFragment2.getActivity());
            }
            CountdownPopup countdownPopup = stepSubFragment2.stepRecord;
            countdownPopup.sportType = stepSubFragment2.sportType;
            countdownPopup.targetType = stepSubFragment2.targetValue;
            countdownPopup.showAtCenter();
        }
    }
}

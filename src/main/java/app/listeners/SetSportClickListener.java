/*
 * A click listener for the set-sport screen; its action code, fixed at construction, picks between
 * the back path and the set-count dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.SetSportActivity;

import app.click.handlers.MultiDialogClickListener;
import app.dialog.MessageDialog;

/**
 * SetSport 页面按钮点击监听器
 * 显示当前组数对话框
 */
public final class SetSportClickListener implements View.OnClickListener {
    public final SetSportActivity activity;
    public final int action;

    public SetSportClickListener(SetSportActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Action 0 leaves the screen, asking first when sets were recorded. Any other value shows the
        // set-count dialog.
        switch (action) {
            case 0: {
                activity.handleBack();
                break;
            }
            default: {
                // With no sets saved, only a toast is shown and no dialog is built.
                if (activity.saveCount == 0) {
                    Toast.makeText(activity, R.string.sport_no_records, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message is formatted with the current set count. The right button's listener
                // receives the activity, this dialog and code 7.
                MessageDialog dialog = new MessageDialog(activity, false);
                dialog.showWithRightButton(
                    activity.getString(R.string.sport_rest_msg, activity.saveCount),
                    new MultiDialogClickListener(activity, dialog, 7));
                // Shows the dialog centred, after its message and button have been set.
                dialog.showAtCenter();
                break;
            }
        }
    }
}

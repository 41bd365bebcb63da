/*
 * Handles taps on the user info screen, where the action code chooses one of four things: opening
 * a nickname text dialog, opening a sex wheel picker, logging out and closing, or confirming the
 * text dialog. Both dialogs are stored on the activity and built only on the first tap, so their
 * setup, including the prefilled text, runs once and later taps just show them again. Action 0
 * registers a new instance with code 3 as the dialog's OK listener, and that default branch copies
 * the typed text into nicknameView.
 */
package app.click.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import com.zalroria.step.UserInfoActivity;
import com.zalroria.step.SexPickerListener;

import app.dialog.TextInputDialog;
import app.dialog.WheelPickerDialog;
import account.UserManager;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int action;
    public final UserInfoActivity activity;
    @Override
    public final void onClick(View v) {
        // Any action code other than 0..2 is the OK button of the dialog opened by action 0.
        switch (action) {
            case 0: 
                if (activity.secondOptionsPicker == null) {
                    activity.secondOptionsPicker = new TextInputDialog(activity);
                    String secondPickerTitle = activity.getString(2131822371);
                    ((TextView) activity.secondOptionsPicker.contentView.findViewById(R.id.title)).setText(secondPickerTitle);
                    String currentSecondText = activity.nicknameView.getText().toString();
                    if (currentSecondText == null)
                        currentSecondText = "";
                    activity.secondOptionsPicker.input.setText(currentSecondText);
                    // Setting the selection to the text length puts the cursor after the last
                    // character, for example at 5 for a five-letter nickname.
                    activity.secondOptionsPicker.input.setSelection(currentSecondText.length());
                    activity.secondOptionsPicker.setOkClickListener(new UserInfoClickListener(activity, 3));
                }
                activity.secondOptionsPicker.showAtCenter();
                break;
            case 1: 
                if (activity.sexPicker == null) {
                    activity.sexPicker = new WheelPickerDialog(activity);
                    // The wheel is filled with item set 1, and its OK button goes to
                    // SexPickerListener.
                    activity.sexPicker.loadItems(1);
                    activity.sexPicker.setOkClickListener(new SexPickerListener(activity));
                }
                activity.sexPicker.showAtCenter();
                break;
            case 2: 
                UserManager.getInstance().logout(activity);
                // Logout runs before the activity finishes.
                activity.finish();
                break;
            default: 
                // Case 0 is the only place that creates this code, right after building the
                // dialog, so secondOptionsPicker is already set when this runs.
                activity.secondOptionsPicker.dismiss();
                activity.nicknameView.setText(activity.secondOptionsPicker.input.getText().toString());
                break;
        }
    }

    public UserInfoClickListener(UserInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}

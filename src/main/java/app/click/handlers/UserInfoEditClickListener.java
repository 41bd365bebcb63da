/*
 * Handles taps on the editable parts of the user info screen: saving the profile, picking an
 * address from a wheel picker, and entering the mobile number in a text dialog whose OK button is
 * another instance with code 3. Saving shows a loading dialog and passes the current text of the
 * nickname, mobile and address views, a gender code derived from the sex view, and the signed-in
 * user's step target to UserManager.updateUserInfo. The picker and the text dialog are kept on the
 * activity and built only on first use, so later taps reuse them with their earlier state.
 */
package app.click.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import com.zalroria.step.UserInfoActivity;
import com.zalroria.step.AddressPickerListener;
import com.zalroria.step.adcoinLogin.model.User;

import app.dialog.LoadingDialog;
import app.dialog.TextInputDialog;
import app.dialog.WheelPickerDialog;
import account.UserManager;

public final class UserInfoEditClickListener implements View.OnClickListener {
    public final int action;
    public final UserInfoActivity activity;
    @Override
    public final void onClick(View v) {
        // Any action code other than 0..2 is the OK button of the dialog opened by action 2.
        switch (action) {
            case 0: 
                // The loading dialog is created once and reused, and it is shown before the update
                // request is made.
                if (activity.loadingDialog == null)
                    activity.loadingDialog = LoadingDialog.createLoadingDialog(activity);
                activity.loadingDialog.show();
                // Gender is 0 only when the sex text equals 男 exactly; any other text, including
                // an empty one, sends 1.
                int gender = !activity.sexView.getText().toString().equals("男") ? 1 : 0;
                User user = UserManager.getInstance().currentUser;
                // The two empty strings fill the third and fourth parameters. The step target
                // comes from currentUser rather than from the screen.
                UserManager.getInstance().updateUserInfo(activity, 
                        activity.nicknameView.getText().toString(), 
                        "", 
                        "", 
                        gender, 
                        activity.mobileView
                        .getText().toString(), 
                        activity.addressView
                        .getText().toString(), 
                        user.getStepTarget());
                break;
            case 1: 
                if (activity.addressPicker == null) {
                    activity.addressPicker = new WheelPickerDialog(activity);
                    // The wheel is filled with item set 2, where the sex picker uses 1, and its OK
                    // button goes to AddressPickerListener.
                    activity.addressPicker.loadItems(2);
                    activity.addressPicker.setOkClickListener(new AddressPickerListener(activity));
                }
                activity.addressPicker.showAtCenter();
                break;
            case 2: 
                if (activity.firstOptionsPicker == null) {
                    TextInputDialog inputDialog = new TextInputDialog(activity);
                    // The dialog is stored on the activity before its setup. It is prefilled with
                    // the mobile text as it stands at creation, and the cursor is placed at the
                    // end.
                    activity.firstOptionsPicker = inputDialog;
                    String currentFirstText = activity.mobileView.getText().toString();
                    if (currentFirstText == null)
                        currentFirstText = "";
                    inputDialog.input.setText(currentFirstText);
                    inputDialog.input.setSelection(currentFirstText.length());
                    String firstPickerTitle = activity.getString(2131822364);
                    ((TextView) activity.firstOptionsPicker.contentView.findViewById(R.id.title)).setText(firstPickerTitle);
                    // The OK button gets a new instance with code 3, which reaches the default
                    // branch below.
                    activity.firstOptionsPicker.setOkClickListener(new UserInfoEditClickListener(activity, 3));
                }
                activity.firstOptionsPicker.showAtCenter();
                break;
            default: 
                // Case 2 builds firstOptionsPicker before creating the instance with code 3, so
                // the field is set here. The typed text replaces the mobile view's text only after
                // the dialog is dismissed.
                activity.firstOptionsPicker.dismiss();
                activity.mobileView.setText(activity.firstOptionsPicker.input.getText().toString());
                break;
        }
    }

    public UserInfoEditClickListener(UserInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}

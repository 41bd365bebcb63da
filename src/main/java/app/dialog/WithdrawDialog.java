/*
 * Collects a name and an account for withdrawing the preset amount, then submits the request.
 * Submit requires both fields to be non-empty and amount to parse as a positive integer. It then
 * sends request 1015 through UserManager with the stored user id, amount, account and name, and
 * dismisses the dialog. When a listener is set, it also shows the withdraw result dialog of the
 * MyMoneyActivity behind that listener. Every branch of the submit handler dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.callbacks.CallbackRouter;
import app.common.MapUtils;
import app.health.AppUtils;
import account.UserManager;

import com.zalroria.step.MyMoneyActivity;

import java.util.HashMap;

public final class WithdrawDialog extends BasePopup {

    /**
     * Set by the caller before submit. Null, blank or non-numeric text counts as 0 and is
     * rejected, while " 50 " is trimmed to 50.
     */
    public String amount;
    public EditText nameInput;
    public EditText accountInput;
    public WithdrawListener listener;

    public WithdrawDialog(Context context) {
        super(context, -1, -1);
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(final Context context, LayoutInflater inflater) {
        View view = inflater.inflate(2131493023, null);
        this.nameInput = view.findViewById(2131297311);
        this.accountInput = view.findViewById(2131296308);

        view.findViewById(2131297024).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = WithdrawDialog.this.nameInput.getText().toString();
                String account = WithdrawDialog.this.accountInput.getText().toString();
                // TextUtils.isEmpty treats null and "" as empty but not whitespace, so a name of "
                // " passes.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                    int withdrawMount = 0;

                    try {
                        String amountStr = WithdrawDialog.this.amount == null ? "" : WithdrawDialog.this.amount.trim();
                        // If parsing throws, the catch leaves withdrawMount at 0, so the next
                        // check rejects it.
                        withdrawMount = Integer.parseInt(amountStr);
                    } catch (NumberFormatException ex) {
                    }

                    if (withdrawMount <= 0) {
                        // Toast length 0 is Toast.LENGTH_SHORT; the dialog then closes so the user
                        // picks the amount again.
                        Toast.makeText(context, "提现金额异常，请重新选择", 0).show();
                        WithdrawDialog.this.dismiss();
                    } else {
                        UserManager manager = UserManager.getInstance();
                        // The user id is read from preferences and defaults to "", which is also
                        // the value LogoutClickListener stores.
                        HashMap params = MapUtils.mapOf("userId", (String) AppUtils.getPreference(context, "USER_ID_KEY", ""));
                        params.put("mount", withdrawMount);
                        params.put("account", account);
                        params.put("name", name);
                        manager.request(1015, params);
                        WithdrawDialog.this.dismiss();
                        if (WithdrawDialog.this.listener != null) {
                            // The listener must be a CallbackRouter whose target is a
                            // MyMoneyActivity; any other type fails the cast here.
                            MyMoneyActivity activity = (MyMoneyActivity) ((CallbackRouter) WithdrawDialog.this.listener).target;
                            // The result dialog is created on first use and then reused on the
                            // same activity.
                            if (activity.withdrawResultDialog == null) {
                                activity.withdrawResultDialog = new WithdrawResultDialog(activity);
                            }
                            activity.withdrawResultDialog.show();
                        }

                    }
                } else {
                    // Shown when either field is empty; the dialog closes without sending a
                    // request.
                    Toast.makeText(context, 2131823585, 0).show();
                    WithdrawDialog.this.dismiss();
                }
            }
        });
        view.findViewById(2131296643).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WithdrawDialog.this.dismiss();
            }
        });
        return view;
    }

    public interface WithdrawListener {
    }
}

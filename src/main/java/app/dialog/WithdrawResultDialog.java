package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown by WithdrawDialog once the withdrawal request (1015) has been sent: the request is
 * submitted and is paid out to the account entered. The button closes it.
 */
public final class WithdrawResultDialog extends AlertDialog {

    public WithdrawResultDialog(Context context) {
        super(context);
        setTitle("提现申请已提交");
        setMessage("审核通过后将转入您填写的账户");
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}

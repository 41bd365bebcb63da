/*
 * Dispatches clicks on MyMoneyActivity by action index: 0 opens the coin record screen, 1 and 2
 * store an option of 5 or 20 through selectOption, and any other index tries a withdrawal. The
 * withdrawal reads the current user from UserManager and compares the balance with the activity's
 * selectedOption. It then shows either an insufficient-balance toast or a WithdrawDialog whose
 * listener is a CallbackRouter with index 5.
 */
package app.click.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import account.UserManager;
import app.callbacks.CallbackRouter;
import app.dialog.WithdrawDialog;

import com.zalroria.step.CoinRecordActivity;
import com.zalroria.step.MyMoneyActivity;
import com.zalroria.step.adcoinLogin.model.User;

public final class MyMoneyExchangeClickListener implements View.OnClickListener {
    public final int action;
    public final MyMoneyActivity activity;

    public MyMoneyExchangeClickListener(MyMoneyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyMoneyActivity moneyActivity;
        switch (this.action) {
            case 0:
                moneyActivity = this.activity;
                moneyActivity.startActivity(new Intent((Context) moneyActivity, CoinRecordActivity.class));
                break;
            case 1:
                this.activity.selectOption(5);
                break;
            case 2:
                this.activity.selectOption(20);
                break;
            default:
                moneyActivity = this.activity;
                User user = UserManager.getInstance().currentUser;
                // With no logged-in user the click does nothing and shows no message.
                if (user != null) {
                    // each selected unit costs 10000 coins
                    float balance = user.getBalance();
                    // Example: selectedOption 5 needs 50000 coins, so a balance of 49999 shows the
                    // toast and a balance of 50000 opens the dialog.
                    int required = moneyActivity.selectedOption * 10000;
                    if (balance < (float) required) {
                        Toast.makeText(moneyActivity.getApplicationContext(), "余额不足，多去走路赚金币吧", Toast.LENGTH_SHORT).show();
                    } else {
                        String amount = String.valueOf(moneyActivity.selectedOption);
                        WithdrawDialog dialog = new WithdrawDialog((Context) moneyActivity);
                        dialog.amount = amount;
                        dialog.showAtCenter();
                        dialog.listener = new CallbackRouter(moneyActivity, 5);
                    }
                }
        }

    }
}

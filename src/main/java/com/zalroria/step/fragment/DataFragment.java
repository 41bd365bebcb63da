/*
 * Sets up the data screen: it pads the header below the status bar, hides one view, sets the
 * title, and underlines an edit link. The link opens a number dialog for the daily step target,
 * which is saved through UserManager only when the value lies between 3000 and 10000 inclusive.
 */
package com.zalroria.step.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.R;

import app.dialog.NumberInputDialog;
import app.health.AppUtils;
import account.UserManager;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.view.SunLineChartView;

public class DataFragment extends BaseFragment {
    public TextView targetText;
    public TextView valueText;

    public DataFragment() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void initView(View view) {
        int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        View findViewById = view.findViewById(2131297857);
        if (findViewById != null) {
            // The status-bar height is added to the existing top padding. Since the view is
            // freshly inflated each time, the padding does not build up.
            findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop() + statusBarHeight, findViewById.getPaddingRight(), findViewById.getPaddingBottom());
        }
        // 8 is View.GONE, so the view takes no layout space.
        view.findViewById(2131296441).setVisibility(8);
        ((TextView) view.findViewById(R.id.title)).setText(2131820891);
        this.targetText = (TextView) view.findViewById(2131297336);
        TextView textView = (TextView) view.findViewById(2131297594);
        // underline the edit link
        textView.getPaint().setFlags(8);
        // setFlags replaces every paint flag, including anti-aliasing, so it is turned back on
        // here.
        textView.getPaint().setAntiAlias(true);
        view.findViewById(2131297594).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                int defaultTarget;
                NumberInputDialog numberInputDialog = new NumberInputDialog(DataFragment.this.getActivity());
                try {
                    // The dialog starts from the shown target. Empty or non-numeric text falls
                    // back to the user's stored targetSteps.
                    defaultTarget = Integer.parseInt(DataFragment.this.targetText.getText().toString().trim());
                } catch (Exception e) {
                    defaultTarget = UserManager.getInstance().targetSteps;
                }
                numberInputDialog.setInputValue(defaultTarget);
                numberInputDialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view3) {
                        DataFragment.this.targetText.setText(String.valueOf(numberInputDialog.getInputValue()));
                        User user = UserManager.getInstance().currentUser;
                        // Values outside 3000–10000 show a toast and return without dismissing, so
                        // the dialog stays open. For example, 2999 and 10001 are rejected, while
                        // 3000 and 10000 pass.
                        if (numberInputDialog.getInputValue() < 3000) {
                            Toast.makeText(DataFragment.this.getContext(), 2131820873, 0).show();
                            return;
                        }
                        if (numberInputDialog.getInputValue() > 10000) {
                            Toast.makeText(DataFragment.this.getContext(), 2131820872, 0).show();
                            return;
                        }
                        // With no current user nothing is saved, but the dialog is still
                        // dismissed.
                        if (user != null) {
                            DataFragment.this.getActivity();
                            // The user's current profile values are passed through, so among the
                            // arguments only the step target differs.
                            UserManager.getInstance().updateUserInfo(DataFragment.this.getActivity(), user.getNickname(), user.getBirthday(), user.getTips(), user.getSex(), user.getMobile(), user.getAddress(), numberInputDialog.getInputValue());
                        }
                        numberInputDialog.dismiss();
                    }
                });
                numberInputDialog.showAtCenter();
            }
        });
        SunLineChartView rectChart = (SunLineChartView) view.findViewById(2131297173);
        this.valueText = (TextView) view.findViewById(2131297027);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching, and onCreateView returns it for the fragment
        // framework to add.
        return layoutInflater.inflate(2131493056, viewGroup, false);
    }
}

/*
 * A click handler for the weight calendar screen. Action 0 lists the twelve months of the current
 * year as yyyy-MM items to choose from. Any other action opens a bottom ruler dialog for entering
 * a weight, which is saved through WeightSaveClickListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.WeightCalendarActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.dialog.BodyDialog;
import app.health2.MultiActionDialogListener;

/**
 * 日历点击监听器
 */
public final class WeightCalendarClickListener implements View.OnClickListener {
    public final WeightCalendarActivity activity;
    public final int action;

    public WeightCalendarClickListener(WeightCalendarActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                String[] items = new String[12];
                Calendar cal = Calendar.getInstance();
                // 避免月末日期在短月份溢出到下个月
                cal.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < 12; i++) {
                    // Calendar months are 0-based, so index i gives month i+1 in the label, and
                    // the year stays the current one.
                    cal.set(Calendar.MONTH, i);
                    // A list position equals its month index, and the dialog passes that position
                    // to the item listener.
                    items[i] = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(cal.getTime());
                }
                // The item listener receives the activity and code 4, along with the tapped
                // position.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.adcoin_select_month)
                        .setItems(items, new MultiActionDialogListener(activity, 4))
                        .show();
                break;
            }
            default: {
                // The dialog is created first because the save listener needs a reference to it.
                BodyDialog dialog = new BodyDialog(activity);
                dialog.setupRuler(
                        StepApplication.getInstance().getString(R.string.main_menu_weight),
                        2,
                        new WeightSaveClickListener(activity, dialog));
                dialog.showAtBottom();
                break;
            }
        }
    }
}

/*
 * Click handler for three record dialogs, each built by its own constructor that fixes the action
 * code and fills the shared slots. Action 0 saves a water entry: it stops with a toast when the
 * stats helper is missing or the amount is not positive. Otherwise it stores the amount and type
 * as last-used values, inserts a new row or updates the given record, dismisses the sheet and runs
 * the callback. Action 1 switches between two diet target tabs and stores the mode. Action 2 saves
 * a water target parsed from the input, a weight body record and any changed sex, then shows a
 * toast and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.viewmodel.WaterViewModel;
import com.zalroria.step.widget.StepWidgetProvider;

import account.UserManager;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import logging.LogUtils;

public final class RecordSaveClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    /**
     * One-element holder whose meaning depends on action: the amount for 0, the mode for 1 and the
     * sex for 2. The Object slots hold action-specific types set by the matching constructor.
     */
    public final int[] values;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    Activity context = this.activity;
                    int[] amount = values;
                    String[] type = (String[]) first;
                    WaterRecordModel record = (WaterRecordModel) second;
                    BottomSheetDialog dialog = (BottomSheetDialog) third;
                    Runnable callback = (Runnable) fourth;
                    // getStatsHelper can return null. In that case a toast is shown, nothing is
                    // stored and the dialog stays open.
                    StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
                    if (db == null) {
                        Toast.makeText(context, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0).show();
                    } else if (amount[0] <= 0) {
                        Toast.makeText(context, 2131823566, 0).show();
                    } else {
                        // The last-used values are written before the insert or update, so they
                        // are kept even when the database check fails and no row is written.
                        AppUtils.putValue(context, "last_water_amount", amount[0]);
                        AppUtils.putValue(context, "last_water_type", type[0]);
                        // A null record means a new entry timestamped now. It is inserted only if
                        // the database check passes and getDatabase is non-null. Otherwise nothing
                        // is written, but the dialog still closes and the callback still runs.
                        if (record == null) {
                            WaterRecordModel model = new WaterRecordModel();
                            model.time = System.currentTimeMillis();
                            model.amount = amount[0];
                            model.waterType = type[0];
                            if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                                SQLiteDatabase database = db.getDatabase();
                                if (database != null) {
                                    database.insert("water_record", null, model.toContentValues());
                                    // Only the insert path asks the widget to refresh. The update
                                    // path below does not make this call.
                                    StepWidgetProvider.requestUpdate(context);
                                }
                            }
                        } else {
                            // An existing record is changed in place and passed to
                            // updateWaterRecord. The isDatabaseAvailable check is not used on this
                            // path.
                            record.amount = amount[0];
                            record.waterType = type[0];
                            db.updateWaterRecord(record);
                        }
                        // Dismissal and the callback follow both the insert and the update paths,
                        // including a skipped insert.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                    return;
                }
            case 1:
                {
                    Context dietActivity = (DietRecordActivity) this.activity;
                    TextView firstTab = (TextView) first;
                    int[] mode = values;
                    TextView secondTab = (TextView) second;
                    View firstPanel = (LinearLayout) third;
                    View secondPanel = (LinearLayout) fourth;
                    // The tab is chosen by view identity. Any view other than firstTab, not only
                    // secondTab, selects mode 1.
                    if (view == firstTab) {
                        mode[0] = 0;
                        firstTab.setBackgroundResource(2131230983);
                        firstTab.setTextColor(dietActivity.getResources().getColor(2131100292));
                        secondTab.setBackgroundResource(2131230984);
                        secondTab.setTextColor(dietActivity.getResources().getColor(2131099802));
                        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one panel shows.
                        firstPanel.setVisibility(0);
                        secondPanel.setVisibility(8);
                    } else {
                        mode[0] = 1;
                        secondTab.setBackgroundResource(2131230983);
                        secondTab.setTextColor(dietActivity.getResources().getColor(2131100292));
                        firstTab.setBackgroundResource(2131230984);
                        firstTab.setTextColor(dietActivity.getResources().getColor(2131099802));
                        firstPanel.setVisibility(8);
                        secondPanel.setVisibility(0);
                    }
                    // The mode is written on every click, even when the clicked tab was already
                    // selected.
                    AppUtils.putValue(dietActivity, "diet_target_mode", mode[0]);
                    return;
                }
            default:
                {
                    WaterRecordActivity waterActivity = (WaterRecordActivity) this.activity;
                    TextView targetInput = (TextView) first;
                    float[] weight = (float[]) second;
                    int[] sex = values;
                    User user = (User) third;
                    Dialog profileDialog = (AlertDialog) fourth;
                    int fallback = 2000;
                    int target;
                    try {
                        // Non-digits are stripped first, so "1,500 ml" becomes "1500". Empty input
                        // falls back to 2000. A parse failure, such as a digit run too long for an
                        // int, is logged and also gives 2000.
                        String digits = targetInput.getText().toString().replaceAll("[^0-9]", "");
                        target = !digits.isEmpty() ? Integer.parseInt(digits) : fallback;
                    } catch (Exception ex) {
                        LogUtils.logException(ex, LogUtils.newBuilder("Exception: "));
                        target = 2000;
                    }
                    WaterViewModel viewModel = waterActivity.viewModel;
                    // The target is stored through the view model's repository context before
                    // loadRecords is called. The profile flag is set after that.
                    AppUtils.putValue(viewModel.waterRepository.context, "water_target", target);
                    viewModel.loadRecords();
                    AppUtils.putValue(waterActivity.viewModel.waterRepository.context, "water_profile_set", Boolean.TRUE);
                    float weightValue = weight[0];
                    // Weight is saved as a type 2 body record stamped now, holding the float's
                    // text, so 65.5f becomes "65.5". Without a body repository this step is
                    // skipped.
                    if (waterActivity.bodyRepository != null) {
                        BodyRecordModel model = new BodyRecordModel();
                        model.timestamp = System.currentTimeMillis();
                        model.type = 2;
                        model.value = String.valueOf(weightValue);
                        model.typeName = StepApplication.getInstance().getString(2131823133);
                        waterActivity.bodyRepository.insertRecord(model.toContentValues());
                    }
                    int selectedSex = sex[0];
                    // updateUserInfo is called only when a user exists and the chosen sex differs.
                    // The other fields are passed on as read from the user object.
                    if (user != null && user.getSex() != selectedSex) {
                        user.setSex(selectedSex);
                        UserManager.getInstance()
                                .updateUserInfo(waterActivity, user.getNickname(), user.getBirthday(), user.getTips(), selectedSex, user.getMobile(), user.getAddress(),
                                user.getStepTarget());
                    }
                    // The toast formats the target that was saved, which is the parsed value or
                    // the 2000 fallback.
                    Toast.makeText(waterActivity, waterActivity.getString(2131823767, Integer.valueOf(target)), 0).show();
                    profileDialog.dismiss();
                    return;
                }
        }
    }

    public RecordSaveClickListener(Activity activity, int[] amount, String[] type, WaterRecordModel record, BottomSheetDialog dialog, Runnable callback) {
        action = 0;
        this.activity = activity;
        values = amount;
        first = type;
        second = record;
        third = dialog;
        fourth = callback;
    }

    /**
     * The diet tab constructor sets action 1 and puts the mode holder into values.
     */
    public RecordSaveClickListener(DietRecordActivity activity, TextView firstTab, int[] mode, TextView secondTab, LinearLayout firstPanel, LinearLayout secondPanel) {
        action = 1;
        this.activity = activity;
        first = firstTab;
        values = mode;
        second = secondTab;
        third = firstPanel;
        fourth = secondPanel;
    }

    /**
     * The water profile constructor sets action 2 and puts the sex holder into values, not the
     * weight.
     */
    public RecordSaveClickListener(WaterRecordActivity activity, TextView targetInput, float[] weight, int[] sex, User user, AlertDialog dialog) {
        action = 2;
        this.activity = activity;
        first = targetInput;
        second = weight;
        values = sex;
        third = user;
        fourth = dialog;
    }
}

/*
 * Handles the taps on the diet record screen. The action code is fixed at construction and picks
 * what one click does: close the screen, open the add-record dialog for type 0 or type 2, open the
 * daily-target dialog, or launch the statistics screen in calendar mode. The target dialog keeps
 * its state in one-element arrays for mode, height, age, weight, gender and unit. The tab, gender,
 * unit and text listeners all write to these arrays, and StatsRefresher reads them to recompute
 * the shown result. The save button receives the same arrays, so it sees whatever the listeners
 * last wrote.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.DietStatisticsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import account.UserManager;
import app.dialog.RecordDialogs;
import app.dialog.MultiActionClickListener2;
import app.dialog.DietDialogClickListener;
import app.dialog.DialogDismissListener;
import app.dialog.RecordSaveClickListener;
import app.dialog.StatsRefresher;
import app.health2.MultiActionClickListener;
import app.health.AppUtils;
import logging.LogUtils;

/**
 * 饮食记录页面的点击事件
 */
public final class DietRecordClickListener2 implements View.OnClickListener {
    /**
     * The screen whose finish, dailyTarget, dbHelper and startActivity the branches use; it also
     * serves as the context for the dialogs and the preference reads.
     */
    public final DietRecordActivity activity;
    /**
     * Picks the branch in onClick: 0 to 3 each have their own case, and any other value opens the
     * statistics screen.
     */
    public final int action;

    public DietRecordClickListener2(DietRecordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: { // 返回按钮
                activity.finish();
                break;
            }
            case 1: { // 添加记录，类型 0
                // The same type number goes both to the dialog and to the refresh task, which
                // calls refreshData on the activity once it runs.
                RecordDialogs.showDietDialog(activity, null, 0, 
                    new DietRecordRefreshTask(activity, 0));
                break;
            }
            case 2: { // 添加记录，类型 2
                RecordDialogs.showDietDialog(activity, null, 2, 
                    new DietRecordRefreshTask(activity, 2));
                break;
            }
            case 3: { // 饮食目标设置对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DietDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(R.layout.dialog_diet_target, null);

                // Mode tabs
                TextView btnMode1 = dialogView.findViewById(R.id.btn_target_paseo_1);
                TextView btnMode2 = dialogView.findViewById(R.id.btn_target_paseo_2);
                LinearLayout containerMen = dialogView.findViewById(R.id.container_gender_men);
                LinearLayout containerWomen = dialogView.findViewById(R.id.container_gender_women);
                EditText edtTarget = dialogView.findViewById(R.id.edt_target_weight);
                
                // Gender
                View btnSelectFemale = dialogView.findViewById(R.id.btn_select_female);
                View btnSelectMale = dialogView.findViewById(R.id.btn_select_male);
                TextView femaleLabel = dialogView.findViewById(2131297831);
                TextView maleLabel = dialogView.findViewById(2131297826);
                
                EditText txtHeight = dialogView.findViewById(R.id.txt_height_target);
                EditText txtAge = dialogView.findViewById(R.id.txt_age_target);
                TextView txtWeight = dialogView.findViewById(R.id.txt_weight_target);
                TextView txtWeightUnit = dialogView.findViewById(R.id.txt_weight_unit);
                View btnWeightSwitch = dialogView.findViewById(R.id.btn_weight_switch);

                // Five unit buttons in a fixed order. A unit's position in this array is the index
                // stored in intPickerSelectedUnit, so reordering the array changes which button a
                // saved index selects.
                final int[] unitIds = {R.id.btn_unit_target_ml, R.id.btn_unit_target_kl, R.id.btn_unit_target_oz, R.id.btn_unit_diet_c, R.id.btn_unit_diet_f};
                // One-element arrays let the listeners created below share and change the same
                // values. The unit index starts at 1, the second button.
                final int[] intPickerSelectedUnit = {1};

                // Falls back to mode 0 when the preference is absent; the value decides which tab
                // is clicked programmatically below.
                final int[] targetMode = new int[]{(int) AppUtils.getPreference(activity, "diet_target_mode", 0)};
                // Fallbacks for when the profile or the records give nothing. Weight is always
                // replaced below, while height and age are replaced only on a successful read.
                final float[] currentHeight = {170f};
                final int[] currentAge = {25};
                final float[] currentWeight = {50f};
                final int[] gender = {0};

                // 从当前用户读取性别和年龄
                User user = UserManager.getInstance().currentUser;
                // With no current user, gender stays 0 and age stays 25.
                if (user != null) {
                    gender[0] = user.getSex(); 

                    String birth = user.getBirthday();
                    if (!TextUtils.isEmpty(birth)) {
                         if (!TextUtils.isEmpty(birth)) {
                         try {
                             // Birthdays are read as yyyy-MM-dd. A text that fails to parse is
                             // logged, and the default age of 25 is kept.
                             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                             Date date = sdf.parse(birth);
                             if (date != null) {
                                 Calendar birthCal = Calendar.getInstance();
                                 birthCal.setTime(date);
                                 Calendar now = Calendar.getInstance();
                                 // A year difference of 30 drops to 29 when today's month and day
                                 // are still before the birthday's.
                                 int years = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
                                 if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                                         || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                                         && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) years--;
                                 // Clamps the age to 1..120, so a birthday in the future gives 1,
                                 // and a birth year 200 years back gives 120.
                                 currentAge[0] = Math.max(1, Math.min(years, 120));
                             }
                         } catch (Exception e) { LogUtils.logException(e, LogUtils.newBuilder("Exception: ")); }
                         }
                    }
                }

                // Weight comes from UserManager, not from the body records used for height.
                currentWeight[0] = UserManager.getInstance().getWeight(activity);
                // Unit label that is appended after the weight text; the literal is used when no
                // preference has been saved.
                String effWd = (String) AppUtils.getPreference(activity, "target_weight_unit", "\u516c\u65a4");

                // 身高优先使用最新身体记录，无记录时用默认值
                if (activity.dbHelper != null) {
                    // The latest record of type 1 supplies the height. Its value is a string, and
                    // one that does not parse as a float leaves the height at 170.
                    BodyRecordModel latestBody = activity.dbHelper.getLatestRecord(1);
                    if (latestBody != null) {
                        try {
                            currentHeight[0] = Float.parseFloat(latestBody.value);
                        } catch (Exception e) { LogUtils.logException(e, LogUtils.newBuilder("Exception: ")); }
                    }
                }

                if (txtHeight != null) txtHeight.setText(String.valueOf(currentHeight[0]));
                if (txtAge != null) txtAge.setText(String.valueOf(currentAge[0]));
                // Weight is shown with one decimal, e.g. 62.27 becomes "62.3" followed by the unit
                // label.
                if (txtWeight != null) txtWeight.setText(String.format(Locale.getDefault(), "%.1f %s", currentWeight[0], effWd));

                // Gender UI: gender uses the profile's coding, 0 male and 1 female
                ToggleColorUpdater updateGenderUI = new ToggleColorUpdater(activity, gender, btnSelectMale, btnSelectFemale, maleLabel, femaleLabel);
                // Runs once so the gender buttons match the loaded profile before any tap.
                updateGenderUI.run();
                
                // Unit UI
                androidx.camera.core.v_2 updateUnitUI = new androidx.camera.core.v_2(activity, unitIds, dialogView, intPickerSelectedUnit, 3);
                // Built with the unit ids, the dialog view and the shared unit index, then run
                // once here; each unit button's listener below runs it again after a change.
                updateUnitUI.run();

                // Reads the shared arrays every time it runs. Every input listener below calls it
                // after writing its own value.
                final StatsRefresher pickerRunnable = new StatsRefresher(currentHeight, currentAge, currentWeight, gender, intPickerSelectedUnit, txtWeightUnit, btnWeightSwitch);
                
                // mode tabs
                final RecordSaveClickListener modeSelectListener = new RecordSaveClickListener(activity, btnMode1, targetMode, btnMode2, containerMen, containerWomen);
                // Both tabs share one listener, which also receives targetMode and the two gender
                // containers.
                btnMode1.setOnClickListener(modeSelectListener);
                btnMode2.setOnClickListener(modeSelectListener);

                // select saved mode
                if (targetMode[0] == 0) {
                    // performClick fires the listener attached just above, so the saved mode is
                    // applied along the same path as a user tap. This call must come after
                    // setOnClickListener.
                    btnMode1.performClick();
                } else {
                    btnMode2.performClick();
                }


                // default value
                if (edtTarget != null) {
                    // Prefilled with the activity's current daily target.
                    edtTarget.setText(String.valueOf(activity.dailyTarget));
                }

                // gender selection
                btnSelectMale.setOnClickListener(new MultiActionClickListener2(gender, updateGenderUI, pickerRunnable));
                // Male uses a listener class that takes no index, while female passes 1.
                btnSelectFemale.setOnClickListener(new MultiActionClickListener(gender, updateGenderUI, pickerRunnable, 1));

                // input watchers
                if (txtHeight != null) {
                    // Each edit writes the parsed text into the shared slot and then reruns the
                    // refresher.
                    txtHeight.addTextChangedListener(new FloatTextWatcher(currentHeight, pickerRunnable));
                }
                if (txtAge != null) {
                    txtAge.addTextChangedListener(new IntTextWatcher(currentAge, pickerRunnable));
                }

                // The bound of 5 matches the length of unitIds. A button missing from the layout
                // gets no listener.
                for (int i = 0; i < 5; i++) {
                     final int unitIndex = i;
                     TextView btn = dialogView.findViewById(unitIds[i]);
                     if (btn != null) {
                         // On a tap, the listener stores this button's index, reruns the unit
                         // painter and then recomputes the result.
                         btn.setOnClickListener(new IndexedClickListener(intPickerSelectedUnit, unitIndex, updateUnitUI, pickerRunnable));
                     }
                }

                // update result
                pickerRunnable.run();
                
                AlertDialog dialog = builder.setView(dialogView).create();
                // Transparent window background, so only the layout's own drawable shows.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                dialog.show();

                // setup action
                Button btnSave = dialogView.findViewById(R.id.btn_diet_target_save);
                Button btnCancel = dialogView.findViewById(R.id.btn_diet_target_cancel);

                // The buttons are wired after create() and show(), because their listeners receive
                // the created dialog.
                if (btnCancel != null) {
                    btnCancel.setOnClickListener(new DialogDismissListener(dialog, 1));
                }

                if (btnSave != null) {
                    // Save receives every shared array and the target field, so it reads the
                    // latest values the listeners wrote.
                    btnSave.setOnClickListener(new DietDialogClickListener(activity, targetMode, currentHeight, currentAge, currentWeight, gender, intPickerSelectedUnit, edtTarget, dialog));
                }
                break;
            }
            // The extra asks the statistics screen to open in calendar mode.
            default: { // 打开统计页面（日历模式）
                Intent intent = new Intent(activity, DietStatisticsActivity.class);
                intent.putExtra("open_calendar_mode", true);
                activity.startActivity(intent);
                break;
            }
        }
    }

}

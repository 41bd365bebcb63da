/*
 * Shows the user's six targets (steps, weight, distance, calories, active minutes and hours) and
 * lets each one be changed through a wheel picker dialog. The constructor reads the stored targets
 * from UserManager and app preferences. onCreate renders them into text views and attaches one
 * click listener per row, and each listener calls showPicker with a type code from 1 to 6.
 * showPicker builds the choices for that type, preselects the entry equal to the current target,
 * and hands saving to TargetSaveClickListener along with the same type code. Weight is kept apart
 * from the others because it is stored with its own unit and converted for display by
 * shownTargetWeight.
 */
package com.zalroria.step;

import account.UserManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.a;
import androidx.annotation.Nullable;

import com.zalroria.step.common.BaseActivity;

import app.dialog.PickerDialog;
import app.click.handlers.TargetSaveClickListener;
import app.health.AppUtils;
import text.TextFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomTargetActivity extends BaseActivity {
    public int targetSteps;// 步数目标（步数）
    public float targetWeight;// 体重目标
    public int targetCalories;// 卡路里目标
    public int targetDistance;// 距离目标
    public int targetMinutes;// 活动目标
    public int targetHours;// 时间目标
    public String weightUnit;//体重单位（公斤、斤）

    public TextView titleValueView;// 步数
    public TextView hoursValueView;// 时间
    public TextView weightValueView;// 体重
    public TextView calorieValueView;// 卡路里
    public TextView distanceValueView;// 距离
    public TextView durationValueView;// 活动

    /**
     * Targets are read here, before onCreate, through the application instance, which is usable
     * while the activity's own context is not yet attached; 3000, 300 and 公斤 are passed as the
     * default arguments for distance, calories and the weight unit.
     */
    public CustomTargetActivity() {
        targetSteps = UserManager.getInstance().getStepGoal(StepApplication.getInstance());
        targetWeight = UserManager.getInstance().getTargetWeight(StepApplication.getInstance());
        weightUnit = (String) AppUtils.getPreference(StepApplication.getInstance(), "target_weight_unit", "公斤");
        targetDistance = (Integer) AppUtils.getPreference(StepApplication.getInstance(), "target_distance_num", 3000);
        targetMinutes = UserManager.getInstance().getExerciseMinutesGoal(StepApplication.getInstance());
        targetHours = UserManager.getInstance().getExerciseCountGoal(StepApplication.getInstance());
        targetCalories = (Integer) AppUtils.getPreference(StepApplication.getInstance(), "target_cal_num", 300);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_target);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(StepApplication.getInstance().getString(R.string.custom_target));

        // 适配浸入式状态栏
        View rel = findViewById(R.id.rel);
        // Only top padding is set, equal to the status bar height; any layout padding on the other
        // three sides is replaced by 0.
        rel.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // TextView控件
        titleValueView = findViewById(R.id.titleValue);
        weightValueView = findViewById(R.id.weightValue);
        distanceValueView = findViewById(R.id.distanceValue);
        calorieValueView = findViewById(R.id.calorieValue);
        durationValueView = findViewById(R.id.durationValue);
        hoursValueView = findViewById(R.id.clockValue);

        TextFormatter.setValueText(new StringBuilder(), targetSteps, R.string.steps, titleValueView);
        TextFormatter.setValueText(new StringBuilder(), targetCalories, R.string.calorie, calorieValueView);

        // 按当前体重单位换算显示的体重目标
        // The stored target is in weightUnit and is shown in the current unit, where one 公斤 is two
        // 斤. Example: 60 stored in 公斤 shows as 120.0 when the current unit is 斤. 120 stored in 斤
        // shows as 60.0 when the current unit is something else. Any other pairing shows the
        // stored number unchanged.
        String weightText = String.valueOf(shownTargetWeight());
        // The number comes from shownTargetWeight, which reads the currentWeightUnit field, while
        // the unit suffix is read separately through getWeightUnit.
        weightValueView.setText(new StringBuilder().append(weightText).append(UserManager.getInstance().getWeightUnit(StepApplication.getInstance())).toString());
        TextFormatter.setValueText(new StringBuilder(), targetMinutes, R.string.duration, durationValueView);
        TextFormatter.setValueText(new StringBuilder(), targetDistance, R.string.mil, distanceValueView);
        TextFormatter.setValueText(new StringBuilder(), targetHours, R.string.hour, hoursValueView);

        // 监听器
        findViewById(R.id.titleRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes its type code and its current target; every type except weight
                // passes 0 for the float argument, which those branches ignore.
                showPicker(CustomTargetActivity.this, 1, targetSteps, 0);
            }
        });

        findViewById(R.id.weightRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight goes through the float argument in the shown unit, so the picker
                // preselects what the user sees, such as 120.0 for a 60 公斤 target viewed in 斤.
                showPicker(CustomTargetActivity.this, 2, 0, shownTargetWeight());
            }
        });

        findViewById(R.id.distanceRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(CustomTargetActivity.this, 3, targetDistance, 0);
            }
        });

        findViewById(R.id.calorieRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(CustomTargetActivity.this, 4, targetCalories, 0);
            }
        });

        findViewById(R.id.durationRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(CustomTargetActivity.this, 5, targetMinutes, 0);
            }
        });

        findViewById(R.id.clockRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(CustomTargetActivity.this, 6, targetHours, 0);
            }
        });
    }

    /** The weight target in the current unit, as shown on the screen and preselected in the picker. */
    private float shownTargetWeight() {
        // 千克 is handled the same way as 公斤 when the current unit is 斤.
        String currentUnit = UserManager.getInstance().currentWeightUnit;
        if (!weightUnit.equals(currentUnit)) {
            if (currentUnit.equals("斤") && (weightUnit.equals("千克") || weightUnit.equals("公斤"))) {
                return targetWeight * 2.0F;
            }
            if (!currentUnit.equals("斤") && weightUnit.equals("斤")) {
                return targetWeight / 2.0F;
            }
        }
        return targetWeight;
    }

    /**
     * Static, so the activity is passed in explicitly; position stays 0, the first entry, when the
     * current target matches no entry, e.g. a 1500 step target is absent from the step list, so
     * 1000 is preselected.
     */
    public static void showPicker(CustomTargetActivity customTargetActivity, int type, int numTarget, float weightTarget) {
        // 列表对话框
        final PickerDialog pickerDialog = new PickerDialog(customTargetActivity);
        List<String> strList = new ArrayList<>();

        int position = 0;
        // A type outside 1 to 6 matches no branch, leaving an empty list and position 0.
        if (1 == type) {
            // 构造从1000~50000的数据列表
            int i = 0;
            // i counts entries, so position becomes the index of the value equal to numTarget:
            // 8000 is the eighth value, giving position 7.
            for (int j = 1000; j <= 50000; j += 1000) {
                if (numTarget == j) {
                    position = i;
                }
                strList.add(String.valueOf(j));
                i++;
            }
            a.t(R.string.target_steps, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            a.t(R.string.steps, (TextView) pickerDialog.rootView.findViewById(R.id.tv));
        } else if (2 == type) {
            // 构造体重数据列表：公斤为10~300，其他单位为20~600
            String weightUnit = UserManager.getInstance().getWeightUnit(StepApplication.getInstance());
            float i = 10;
            int j = 0;
            // Entries come from adding 0.1F repeatedly and formatting to at most one decimal
            // place, so whole numbers print without a decimal, e.g. 60 rather than 60.0; each
            // entry is parsed back to float to compare with weightTarget.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");

            // The range depends on the unit from getWeightUnit; j counts entries so that position
            // is an index into strList, not a weight.
            if (weightUnit.equals("公斤")) {
                while (i <= 300) {
                    String num= decimalFormat.format(i);
                    if (weightTarget == Float.parseFloat(num)) {
                        position = j;
                    }
                    strList.add(num);
                    i += 0.1F;
                    j++;
                }
            } else {
                i = 20;
                while (i <= 600) {
                    String num= decimalFormat.format(i);
                    if (weightTarget == Float.parseFloat(num)) {
                        position = j;
                    }
                    strList.add(num);
                    i += 0.1F;
                    j++;
                }
            }
            a.t(R.string.my_current_weight, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            ((TextView) pickerDialog.rootView.findViewById(R.id.tv)).setText(weightUnit);
        } else if (3 == type) {
            // 构造从1000~50000的数据列表
            int i = 0;
            // Distance rises in steps of 500 instead of 1000, so the stored default of 3000 sits
            // at index 4.
            for (int j = 1000; j <= 50000; j += 500) {
                if (numTarget == j) {
                    position = i;
                }
                strList.add(String.valueOf(j));
                i++;
            }
            a.t(R.string.distance_target, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            a.t(R.string.mil, (TextView) pickerDialog.rootView.findViewById(R.id.tv));
        } else if (4 == type) {
            // 构造从100~2000的数据列表
            int i = 0;
            // Calorie entries rise by 10, so the index is (target − 100) / 10; the default 300
            // gives position 20.
            for (int j = 100; j <= 2000; j += 10) {
                if (numTarget == j) {
                    position = i;
                }
                strList.add(String.valueOf(j));
                i++;
            }
            a.t(R.string.calorie_target, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            a.t(R.string.calorie, (TextView) pickerDialog.rootView.findViewById(R.id.tv));
        } else if (5 == type) {
            // 构造从10~1440的数据列表
            int i = 0;
            // Minute entries rise by 1 from 10, so a 30 minute target lands at position 20;
            // targets below 10 or above 1440 leave position at 0.
            for (int j = 10; j <= 1440; j += 1) {
                if (numTarget == j) {
                    position = i;
                }
                strList.add(String.valueOf(j));
                i++;
            }
            a.t(R.string.duration_target, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            a.t(R.string.duration, (TextView) pickerDialog.rootView.findViewById(R.id.tv));
        } else if (6 == type) {
            // 构造从1~24的数据列表
            int i = 0;
            // Hours run from 1 to 24, so position is the target minus 1; for example, 8 hours
            // gives 7.
            for (int j = 1; j <= 24; j += 1) {
                if (numTarget == j) {
                    position = i;
                }
                strList.add(String.valueOf(j));
                i++;
            }
            a.t(R.string.duration_target, (TextView) pickerDialog.rootView.findViewById(R.id.title));
            a.t(R.string.hour, (TextView) pickerDialog.rootView.findViewById(R.id.tv));
        }

        // The list is set before the position, which is an index into this list.
        pickerDialog.wheelPicker.setDataList(strList);                          //加载数据
        pickerDialog.wheelPicker.setCurrentPosition(position);             //进入对话框时默认选中当前目标数值
        //设置点击意图
        pickerDialog.setOkClickListener(new TargetSaveClickListener(customTargetActivity, pickerDialog, type));
        pickerDialog.showAtCenter();
    }
}

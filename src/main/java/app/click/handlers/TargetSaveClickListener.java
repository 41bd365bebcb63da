/*
 * Applies the value chosen in a PickerDialog to one target on CustomTargetActivity, selected by
 * fieldType. Type 2 stores a float weight together with the current weight unit. Types 1, 3, 4, 5
 * and 6 store an integer under their own target_*_num key. Each accepted value updates the
 * activity field, the stored preference and the label text together. Blank selections, unparsable
 * text and other field types change nothing.
 */
package app.click.handlers;

import android.view.View;

import com.zalroria.step.CustomTargetActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.view.WheelPicker;

import app.dialog.PickerDialog;
import app.health.AppUtils;
import logging.LogUtils;
import account.UserManager;

import java.util.Objects;

public final class TargetSaveClickListener implements View.OnClickListener {
    public final CustomTargetActivity activity;
    public final int fieldType;
    public final PickerDialog pickerHolder;

    public TargetSaveClickListener(CustomTargetActivity customTargetActivity, PickerDialog pickerDialog, int i) {
        this.activity = customTargetActivity;
        this.pickerHolder = pickerDialog;
        this.fieldType = i;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it closes even when nothing gets saved; the wheel is
        // still read afterwards.
        this.pickerHolder.dismiss();
        PickerDialog pickerDialog = this.pickerHolder;
        WheelPicker<String> wheelPicker = pickerDialog.wheelPicker;
        String selectedValue;
        // An out-of-range position falls back to the first entry
        if (wheelPicker != null && wheelPicker.getDataList() != null && !pickerDialog.wheelPicker.getDataList().isEmpty()) {
            int currentPosition = pickerDialog.wheelPicker.getCurrentPosition();
            int index = currentPosition < 0 || currentPosition >= pickerDialog.wheelPicker.getDataList().size() ? 0 : currentPosition;
            selectedValue = (String) pickerDialog.wheelPicker.getDataList().get(index);
        } else {
            // A missing wheel or an empty list gives an empty value, which the blank check below
            // rejects.
            selectedValue = "";
        }
        // Also rejects null list entries and strings made only of whitespace.
        if (selectedValue != null && selectedValue.trim().length() != 0) {
            // Weight is parsed as a float so that values like "62.5" work; the other fields use
            // parseInt, which would throw on "62.5".
            if (this.fieldType == 2) {
                try {
                    float parsedValue = Float.parseFloat(selectedValue);
                    this.activity.targetWeight = parsedValue;
                    String weightUnit = UserManager.getInstance().getWeightUnit(StepApplication.getInstance());
                    Objects.requireNonNull(UserManager.getInstance());
                    AppUtils.putValue(this.activity.getApplicationContext(), "target_weight_num", parsedValue);
                    Objects.requireNonNull(UserManager.getInstance());
                    // The unit in use at save time is stored beside the number and also appended
                    // to the label. Unparsable weight text is swallowed by the catch and leaves
                    // the old target.
                    AppUtils.putValue(this.activity.getApplicationContext(), "target_weight_unit", weightUnit);
                    this.activity.weightValueView.setText(selectedValue + weightUnit);
                } catch (NumberFormatException e) {
                }
            } else {
                // Example: "8000" with fieldType 1 sets the label to "8000" plus a resource
                // suffix, sets targetSteps to 8000 and saves 8000 under target_step_num.
                // Unparsable text is swallowed and keeps the previous target.
                try {
                    int parsedInt = Integer.parseInt(selectedValue);
                    int i = this.fieldType;
                    if (i == 1) {
                        this.activity.titleValueView.setText(LogUtils.newBuilder(selectedValue).append(StepApplication.getInstance().getString(2131823335)).toString());
                        this.activity.targetSteps = parsedInt;
                        // Only the step target is also written to the UserManager field; the
                        // other targets are just persisted and shown.
                        UserManager.getInstance().targetSteps = parsedInt;
                        AppUtils.putValue(this.activity.getApplicationContext(), "target_step_num", parsedInt);
                    } else if (i == 3) {
                        this.activity.distanceValueView.setText(LogUtils.newBuilder(selectedValue).append(StepApplication.getInstance().getString(2131823368)).toString());
                        this.activity.targetDistance = parsedInt;
                        Objects.requireNonNull(UserManager.getInstance());
                        AppUtils.putValue(this.activity.getApplicationContext(), "target_distance_num", parsedInt);
                    } else if (i == 4) {
                        this.activity.targetCalories = parsedInt;
                        this.activity.calorieValueView.setText(LogUtils.newBuilder(selectedValue).append(StepApplication.getInstance().getString(2131823348)).toString());
                        Objects.requireNonNull(UserManager.getInstance());
                        AppUtils.putValue(this.activity.getApplicationContext(), "target_cal_num", parsedInt);
                    } else if (i == 5) {
                        this.activity.targetMinutes = parsedInt;
                        Objects.requireNonNull(UserManager.getInstance());
                        AppUtils.putValue(this.activity.getApplicationContext(), "target_sport_time_num", parsedInt);
                        this.activity.durationValueView.setText(LogUtils.newBuilder(selectedValue).append(StepApplication.getInstance().getString(2131823336)).toString());
                    } else if (i == 6) {
                        this.activity.targetHours = parsedInt;
                        Objects.requireNonNull(UserManager.getInstance());
                        AppUtils.putValue(this.activity.getApplicationContext(), "target_sport_count_num", parsedInt);
                        this.activity.hoursValueView.setText(LogUtils.newBuilder(selectedValue).append(StepApplication.getInstance().getString(2131823398)).toString());
                    }
                } catch (NumberFormatException e2) {
                }
            }
        }
    }
}

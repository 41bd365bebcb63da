/*
 * Routes callbacks from a value picker, a time picker and an on/off switch to the object held in
 * target. A value selection makes a DateTimePickerDialog rebuild its day list. A chosen time is
 * stored on a DateDisplayDialog and its text is redrawn. A switch change saves the step-service
 * setting, then starts the step service or stops it. Each call acts at once on the calling thread,
 * and nothing is kept beyond the two fields.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Build;

import app.dialog.DateDisplayDialog;
import app.dialog.DateTimePickerDialog;
import app.dialog.WithdrawDialog;
import app.health.AppUtils;
import selector.Selector;

import com.zalroria.step.StepServices;
import com.zalroria.step.newver.adapter.MoodCalendarAdapter;
import com.zalroria.step.newver.fragment.UserFragment;
import com.zalroria.step.newver.view.SwitchButton;
import com.zalroria.step.view.WheelPicker;

import permission.PermissionChecker;

/**
 * One class serves many listener interfaces. Each method casts target unconditionally, so target
 * must be the type that method expects, or a ClassCastException is thrown. kind tells the
 * creators apart; no method reads it.
 */
public final class CallbackRouter implements Selector.LongListener, WithdrawDialog.WithdrawListener, WheelPicker.WheelChangeListener, DateTimePickerDialog.OnTimeSelectedListener, MoodCalendarAdapter.MoodDayClickListener, SwitchButton.CheckedChangeListener {

    public final int kind;
    public final Object target;

    public CallbackRouter(Object target, final int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onValueSelected(Object result) {
        // target must be a DateTimePickerDialog. The days are rebuilt from the dialog's own
        // selected day, but result is still cast, so it must be a String or null.
        final DateTimePickerDialog dialog;
        dialog = (DateTimePickerDialog)target;
        String sel_day_str = (String)result;
        dialog.updateDays(dialog.getSelectedDay());
    }

    @Override
    public final void onTimeSelected(long timestamp) {
        final DateDisplayDialog dialog;
        dialog = (DateDisplayDialog)target;
        // The field is set before updateDateText is called, so any read of timestamp during the
        // redraw sees the new value.
        dialog.timestamp = timestamp;
        dialog.updateDateText();
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {

        final UserFragment upload;
        upload = (UserFragment)target;
        // The setting is saved before the permission check, so switching on stores enabled even
        // when this call only requests permission and starts nothing.
        AppUtils.setStepServiceEnabled(upload.getActivity(), isChecked);
        if (isChecked) {
            if (!PermissionChecker.hasPermission(upload.getActivity())) {
                PermissionChecker.requestPermissions(upload.getActivity());
            } else {
                // From API 26 up, startForegroundService is used to start the service; older
                // versions use startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    upload.getActivity().startForegroundService(new Intent(upload.getActivity(), StepServices.class));
                } else {
                    upload.getActivity().startService(new Intent(upload.getActivity(), StepServices.class));
                }
            }
        } else {
            // Switching off stops the service without any permission check.
            upload.getActivity().stopService(new Intent(upload.getActivity(), StepServices.class));
        }



    }

}

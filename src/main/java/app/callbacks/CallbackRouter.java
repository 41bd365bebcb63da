package app.callbacks;

import android.content.Intent;
import android.os.Build;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.concurrent.futures.CallbackToFutureAdapter;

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

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * One class serves many listener interfaces. Each method casts target unconditionally, so target
 * must be the type that method expects, or a ClassCastException is thrown. kind is read only by
 * attachCompleter.
 */
public final class CallbackRouter implements CallbackToFutureAdapter.Resolver, Selector.LongListener, WithdrawDialog.WithdrawListener, WheelPicker.WheelChangeListener, DateTimePickerDialog.OnTimeSelectedListener, MoodCalendarAdapter.MoodDayClickListener, SwitchButton.CheckedChangeListener, EventListener.Factory {

    public final int kind;
    public final Object target;

    public CallbackRouter(Object target, final int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onResult(Object result) {
        final DateTimePickerDialog dialog;
        dialog = (DateTimePickerDialog)target;
        String sel_day_str = (String)result;
        // The days are rebuilt from the dialog's own selected day, not from result.
        dialog.updateDays(dialog.getSelectedDay());
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        final int kind = this.kind;
        // Kinds 0 to 2 each expect a specific target type. Any other value treats target as a
        // LiveDataObservable.
        switch (kind) {
            case 0:
                return Camera2CameraControl.e((Camera2CameraControl) target, completer);
                        case 1:
                        return CameraRepository.a((CameraRepository) target, completer);
                        case 2:
                        return DeferrableSurface.b((DeferrableSurface) target, completer);
                        default:
                        return LiveDataObservable.d((LiveDataObservable) target, completer);

        }
    }
    @Override
    public final EventListener create(Call call) {
        // target must be the EventListener that is wrapped for each new Call.
        return Util.a((EventListener) target, call);
    }

    @Override
    public final void onTimeSelected(long timestamp) {
        final DateDisplayDialog dialog;
        dialog = (DateDisplayDialog)target;
        // The timestamp is stored before updateDateText, so the text shows the new value.
        dialog.timestamp = timestamp;
        dialog.updateDateText();
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {

        final UserFragment upload;
        upload = (UserFragment)target;
        // The enabled flag is saved before any permission check. It records the choice even when
        // the service is not started here.
        AppUtils.setStepServiceEnabled(upload.getActivity(), isChecked);
        if (isChecked) {
            // The service is started only if permissions are already granted. Otherwise the
            // permissions are only requested.
            if (!PermissionChecker.hasPermission(upload.getActivity())) {
                PermissionChecker.requestPermissions(upload.getActivity());
            } else {
                // From API 26, starting a service that may run in the background requires
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    upload.getActivity().startForegroundService(new Intent(upload.getActivity(), StepServices.class));
                } else {
                    upload.getActivity().startService(new Intent(upload.getActivity(), StepServices.class));
                }
            }
        } else {
            upload.getActivity().stopService(new Intent(upload.getActivity(), StepServices.class));
        }



    }

}

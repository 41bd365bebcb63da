/*
 * Handles the other taps of the add-sport-record screen. Kinds 0 and 3 close it, kind 1 opens the
 * calendar for a result with request code 1001, and kind 2 shows a duration picker. Kinds 4, 5, 6
 * and any other value pass 1, 3, 5 or 7 to selectSportType.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.HourMinutePickerDialog;

import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.newver.activity.CalenderActivity;

public final class AddSportRecordClickListener implements View.OnClickListener {
    public final int kind;
    public final AddSportRecordActivity host;

    public AddSportRecordClickListener(AddSportRecordActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                host.finish();
                return;
            case 1:
                host.startActivityForResult(new Intent(host, CalenderActivity.class), 1001);
                return;
            case 2: {
                // A new picker is built on each tap, unlike the cached start-time picker, and the
                // chosen value goes to AddSportListener kind 1.
                HourMinutePickerDialog picker = new HourMinutePickerDialog(host, new AddSportListener(host, 1));
                picker.setTitleText(host.getString(2131822031));
                int durationMinutes = host.defaultDuration;
                // defaultDuration in minutes is split into hours and minutes, so 95 becomes 1 and
                // 35.
                picker.setSelection(durationMinutes / 60, durationMinutes % 60);
                picker.showAtBottom();
                return;
            }
            case 3:
                host.finish();
                return;
            case 4:
                host.selectSportType(1);
                return;
            case 5:
                host.selectSportType(3);
                return;
            case 6:
                host.selectSportType(5);
                return;
            default:
                host.selectSportType(7);
        }
    }
}

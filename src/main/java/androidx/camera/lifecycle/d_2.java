package androidx.camera.lifecycle;

import app.dialog.DateTimePickerDialog;

import java.util.Calendar;

/**
 * Date and time picker result: moves the caller's calendar to the picked time, then runs the
 * refresh so the time label shows it.
 */
public final class d_2 implements DateTimePickerDialog.OnTimeSelectedListener {
    public final Calendar a;
    public final Runnable b;

    public d_2(Calendar calendar, Runnable refresh) {
        this.a = calendar;
        this.b = refresh;
    }

    @Override
    public final void onTimeSelected(long timeMillis) {
        this.a.setTimeInMillis(timeMillis);
        this.b.run();
    }
}

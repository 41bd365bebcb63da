package androidx.camera.core.processing;

import app.listener.PositionSelectedListener;

/**
 * Time picker result for the bedtime of the sleep dialog: stores the picked hour and minute in the
 * caller's arrays, then runs the refresh so the labels show them.
 */
public final class b_2 implements PositionSelectedListener {
    public final int[] a;
    public final int[] b;
    public final Runnable c;

    public b_2(int[] hour, int[] minute, Runnable refresh) {
        this.a = hour;
        this.b = minute;
        this.c = refresh;
    }

    @Override
    public final void onPositionSelected(int hour, int minute) {
        // The wheel positions are the values themselves, so position 7 is 7 o'clock.
        this.a[0] = hour;
        this.b[0] = minute;
        this.c.run();
    }
}

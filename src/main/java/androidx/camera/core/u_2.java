package androidx.camera.core;

import android.widget.TextView;

/**
 * Label refresh of the diet dialog. Code 5 is the only code the app builds: it shows the calories
 * of the current weight, worked out from the per-100 rate in a and the weight in b.
 */
public final class u_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public u_2(Object obj, Object obj2, Object obj3, int i) {
        this.d = i;
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override
    public final void run() {
        int[] caloriesPer100 = (int[]) this.a;
        int[] weight = (int[]) this.b;
        TextView valueView = (TextView) this.c;
        // Rounded half up, the same way the save listener rounds the stored calories, so the
        // label and the saved record agree. 55 per 100 at 150 shows 83.
        int calories = (int) Math.round(caloriesPer100[0] * weight[0] / 100.0d);
        valueView.setText(String.valueOf(calories));
    }
}

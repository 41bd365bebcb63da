package androidx.camera.core.processing;

import android.app.Activity;
import android.widget.TextView;

import app.health.AppUtils;

/**
 * Tab highlight of the sleep dialog. Code 2 is the only code the app builds: the tab whose 1-based
 * number is in a[0] is shown selected and every other tab plain.
 */
public final class f_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public f_2(Object obj, Object obj2, Object obj3, int i) {
        this.d = i;
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override
    public final void run() {
        int[] selected = (int[]) this.a;
        TextView[] tabs = (TextView[]) this.b;
        Activity activity = (Activity) this.c;
        for (int i = 0; i < tabs.length; i++) {
            // The tabs are numbered from 1, so tabs[0] is selected when a[0] is 1.
            boolean isSel = (i + 1 == selected[0]);
            tabs[i].setBackgroundResource(isSel ? 2131231002 : 2131231003);
            tabs[i].setTextColor(isSel ? 0xFFFFFFFF : AppUtils.getColor(activity, 2131099802));
        }
    }
}

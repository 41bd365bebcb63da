/*
 * Starts an activity for a result from the given Activity when a() runs, using a fixed request
 * code of 2; a null intent makes it do nothing.
 */
package app.connect;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.zag;

public final class ActivityResultStarter extends zag {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityResultStarter(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public final void a() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}

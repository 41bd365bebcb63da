/*
 * Launches an intent for a result through a LifecycleFragment when a() runs, with the same request
 * code 2 as the activity variant; a null intent skips the launch.
 */
package app.connect;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.zag;

public final class FragmentResultStarter extends zag {
    public final Intent intent;
    public final LifecycleFragment fragment;

    public FragmentResultStarter(Intent intent, LifecycleFragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        if (this.intent != null) {
            this.fragment.startActivityForResult(this.intent, 2);
        }
    }
}

package androidx.camera.view;

import android.widget.Toast;

import com.zalroria.step.UserInfoActivity;

/**
 * UI-thread part of a failed user request on the profile screen. Code 1 is the only code the app
 * builds: a is the UserInfoActivity and b the error code.
 */
public final class d_2 implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public d_2(Object obj, int i, int i2) {
        this.c = i2;
        this.a = obj;
        this.b = i;
    }

    @Override
    public final void run() {
        UserInfoActivity activity = (UserInfoActivity) this.a;
        // The save is over, so the loading dialog goes away and the screen stays open for a
        // retry.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131821475) + this.b, Toast.LENGTH_SHORT).show();
    }
}

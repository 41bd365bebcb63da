/*
 * Base for the app's screens. Before calling the framework's own onCreate, it lays content out
 * behind a transparent status bar and asks for dark status-bar icons on API 23 and later. It also
 * adds the activity to the application's shared pendingCallbacks collection, and onDestroy takes
 * it back out, so an activity stays in the collection from creation to destruction.
 */
package com.zalroria.step.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalroria.step.StepApplication;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window=getWindow();
        View decorView=window.getDecorView();
        // Stable plus fullscreen layout lets content draw beneath the status bar while keeping
        // insets stable when the bars change.
        int option= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 23) {
            // Reads back the current flags so the light-status-bar bit is ORed in without dropping
            // the layout flags set above; when the value is zero, the single bit is set on its
            // own.
            int flag = decorView.getSystemUiVisibility();
            if (flag == 0) {
                flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flag);
            } else {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flag);
            }
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        // Register this activity with the application's list of open activities
        StepApplication mApp = StepApplication.getInstance();
        // Skipped entirely when the collection is null. The contains check keeps one entry per
        // activity instance.
        if (mApp.pendingCallbacks != null) {
            if (mApp.pendingCallbacks.size() > 0) {
                if(!mApp.pendingCallbacks.contains(this))
                    mApp.pendingCallbacks.add(this);
            } else {
                mApp.pendingCallbacks.add(this);
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StepApplication mApp = StepApplication.getInstance();
        // Removal happens after super.onDestroy, and only when the entry is present.
        if (mApp.pendingCallbacks != null && mApp.pendingCallbacks.size() > 0 && mApp.pendingCallbacks.contains(this)) {
            mApp.pendingCallbacks.remove(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * Full-screen countdown from 3 that opens the sport screen when it ends. showAtCenter resets count
 * to 3, shows "3", recolours the status bar and posts the first tick one second later. Each
 * handler tick animates and shows the next number until count reaches 1, then shows "GO" and, a
 * second later, dismisses the popup and starts the intent from StepUtils with the target type
 * extra. Dismissal clears every pending message and runnable on the handler and restores the
 * status bar, so a popup closed early never starts the sport screen.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.loader.R;

import app.log.StepUtils;

public final class CountdownPopup extends BasePopup {
    public TextView countdownText;
    public int sportType;
    /**
     * Holds the number on screen. Ticks lower it from 3 to 1, and showAtCenter sets it back to 3.
     */
    public int count = 3;
    public int targetType = 0;
    // Ticks once per second; shows "GO" on the last tick and then launches the sport screen
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            CountdownPopup popup = CountdownPopup.this;
            // Trace from a start at 3: after 1 s "2" is shown and count becomes 2, after 2 s "1"
            // and count becomes 1, after 3 s "GO", and after 4 s the sport screen starts.
            if (popup.count == 1) {
                Animation animation = AnimationUtils.loadAnimation(popup.context, R.anim.countdown_zoom);
                CountdownPopup.this.countdownText.startAnimation(animation);
                CountdownPopup.this.countdownText.setText("GO");
                // The launch is posted on the same handler, so onDismissed's
                // removeCallbacksAndMessages also cancels it if the popup closes during "GO".
                CountdownPopup.this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CountdownPopup.this.dismiss();
                        CountdownPopup self = CountdownPopup.this;
                        Intent intent = StepUtils.createSportIntent(self.context, self.sportType);
                        intent.putExtra("set_sport_target_type", CountdownPopup.this.targetType);
                        CountdownPopup.this.context.startActivity(intent);
                    }
                }, 1000L);
            } else {
                Animation animation = AnimationUtils.loadAnimation(popup.context, R.anim.countdown_zoom);
                CountdownPopup.this.countdownText.startAnimation(animation);
                CountdownPopup.this.countdownText.setText("" + (CountdownPopup.this.count - 1));
                CountdownPopup current = CountdownPopup.this;
                current.count--;
                current.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    public CountdownPopup(Context context) {
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen.
        super(context, -1, -1);
        // Turns off the focus the base constructor turned on, and routes touches through
        // PopupTouchInterceptor.
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new PopupTouchInterceptor());
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(2131493019, null);
        countdownText = (TextView) view.findViewById(R.id.text);
        return view;
    }

    @Override
    public final void onDismissed() {
        // Stops further ticks and the pending launch runnable, because both go through this
        // handler.
        this.handler.removeCallbacksAndMessages(null);
        Context context = this.context;
        if (context instanceof Activity) {
            int sdk = Build.VERSION.SDK_INT;
            Window window = ((Activity) context).getWindow();
            // Sets the status bar colour back to 0 (fully transparent). On API 23 and later it
            // turns the light-status-bar flag back on.
            window.setStatusBarColor(0);
            if (sdk >= 23) {
                View decorView = window.getDecorView();
                // 0x2000 = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
            }
        }
    }

    @Override
    public final void showAtCenter() {
        super.showAtCenter();
        Context context = this.context;
        if (context instanceof Activity) {
            int sdk = Build.VERSION.SDK_INT;
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(Color.parseColor("#4FDFA5"));
            if (sdk >= 23) {
                View decorView = window.getDecorView();
                // Clears only the light-status-bar bit, keeping every other system UI flag as it
                // was.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x2000);
            }
        }
        // These resets run even if super did nothing because the popup was already showing, so a
        // repeat call restarts the countdown from 3.
        count = 3;
        // Clears any tick chain that is still pending, so a restart never runs two chains at once.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessageDelayed(0, 1000L);
        countdownText.setText("3");
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.countdown_zoom);
        countdownText.startAnimation(animation);
    }
}

package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of a non-focusable popup (CountdownPopup, MessageDialog that leaves the back
 * key to the screen): a touch outside the popup is consumed, so it does not close the popup;
 * every other touch goes on to the popup's views.
 */
public final class PopupTouchInterceptor implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}

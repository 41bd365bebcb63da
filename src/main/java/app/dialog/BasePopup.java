/*
 * Base for popups that get their view from a subclass and dim the host activity while shown. The
 * constructor asks createContentView for the view and wraps it in a focusable, outside-touchable
 * PopupWindow of the given width and height. It also installs a dismiss listener that calls
 * onDismissed and, when shouldDimBackground allows, fades the window alpha from 0.5 back to 1. The
 * show methods run the opposite fade through dimWindow before showing. Both fades share
 * alphaAnimator, so a running fade is cancelled before a new one replaces it.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopup {
    public Context context;
    public View contentView;
    public PopupWindow popupWindow;
    public ValueAnimator alphaAnimator;

    /**
     * createContentView is called from this constructor, before a subclass's field initializers
     * and constructor body run. An override can only rely on what it sets up itself, as
     * CountdownPopup does when it assigns countdownText inside its override.
     */
    public BasePopup(Context context, int i, int i2) {
        this.context = context;
        View view = createContentView(context, LayoutInflater.from(context));
        this.contentView = view;
        // measure(0, 0) passes an UNSPECIFIED MeasureSpec for both dimensions, so the view is
        // measured at the size it asks for.
        view.measure(0, 0);
        PopupWindow window = new PopupWindow(i, i2);
        this.popupWindow = window;
        window.setContentView(contentView);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.getContentView().measure(0, 0);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                BasePopup.this.onDismissed();
                if (BasePopup.this.shouldDimBackground()) {
                    // Fade the window back to full opacity
                    BasePopup popup = BasePopup.this;
                    ValueAnimator animator = popup.alphaAnimator;
                    if (animator != null && animator.isRunning()) {
                        popup.alphaAnimator.cancel();
                    }
                    // The fade back starts at 0.5, the level dimWindow fades to, so a fade-out cut
                    // short jumps to 0.5 before rising to 1.
                    popup.alphaAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
                    popup.alphaAnimator.setDuration(280L);
                    popup.alphaAnimator.addUpdateListener(new WindowAlphaUpdateListener(popup));
                    popup.alphaAnimator.start();
                }
            }
        });
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The alpha applies to the
     * whole activity window behind the popup.
     */
    public final void setWindowAlpha(float f) {
        WindowManager.LayoutParams attributes = ((Activity) this.context).getWindow().getAttributes();
        attributes.alpha = f;
        ((Activity) this.context).getWindow().setAttributes(attributes);
    }

    /**
     * Subclasses may override this. The dismiss fade and showAtBottom and showAtCenter follow the
     * override.
     */
    public boolean shouldDimBackground() {
        return !(this instanceof DateTimePickerDialog);
    }

    /**
     * The window fades from 1.0 to 0.5 over 280 ms. A running fade-in is cancelled first, so it
     * cannot keep writing alpha while this one runs.
     */
    public final void dimWindow() {
        ValueAnimator animator = this.alphaAnimator;
        if (animator != null && animator.isRunning()) {
            this.alphaAnimator.cancel();
        }
        this.alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        this.alphaAnimator.setDuration(280L);
        this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                BasePopup.this.setWindowAlpha(f.floatValue());
            }
        });
        this.alphaAnimator.start();
    }

    public abstract View createContentView(Context context, LayoutInflater layoutInflater);

    public final void dismiss() {
        this.popupWindow.dismiss();
    }

    public abstract void onDismissed();

    /**
     * Shows at gravity 0 with offset 0,0. Dimming here depends on the class check itself, so an
     * override of shouldDimBackground has no effect on this method.
     */
    public final void showDimmed() {
        if (!this.popupWindow.isShowing()) {
            if (!(this instanceof DateTimePickerDialog)) {
                dimWindow();
            }
            this.popupWindow.showAtLocation(this.contentView, 0, 0, 0);
        }
    }

    /**
     * Nothing happens if the popup is already showing, so a repeated call neither restarts the
     * fade nor shows the popup again.
     */
    public void showAtBottom() {
        if (!this.popupWindow.isShowing()) {
            if (shouldDimBackground()) {
                dimWindow();
            }
            // 80 = Gravity.BOTTOM
            this.popupWindow.showAtLocation(this.contentView, 80, 0, 0);
        }
    }

    public void showAtCenter() {
        if (!this.popupWindow.isShowing()) {
            if (shouldDimBackground()) {
                dimWindow();
            }
            // 17 = Gravity.CENTER
            this.popupWindow.showAtLocation(this.contentView, 17, 0, 0);
        }
    }
}

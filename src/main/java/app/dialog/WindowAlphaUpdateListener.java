/*
 * Animation listener that copies each animated float into the popup's window alpha. BasePopup uses
 * it for the 0.5 to 1.0 fade after a dismiss.
 */
package app.dialog;

import android.animation.ValueAnimator;

public final class WindowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BasePopup popup;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Float alpha = (Float) animator.getAnimatedValue();
        popup.setWindowAlpha(alpha.floatValue());
    }

    public WindowAlphaUpdateListener(BasePopup popup) {
        this.popup = popup;
    }
}

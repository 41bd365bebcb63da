package com.zalroria.step.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a PieView spin: the wheel is left at its resting angle within one turn (the five extra
 * turns dropped, so it looks the same), and the slice it stopped on becomes the selected one.
 */
public final class PieAnimationListener extends AnimatorListenerAdapter {
    public final PieView pieView;

    public PieAnimationListener(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        PieView pie = this.pieView;
        pie.setRotation(pie.stopAngle % 360);
        // stopAngle = (sliceCount - index) * (360 / sliceCount); selectedIndex is one-based, as
        // in PieView.onTouchEvent.
        int sliceAngle = 360 / pie.sliceCount;
        int index = (pie.sliceCount - pie.stopAngle / sliceAngle) % pie.sliceCount;
        pie.selectedIndex = index + 1;
    }
}

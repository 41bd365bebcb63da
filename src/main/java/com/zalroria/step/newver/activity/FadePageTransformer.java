/*
 * Fades pager pages by offset: alpha is sqrt(1 - |offset|), so 0.75 gives 0.5 and |offset| ≥ 1
 * gives 0.
 */
package com.zalroria.step.newver.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float f) {
        view.setAlpha((float) Math.sqrt(Math.max(0.0f, 1.0f - Math.abs(f))));
    }
}

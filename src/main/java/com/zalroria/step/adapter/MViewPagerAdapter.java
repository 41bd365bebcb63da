/*
 * Pager adapter whose isViewFromObject matches a page only when the key object is that same view.
 * Under the PagerAdapter contract, this means instantiateItem has to return the page view itself
 * as its key.
 */
package com.zalroria.step.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class MViewPagerAdapter extends PagerAdapter {

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        throw null;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

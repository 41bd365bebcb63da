/*
 * Keeps NewVerActivity's tab selection in step with the ViewPager by forwarding each selected page
 * index to selectTab.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zalroria.step.newver.activity.NewVerActivity;

public final class NewVerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewVerActivity activity;

    @Override
    public final void onPageSelected(int i) {
        this.activity.selectTab(i);
    }

    public NewVerPageChangeListener(NewVerActivity newVerActivity) {
        this.activity = newVerActivity;
    }

    /**
     * Scroll state and offsets are ignored; only the settled page matters.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
}

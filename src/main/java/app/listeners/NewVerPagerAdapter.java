/*
 * Supplies NewVerActivity's fragments list to a ViewPager, reading the list on every call rather
 * than keeping a copy.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalroria.step.newver.activity.NewVerActivity;

public final class NewVerPagerAdapter extends FragmentPagerAdapter {
    public final NewVerActivity activity;

    @Override
    public final int getCount() {
        // If the list changes, notifyDataSetChanged has to be called so the pager picks up the new
        // count.
        return this.activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.activity.fragments.get(i);
    }

    public NewVerPagerAdapter(NewVerActivity newVerActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = newVerActivity;
    }
}

/*
 * Builds the top-level step screen. initView sets up a header bar, then a tabbed ViewPager whose
 * six pages come from two parallel lists: titles for the tab labels and fragments for the page
 * content. PageAdapter reads both lists by position, so they must be filled in the same order and
 * to the same length before the adapter is attached. Pages are hosted by the child fragment
 * manager, so they belong to this fragment rather than to the activity.
 */
package com.zalroria.step.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.util.ArrayList;

import app.click.handlers.ProgressDialog2;

import app.health.AppUtils;

import text.TextFormatter;

public class StepFragment extends BaseFragment {

    /**
     * Page index selected once the tabs are wired up; 0 is the first entry added to both lists.
     */
    public static final int INITIAL_TAB = 0;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    /**
     * Tab labels, where index i labels fragments.get(i), so the order of the additions below
     * decides which page each tab opens.
     */
    public ArrayList<String> titles;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.step_fragment_layout, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initView(View view) {
        // 为状态栏留出空间
        View statusBar = view.findViewById(R.id.statusbarutil_fake_status_bar_view);
        // The padding grows by the system status bar height so the header content starts below it;
        // this is skipped when the view is absent or no activity is attached.
        if (statusBar != null && getActivity() != null) {
            statusBar.setPadding(statusBar.getPaddingLeft(),
                    statusBar.getPaddingTop() + AppUtils.getStatusBarHeight(getActivity()),
                    statusBar.getPaddingRight(),
                    statusBar.getPaddingBottom());
        }
        View backView = view.findViewById(R.id.back);
        if (backView != null) backView.setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.step_app_name);
        }
        TextView action = (TextView) view.findViewById(R.id.kids_action);
        if (action != null) {
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.app_about);
            action.setOnClickListener(new ProgressDialog2(this, 6));
        }
        viewPager = (ViewPager) view.findViewById(R.id.vp_steptab);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_steptab);
        titles = new ArrayList<>();
        TextFormatter.addTip(R.string.step_all, titles);
        TextFormatter.addTip(R.string.step_indoor_run, titles);
        TextFormatter.addTip(R.string.step_outdoor_run, titles);
        TextFormatter.addTip(R.string.step_walk, titles);
        TextFormatter.addTip(R.string.step_hiking, titles);
        titles.add(getString(R.string.step_swimming));

        //初始化fragment列表
        AllSportsFragment allSportsFragment = new AllSportsFragment();
        fragments.add(allSportsFragment);
        // Each page receives its sport type code through newInstance, and StepSubFragment uses
        // that code to pick its name and filter records; this order must line up with the title
        // order above.
        fragments.add(StepSubFragment.newInstance(2));
        fragments.add(StepSubFragment.newInstance(1));
        fragments.add(StepSubFragment.newInstance(3));
        fragments.add(StepSubFragment.newInstance(4));
        fragments.add(StepSubFragment.newInstance(6));
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // 保留所有页面，避免ViewPager销毁不可见的页面
        viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(INITIAL_TAB);
        AppUtils.getChannel(StepApplication.getInstance());
    }

    public final class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The count comes from titles, not fragments; if titles held more entries, getItem
            // would throw for the extra positions.
            return titles.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Builds the body-measurement screen: a top bar padded below the status bar, and a tab strip bound
 * to a ViewPager whose pages are the RecordSubFragment list built in onCreate. The inner
 * PageAdapter serves fragments, count and tab titles straight from that list. So the order of the
 * adds is the order of the tabs, and TabLayout takes each label from the fragment's title.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.fragment.RecordSubFragment;

import java.util.ArrayList;

import app.health.AppUtils;

/**
 * Body measurements, one tab per RecordSubFragment: the overview of the latest measurement of
 * each kind (type 0, where a row adds a record of its kind), then the weight list (type 2, with
 * the add button) and the lists of height, bust, waist, hip, thigh, upper arm and head (types 1,
 * 3 to 8).
 */
public class BodyRecordActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;

    public final ArrayList<RecordSubFragment> pages = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_record);
        // The top bar gets top padding equal to the status bar height, so its content sits below
        // the status bar.
        findViewById(R.id.body_record_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.body_record_title)).setText(getString(R.string.body_record_title));
        findViewById(R.id.body_record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pages are created once here and kept in pages; the adapter hands back these same
        // instances rather than creating new ones.
        this.pages.add(new RecordSubFragment(0, getString(R.string.body_record_overview)));
        this.pages.add(new RecordSubFragment(2, getString(R.string.weight)));
        this.pages.add(new RecordSubFragment(1, getString(R.string.height)));
        this.pages.add(new RecordSubFragment(3, getString(R.string.bust_line)));
        this.pages.add(new RecordSubFragment(4, getString(R.string.waist_line)));
        this.pages.add(new RecordSubFragment(5, getString(R.string.hip_line)));
        this.pages.add(new RecordSubFragment(6, getString(R.string.thigh_line)));
        this.pages.add(new RecordSubFragment(7, getString(R.string.upper_arm_line)));
        this.pages.add(new RecordSubFragment(8, getString(R.string.head_line)));

        this.viewPager = (ViewPager) findViewById(R.id.body_record_pager);
        this.viewPager.setAdapter(new PageAdapter());
        this.tabLayout = (TabLayout) findViewById(R.id.body_record_tabs);
        // TabLayout makes one tab per adapter page, nine here, each labelled with getPageTitle.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    public final class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter() {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed and
            // pages off screen stay started, so a page's onResume work runs when its tab is shown.
            super(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return BodyRecordActivity.this.pages.get(position);
        }

        @Override
        public int getCount() {
            return BodyRecordActivity.this.pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BodyRecordActivity.this.pages.get(position).title;
        }
    }
}

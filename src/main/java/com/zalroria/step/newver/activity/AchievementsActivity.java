/*
 * Shows the achievements screen as a ViewPager holding one AchievementTabFragment, with the tab
 * strip hidden. The activity fills the fragments list before it builds TabPagerAdapter, which
 * reads that list for its page count and pages. The fragment binds a RecyclerView to an
 * AchievementSectionAdapter and gets a fragment-scoped AchievementViewModel. It then observes the
 * model's achievement list and unlock summary for the life of its view, and finally asks the model
 * to load.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.click.handlers.ClickHandler;
import app.listeners.AchievementsObserver;
import app.health.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.adapter.AchievementSectionAdapter;
import com.zalroria.step.newver.viewmodel.AchievementViewModel;

import java.util.ArrayList;

public class AchievementsActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;

    /**
     * Declared static with the implicit public no-argument constructor, which is what the fragment
     * manager needs to recreate it on its own.
     */
    public static class AchievementTabFragment extends Fragment {
        public static final int DEFAULT_SECTION = 0;

        public RecyclerView sectionListView;
        public AchievementSectionAdapter adapter;
        public TextView summaryView;
        public AchievementViewModel viewModel;

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(2131493049, container, false);
            summaryView = view.findViewById(2131297426);
            sectionListView = view.findViewById(2131297480);
            adapter = new AchievementSectionAdapter(requireContext(),
                    new androidx.camera.camera2.internal.compat.workaround.b_2(this, 10));
            sectionListView.setLayoutManager(new LinearLayoutManager(getContext()));
            sectionListView.setAdapter(this.adapter);
            // ViewModelProvider(this) scopes the model to this fragment, so the model outlives
            // configuration changes and is not shared with the activity.
            viewModel = new ViewModelProvider(this).get(AchievementViewModel.class);

            // Both observers are tied to the view lifecycle owner, so they stop when the view is
            // destroyed, and a recreated view registers fresh ones without stacking duplicates.
            viewModel.achievementsView.observe(getViewLifecycleOwner(), new AchievementsObserver(this, 2));
            viewModel.unlockSummaryView.observe(getViewLifecycleOwner(), new app.fragment.listeners.AchievementsObserver(this, 1));

            // Loading is requested only after both observers are attached, and it is requested
            // again on every onCreateView call.
            viewModel.loadAchievements();
            return view;
        }

        @Override
        public final void onResume() {
            super.onResume();
        }
    }

    /**
     * Inner class rather than static, so it reads the enclosing activity's fragments list, and
     * that list must be filled before this adapter is set on the pager.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Page count follows the list size, which onCreate sets to 1.
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // The list is raw, so each element is cast back to Fragment.
            return (Fragment) fragments.get(position);
        }
    }

    public ViewPager viewPager;
    public ArrayList fragments;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);

        // Top padding equal to the status bar height keeps the header below the status bar.
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(2131296441).setOnClickListener(new ClickHandler(this, 9));
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) titleView.setText(2131821134);
        TextView rightActionView = findViewById(2131297493);
        if (rightActionView != null) rightActionView.setVisibility(View.GONE);

        TabLayout tabLayout = findViewById(2131297861);
        viewPager = findViewById(2131298145);
        // Filled before the adapter is created on the lines below, because TabPagerAdapter reads
        // it directly.
        fragments = new ArrayList();
        fragments.add(new AchievementTabFragment());

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // The tab strip is hidden and the pager opens on page DEFAULT_TAB (0), the only page,
        // without a scroll animation.
        if (tabLayout != null) tabLayout.setVisibility(View.GONE);
        viewPager.setCurrentItem(DEFAULT_TAB, false);
    }
}

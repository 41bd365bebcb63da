/*
 * Hosts a two-tab timer screen: a ViewPager holding a stopwatch fragment and a countdown fragment,
 * with a TabLayout labelled from the same title list. onCreate builds both fragments, wires the
 * pager and binds to CountTimeServices, while onDestroy stops both fragments' executors and
 * unbinds. Back presses go through confirmExit, which reads each fragment's running flag, so
 * leaving while either timer runs goes through a dialog instead of finishing directly. The pager
 * adapter reads the activity's fragments and titles lists, which must stay the same length and in
 * matching order.
 */
package com.zalroria.step;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.a;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.fragment.SubCountTimeFragment;
import com.zalroria.step.fragment.SubMiaoBiaoFragment;
import com.zalroria.step.target.CountTimeServices;

import app.dialog.MessageDialog;
import app.click.handlers.ClickHandler;
import app.click.handlers.CloseClickListener;
import app.health.AppUtils;
import logging.LogUtils;

import java.util.ArrayList;

public class CountTimeActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles;
    public SubCountTimeFragment countTimeFragment;
    public SubMiaoBiaoFragment stopwatchFragment;
    public CountTimeServiceConnection serviceConnection = new CountTimeServiceConnection();

    /**
     * Checks the stopwatch first, then the countdown; if either is running, a centered dialog
     * whose right-hand button is wired to CloseClickListener is shown, and only when neither runs
     * does the activity finish at once.
     */
    public void confirmExit() {
        if (stopwatchFragment.running) {
            MessageDialog dialog = new MessageDialog(this, false);
            dialog.showWithRightButton("计时器正在运行，确定退出吗？", new CloseClickListener(this));
            dialog.showAtCenter();
        } else if (countTimeFragment.running) {
            MessageDialog dialog = new MessageDialog(this, false);
            dialog.showWithRightButton("计时器正在运行，确定退出吗？", new CloseClickListener(this));
            dialog.showAtCenter();
        } else {
            finish();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flags are added before super.onCreate so the screen can appear over the lock screen
        // and wake the display; the setShowWhenLocked call below does the same on API 27 and
        // later.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_time);

        View root = findViewById(R.id.rl_root);
        int left = root.getPaddingLeft();
        int top = root.getPaddingTop();
        // Adds the status bar height to the existing top padding and keeps the other three sides,
        // so content starts below the status bar.
        root.setPadding(left, top + AppUtils.getStatusBarHeight(this), root.getPaddingRight(), root.getPaddingBottom());

        TextView titleView = findViewById(R.id.title);
        if (null != titleView) {
            a.t(R.string.stopwatch, titleView);
        }
        viewPager = findViewById(R.id.vp);
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        }
        tabLayout = findViewById(R.id.tablayout);
        // Titles and fragments are filled in the same order, stopwatch then countdown, because the
        // adapter maps position i to both titles.get(i) and fragments.get(i).
        titles = new ArrayList();
        titles.add("秒表");
        titles.add("倒计时");
        countTimeFragment = new SubCountTimeFragment();
        stopwatchFragment = new SubMiaoBiaoFragment();
        fragments.add(stopwatchFragment);
        fragments.add(countTimeFragment);
        CountTimePagerAdapter adapter = new CountTimePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while the other one is shown, so a running timer's
        // fragment is not torn down by swiping.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; the matching
        // unbind is in onDestroy.
        bindService(new Intent(this, CountTimeServices.class), serviceConnection, 1);
        findViewById(R.id.iv_back).setOnClickListener(new ClickHandler(this, 1));
    }

    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts whatever each fragment's executor is running; either executor may
        // be null if its fragment never created one.
        if (stopwatchFragment.executor != null) {
            stopwatchFragment.executor.shutdownNow();
        }
        if (countTimeFragment.executor != null) {
            countTimeFragment.executor.shutdownNow();
        }
        // unbindService throws if the connection is not bound, so the exception is logged and
        // teardown continues.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onBackPressed() {
        confirmExit();
    }

    /**
     * getCount comes from titles while getItem indexes fragments, so adding a page means appending
     * to both lists.
     */
    public final class CountTimePagerAdapter extends FragmentPagerAdapter {
        public CountTimePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return titles.size();
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private class CountTimeServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the IBinder to be a CountTimeServices.TimerBinder; any other
            // binder type throws ClassCastException here.
            CountTimeServices.TimerBinder binder = (CountTimeServices.TimerBinder) iBinder;
            CountTimeServices countTimeServices = binder.countTimeServices;
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

}

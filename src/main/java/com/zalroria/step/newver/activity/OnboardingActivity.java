/*
 * Shows a three-page swipeable introduction with a row of dot indicators, a skip control and a
 * next button. onCreate sets up a transparent status bar and the views, builds the dots for page
 * 0, and gives the ViewPager an adapter that fills one shared page layout with an image, a title
 * and a description for each position. As pages are selected, PageChangeListener redraws the dots
 * and changes the next button and the skip control on the last page. navigateToMain records in
 * preferences that the introduction has been seen, then opens NewVerActivity and closes this
 * screen.
 */
package com.zalroria.step.newver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;

public class OnboardingActivity extends Activity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Rebuilt from scratch on every updateDots call, so it always has exactly one TextView per
     * page.
     */
    public TextView[] dots;
    /**
     * Only the length of this array is read: it sets the adapter's page count, the number of dots
     * and which index counts as the last page.
     */
    public int[] pageLayouts;
    public TextView skipButton;
    public Button nextButton;

    /**
     * Registered on the ViewPager in onCreate after the adapter is set.
     */
    public PageChangeListener pageChangeListener = new PageChangeListener();

    public static final int DEFAULT_INDEX = 0;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int i, float v, int i1) {}

        @Override
        public final void onPageSelected(int position) {
            // With three pages, position 2 is the last one: the next button gets its final label
            // and skip is hidden. Going back to position 0 or 1 restores the other label and shows
            // skip again.
            updateDots(position);

            if (position == pageLayouts.length - 1) {
                nextButton.setText(StepApplication.getInstance().getString(2131823329));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(StepApplication.getInstance().getString(2131822738));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {}
    }

    public final void updateDots(int currentPage) {
        // Each call replaces the dots array and the container's children instead of recoloring the
        // old dots.
        dots = new TextView[pageLayouts.length];
        int activeColor = getResources().getColor(2131099719);
        int inactiveColor = getResources().getColor(2131099802);

        // Clears the old dots first; without this every page change would add another full row.
        dotsLayout.removeAllViews();
        for (int i = DEFAULT_INDEX; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColor);

            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty page list. currentPage must still be below dots.length. For
        // example, page 1 of 3 gives three inactive dots with the second one recolored active.
        if (dots.length > DEFAULT_INDEX) {
            dots[currentPage].setTextColor(activeColor);
        }
    }

    public final void navigateToMain() {
        // Writing false here lets other code that reads this flag know the introduction is done.
        // apply() saves it in the background without blocking the UI thread.
        SharedPreferences prefs = getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_first_time_launch", false).apply();

        Intent intent = new Intent(this, NewVerActivity.class);
        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing after the fade transition removes this screen from the back stack, so Back
        // from the main screen does not return here.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Together these flags let the layout draw under a transparent status bar while keeping a
        // stable inset, and they ask for dark status bar icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(2131492939);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.skip_btn);
        nextButton = findViewById(R.id.next_btn);

        // Three entries give three pages. The adapter always inflates its own layout, so these
        // values only count pages.
        pageLayouts = new int[]{2131493090, 2131493090, 2131493090};

        // images, title and desc are indexed by page position, so each must have at least as many
        // entries as pageLayouts.
        int[] images = {2131624035, 2131624033, 2131623992};

        String[] title = {
                getString(2131821205),
                getString(2131821206),
                getString(2131821207)
        };
        String[] desc = {
                getString(2131821202),
                getString(2131821203),
                getString(2131821204)
        };

        // Draws the dots for the first page here because the page-change listener is only added
        // below and responds to later selections.
        updateDots(DEFAULT_INDEX);

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(images, title, desc);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new ClickHandler(this, 16));
        nextButton.setOnClickListener(new ProgressDialog2(this, 15));
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        public int[] images;
        public String[] titles;
        public String[] descriptions;

        public MyViewPagerAdapter(int[] images, String[] title, String[] desc) {
            this.images = images;
            titles = title;
            descriptions = desc;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false and then added by hand, so the same view can be
            // returned as the page key.
            View view = layoutInflater.inflate(2131493090, container, false);

            ImageView imgSlide = view.findViewById(R.id.description_img);
            TextView titleTv = view.findViewById(R.id.description_header);
            TextView descTv = view.findViewById(R.id.description);

            imgSlide.setImageResource(images[position]);
            titleTv.setText(titles[position]);
            descTv.setText(descriptions[position]);

            container.addView(view);
            return view;
        }

        @Override
        public final int getCount() {
            // Uses the outer pageLayouts length, not the adapter's arrays. Those arrays must have
            // at least this many entries or instantiateItem indexes past their end.
            return pageLayouts.length;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return v == object;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Undoes the addView done in instantiateItem for the same page.
            container.removeView(view);
        }
    }
}

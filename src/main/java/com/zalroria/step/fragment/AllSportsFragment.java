/*
 * Builds the sports screen: it wires the shortcut buttons, fills a quick-start card from the
 * newest record in the stats database, and lists every catalogued sport in titled sections. Sport
 * ids from ActivityCatalog become SportItem objects, which are sorted, grouped by their category
 * title resource, and emitted as sections in SPORT_TITLE_IDS order to a
 * SportCategorySectionAdapter on the RecyclerView. BaseFragment.onCreateView calls createView and
 * then initView, so all of this runs each time the view is created.
 */
package com.zalroria.step.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import activity.ActivityCatalog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.handlers.ProgressDialog2;
import app.exercise.StepDatabaseHelper;
import app.fragment.listeners.AllSportsClickListener;
import app.health.AppUtils;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AllSportsFragment extends BaseFragment {
    /**
     * Every listed sport with a non-zero id. It is rebuilt from scratch on each initView call.
     */
    public ArrayList<SportItem> sportsData;
    // Section titles in display order; the last one also collects sports without a category
    public static final int[] SPORT_TITLE_IDS = {2131821297, 2131821298, 2131821296, 2131821289, 2131821300, 2131821292, 2131821291, 2131821290, 2131821295, 2131821293, 2131821294};
    /**
     * Sport offered on the quick-start card. It is 1 unless a latest record supplies its type.
     */
    public int lastSportId = 1;
    public RecyclerView recyclerView;
    public TextView tvLastSportTitle;
    public TextView tvLastSportTime;
    public View btnStartSport;

    @Override
    public final void initView(View view) {
        view.findViewById(2131296684).setOnClickListener(new AllSportsClickListener(this, 0));
        view.findViewById(2131296680).setOnClickListener(new ProgressDialog2(this, 5));
        view.findViewById(R.id.sport_meditation_button).setOnClickListener(new AllSportsClickListener(this, 2));
        view.findViewById(R.id.sport_white_noise_button).setOnClickListener(new AllSportsClickListener(this, 3));
        view.findViewById(R.id.sport_challenge_button).setOnClickListener(new AllSportsClickListener(this, 4));
        view.findViewById(R.id.sport_leaderboard_button).setOnClickListener(new AllSportsClickListener(this, 5));
        view.findViewById(R.id.sport_invite_button).setOnClickListener(new AllSportsClickListener(this, 6));
        this.recyclerView = (RecyclerView) view.findViewById(2131297480);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not dispatch nested-scroll events to a
        // scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setFocusable(false);
        this.tvLastSportTitle = (TextView) view.findViewById(2131297435);
        this.tvLastSportTime = (TextView) view.findViewById(2131297434);
        this.btnStartSport = view.findViewById(2131296571);
        // This is reset on every view creation, so an id from an earlier view is not reused when
        // no record is found now.
        this.lastSportId = 1;
        String name = ActivityCatalog.getName(1);
        StepDatabaseHelper stepDatabaseHelper = StepApplication.getInstance().getStatsHelper();
        String str = "快速开始 · ";
        String string = "未开始今日运动，点击立即开启";
        int durationMinutes = 0;
        // With no helper, the card keeps the default prefix, catalogue name of sport 1 and hint
        // text.
        if (stepDatabaseHelper != null) {
            try {
                List<StepsCountModel> latestData = StepApplication.getInstance().getStatsHelper().getLatestRecords();
                if (latestData != null && !latestData.isEmpty()) {
                    // Only the first returned record is treated as the latest one.
                    StepsCountModel latest = latestData.get(0);
                    this.lastSportId = latest.getType();
                    name = ActivityCatalog.getName(this.lastSportId);
                    str = "继续上次 · ";
                    long durationMs = latest.duration;
                    // Minutes are rounded to the nearest whole number and floored at 0. For
                    // example, 90000 ms gives 1.5, which rounds to 2, and -120000 ms gives -2,
                    // which is clamped to 0.
                    durationMinutes = (int) Math.max(0L, Math.round(durationMs / 60000.0d));
                    String v = "0.00";
                    // Category 1 with a positive distance is formatted, and category 4 uses the
                    // stored text. Any other case shows "0.00". If formatting throws, the catch
                    // keeps the id, name and prefix already set above but leaves the hint text at
                    // its default.
                    int category = ActivityCatalog.getCategory(this.lastSportId);
                    if (category == 1 && latest.distance > 0) {
                        v = AppUtils.formatDistance(latest.distance);
                    } else if (category == 4 && latest.distanceText != null) {
                        v = latest.distanceText;
                    }
                    string = "上次运动 " + v + " 公里 · " + durationMinutes + " 分钟";
                }
            } catch (Throwable th) {
                // keep the default texts when the history can't be read
            }
        }
        TextView titleView = this.tvLastSportTitle;
        if (titleView != null) {
            titleView.setText(str + name);
        }
        TextView timeView = this.tvLastSportTime;
        if (timeView != null) {
            timeView.setText(string);
        }
        View startButton = this.btnStartSport;
        if (startButton != null) {
            // The listener is attached only after lastSportId is settled above.
            startButton.setOnClickListener(new AllSportsClickListener(this, 1));
        }
        this.sportsData = new ArrayList<>();
        Iterator<Integer> idIterator = ActivityCatalog.getListedIds().iterator();
        while (idIterator.hasNext()) {
            Integer num = idIterator.next();
            // Null and 0 ids are skipped.
            if (num != null && num.intValue() != 0) {
                this.sportsData.add(new SportItem(num.intValue(), ActivityCatalog.getName(num.intValue()), ActivityCatalog.getCategoryTitleRes(num.intValue())));
            }
        }
        // This global sort is followed by a per-section sort with SportItemComparator.
        // Collections.sort is stable, so items that SportItemComparator treats as equal keep this
        // order.
        Collections.sort(this.sportsData, new SportComparator());
        // The map is pre-seeded in SPORT_TITLE_IDS order, so LinkedHashMap iteration follows the
        // display order.
        LinkedHashMap<Integer, List<SportItem>> sportsByTitle = new LinkedHashMap<>();
        for (int titleId : SPORT_TITLE_IDS) {
            sportsByTitle.put(Integer.valueOf(titleId), new ArrayList<>());
        }
        Iterator<SportItem> itemIterator = this.sportsData.iterator();
        while (itemIterator.hasNext()) {
            SportItem next = itemIterator.next();
            int titleId = next.category;
            // A title of 0 means no category. Such items fall into the last listed section.
            if (titleId == 0) {
                titleId = 2131821294;
            }
            // Only titles in SPORT_TITLE_IDS become sections below, so items grouped here under
            // any other title are collected but not shown.
            if (!sportsByTitle.containsKey(Integer.valueOf(titleId))) {
                sportsByTitle.put(Integer.valueOf(titleId), new ArrayList<>());
            }
            sportsByTitle.get(Integer.valueOf(titleId)).add(next);
        }
        ArrayList<SportCategorySectionAdapter.SectionData> sectionList = new ArrayList<>();
        int[] intArray = SPORT_TITLE_IDS;
        int length = intArray.length;
        int i = 0;
        while (i < length) {
            int titleResId = intArray[i];
            List<SportItem> itemList = sportsByTitle.get(Integer.valueOf(titleResId));
            // Titles with no sports produce no section.
            if (itemList != null && !itemList.isEmpty()) {
                Collections.sort(itemList, new SportItemComparator());
                sectionList.add(new SportCategorySectionAdapter.SectionData(getString(titleResId), itemList, titleResId));
            }
            i++;
        }
        androidx.camera.camera2.internal.compat.workaround.b_2 activityCallbackAdapter = new androidx.camera.camera2.internal.compat.workaround.b_2(this, 9);
        SportCategorySectionAdapter sportCategorySectionAdapter = new SportCategorySectionAdapter(sectionList, activityCallbackAdapter);
        this.recyclerView.setAdapter(sportCategorySectionAdapter);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(2131493053, viewGroup, false);
    }

    /**
     * Immutable row data. category holds the title string resource returned by
     * getCategoryTitleRes, with 0 meaning none.
     */
    public static final class SportItem {
        public final int category;
        public final String name;
        public final int sportId;

        public SportItem(int sportId, String name, int category) {
            this.sportId = sportId;
            this.name = name;
            this.category = category;
        }
    }
}

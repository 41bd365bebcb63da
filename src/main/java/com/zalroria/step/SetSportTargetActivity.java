/*
 * Builds a screen for choosing a sport target from a fixed list of values. STEP_TYPE from the
 * intent is mapped to a category by ActivityCatalog, and the category decides which values follow
 * the leading 0. The incoming set_sport_target_type is preselected if it appears in the list. If
 * it does not, the value falls back to 0 at index 0. Row taps go through TargetSelectionCallback,
 * and the done button uses ClickHandler with code 3.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import activity.ActivityCatalog;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;

import com.zalroria.step.adapter.SetTargetTypeAdapter;
import com.zalroria.step.common.BaseActivity;

import java.util.ArrayList;

public class SetSportTargetActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public int targetType;
    public int stepType;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_sport_target);
        findViewById(R.id.iv_back).setOnClickListener(new ProgressDialog2(this, 0));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(StepApplication.getInstance().getString(R.string.set_target));
        View dataLayout = findViewById(R.id.data_layout);
        // The status bar height is added to the existing top padding rather than replacing it.
        dataLayout.setPadding(dataLayout.getPaddingLeft(), dataLayout.getPaddingTop() + AppUtils.getStatusBarHeight(this), dataLayout.getPaddingRight(), dataLayout.getPaddingBottom());
        recyclerView = (RecyclerView) findViewById(R.id.targetType_List);
        this.stepType = getIntent().getIntExtra("STEP_TYPE", 0);
        // A missing or zero STEP_TYPE extra is treated as 2.
        if (this.stepType == 0) {
            this.stepType = 2;
        }
        int category = ActivityCatalog.getCategory(this.stepType);
        ArrayList<Integer> datas = new ArrayList<>();
        // 0 is always the first entry, so DEFAULT_INDEX 0 always points to it.
        datas.add(0);
        // Category 4 gets values from 400 to 42500, category 1 gets values from 3000 to 20000, and
        // category 2 gets values from 10 to 120. Any other category leaves the list as just [0].
        if (category != 4 && category != 1) {
            if (category == 2) {
                datas.add(10);
                datas.add(15);
                datas.add(20);
                datas.add(30);
                datas.add(45);
                datas.add(60);
                datas.add(90);
                datas.add(120);
            }
        } else {
            if (category == 4) {
                datas.add(400);
                datas.add(800);
                datas.add(1000);
                datas.add(2000);
                datas.add(3000);
                datas.add(4000);
                datas.add(5000);
                datas.add(6000);
                datas.add(7000);
                datas.add(8000);
                datas.add(9000);
                datas.add(10000);
                datas.add(15000);
                datas.add(21500);
                datas.add(42500);
            } else {
                datas.add(3000);
                datas.add(5000);
                datas.add(8000);
                datas.add(10000);
                datas.add(12000);
                datas.add(15000);
                datas.add(20000);
            }
        }
        // Orientation 1 is vertical, and false means the list is not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(manager);
        SetTargetTypeAdapter adapter = new SetTargetTypeAdapter(this, datas, category);
        recyclerView.setAdapter(adapter);
        boolean targetValid = false;
        int selectedIndex = DEFAULT_INDEX;
        targetType = getIntent().getIntExtra("set_sport_target_type", 0);
        // A linear search that stops at the first match. For example, target 5000 in category 1's
        // list [0, 3000, 5000, …] gives index 2.
        for (int i = 0; i < datas.size(); i++) {
            if (targetType == datas.get(i)) {
                targetValid = true;
                selectedIndex = i;
                break;
            }
        }
        // A value not in the list, such as 7000 for category 1, is reset to 0 so targetType always
        // matches the selected row.
        if (!targetValid) {
            targetType = 0;
            selectedIndex = DEFAULT_INDEX;
        }
        // The selection is set and then notifyDataSetChanged is called so the rows redraw with the
        // highlight.
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();
        // The listener is attached only after the initial selection is in place.
        adapter.listener = new TargetSelectionCallback(this, adapter);
        findViewById(R.id.tv_done).setOnClickListener(new ClickHandler(this, 3));
    }

    /**
     * The list's row listener: TargetTypeClickListener stores the tapped value in the activity's
     * targetType and moves the adapter's selection.
     */
    public static final class TargetSelectionCallback implements SetTargetTypeAdapter.TargetTypeListener {
        public final SetSportTargetActivity activity;
        public final SetTargetTypeAdapter adapter;

        public TargetSelectionCallback(SetSportTargetActivity activity, SetTargetTypeAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }
    }
}

/*
 * Lists stored step or sport records for one sport type, with a title and an empty-state view.
 * onCreate reads the type and title from the launching intent, builds the RecyclerView with an
 * initially empty adapter and fills it through refreshRecords. refreshRecords runs again on every
 * onResume and after a 1001 result that changes the type. The records come from the
 * application-wide stats helper: all records for type 0, otherwise only those of the chosen type.
 * Because of the lifecycle order, a first launch loads the list twice, once in onCreate and once
 * in onResume.
 */
package com.zalroria.step.target;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.a;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.compat.workaround.b_2;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.adapter.StepRecordAdapter;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.AddSportRecordActivity;

import java.util.ArrayList;
import java.util.List;

import activity.ActivityCatalog;

import app.click.handlers.ProgressDialog2;
import app.health.AppUtils;
import listeners.ButtonClickListener;

public class StepCountTargetActivity extends BaseActivity {
    public StepRecordAdapter adapter;
    public TextView titleView;
    /**
     * Type 0 means no filter: every record is listed and the title comes from a string resource.
     */
    public static final int DEFAULT_SPORT_TYPE = 0;
    public View emptyView;

    public RecyclerView recyclerView;
    public int sportType;

    public final void refreshRecords() {
        // The adapter is null before onCreate builds it and stays null when onCreate finishes
        // early, so onResume then does nothing.
        if (adapter == null) {
            return;
        }

        List<StepsCountModel> records = null;
        // A missing stats helper or a null result is treated as no records, which leads to the
        // empty view.
        if (StepApplication.getInstance().getStatsHelper() != null) {
            if (sportType == DEFAULT_SPORT_TYPE) {
                records = StepApplication.getInstance().getStatsHelper().getAllRecords();
            } else {
                records = StepApplication.getInstance().getStatsHelper().getRecordsByType(sportType);
            }
        }
        if (records == null) {
            records = new ArrayList<>();
        }

        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list object.
        List<StepsCountModel> adapterRecords = adapter.records;
        if (adapterRecords != null) {
            adapterRecords.clear();
        }
        adapter.records.addAll(records);
        // A full rebind, since the whole list may have changed.
        adapter.notifyDataSetChanged();

        if (records.isEmpty()) {
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful 1001 result with data changes the filter; a missing extra gives 0,
        // which means all records.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            sportType = data.getIntExtra("SELECTED_SPORT_TYPE", 0);
            if (sportType == DEFAULT_SPORT_TYPE) {
                a.t(2131823083, titleView);
            } else {
                titleView.setText(ActivityCatalog.getName(sportType));
            }
            refreshRecords();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492953);
        // Without an intent the activity finishes and skips all setup, leaving the views and
        // adapter null.
        if (getIntent() == null) {
            finish();
        } else {
            View topPadding = findViewById(2131297519);
            // Pushes the content below the status bar by its measured height.
            topPadding.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            // A missing extra defaults to type 2 here, unlike the 0 default in onActivityResult.
            sportType = getIntent().getIntExtra("STEP_TYPE", 2);
            String title = getIntent().getStringExtra("title");
            titleView = findViewById(R.id.title);
            // A missing or blank title falls back to a resource string for type 0 or to the
            // catalog name for other types.
            if (title == null || title.trim().isEmpty()) {
                if (sportType == DEFAULT_SPORT_TYPE) {
                    title = getString(2131821321);
                } else {
                    title = ActivityCatalog.getName(sportType);
                }
            }

            titleView.setText(title);

            findViewById(2131296441).setOnClickListener(new ButtonClickListener(this, 0));
            findViewById(2131296879).setVisibility(View.VISIBLE);

            titleView.setOnClickListener(new ProgressDialog2(this, 24));

            findViewById(2131296879).setOnClickListener(new ButtonClickListener(this, 1));

            recyclerView = findViewById(2131297176);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            ArrayList<StepsCountModel> records = new ArrayList<>();
            // Starts empty; refreshRecords fills it after the empty view is found.
            adapter = new StepRecordAdapter(StepCountTargetActivity.this, records);

            adapter.setOnItemLongClickListener(new b_2(this, 18));

            recyclerView.setAdapter(adapter);

            emptyView = findViewById(2131296904);

            refreshRecords();

            findViewById(2131296387).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Started without a request code, so a new record shows up only through the
                    // refresh in onResume.
                    Intent intent = new Intent(StepCountTargetActivity.this, AddSportRecordActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshRecords();
    }
}

/*
 * Builds the trace history screen by scanning the directory named by BDMapTraceActivity.traceDir.
 * Each file with the trace_num_ prefix becomes a TraceData holding a timestamp, a distance and its
 * absolute path, and the list is shown in a vertical RecyclerView. The empty image replaces the
 * list when the directory is missing, holds no files or yields no parsable name. A
 * TraceRemoveHandler wrapping the adapter becomes the adapter's listener, and TraceDeleteListener
 * reaches the adapter's traces list through that handler to remove a row.
 */
package com.zalroria.step.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.adapter.TraceDatasAdapter;
import com.zalroria.step.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.health.AppUtils;
import app.log.StepUtils;
import logging.LogUtils;
import app.trace.TraceData;

public class TraceHistoryListActivity extends BaseActivity {

    public ImageView emptyView;
    public RecyclerView traceList;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);
        View header = findViewById(R.id.header);
        header.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.ic_back).setOnClickListener(v -> finish());
        androidx.activity.result.a.t(R.string.tab_bottom_ditu, (TextView) findViewById(androidx.loader.R.id.title));
        String traceHistoryPath = BDMapTraceActivity.traceDir;
        traceList = findViewById(R.id.traceList);
        emptyView = findViewById(R.id.emptyView);
        File file = new File(traceHistoryPath);
        if (!file.exists()) {
            traceList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // listFiles returns null on an I/O error or when the path is not a directory, and that
            // case is treated as empty. Entries come in no guaranteed order and are not sorted
            // here.
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                traceList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ArrayList<TraceData> list = new ArrayList<>();
                for (File item : files) {
                    try {
                        String name2 = item.getName();
                        if (name2 != null && name2.length() > 0) {
                            // Cuts the name at its last dot, e.g. trace_num_1000_3.5.json becomes
                            // trace_num_1000_3.5.
                            int dot = name2.lastIndexOf('.');
                            if ((dot > -1) && (dot < (name2.length()))) {
                                name2 = name2.substring(0, dot);
                            }
                        }
                        if (name2.startsWith("trace_num_")) {
                            name2 = name2.replace("trace_num_", "");
                            // Splits the rest on underscores: 1000_3.5 gives timestamp 1000 and
                            // distance 3.5. Any part after a second underscore is ignored.
                            String[] arrs = name2.split("_");
                            String timeStamp = arrs[0];
                            String distance = arrs[1];

                            TraceData data = new TraceData();
                            data.timestamp = Long.valueOf(timeStamp);
                            data.distance = Float.valueOf(distance);
                            data.path = item.getAbsolutePath();
                            list.add(data);
                        }
                    } catch (Exception e) {
                        StepUtils.logStepInfo(LogUtils.newBuilder("TraceHistoryListActivity name3:").append(e.getMessage()).toString());
                        LogUtils.logException(e, new StringBuilder().append("Exception: "));
                    }
                }
                if (list.size() == 0) {
                    traceList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    traceList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // The adapter is built even when no name parsed, so the RecyclerView is set up but
                // stays hidden.
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                traceList.setLayoutManager(manager);
                TraceDatasAdapter adapter = new TraceDatasAdapter(this, list);
                traceList.setAdapter(adapter);
                adapter.listener = new TraceRemoveHandler(adapter);
            }
        }
    }

    // Listener of the trace list; holds the adapter so a deleted trace can be removed from it
    public final class TraceRemoveHandler implements TraceDatasAdapter.TraceDataListener {
        /**
         * This is the same instance set on traceList, so removals made through it update the
         * visible rows.
         */
        final TraceDatasAdapter adapter;

        TraceRemoveHandler(TraceDatasAdapter adapter) {
            this.adapter = adapter;
        }
    }
}

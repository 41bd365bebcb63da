/*
 * Shows the user's coin records in a vertical list. onCreate registers a listener with the shared
 * UserManager, sends request code 1019 with the user id from preferences, and sets up the
 * RecyclerView layout. When UserManager calls onRecordsLoaded, a new adapter is built from the
 * records and attached. onDestroy unregisters the same listener instance.
 */
package com.zalroria.step;

import account.CoinRecordListener;
import account.UserManager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.health.AppUtils;

import com.zalroria.step.adapter.CoinRecordAdapter;
import com.zalroria.step.adcoinLogin.model.CoinRecord;
import com.zalroria.step.common.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class CoinRecordActivity  extends BaseActivity {
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinrecord);
        // Registered before the request below, so a reply delivered while request() runs still has
        // a listener to reach.
        UserManager.getInstance().addListener(recordListener);

        View topView = findViewById(R.id.top_bar);
        // 设置顶部View的间距
        topView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        TextView textView = findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.step_my_income));

        recyclerView = findViewById(R.id.recyclerView);
        UserManager userManager = UserManager.getInstance();

        // Falls back to an empty string when no id is stored, and the request is still sent with
        // it.
        String userId = (String) AppUtils.getPreference(this, "USER_ID_KEY", "");

        HashMap<String, Object> map=new HashMap<String, Object>();
        map.put("userId",userId);
        userManager.request(1019,map);

        // 创建一个从上到下的 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // 设置反向布局
        layoutManager.setReverseLayout(true);
        // Reverse layout puts adapter position 0 at the bottom, so the last record in the list
        // appears at the top.
        recyclerView.setLayoutManager(layoutManager);

    }

    public CoinRecordListener recordListener = new CoinRecordListener() {
        @Override
        public final void onRecordsLoaded(List<CoinRecord> records) {
            // Every delivery builds a fresh adapter and replaces the previous one rather than
            // updating it.
            CoinRecordAdapter adapter = new CoinRecordAdapter(CoinRecordActivity.this,records);
            recyclerView.setAdapter(adapter);
        }

    };


    @Override
    public final void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeListener(recordListener);

    }
}

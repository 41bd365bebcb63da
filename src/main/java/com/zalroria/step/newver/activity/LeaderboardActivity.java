/*
 * Shows a step leaderboard once syncing has been enabled. onCreate wires the header and list, then
 * reads sync_enabled from the leaderboard_prefs preferences. When the flag is false it shows a
 * dialog that back or an outside touch cannot dismiss, with its two buttons handled by
 * MultiActionDialogListener and ConfirmClickListener. When the flag is true it calls loadRanks,
 * which refills the list the adapter shares, sorts it with RecordComparator.leaderboardOrder,
 * numbers the entries from 1 and refreshes the adapter. The adapter then colors the first three
 * ranks.
 */
package com.zalroria.step.newver.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.click.handlers.ClickHandler;
import app.dialog.ConfirmClickListener;
import app.health.AppUtils;
import app.health2.MultiActionDialogListener;
import app.health2.RecordComparator;
import account.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排行榜页面
 * 
 * 功能：
 * - 展示步数排行榜
 * - 包含本人排名及其他用户排名
 * - 需要授权同步才能查看
 */
public class LeaderboardActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * 排行榜数据列表
     */
    public ArrayList ranks = new ArrayList();
    /**
     * 排行榜数据列表控件
     */
    public RecyclerView recyclerView;
    /**
     * 排行榜数据适配器
     */
    public LeaderboardAdapter rankAdapter;
    /**
     * 本人步数文本
     */
    public TextView titleText;

    /**
     * 加载排行榜数据
     */
    public final void loadRanks() {
        // Clearing first keeps repeated calls from duplicating entries. This needs titleText and
        // rankAdapter, which onCreate assigns before it calls loadRanks.
        ranks.clear();
        int mySteps = UserManager.getInstance().todaySteps;

        titleText.setText(StepApplication.getInstance().getString(2131823430) + mySteps
                + StepApplication.getInstance().getString(2131823452));
        // The user's entry uses today's steps from UserManager, and the seven other entries have
        // fixed step counts.
        ranks.add(new RankEntry(getString(2131821133), mySteps));
        ranks.add(new RankEntry(getString(2131821043), 18500));
        ranks.add(new RankEntry(getString(2131821044), 12300));
        ranks.add(new RankEntry(getString(2131821045), 10100));
        ranks.add(new RankEntry(getString(2131821046), 8500));
        ranks.add(new RankEntry(getString(2131821047), 7200));
        ranks.add(new RankEntry(getString(2131821048), 4100));
        ranks.add(new RankEntry(getString(2131821049), 800));

        Collections.sort(ranks, RecordComparator.leaderboardOrder);

        // Ranks follow sorted position, so equal step counts still get distinct numbers: index 0
        // becomes "1" and index 7 becomes "8".
        for (int i = 0; i < ranks.size(); i++) {
            RankEntry e = (RankEntry) ranks.get(i);
            e.rank = String.valueOf(i + 1);
        }

        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492923);

        findViewById(2131297857).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            androidx.activity.result.a.t(2131823321, titleTv);
        }

        ImageView backBtn = (ImageView) findViewById(2131296441);
        if (backBtn != null) {
            backBtn.setOnClickListener(new ClickHandler(this, 13));
        }

        // 初始化视图
        titleText = (TextView) findViewById(2131298045);
        recyclerView = (RecyclerView) findViewById(2131297546);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so loadRanks must change ranks in place.
        // Assigning a new list to ranks would leave the adapter showing the old one.
        rankAdapter = new LeaderboardAdapter(ranks);
        recyclerView.setAdapter(rankAdapter);

        // 检查授权
        SharedPreferences prefs = getSharedPreferences("leaderboard_prefs", MODE_PRIVATE);
        // With no stored value the flag reads false and the dialog appears, so the list stays
        // empty until loadRanks runs.
        boolean sync = prefs.getBoolean("sync_enabled", false);
        if (!sync) {
            new AlertDialog.Builder(this)
                    .setTitle(2131822355)
                    .setMessage(2131822360)
                    .setCancelable(false)
                    .setPositiveButton(StepApplication.getInstance().getString(2131823140),
                            new MultiActionDialogListener(this, 2))
                    .setNegativeButton(StepApplication.getInstance().getString(2131823101),
                            new ConfirmClickListener(this, 1))
                    .show();
        } else {
            loadRanks();
        }
    }

    /**
     * 排行榜适配器
     */
    public final class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {
        /**
         * 排行榜数据列表
         */
        public List<RankEntry> items;

        /**
         * 构造函数
         */
        public LeaderboardAdapter(List<RankEntry> items) {
            // Stores the caller's list without copying it.
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131493086, parent, false);
            return new LeaderboardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LeaderboardViewHolder holder, int position) {
            RankEntry item = items.get(position);
            holder.rankText.setText(item.rank);
            holder.nameText.setText(item.name);
            holder.stepsText.setText(String.valueOf(item.steps));

            // 为前三名设置不同颜色
            if ("1".equals(item.rank)) {
                // Ranks are compared as strings, and an unnumbered "-" falls through to the last
                // branch. Every branch sets a color because a recycled row keeps the color of the
                // entry it showed before.
                holder.rankText.setTextColor(getResources().getColor(2131099931));
            } else if ("2".equals(item.rank)) {
                holder.rankText.setTextColor(getResources().getColor(2131099914));
            } else if ("3".equals(item.rank)) {
                holder.rankText.setTextColor(getResources().getColor(2131100293));
            } else {
                holder.rankText.setTextColor(getResources().getColor(2131099802));
            }
        }

        public final class LeaderboardViewHolder extends RecyclerView.ViewHolder {
            /**
             * 排行榜数据行的文本控件
             */
            public TextView rankText, nameText, stepsText;

            /**
             * The three text views are looked up once per inflated row, so binding only sets text
             * and color.
             */
            public LeaderboardViewHolder(@NonNull View itemView) {
                super(itemView);
                rankText = itemView.findViewById(2131298058);
                nameText = itemView.findViewById(2131298046);
                stepsText = itemView.findViewById(2131298082);
                // 排行榜数据行的图片控件
                ImageView avatarImage = itemView.findViewById(2131297117);
            }
        }
    }

    /**
     * 排行榜数据实体
     */
    public final class RankEntry {
        public String rank, name;
        public int steps;

        public RankEntry(String n, int s) {
            // "-" marks an entry that loadRanks has not yet numbered.
            rank = "-";
            name = n;
            steps = s;
        }
    }
}

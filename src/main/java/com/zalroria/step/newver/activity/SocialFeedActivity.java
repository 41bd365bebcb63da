/*
 * Shows a scrolling feed of posts with pull-to-refresh. onCreate wires the views, builds a
 * FeedAdapter over the activity's own feedItems list and then calls refreshFeed, which turns the
 * refresh spinner on and starts a background thread. Because the activity and the adapter share
 * that one list object, whatever fills feedItems must then notify feedAdapter before the rows
 * appear. Each bound row shows a name, content, relative time, optional steps and kcal groups, a
 * comment count and a like icon. Each row also gets its own like and comment click handlers.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.compat.workaround.b_2;
import androidx.camera.core.impl.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalroria.step.common.BaseActivity;
import app.exercise.FeedItem;
import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;
import app.dialog.SelectOrLikeClickListener;
import app.common.DataStore;
import text.TextFormatter;
import app.health.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialFeedActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Raw list shared by reference with feedAdapter. The adapter reads it on every bind and count,
     * so changes here show on screen only after the adapter is notified.
     */
    public final ArrayList feedItems = new ArrayList();
    public FeedAdapter feedAdapter;
    public DataStore pageHelper;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Turns the spinner on before the thread starts, so loading shows at once. Each call starts a
     * fresh thread. The spinner stays on until something calls setRefreshing(false), and nothing
     * in this method does.
     */
    public final void refreshFeed() {
        swipeRefreshLayout.setRefreshing(true);
        new Thread(new k_2(this, 11)).start();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492948);
        findViewById(2131296441).setOnClickListener(new ProgressDialog2(this, 18));
        // Pushes this view's content down by the status bar height so it is not drawn under the
        // status bar.
        findViewById(2131297050).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        pageHelper = new DataStore(2);
        recyclerView = (RecyclerView) findViewById(2131297544);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(2131297760);
        // The adapter stores this same feedItems reference, not a copy, which is what lets later
        // changes to the list reach the rows.
        FeedAdapter adapter = new FeedAdapter(feedItems);
        this.feedAdapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(2131296994).setOnClickListener(new ClickHandler(this, 19));
        swipeRefreshLayout.setOnRefreshListener(new b_2(this, 15));
        // The first load runs only after the views and the adapter exist. refreshFeed needs
        // swipeRefreshLayout assigned first, or it throws a NullPointerException.
        refreshFeed();
    }

    /**
     * Binds FeedItem entries to rows. items is the activity's feedItems list, passed in at
     * construction.
     */
    public final class FeedAdapter extends RecyclerView.Adapter<SocialFeedActivity.FeedAdapter.FeedViewHolder> {

        public final List<FeedItem> items;

        public final class FeedViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView contentView;
            public TextView timeView;

            public View countGroup;
            public TextView countText;

            public View kcalGroup;
            public TextView kcalText;

            public TextView commentCountText;
            public View likeButton;
            public View commentButton;
            public ImageView likeIcon;

            /**
             * Looks up each row view once, so that later binds only set values and do not search
             * the view tree again.
             */
            public FeedViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(2131298107);
                contentView = itemView.findViewById(2131298005);
                timeView = itemView.findViewById(2131298088);

                countGroup = itemView.findViewById(2131297162);
                countText = itemView.findViewById(2131298082);

                kcalGroup = itemView.findViewById(2131297150);
                kcalText = itemView.findViewById(2131297998);

                commentCountText = itemView.findViewById(2131298030);

                likeButton = itemView.findViewById(2131296553);
                commentButton = itemView.findViewById(2131296587);

                likeIcon = itemView.findViewById(2131297119);
                ImageView commentIcon = itemView.findViewById(2131297117);
            }
        }

        public FeedAdapter(List<FeedItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public final FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493095, parent, false);
            return new FeedViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
            // position comes from RecyclerView and lies in 0..getItemCount()-1, that is, within
            // the current size of items.
            FeedItem item = items.get(position);

            holder.nameView.setText(item.userName);
            holder.contentView.setText(item.content);
            // item.time is passed as milliseconds and shown relative to now. For example, a time
            // 300000 ms before now reads as five minutes ago.
            holder.timeView.setText(DateUtils.getRelativeTimeSpanString(item.time));

            // Both branches set visibility because holders are recycled. Without the else, an item
            // without steps would show the previous item's steps group.
            if (item.steps > 0) {
                holder.countGroup.setVisibility(View.VISIBLE);
                TextFormatter.setValueText(new java.lang.StringBuilder(), item.steps, 2131823452, holder.countText);
            } else {
                holder.countGroup.setVisibility(View.GONE);
            }

            // Same rule as the steps group: zero or negative kcal hides the group.
            if (item.calories > 0) {
                holder.kcalGroup.setVisibility(View.VISIBLE);
                // Calories are joined to a fixed suffix without locale formatting, so 250 shows as
                // "250 千卡".
                holder.kcalText.setText(item.calories + " 千卡");
            } else {
                holder.kcalGroup.setVisibility(View.GONE);
            }

            holder.commentCountText.setText(String.valueOf(item.commentCount));
            // Set on every bind, because a recycled holder may still show the previous item's
            // liked state.
            holder.likeIcon.setImageResource(item.liked ? 2131231128 : 2131231130);

            // A new listener is made on each bind and carries this item and its bind-time
            // position. That position is not updated if rows shift without a rebind.
            holder.likeButton.setOnClickListener(new SelectOrLikeClickListener(this, item, position));
            holder.commentButton.setOnClickListener(new ProgressDialog2(this, 19));
        }

        @Override
        public final int getItemCount() {
            // Reads the live list size, so the count always follows feedItems directly.
            return items.size();
        }
    }
}

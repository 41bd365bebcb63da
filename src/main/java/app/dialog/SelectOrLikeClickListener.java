/*
 * Click listener with two modes chosen by its constructor. Action 0 stores a fixed index in a
 * one-element selection array and refreshes the scale items in a container. Action 1 toggles a
 * feed post's like locally, redraws its row and starts a thread with a task built from the adapter
 * and the post.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.newver.activity.SocialFeedActivity;

import app.exercise.FeedItem;

public final class SelectOrLikeClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    int[] selection = (int[]) target;
                    int value = index;
                    View container = (View) extra;
                    selection[0] = value;
                    RecordDialogs.updateScaleItems(container, selection[0]);
                    return;
                }
            default:
                {
                    RecyclerView.Adapter adapter = (SocialFeedActivity.FeedAdapter) target;
                    FeedItem post = (FeedItem) extra;
                    int position = index;
                    // Toggle the like state and adjust the count accordingly
                    boolean liked = post.liked ^= true;
                    post.likeCount += !liked ? -1 : 1;
                    adapter.notifyItemChanged(position);
                    new Thread(new androidx.camera.video.internal.audio.c_2(adapter, post, 4)).start();
                    return;
                }
        }
    }

    public SelectOrLikeClickListener(SocialFeedActivity.FeedAdapter adapter, FeedItem post, int position) {
        action = 1;
        this.target = adapter;
        this.extra = post;
        this.index = position;
    }

    public SelectOrLikeClickListener(int[] selection, int value, View container) {
        action = 0;
        this.target = selection;
        this.index = value;
        this.extra = container;
    }
}

/*
 * Builds a feed post from the create-post screen when its button is clicked, then hands the post
 * to a new thread. The two numbers captured at construction are copied into the post only when
 * their checkboxes are ticked, and otherwise the post gets 0.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.newver.activity.CreatePostActivity;

import app.exercise.FeedItem;

public final class CreatePostClickListener implements View.OnClickListener {
    public final CreatePostActivity activity;
    public final int flagA;
    public final int flagB;

    public CreatePostClickListener(CreatePostActivity createPostActivity, int i, int i2) {
        this.activity = createPostActivity;
        this.flagA = i;
        this.flagB = i2;
    }

    @Override
    public final void onClick(View view) {
        CreatePostActivity createPostActivity = this.activity;
        int i = this.flagA;
        int i2 = this.flagB;
        String trim = createPostActivity.contentEdit.getText().toString().trim();
        // Blank or whitespace-only content shows a short toast and creates no post.
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(createPostActivity, 2131820848, 0).show();
            return;
        }
        FeedItem feedItem = new FeedItem();
        feedItem.userName = "Me";
        feedItem.content = trim;
        feedItem.time = System.currentTimeMillis();
        int i3 = 0;
        // Example: with flagA 5000 and flagB 200, a ticked share box and an unticked anonymous box
        // give steps 5000 and calories 0.
        feedItem.steps = createPostActivity.shareCheckBox.isChecked() ? i : 0;
        if (createPostActivity.anonymousCheckBox.isChecked()) {
            i3 = i2;
        }
        feedItem.calories = i3;
        feedItem.liked = false;
        feedItem.likeCount = 0;
        // The post and the activity are passed to a runnable on a fresh thread, so this click
        // handler returns without waiting for it.
        new Thread(new androidx.camera.video.internal.audio.c_2(createPostActivity, feedItem, 1)).start();
    }
}

package androidx.camera.video.internal.audio;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.activity.CreatePostActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.view.SwitchButton;

import app.common.DataStore;
import app.exercise.FeedItem;
import app.log.StepUtils;

/**
 * One Runnable for several screens. Code 1 saves a new post (a CreatePostActivity, c a FeedItem),
 * code 3 shows the saved voice-coach state on the settings switch (a SettingActivity, c its
 * SwitchButton), code 4 stores a like (c the FeedItem). Codes 1 and 4 do database work and are run
 * on a worker thread.
 */
public final class c_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1: {
                final CreatePostActivity activity = (CreatePostActivity) this.b;
                FeedItem item = (FeedItem) this.c;
                final long rowId = new DataStore(2).insertFeed(item);
                // The screen is touched only on the UI thread. A failed insert keeps the screen
                // open with the text, so nothing typed is lost.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rowId == -1) {
                            StepUtils.logStepError("CreatePost insert failed");
                            return;
                        }
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
                return;
            }
            case 3: {
                SettingActivity activity = (SettingActivity) this.b;
                SwitchButton switchButton = (SwitchButton) this.c;
                // Same file and key that SettingSwitchListener writes for this switch. The coach
                // reads as on until the user turns it off.
                boolean enabled = activity.getSharedPreferences("voice_coach", 0).getBoolean("enabled", true);
                switchButton.setCurStatus(enabled ? SwitchButton.SwitchState.OPEN : SwitchButton.SwitchState.CLOSE);
                return;
            }
            default: {
                FeedItem post = (FeedItem) this.c;
                // The row was already redrawn by the click; only the stored count is written here.
                ContentValues values = new ContentValues();
                values.put("like_count", post.likeCount);
                SQLiteDatabase db = StepApplication.getInstance().getStatsHelper().getDatabase();
                if (db != null) {
                    db.update("social_feed", values, "ID = ?", new String[]{String.valueOf(post.id)});
                }
                return;
            }
        }
    }
}

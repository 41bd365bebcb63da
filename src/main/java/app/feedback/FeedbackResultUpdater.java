/*
 * Shows a feedback result on the thread that runs it, normally the activity's UI thread. It shows
 * the message as a toast, calls a() on the activity's c view and hides it with visibility 8
 * (View.GONE), then writes the feedback id into a_4 when the result is a success.
 */
package app.feedback;

import android.widget.TextView;

import com.bytedance.tools.ui.FeedBackActivity;

import app.log.StepUtils;

/**
 * 反馈结果更新
 */
public final class FeedbackResultUpdater implements Runnable {
    public final FeedBackActivity activity;
    public final String message;
    public final boolean success;
    public final String feedbackId;

    public FeedbackResultUpdater(FeedBackActivity activity, String message, boolean success, String feedbackId) {
        this.activity = activity;
        this.message = message;
        this.success = success;
        this.feedbackId = feedbackId;
    }

    @Override
    public final void run() {
        StepUtils.showToast(activity, this.message);
        FeedBackActivity feedbackActivity = this.activity;
        feedbackActivity.c.a();
        feedbackActivity.c.setVisibility(8);
        // A failure leaves a_4 unchanged, and a null a_4 is skipped rather than dereferenced.
        if(this.success) {
            TextView textView = this.activity.a_4;
            if(textView != null) {
                textView.setText(this.feedbackId);
            }
        }
    }
}

/*
 * Callbacks for one feedback submission. Each callback posts a FeedbackResultUpdater with the
 * outcome text to the activity's UI thread, then clears the activity's d flag.
 */
package app.feedback;

import com.bytedance.tools.ui.FeedBackActivity;

import app.text.StringUtils;

/**
 * 意见反馈提交处理
 */
public final class FeedbackSubmitter {
    public final FeedBackActivity activity;
    public final String feedbackId;

    public FeedbackSubmitter(FeedBackActivity activity, String feedbackId) {
        this.activity = activity;
        this.feedbackId = feedbackId;
    }

    /**
     * 反馈成功回调
     */
    public final void onFeedbackSuccess(String response) {
        // The response text is not used; the toast and a_4 show only the id fixed at construction.
        activity.runOnUiThread(new FeedbackResultUpdater(
                activity,
                StringUtils.builderOf("问题反馈成功！id=").append(feedbackId).toString(),
                true,
                feedbackId
        ));
        // d is cleared as soon as the update is posted, which may be before it has run on the UI
        // thread.
        activity.d = false;
    }

    /**
     * 反馈失败回调
     */
    public final void onFeedbackFailed(int code, String message) {
        activity.runOnUiThread(new FeedbackResultUpdater(
                activity,
                "问题反馈失败：" + code + "," + message,
                false,
                feedbackId
        ));
        activity.d = false;
    }
}

/*
 * Handles the invite screen's buttons: action 0 closes the screen, and any other code shows a
 * short toast with the community_feature_development string.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.SocialWorkoutInviteActivity;

// 为多个按钮提供点击监听
public final class SocialWorkoutInviteClickListener implements View.OnClickListener {

    // 持有外部Activity的引用
    public final SocialWorkoutInviteActivity activity;
    // 用于区分是哪个按钮的点击
    public final int action;

    /**
     * Both fields are final, so each listener instance keeps the single behaviour chosen when it
     * was created.
     */
    public SocialWorkoutInviteClickListener(SocialWorkoutInviteActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // 关闭按钮：关闭当前页面
                activity.finish();
                break;
            default:
                // 显示提示信息
                Toast.makeText(activity, R.string.community_feature_development, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

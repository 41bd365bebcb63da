/*
 * Handles the start button on the sport-detail screen, which opens a countdown popup, and sends
 * any other action code to the activity's openTarget.
 */
package app.listeners;

import android.view.View;

import app.dialog.CountdownPopup;
import com.zalroria.step.newver.activity.SportDetailActivity;

// 为开始按钮及其他点击事件提供监听
public final class SportDetailClickListener implements View.OnClickListener {

    public final SportDetailActivity activity;
    public final int action;

    public SportDetailClickListener(SportDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // 创建并显示倒计时弹窗
                CountdownPopup popup = new CountdownPopup(activity);
                // The popup receives the sport and target type before showAtCenter is called, so
                // it has the current values when it appears.
                popup.sportType = activity.sportType;
                popup.targetType = activity.targetType;
                popup.showAtCenter();
                break;
            default:
                activity.openTarget();
                break;
        }
    }
}

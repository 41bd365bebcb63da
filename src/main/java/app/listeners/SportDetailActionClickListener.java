/*
 * Handles the sport-detail actions: 0 closes the screen, 1 opens target setup and waits for its
 * result, and any other code calls the activity's openTarget.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.SetSportTargetActivity;
import com.zalroria.step.newver.activity.SportDetailActivity;

// 为多个按钮和链接提供点击监听
public final class SportDetailActionClickListener implements View.OnClickListener {
    
    public final SportDetailActivity activity;
    public final int action;

    public SportDetailActionClickListener(SportDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // 返回按钮
                activity.finish();
                break;
            case 1:
                // 跳转到目标设置
                Intent intent = new Intent(activity, SetSportTargetActivity.class);
                // SetSportTargetActivity receives the current target and sport type as extras.
                intent.putExtra("set_sport_target_type", activity.targetType);
                intent.putExtra("STEP_TYPE", activity.sportType);
                // Under the startActivityForResult contract, the target screen's result comes back
                // to this activity tagged with request code 10001.
                activity.startActivityForResult(intent, 10001);
                break;
            default:
                activity.openTarget();
                break;
        }
    }
}

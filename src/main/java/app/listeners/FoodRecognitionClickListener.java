/*
 * Handles the food-recognition screen's back button (action 0) and, for any other code, toggles
 * the camera torch, but only when a camera is bound and reports a flash unit.
 */
package app.listeners;

import android.view.View;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.FoodRecognitionActivity;

// 为多个按钮提供点击监听
public final class FoodRecognitionClickListener implements View.OnClickListener {

    public final FoodRecognitionActivity activity;
    public final int action;

    public FoodRecognitionClickListener(FoodRecognitionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 返回按钮
                activity.finish();
                break;
            default: // 闪光灯按钮
                if (activity.camera != null && activity.camera.getCameraInfo().hasFlashUnit()) {
                    // The flag is flipped before enableTorch, so the torch and the icon chosen
                    // below both follow the new value; with no camera or no flash unit, the click
                    // changes nothing.
                    activity.cameraStarted = !activity.cameraStarted; // 切换闪光状态
                    activity.camera.getCameraControl().enableTorch(activity.cameraStarted);
                    activity.backButton.setImageResource(activity.cameraStarted ? R.drawable.ic_48 : R.drawable.ic_47);
                }
                break;
        }
    }
}

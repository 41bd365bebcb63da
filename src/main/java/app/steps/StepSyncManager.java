package app.steps;

import android.util.Log;

import com.zalroria.step.newver.activity.NewVerActivity.StepCallback;

import account.UserManager;
import app.listeners.NewVerRewardTask;

/**
 * 步数同步管理器
 */
public final class StepSyncManager {
    /**
     * Lazily created singleton. It shares the GoogleFitManager singleton.
     */
    public static StepSyncManager instance;
    public GoogleFitManager fitManager;
    public int mode = 2;

    public StepSyncManager() {
        fitManager = GoogleFitManager.getInstance();
    }

    public static synchronized StepSyncManager getInstance() {
        if (instance == null) {
            instance = new StepSyncManager();
        }

        return instance;
    }

    /**
     * 读取传感器步数
     * @param listener 步数监听器
     */
    public final void readSensorSteps(StepsListener listener) {
        // Uses UserManager's todaySteps value as it stands.
        int sensorSteps = UserManager.getInstance().todaySteps;
        Log.d("StepSyncManager", "Steps from sensor: " + sensorSteps);
        if (listener != null) {
            // Uses the same cast as StepSyncCallback (NewVerActivity's StepCallback). The 2 marks
            // this path.
            StepCallback stepCallback = (StepCallback) listener;
            stepCallback.activity.runOnUiThread(new NewVerRewardTask(stepCallback, 2, sensorSteps));
        }
    }

    /**
     * 步数监听器
     */
    public interface StepsListener {
    }
}

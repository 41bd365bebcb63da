/*
 * A Runnable that reloads the diet record screen by calling refreshData on it. Cases 0, 1 and the
 * default all make that same call, so any action value gives the same result.
 */
package app.listeners;

import com.zalroria.step.newver.activity.DietRecordActivity;

/**
 * Runnable - 数据刷新
 */
public final class DietRecordReloadTask implements Runnable {
    public final DietRecordActivity activity;
    public final int action;

    public DietRecordReloadTask(DietRecordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                activity.refreshData();
                break;
            }
            case 1: {
                activity.refreshData();
                break;
            }
            default: {
                activity.refreshData();
                break;
            }
        }
    }

}

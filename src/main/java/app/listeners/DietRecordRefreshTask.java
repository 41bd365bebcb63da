/*
 * A Runnable given to the diet add-record dialog that reloads the diet screen. Case 1 and the
 * default branch both call refreshData, so every action value has the same effect.
 */
package app.listeners;

import com.zalroria.step.newver.activity.DietRecordActivity;

/**
 * Runnable - 数据刷新
 */
public final class DietRecordRefreshTask implements Runnable {
    public final DietRecordActivity activity;
    public final int action;

    public DietRecordRefreshTask(DietRecordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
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

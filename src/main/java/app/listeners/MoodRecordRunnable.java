/*
 * Calls the bound mood-record activity's refreshRecords when run, whatever action code it was
 * built with, so that a dialog can trigger a list reload.
 */
package app.listeners;

import com.zalroria.step.newver.activity.MoodRecordActivity;

// 回调接口的实现类，用于在弹窗操作成功后执行刷新
public final class MoodRecordRunnable implements Runnable {

    public final MoodRecordActivity activity;
    public final int action;

    public MoodRecordRunnable(MoodRecordActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        activity.refreshRecords(); // 调用Activity的刷新方法
    }
}

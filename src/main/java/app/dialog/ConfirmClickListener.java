/*
 * Dialog button listener whose action code, fixed at construction, decides how the stored target
 * is used when the button is pressed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zalroria.step.newver.activity.LeaderboardActivity;
import com.zalroria.step.newver.activity.MovementTimerActivity;

/**
 * 确认按钮监听器
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    /** 构造函数
     * @param target 目标对象
     * @param type   操作类型
     */
    public ConfirmClickListener(Object target, int type) {
        action = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes other than 0 and 1 all reach the default branch. The target must be of the type
        // cast to for that code, or the click throws ClassCastException.
        switch (action) {
            case 0: ((Runnable) this.target).run(); break;
            case 1: ((LeaderboardActivity) this.target).finish(); break;
            default: ((MovementTimerActivity) this.target).endSession(false); break;
        }
    }

    // 成员变量
    /** 操作行为 */
    public final int action;
    /**
     * <p>行为特定对象</p>
     * 0<b>运行对象</b>
     * 1<b>关闭对象</b>
     * 其他<b>结束对象</b>
     */
    public final Object target;
}

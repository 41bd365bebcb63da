/*
 * Click listener that dismisses the MessageDialog given at construction whenever the bound view is
 * clicked.
 */
package app.dialog;

import android.view.View;

/**
 * 按钮点击监听器，点击后关闭对话框
 */
public final class ButtonClickListener implements View.OnClickListener {

    /** 构造函数
     * @param dialog 对话框对象
     */
    public ButtonClickListener(MessageDialog dialog) {
        dialogListener = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored, so any view sharing this listener closes the same dialog.
        dialogListener.dismiss();
    }

    // 成员变量
    /** 对话框 */
    public final MessageDialog dialogListener;
}

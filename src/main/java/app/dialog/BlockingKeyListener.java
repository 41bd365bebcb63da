/*
 * Swallows every key event the dialog receives by returning true, so the back key cannot dismiss
 * it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 消耗所有按键事件，阻止返回键关闭弹窗
 */
public final class BlockingKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}

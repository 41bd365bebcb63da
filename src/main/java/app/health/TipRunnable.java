package app.health;

import com.zalroria.step.R;

public final class TipRunnable implements Runnable {

    public final int priority;
    public final ToastHelper helper;

    public TipRunnable(ToastHelper helper, int priority) {
        this.priority = priority;
        this.helper = helper;
    }

    @Override
    public void run() {
        // Priority 0 shows the unlock message. Any other value shows the lock message.
        switch (priority) {
            case 0:
                helper.showMessage(helper.context.getString(R.string.toast_unlock));
                return;
            default:
                helper.showMessage(helper.context.getString(R.string.toast_lock));
        }
    }
}

/*
 * Speaks a lock or unlock message through the VoiceCoach when run, choosing the text from
 * priority.
 */
package app.health;

import com.zalroria.step.R;

import util.VoiceCoach;

public final class TipRunnable implements Runnable {

    public final int priority;
    public final VoiceCoach helper;

    public TipRunnable(VoiceCoach helper, int priority) {
        this.priority = priority;
        this.helper = helper;
    }

    @Override
    public void run() {
        // Only priority 0 speaks toast_unlock, and every other value speaks toast_lock.
        switch (priority) {
            case 0:
                helper.speak(helper.context.getString(R.string.toast_unlock));
                return;
            default:
                helper.speak(helper.context.getString(R.string.toast_lock));
        }
    }
}

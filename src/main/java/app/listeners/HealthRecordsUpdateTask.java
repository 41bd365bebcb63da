/*
 * A Runnable that refreshes the health records screen. The kind is stored, but each value takes
 * the one branch that calls refreshViews on the host.
 */
package app.listeners;

import com.zalroria.step.newver.activity.HealthRecordsActivity;

public final class HealthRecordsUpdateTask implements Runnable {
    public final int kind;
    public final HealthRecordsActivity host;

    public HealthRecordsUpdateTask(HealthRecordsActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                host.refreshViews();
                return;
        }
    }
}

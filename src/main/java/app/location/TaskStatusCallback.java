/*
 * Play services callback that holds a TaskCompletionSource. Each call to a passes the received
 * Status, a new zzt and that source to TaskUtil.a, and the PendingIntent argument is not used.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzt;
import com.google.android.gms.internal.fido.zzu;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends zzu {
    public final TaskCompletionSource completionSource;

    public TaskStatusCallback(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public void a(Status status, PendingIntent pendingIntent) {
        TaskUtil.a(status, new zzt(), this.completionSource);
    }
}

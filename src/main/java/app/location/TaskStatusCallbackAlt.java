/*
 * Play services callback with the same body as TaskStatusCallback. Each call to a hands the
 * Status, a fresh zzt and the stored TaskCompletionSource to TaskUtil.a, and the PendingIntent is
 * ignored.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzt;
import com.google.android.gms.internal.fido.zzu;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallbackAlt extends zzu {
    public final TaskCompletionSource completionSource;

    public TaskStatusCallbackAlt(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public void a(Status status, PendingIntent pendingIntent) {
        TaskUtil.a(status, new zzt(), this.completionSource);
    }
}

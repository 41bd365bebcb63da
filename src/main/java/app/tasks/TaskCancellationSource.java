package app.tasks;

import com.google.android.gms.tasks.CancellationToken;

/**
 * Cancellation token whose state lives in a separate completable task.
 */
public final class TaskCancellationSource extends CancellationToken {
    public final CompletableTask<Void> task = new CompletableTask<>();
}

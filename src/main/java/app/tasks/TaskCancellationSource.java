package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * Cancellation token whose state lives in a separate completable task.
 */
public final class TaskCancellationSource extends CancellationToken {
    public final CompletableTask<Void> task = new CompletableTask<>();

    @Override
    public boolean isCancellationRequested() {
        return task.d();
    }

    /**
     * The listener runs on the main thread when the task completes, or at once if it has.
     */
    @NonNull
    @Override
    public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener listener) {
        task.callbacks.enqueue(new CompletionListenerWrapper(new MainThreadExecutor(), (OnSuccessListener<Void>) result -> listener.onCanceled()));
        task.flushCallbacks();
        return this;
    }
}

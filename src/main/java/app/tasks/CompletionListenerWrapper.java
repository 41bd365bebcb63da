/*
 * Adapts a completion, failure or success listener to the callback queue. When a task completes,
 * it checks whether the listener matches the outcome and, if the listener is still set, posts a
 * CompleteTaskRunnable of the same kind to the executor. The constructor overload used fixes the
 * kind: 0 for completion, 1 for failure, 2 for success.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompletionListenerWrapper implements TaskCompleteCallback {
    public final int kind;
    public final Object lock = new Object();
    public final Executor executor;
    /**
     * Read only under lock; while it is null, onComplete schedules nothing.
     */
    public Object listener;

    @Override // app.tasks.TaskCompleteCallback
    public final void onComplete(Task task) {
        int i = this.kind;
        // Kind 0 always fires, kind 2 only on success and kind 1 only when e() is false, so for a
        // completed task exactly one of the failure and success wrappers is scheduled.
        if (i != 0) {
            if (i != 1) {
                if (task.e()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    // The listener is checked again inside the runnable, because it may be cleared
                    // between posting and running.
                    this.executor.execute(new CompleteTaskRunnable(this, task, 2));
                }
                return;
            }
            if (!task.e()) {
                task.c();
                synchronized (this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new CompleteTaskRunnable(this, task, 1));
            }
            return;
        }
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CompleteTaskRunnable(this, task, 0));
    }

    public CompletionListenerWrapper(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 0;
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public CompletionListenerWrapper(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 1;
        this.executor = executor;
        this.listener = onFailureListener;
    }

    public CompletionListenerWrapper(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 2;
        this.executor = executor;
        this.listener = onSuccessListener;
    }
}

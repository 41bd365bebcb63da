/*
 * A Task that a producer completes by hand, exactly once, with either a value or an exception. All
 * state sits behind one lock. Each completing method marks the task complete under that lock and
 * then drains the callback queue outside it, so queued listeners see the finished task.
 * flushCallbacks serves callbacks queued after completion. Among the overrides, a returns the
 * exception, b the result, d whether the task is complete, and e whether it succeeded.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class CompletableTask<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public final app.tasks.CallbackQueue<TResult> callbacks = new app.tasks.CallbackQueue<>();
    public boolean completed;
    public Exception exception;
    @Nullable
    public TResult result;

    @Override // com.google.android.gms.tasks.Task
    public final void c() {
    }

    @Override // com.google.android.gms.tasks.Task
    @Nullable
    public final Exception a() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override // com.google.android.gms.tasks.Task
    public final TResult b() {
        synchronized (this.lock) {
            Preconditions.j(this.completed, "Task is not yet complete");
            Exception failure = this.exception;
            // A failed task rethrows its stored exception wrapped in RuntimeExecutionException
            // instead of returning a result.
            if (failure != null) {
                throw new RuntimeExecutionException(failure);
            }
            return this.result;
        }
    }

    @Override // com.google.android.gms.tasks.Task
    public final boolean d() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    @Override // com.google.android.gms.tasks.Task
    public final boolean e() {
        boolean successful;
        synchronized (this.lock) {
            // A completed task with a null result and no exception still counts as successful.
            successful = this.completed && this.exception == null;
        }
        return successful;
    }

    /**
     * Unlike setResult, a second completion returns false instead of throwing, so only the first
     * of several racing producers takes effect.
     */
    public final boolean trySetResult(@Nullable TResult value) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = value;
        }
        // Callbacks run after the lock is released, so none of them executes while holding this
        // task's lock.
        this.callbacks.dispatch(this);
        return true;
    }

    public final void setException(@NonNull Exception failure) {
        synchronized (this.lock) {
            if (this.completed) {
                // A second completion throws DuplicateTaskCompletionException, whether the first
                // one set a value or an exception.
                throw DuplicateTaskCompletionException.of(this);
            }
            this.completed = true;
            this.exception = failure;
        }
        this.callbacks.dispatch(this);
    }

    public final void setResult(@Nullable TResult value) {
        synchronized (this.lock) {
            if (this.completed) {
                throw DuplicateTaskCompletionException.of(this);
            }
            this.completed = true;
            this.result = value;
        }
        this.callbacks.dispatch(this);
    }

    /**
     * Runs callbacks queued after completion. Before completion it does nothing, and the
     * completing call runs them later.
     */
    public final void flushCallbacks() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        this.callbacks.dispatch(this);
    }
}

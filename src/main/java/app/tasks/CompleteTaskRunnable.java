/*
 * Delivers a finished task to the listener held by a CompletionListenerWrapper, on whichever
 * executor runs this runnable. kind selects the listener type: 0 for completion, 1 for failure, 2
 * for success.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class CompleteTaskRunnable implements Runnable {
    public final int kind;
    public final Object wrapper;
    public final Task task;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            // Each branch rereads the listener under the wrapper's lock, so a listener cleared
            // after scheduling is skipped, and the listener call itself runs while that lock is
            // held.
            synchronized (((CompletionListenerWrapper) this.wrapper).lock) {
                Object listener = ((CompletionListenerWrapper) this.wrapper).listener;
                if (listener != null) {
                    ((OnCompleteListener) listener).onComplete(this.task);
                }
            }
        } else if (i == 1) {
            synchronized (((CompletionListenerWrapper) this.wrapper).lock) {
                Object listener = ((CompletionListenerWrapper) this.wrapper).listener;
                if (listener != null) {
                    OnFailureListener failureListener = (OnFailureListener) listener;
                    // This branch is scheduled only when e() is false. requireNonNull turns a
                    // missing exception into a NullPointerException with the message "null
                    // reference".
                    Exception exception = this.task.a();
                    Objects.requireNonNull(exception, "null reference");
                    failureListener.onFailure(exception);
                }
            }
        } else {
            // b() would rethrow a stored failure, but the wrapper schedules this branch only after
            // e() reports success.
            synchronized (((CompletionListenerWrapper) this.wrapper).lock) {
                Object listener = ((CompletionListenerWrapper) this.wrapper).listener;
                if (listener != null) {
                    ((OnSuccessListener) listener).onSuccess(this.task.b());
                }
            }
        }
    }

    public CompleteTaskRunnable(Object obj, Task task, int i) {
        this.kind = i;
        this.wrapper = obj;
        this.task = task;
    }
}

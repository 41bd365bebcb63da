/*
 * Holds a task's completion callbacks and runs them in arrival order once dispatch is called with
 * the finished task.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

public final class CallbackQueue<TResult> {
    public final Object lock = new Object();
    /**
     * Created on the first enqueue, so a dispatch before any enqueue returns at once.
     */
    public ArrayDeque<TaskCompleteCallback<TResult>> queue;
    /**
     * Guards against reentry. A dispatch that starts while another is draining returns at once,
     * and the running loop picks up callbacks added meanwhile, so each queued callback is polled
     * and run once.
     */
    public boolean dispatching;

    public final void enqueue(@NonNull TaskCompleteCallback<TResult> taskCompleteCallback) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(taskCompleteCallback);
        }
    }

    public final void dispatch(@NonNull Task<TResult> task) {
        synchronized (this.lock) {
            if (this.queue == null || this.dispatching) {
                return;
            }
            this.dispatching = true;
        }
        while (true) {
            TaskCompleteCallback<TResult> next;
            synchronized (this.lock) {
                next = this.queue.poll();
                if (next == null) {
                    this.dispatching = false;
                    return;
                }
            }
            // The callback runs outside the lock, so it can enqueue further callbacks without
            // blocking.
            next.onComplete(task);
        }
    }
}

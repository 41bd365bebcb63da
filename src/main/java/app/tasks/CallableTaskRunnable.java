/*
 * Runs a Callable and completes the given task with its value or with the exception it raised. A
 * Throwable that is not an Exception, such as an Error, is wrapped in a RuntimeException so that
 * setException accepts it.
 */
package app.tasks;

import java.util.concurrent.Callable;

public final class CallableTaskRunnable implements Runnable {
    public final CompletableTask task;
    public final Callable callable;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.task.setResult(this.callable.call());
        } catch (Exception e) {
            this.task.setException(e);
        } catch (Throwable th) {
            this.task.setException(new RuntimeException(th));
        }
    }

    public CallableTaskRunnable(CompletableTask completableTask, Callable callable) {
        this.task = completableTask;
        this.callable = callable;
    }
}

/*
 * Callback that a CallbackQueue invokes once with the task it is dispatching.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteCallback<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}

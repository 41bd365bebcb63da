package app.thread;

import static android.os.Process.THREAD_PRIORITY_DEFAULT;
import static android.os.Process.setThreadPriority;

/**
 * Runnable wrapper that runs its target at the default thread priority.
 */
public final class PriorityRunnable
    implements Runnable
{
    // Instance Fields
    public final Runnable target;

    //================================================================================
    // Methods
    //================================================================================

    public PriorityRunnable(Runnable target)
    {
        this.target = target;
    }

    /**
     * Run the Runnable with the default thread priority.
     */
    @Override
    public final void run()
    {
        // Resets the calling thread's priority before the target runs, so a reused thread left at
        // another level by an earlier task runs this target at the default.
        setThreadPriority(THREAD_PRIORITY_DEFAULT);
        target.run();
    }
}

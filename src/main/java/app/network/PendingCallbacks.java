package app.network;

import com.androidquery.callback.AbstractAjaxCallback;

import java.util.LinkedHashSet;

/**
 * Holds pending AQuery callbacks that can all be failed at once.
 */
public abstract class PendingCallbacks
{
    public LinkedHashSet<AbstractAjaxCallback<?,?>> callbacks;


    /**
     * Start the asynchronous operation.
     */
    public abstract void start();

    /**
     * Return a boolean indicating if the operation has completed
     * @return boolean
     */
    public abstract boolean isDone();

    /**
     * Fail all pending callbacks and clear them.
     *
     * @param message Reason for failing
     */
    public final synchronized void failAll(String message)
    {
        // Null after an earlier failAll, so repeat calls do nothing.
        if(callbacks != null)
        {
            for(AbstractAjaxCallback<?,?> callback : callbacks)
            {
                callback.failure(-102, message);
            }
            // Each callback has already received code -102 with the message; dropping the set
            // under the lock keeps a callback from being failed twice.
            callbacks = null;
        }
    }

}

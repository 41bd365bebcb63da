package app.pool;

/**
 * Tracks whether a pooled object has been released back to its pool.
 */
public abstract class Releasable
{

    /**
     * ManagedPool casts each Poolable's releasable to this type to set and clear the flag.
     */
    public static final class ReleasableState extends Releasable
    {

        //================================================================================
        // Instance Fields
        //================================================================================

        /**
         * Whether or not this object is in the pool.
         */
        public volatile boolean released = false;

        //================================================================================
        // Methods
        //================================================================================

        /**
         * Throws if the object has already been released.
         */
        public final void getState()
        {
            // Call before using a pooled object; volatile makes a release done on another thread
            // visible here.
            if(released)
            {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

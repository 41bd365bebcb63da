package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import logging.LogUtils;

/**
 * Creates {@link Pools.Pool} instances whose objects are created by a {@link Factory}
 * and reset by a {@link Resetter} when released.
 */
public final class PoolFactory
{
    /**
     * Creates new instances of the type to be pooled.
     *
     * @param <T> Class of objects to create for the pool
     */
    public interface Factory<T>
        {
        /**
         * Creates and returns a new instance of the type managed by the pool.
         *
         * @return a new object that can be used by the pool
         */
        T create();
    }

    /**
     * Resets objects that are released to the pool.
     *
     * @param <T> Class of objects managed by the pool.
     */
    public interface Resetter<T>
    {
        /**
         * Reset the object before it goes back to the pool.
         *
         * @param object The object being released
         */
        void reset(@NonNull T object);
    }

    /**
     * Pool items that expose their {@link Releasable} state.
     */
    public interface Poolable
    {
        /**
         * ManagedPool casts this value to Releasable.ReleasableState, so any other Releasable
         * makes acquire and release throw ClassCastException.
         */
        @NonNull
        Releasable getReleasable();
    }


    // Resetter that leaves released objects unchanged
    public static final Resetter<Object> noOpResetter = new Resetter<Object>()
    {
        // Holds no state, so obtain shares this single instance across every pooled type.
        @Override
        public void reset(@NonNull Object object)
        {
        }
    };

    /**
     * Returns a synchronized {@link Pools.Pool} that creates new objects with the given {@link Factory}
     * when it is empty.
     *
     * @param poolSize    the size of the pool
     * @param factory     the factory to use to create new instances of objects managed by the pool
     * @param <T>         the type of objects managed by the pool
     * @return the new pool
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> obtain(int poolSize, @NonNull Factory<T> factory)
    {
        // Keeps at most poolSize idle objects; acquire still creates new ones when it is empty, so
        // objects in use are not capped.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<T>(poolSize);

        // The unchecked double cast is sound only because this resetter never touches its
        // argument.
        Resetter<T> resetter = (Resetter<T>)(Resetter<?>)noOpResetter;

        return new ManagedPool<T>(pool, factory, resetter);
    }

    /**
     * Decorates a {@link Pools.Pool} so that objects are created by the given {@link Factory} when the pool is empty,
     * reset by the given {@link Resetter} when released, and marked as released or in use.
     *
     * @param <T> the type of objects managed by the pool.
     */
    public static final class ManagedPool<T> implements Pools.Pool<T>
    {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;


        public ManagedPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter)
        {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire()
        {
            // An empty pool yields null, and the factory then supplies a fresh object.
            T result = pool.acquire();
            if(result == null)
            {
                result = factory.create();
                // The message is built only when the FactoryPools tag is enabled at verbose level.
                if(Log.isLoggable("FactoryPools", Log.VERBOSE))
                {
                    Log.v("FactoryPools", LogUtils.newBuilder("Created new ").append(result.getClass()).toString());
                }
            }
            // Cleared on every acquire, whether the object is reused or new, so getState does not
            // throw for an object in use.
            if(result instanceof Poolable)
            {
                ((Releasable.ReleasableState)((Poolable)result).getReleasable()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T object)
        {
            // Marked released before the reset and the return to the pool, and stays marked even
            // if pool.release refuses the object.
            if(object instanceof Poolable)
            {
                ((Releasable.ReleasableState)((Poolable)object).getReleasable()).released = true;
            }
            resetter.reset(object);
            // False when the pool is already full; the object is then not kept.
            return pool.release(object);
        }

    }
}

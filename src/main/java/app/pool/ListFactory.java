package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates {@link ArrayList} instances for pool of List instances.
 *
 * @param <T> The type of object in the ArrayList instance
 */
public final class ListFactory<T>
    implements PoolFactory.Factory<List<T>>
{

    //================================================================================
    // Methods
    //================================================================================

    /**
     * Create a new {@link ArrayList} instance for the pool.
     *
     * @return an empty ArrayList instance
     *
     */
    @NonNull
    @Override
    public List<T> create()
    {
        // Each call returns a new empty list; a pool calls this only when no released list is
        // waiting.
        return new ArrayList<T>();
    }

}

package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Resets {@link List} instances managed by a pool.
 *
 * @param <T> Type of objects stored in the List instance managed by the pool.
 */
public final class ListResetter<T>
    implements PoolFactory.Resetter<List<T>>
{

    //================================================================================
    // Methods
    //================================================================================

    /**
     * Clear the list so that it can be reused in the pool.
     *
     * @param list Array list being released
     */
    @Override
    public void reset(@NonNull List<T> list)
    {
        // Clearing drops every element so that a list released to the pool carries none of them
        // into its next acquire.
        list.clear();
    }
}

package app.lifecycle;

/**
 * Something held by a DataStore (kind 1) that frees what it holds when the store is done with it.
 */
public interface LifecycleCallbacks {
    void release();
}

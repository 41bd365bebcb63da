/*
 * Holds one lazily created shared Registry whose public concurrent map of entries starts with an
 * initial capacity of 1.
 */
package app.tools;

import j$.util.concurrent.ConcurrentHashMap;

public final class Registry {

    public ConcurrentHashMap entries;
    public volatile static Registry instance;

    public Registry() {
        entries = new ConcurrentHashMap(1);
    }

    /**
     * Double-checked locking on the volatile field keeps concurrent first callers from creating
     * two instances.
     */
    public static Registry getInstance() {
        if (instance == null) {
            synchronized (Registry.class) {
                if (instance == null) {
                    instance = new Registry();
                }
            }
        }
        return instance;
    }

}

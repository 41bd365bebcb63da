// Stand-in for the Java 8 desugar runtime's j$.util.concurrent.ConcurrentHashMap (not served as a
// j$ class here): the platform's java.util.concurrent.ConcurrentHashMap under the desugared name.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public ConcurrentHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}

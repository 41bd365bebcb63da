// Stand-in for the Java 8 desugar runtime's j$.util.Map$_EL (not served as a j$ class here): the
// static forms of Map's default methods that desugared code calls, delegating to java.util.Map.
package j$.util;

import java.util.Map;
import java.util.function.BiConsumer;

public final class Map$_EL {
    private Map$_EL() {
    }

    public static <K, V> V getOrDefault(Map<K, V> map, Object key, V defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }

    public static <K, V> void forEach(Map<K, V> map, BiConsumer<? super K, ? super V> action) {
        map.forEach(action);
    }
}

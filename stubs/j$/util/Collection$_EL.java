// Stand-in for the Java 8 desugar runtime's j$.util.Collection$_EL (not served as a j$ class here):
// the static form of Collection.stream() that desugared code calls, delegating to java.util.
package j$.util;

import java.util.Collection;
import java.util.stream.Stream;

public final class Collection$_EL {
    private Collection$_EL() {
    }

    public static <E> Stream<E> stream(Collection<E> collection) {
        return collection.stream();
    }
}

// Stand-in for the Java 8 desugar runtime's j$.util.function.BiConsumer (not served as a j$ class here).
// It extends java.util.function.BiConsumer, so an implementation can be handed to java.util APIs as it is.
package j$.util.function;

public interface BiConsumer<T, U> extends java.util.function.BiConsumer<T, U> {
}

// Stand-in for the Java 8 desugar runtime's j$.util.function.Function (not served as a j$ class here).
// It extends java.util.function.Function, so an implementation can be handed to java.util APIs as it is.
package j$.util.function;

public interface Function<T, R> extends java.util.function.Function<T, R> {
}

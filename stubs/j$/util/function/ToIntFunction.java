// Stand-in for the Java 8 desugar runtime's j$.util.function.ToIntFunction (not served as a j$ class here).
// It extends java.util.function.ToIntFunction, so an implementation can be handed to java.util APIs as it is.
package j$.util.function;

public interface ToIntFunction<T> extends java.util.function.ToIntFunction<T> {
}

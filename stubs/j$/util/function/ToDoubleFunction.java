// Stand-in for the Java 8 desugar runtime's j$.util.function.ToDoubleFunction (not served as a j$ class here).
// It extends java.util.function.ToDoubleFunction, so an implementation can be handed to java.util APIs as it is.
package j$.util.function;

public interface ToDoubleFunction<T> extends java.util.function.ToDoubleFunction<T> {
}

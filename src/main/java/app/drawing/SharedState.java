/*
 * Declares one public static field, ins, of its own type, which starts as null.
 */
package app.drawing;

public final class SharedState {

    public static SharedState ins;
}

/*
 * Callback that receives a single string value; ExerciseValueParser implements it.
 */
package app.health2;

public interface StringCallback {
    void accept(String str);
}

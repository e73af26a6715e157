/*
 * Single-method check that returns a boolean and may throw any checked exception.
 */
package app.function;

public interface BooleanTask {
    boolean check() throws Exception;
}

/*
 * Callback whose cancel method may throw any checked exception.
 */
package app.function;

public interface Cancellable {
    void cancel() throws Exception;
}

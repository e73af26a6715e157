/*
 * Minimal queue contract: offer adds, poll removes and may throw, clear empties.
 */
package app.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T item);

    T poll() throws Exception;
}

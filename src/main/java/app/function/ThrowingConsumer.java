package app.function;

/**
 * Consumer variant whose accept may throw a checked exception.
 */
public interface ThrowingConsumer<T> {
    void accept(T arg) throws Exception;
}

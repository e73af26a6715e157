package app.function;

/**
 * Predicate variant whose test may throw a checked exception.
 */
public interface ThrowingPredicate<T> {
    boolean test(T input) throws Exception;
}

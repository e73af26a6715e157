/*
 * RxJava Predicate whose test, redeclared here, may throw any checked exception.
 */
package app.function;

public interface ThrowingPredicate<T> extends io.reactivex.functions.Predicate<T> {
    boolean test(T input) throws Exception;
}

/*
 * RxJava Function whose apply, redeclared here, may throw any checked exception.
 */
package app.function;

public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
    R apply(T input) throws Exception;
}

/*
 * RxJava Consumer whose accept, redeclared here, may throw any checked exception.
 */
package app.function;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T arg) throws Exception;
}

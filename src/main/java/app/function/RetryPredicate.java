package app.function;

/**
 * Decides from the attempt count and the error whether a failed call runs again (Observable.retry).
 */
public interface RetryPredicate<T1, T2> extends io.reactivex.functions.BiPredicate<T1, T2> {
    @Override
    boolean test(T1 times, T2 error) throws Exception;
}

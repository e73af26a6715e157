/*
 * Receives a stream of items, then an error or completion, after getting a Subscription.
 */
package reactive.flow;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}

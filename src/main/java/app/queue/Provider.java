package app.queue;

import reactive.RequestObservable;

/**
 * Supplies a RequestObservable each time provide is called.
 */
public interface Provider<T> {
    RequestObservable<T> provide();
}

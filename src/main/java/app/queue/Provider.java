/*
 * Source that supplies an Observable of values when asked.
 */
package app.queue;

import io.reactivex.Observable;

public interface Provider<T> {
    Observable<T> provide();
}

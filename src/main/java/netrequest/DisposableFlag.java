/*
 * Cancellation flag for request chains, readable both as a boolean and as a stream.
 */
package netrequest;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public final class DisposableFlag implements Disposable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final io.reactivex.subjects.BehaviorSubject<Boolean> subject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * False values are filtered out, and a BehaviorSubject replays its latest value, so a
     * subscriber that arrives after dispose still gets true at once.
     */
    public final Observable<Boolean> stream = this.subject.filter(new BooleanPredicate());

    @Override
    public final void dispose() {
        this.cancelled.set(true);
        this.subject.onNext(Boolean.TRUE);
    }

    @Override
    public final boolean isDisposed() {
        return this.cancelled.get();
    }
}

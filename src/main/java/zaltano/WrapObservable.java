/*
 * Adapts an Observable to a Flowable for each subscriber, using the BUFFER strategy so items the
 * subscriber has not yet requested are queued without bound.
 */
package zaltano;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

public final class WrapObservable<T> extends Flowable<T> {

	private final Observable<T> source;


	public WrapObservable(final Observable<T> source) {
		this.source = source;
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.toFlowable(BackpressureStrategy.BUFFER).subscribe(s);
	}

}

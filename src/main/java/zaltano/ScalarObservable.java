/*
 * Flowable of one stored value: each subscriber gets a ScalarSubscription that emits the value and
 * completes once requested, and call() returns the same value so operators can read it without
 * subscribing.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import org.reactivestreams.Subscriber;

public final class ScalarObservable<T> extends Flowable<T> implements ScalarCallable<T>
{

	private final T value;


	public ScalarObservable(final T value) {
		this.value = value;
	}


	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		s.onSubscribe(new ScalarSubscription<T>(s, value));
	}


	@Override
	public T call() {
		return value;
	}

}

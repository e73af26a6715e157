/*
 * Passes each subscriber directly to the source; items, errors and completion arrive unchanged.
 */
package zaltano;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class TakeOperator<T> extends SourceOperator<T, T> {

	public TakeOperator(final Flowable<T> source) {
		super(source);
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.subscribe(s);
	}

}

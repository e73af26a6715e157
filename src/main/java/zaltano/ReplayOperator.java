/*
 * Applies onBackpressureBuffer to the source per subscriber with the given capacity and overflow
 * action. RxJava's argument order is capacity, delayError, unbounded, onOverflow, so latest is
 * passed as the unbounded flag.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import org.reactivestreams.Subscriber;

public final class ReplayOperator<T> extends SourceOperator<T, T> {

	final boolean delayError;
	final boolean latest;

	final int bufferSize;

	final Action overflowAction;


	public ReplayOperator(
			final Flowable<T> source,
			int bufferSize,
			final boolean latest,
			final boolean delayError,
			final Action overflowAction)
	{
		super(source);
		this.bufferSize = bufferSize;
		this.latest = latest;
		this.delayError = delayError;
		this.overflowAction = overflowAction;
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.onBackpressureBuffer(bufferSize, delayError, latest, overflowAction).subscribe(s);
	}

}

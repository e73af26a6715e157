/*
 * Defers to the source's observeOn for each subscriber, delivering signals on the given scheduler;
 * delayed is passed as observeOn's delayError flag, holding an error back behind queued items when
 * true.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;

public final class ObserveOnOperator<T> extends SourceOperator<T, T> {

	final Scheduler scheduler;

	final boolean delayed;


	public ObserveOnOperator(
			final Flowable<T> source,
			final Scheduler scheduler,
			final boolean delayed)
	{
		super(source);
		this.scheduler = scheduler;
		this.delayed = delayed;
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.observeOn(scheduler, delayed).subscribe(s);
	}

}

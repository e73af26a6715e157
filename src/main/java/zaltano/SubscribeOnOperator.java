/*
 * Wraps the source with subscribeOn for each subscriber, so subscribing to the source, and thus
 * the start of its emissions, happens on the given scheduler.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;

public final class SubscribeOnOperator<T> extends SourceOperator<T, T> {

	final Scheduler scheduler;


	public SubscribeOnOperator(final Flowable<T> source, final Scheduler scheduler) {
		super(source);
		this.scheduler = scheduler;
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.subscribeOn(scheduler).subscribe(s);
	}

}

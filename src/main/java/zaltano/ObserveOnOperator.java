package zaltano;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

/**
 * Keeps the scheduler and the delayed flag alongside the upstream source.
 */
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

}

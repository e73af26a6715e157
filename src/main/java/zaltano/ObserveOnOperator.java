package zaltano;

import gc.e_2;
import gc.o_2;

/**
 * Keeps the scheduler and the delayed flag alongside the upstream source.
 */
public final class ObserveOnOperator<T> extends SourceOperator<T, T> {

	final o_2 scheduler;

	final boolean delayed;


	public ObserveOnOperator(
			final e_2<T> source,
			final o_2 scheduler,
			final boolean delayed)
	{
		super(source);
		this.scheduler = scheduler;
		this.delayed = delayed;
	}

}

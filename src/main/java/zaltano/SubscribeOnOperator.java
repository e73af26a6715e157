package zaltano;

import gc.e_2;
import gc.o_2;

/**
 * Keeps the scheduler alongside the upstream source.
 */
public final class SubscribeOnOperator<T> extends SourceOperator<T, T> {

	final o_2 scheduler;


	public SubscribeOnOperator(final e_2<T> source, final o_2 scheduler) {
		super(source);
		this.scheduler = scheduler;
	}

}

package zaltano;

import io.reactivex.Flowable;

/**
 * Wraps the upstream source without adding any state of its own.
 */
public final class TakeOperator<T> extends SourceOperator<T, T> {

	public TakeOperator(final Flowable<T> source) {
		super(source);
	}

}

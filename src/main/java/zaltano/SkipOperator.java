package zaltano;

import io.reactivex.Flowable;

/**
 * Wraps the upstream source without adding any state of its own.
 */
public final class SkipOperator<T> extends SourceOperator<T, T> {

	public SkipOperator(final Flowable<T> source) {
		super(source);
	}

}

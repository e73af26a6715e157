package zaltano;

import gc.e_2;

/**
 * Wraps the upstream source without adding any state of its own.
 */
public final class TakeOperator<T> extends SourceOperator<T, T> {

	public TakeOperator(final e_2<T> source) {
		super(source);
	}

}

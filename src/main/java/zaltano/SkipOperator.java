package zaltano;

import gc.e_2;

/**
 * Wraps the upstream source without adding any state of its own.
 */
public final class SkipOperator<T> extends SourceOperator<T, T> {

	public SkipOperator(final e_2<T> source) {
		super(source);
	}

}

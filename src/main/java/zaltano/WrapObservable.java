package zaltano;

import gc.e_2;
import gc.i_2;

/**
 * Keeps the wrapped source as handed in, without checks.
 */
public final class WrapObservable<T> extends e_2<T> {

	private final i_2<T> source;


	public WrapObservable(final i_2<T> source) {
		this.source = source;
	}

}

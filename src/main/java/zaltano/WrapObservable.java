package zaltano;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Keeps the wrapped source as handed in, without checks.
 */
public final class WrapObservable<T> extends Flowable<T> {

	private final Observable<T> source;


	public WrapObservable(final Observable<T> source) {
		this.source = source;
	}

}

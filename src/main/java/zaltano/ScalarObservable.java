package zaltano;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;

/**
 * Holds one value fixed at construction; call() returns that same value every time.
 */
public final class ScalarObservable<T> extends Flowable<T> implements ScalarCallable<T>
{

	private final T value;


	public ScalarObservable(final T value) {
		this.value = value;
	}


	@Override
	public T call() {
		return value;
	}

}

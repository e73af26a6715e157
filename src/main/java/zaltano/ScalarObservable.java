package zaltano;

import gc.e_2;
import app.queue.d_2;

/**
 * Holds one value fixed at construction; call() returns that same value every time.
 */
public final class ScalarObservable<T> extends e_2<T> implements d_2<T>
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

package zaltano;

import gc.a_2;
import gc.e_2;
import gc.f_2;

/**
 * Keeps the given source and action as handed in, without checks.
 */
public final class CreateObservable<T> extends e_2<T> {

	final f_2<T> source;

	final a_2 action;


	public CreateObservable(final f_2<T> source, final a_2 action) {
		this.source = source;
		this.action = action;
	}

}

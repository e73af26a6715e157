package zaltano;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

/**
 * Keeps the given source and action as handed in, without checks.
 */
public final class CreateObservable<T> extends Flowable<T> {

	final FlowableOnSubscribe<T> source;

	final BackpressureStrategy action;


	public CreateObservable(final FlowableOnSubscribe<T> source, final BackpressureStrategy action) {
		this.source = source;
		this.action = action;
	}

}

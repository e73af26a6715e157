/*
 * Flowable that, on each subscription, builds a new Flowable.create from the stored source and
 * backpressure strategy and subscribes the incoming subscriber to it, so the emitter logic runs
 * once per subscriber.
 */
package zaltano;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import org.reactivestreams.Subscriber;

public final class CreateObservable<T> extends Flowable<T> {

	final FlowableOnSubscribe<T> source;

	final BackpressureStrategy action;


	public CreateObservable(final FlowableOnSubscribe<T> source, final BackpressureStrategy action) {
		this.source = source;
		this.action = action;
	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		Flowable.create(source, action).subscribe(s);
	}

}

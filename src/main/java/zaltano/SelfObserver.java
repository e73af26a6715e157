/*
 * Applies onBackpressureDrop with this object as the drop callback; accept is empty, so items the
 * downstream has not requested are discarded with no further action.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscriber;

public final class SelfObserver<T> extends SourceOperator<T, T> implements Consumer<T> {

	final Consumer<? super T> observer = this;


	public SelfObserver(final Flowable<T> source) {
		super(source);
	}


	@Override
	public void accept(final T observer) {

	}

	@Override
	protected void subscribeActual(final Subscriber<? super T> s) {
		source.onBackpressureDrop(observer).subscribe(s);
	}

}

package zaltano;

import gc.e_2;
import app.function.f_2;

/**
 * observer always refers to this instance, which acts as its own consumer.
 */
public final class SelfObserver<T> extends SourceOperator<T, T> implements f_2<T> {

	final f_2<? super T> observer = this;


	public SelfObserver(final e_2<T> source) {
		super(source);
	}


	@Override
	public void accept(final T observer) {

	}

}

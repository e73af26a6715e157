/*
 * Base for the single-source Flowable wrappers in this package; the constructor rejects a null
 * source with a NullPointerException.
 */
package zaltano;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class SourceOperator<T, R> extends Flowable<R> {

	protected final Flowable<T> source;


	SourceOperator(final Flowable<T> source)
	{
		this.source = ObjectHelper.requireNonNull(source, "source is null");
	}

}

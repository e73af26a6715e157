package zaltano;

import gc.e_2;
import lc.b_2;

/**
 * Base for operators that wrap exactly one upstream, kept in source for subclasses.
 */
abstract class SourceOperator<T, R> extends e_2<R> {

	protected final e_2<T> source;


	SourceOperator(final e_2<T> source)
	{
		this.source = b_2.d(source, "source is null");
	}

}

package zaltano;

import gc.e_2;
import app.function.a_2;

/**
 * Keeps the upstream plus buffer size, the latest and delayError flags, and the overflow action.
 * bufferSize is not range-checked here.
 */
public final class ReplayOperator<T> extends SourceOperator<T, T> {

	final boolean delayError;
	final boolean latest;

	final int bufferSize;

	final a_2 overflowAction;


	public ReplayOperator(
			final e_2<T> source,
			int bufferSize,
			final boolean latest,
			final boolean delayError,
			final a_2 overflowAction)
	{
		super(source);
		this.bufferSize = bufferSize;
		this.latest = latest;
		this.delayError = delayError;
		this.overflowAction = overflowAction;
	}

}

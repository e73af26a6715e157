/*
 * Pairs a submitted task's Future with the executor running it, plus a volatile cancellation flag,
 * as a Realm async-task handle.
 */
package threadpool;

import io.realm.RealmAsyncTask;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class FutureHandle implements RealmAsyncTask
{

	private final Future<?> future;
	private final ThreadPoolExecutor executor;
	private volatile boolean cancelled = false;

	public FutureHandle(final Future<?> future, final ThreadPoolExecutor executor)
	{
		this.future = future;
		this.executor = executor;
	}

}

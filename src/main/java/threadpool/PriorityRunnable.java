package threadpool;

/**
 * Wraps a task so that it runs at background thread priority.
 */
class PriorityRunnable implements Runnable
{
	private final Runnable task;

	PriorityRunnable(final Runnable runnable)
	{
		task = runnable;
	}

	/**
	 * Runs the wrapped task at background thread priority.
	 */
	@Override
	public void run()
	{
		// The priority is set on the worker thread and never restored, so later tasks on that
		// thread keep it.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		task.run();
	}
}

/*
 * Extends ThreadPoolExecutor so that each worker checks a pause flag under a lock before every
 * task. Factories give a CPU-sized pool or a single-thread pool; the CPU-based size is computed
 * once when the class loads.
 */
package threadpool;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor
{
	private static final int cpuBasedPoolSize = computeThreadCount();

	private boolean paused;
	private ReentrantLock pauseLock = new ReentrantLock();
	private Condition unpaused = pauseLock.newCondition();

	private PausableThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize)
	{
		// Both factories pass equal core and maximum sizes, so the zero keep-alive retires no
		// threads. Once 100 tasks are waiting, the default policy rejects further submissions.
		super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100));
	}

	// Counts the cpu entries in sysfs, falling back to availableProcessors()
	@SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
	private static int computeThreadCount()
	{
		// The pattern matches cpu0, cpu1 and so on, but not names such as cpufreq.
		int result = countMatchingCpuDirs("/sys/devices/system/cpu/", "cpu[0-9]+");
		if (result <= 0)
		{
			result = Runtime.getRuntime().availableProcessors();
		}
		// Uses two threads per CPU plus one: 4 CPUs give 9 threads, and a count of zero gives 1.
		return (result > 0) ? 1 + (2 * result) : 1;
	}

	private static int countMatchingCpuDirs(final String parent, final String regex)
	{
		final Pattern pattern = Pattern.compile(regex);
		int count = 0;
		try
		{
			final File[] files = new File(parent).listFiles(new FileFilter()
			{
				@Override
				public boolean accept(final File pathname)
				{
					return pattern.matcher(pathname.getName()).matches();
				}
			});

			if (files != null)
			{
				count = files.length;
			}
		}
		catch (final SecurityException e)
		{

		}
		return count;
	}

	@Override
	protected void beforeExecute(final Thread thread, final Runnable runnable)
	{
		super.beforeExecute(thread, runnable);
		// The worker waits on the condition, which releases the lock, until paused is false. If
		// interrupted, it restores the interrupt flag and the task still runs.
		pauseLock.lock();
		try
		{
			while (paused)
			{
				unpaused.await();
			}
		}
		catch (final InterruptedException ie)
		{
			thread.interrupt();
		}
		finally
		{
			pauseLock.unlock();
		}
	}

	public static PausableThreadPoolExecutor newCpuBoundPool()
	{
		return new PausableThreadPoolExecutor(cpuBasedPoolSize, cpuBasedPoolSize);
	}

	public static PausableThreadPoolExecutor newSingleThreadPool()
	{
		return new PausableThreadPoolExecutor(1, 1);
	}

	public Future<?> submitWithPriority(final Runnable runnable)
	{
		// PriorityRunnable lowers the worker thread to background priority, and the pooled thread
		// keeps that priority for the tasks it runs afterwards.
		return super.submit(new PriorityRunnable(runnable));
	}
}

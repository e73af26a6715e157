/*
 * Runs tasks one at a time on a single named worker thread that exists only while tasks are
 * pending. post counts each task under the class lock and creates a single-thread executor on
 * demand. Each wrapped task decrements the count in finally; when it reaches zero the executor is
 * shut down and both static references are cleared, so the next post starts a fresh executor and
 * thread. runOrPost runs a task inline when already on that worker, which isEventThread detects by
 * comparing against the thread the factory recorded.
 */
package app.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventThread extends Thread {
    private static final Logger LOGGER = Logger.getLogger(EventThread.class.getName());

    private static EventThread eventThread;
    private static ExecutorService executor;
    /**
     * Counts tasks posted but not yet finished. Example: two posts give 2, and only the second
     * completion brings it to 0 and triggers shutdown.
     */
    private static int taskCount = 0;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            eventThread = new EventThread(r);
            eventThread.setName("EventThread");
            // Inherit the daemon status of the creating thread
            eventThread.setDaemon(Thread.currentThread().isDaemon());
            return eventThread;
        }
    };

    public static void runOrPost(final Runnable task) {
        if (isEventThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void post(final Runnable task) {
        ExecutorService target;
        synchronized (EventThread.class) {
            taskCount++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
            }
            target = executor;
        }
        target.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LOGGER.log(Level.SEVERE, "Task threw exception", t);
                    // The failure is logged and rethrown, and the finally block below still
                    // adjusts the count first.
                    throw t;
                } finally {
                    synchronized (EventThread.class) {
                        taskCount--;
                        if (taskCount == 0) {
                            executor.shutdown();
                            executor = null;
                            eventThread = null;
                        }
                    }
                }
            }
        });
    }

    private EventThread(Runnable r) {
        super(r);
    }

    public static boolean isEventThread() {
        return Thread.currentThread() == eventThread;
    }
}

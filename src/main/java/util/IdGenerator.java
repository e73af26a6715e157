package util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for posted notifications and their PendingIntents. Each call gives a value that no earlier
 * call gave; starting from the current time in seconds keeps ids of an earlier run from coming
 * back after a restart.
 */
public final class IdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() / 1000L));

    private IdGenerator() {
    }

    public static int nextId() {
        return NEXT.incrementAndGet();
    }
}

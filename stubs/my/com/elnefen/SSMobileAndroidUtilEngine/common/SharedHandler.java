/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the engine's one
 * background thread.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedHandler {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SSMobileAndroidUtilEngine");
        thread.setDaemon(true);
        return thread;
    });

    private SharedHandler() {
    }

    public static void runBgThread(Runnable task) {
        BACKGROUND.execute(task);
    }
}

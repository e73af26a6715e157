package servicelog;

import android.util.Log;

/**
 * Notes on the device log that the framework's HTTP client logged a line of a service call.
 */
public final class LocalServiceLogger {
    private static final LocalServiceLogger SHARED = new LocalServiceLogger();

    public static LocalServiceLogger shared() {
        return SHARED;
    }

    public void log() {
        Log.d("LocalServiceLogger", "service call logged");
    }
}
